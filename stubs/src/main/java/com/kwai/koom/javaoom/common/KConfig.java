// Stand-in for KOOM 1.x's KConfig (com.kwai.koom.javaoom.common), not served by the registry: the heap
// watcher's settings.
package com.kwai.koom.javaoom.common;

public class KConfig {

    /** Percentage of the maximum heap that counts as too much. */
    public final float heapRatio;
    /** Directory under which dumps and reports are kept. */
    public final String rootDir;
    /** How many checks in a row must find the heap over the ratio before a dump is taken. */
    public final int heapOverTimes;

    KConfig(float heapRatio, String rootDir, int heapOverTimes) {
        this.heapRatio = heapRatio;
        this.rootDir = rootDir;
        this.heapOverTimes = heapOverTimes;
    }

    public static class KConfigBuilder {
        private float heapRatio = 80f;
        private String rootDir;
        private int heapOverTimes = 3;

        public KConfigBuilder heapRatio(float heapRatio) {
            this.heapRatio = heapRatio;
            return this;
        }

        public KConfigBuilder rootDir(String rootDir) {
            this.rootDir = rootDir;
            return this;
        }

        public KConfigBuilder heapOverTimes(int heapOverTimes) {
            this.heapOverTimes = heapOverTimes;
            return this;
        }

        public KConfig build() {
            return new KConfig(heapRatio, rootDir, heapOverTimes);
        }
    }
}
