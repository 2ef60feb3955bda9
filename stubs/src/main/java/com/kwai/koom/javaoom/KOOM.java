// Stand-in for KOOM 1.x (com.kwai.koom.javaoom.KOOM), not served by the registry: a heap watcher that
// checks the Java heap every few seconds against the configured ratio and, once it has been over the
// ratio the configured number of times in a row, dumps the heap and hands the dump to its uploader.
package com.kwai.koom.javaoom;

import android.app.Application;
import android.os.Debug;

import com.kwai.koom.javaoom.common.KConfig;
import com.kwai.koom.javaoom.report.HeapReportUploader;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class KOOM {

    private static final long CHECK_INTERVAL = 5000;

    private static KOOM sInstance;

    private final Application mApplication;
    private KConfig mConfig;
    private HeapReportUploader mUploader;
    private Timer mTimer;
    private int mOverTimes;

    private KOOM(Application application) {
        mApplication = application;
        mConfig = new KConfig.KConfigBuilder().rootDir(application.getCacheDir().getAbsolutePath()).build();
    }

    public static synchronized void init(Application application) {
        if (sInstance == null) {
            sInstance = new KOOM(application);
        }
    }

    public static KOOM getInstance() {
        return sInstance;
    }

    public synchronized void setKConfig(KConfig config) {
        mConfig = config;
        startWatching();
    }

    public synchronized void setHeapReportUploader(HeapReportUploader uploader) {
        mUploader = uploader;
    }

    /** Where reports are kept: {rootDir}/koom/report. */
    public String getReportDir() {
        File dir = new File(rootDir(), "koom/report");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private String rootDir() {
        return mConfig.rootDir != null ? mConfig.rootDir : mApplication.getCacheDir().getAbsolutePath();
    }

    private void startWatching() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mOverTimes = 0;
        mTimer = new Timer("koom-heap-watcher", true);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                check();
            }
        }, CHECK_INTERVAL, CHECK_INTERVAL);
    }

    private synchronized void check() {
        Runtime runtime = Runtime.getRuntime();
        float used = runtime.totalMemory() - runtime.freeMemory();
        float ratio = used * 100f / runtime.maxMemory();
        mOverTimes = ratio >= mConfig.heapRatio ? mOverTimes + 1 : 0;
        if (mOverTimes < mConfig.heapOverTimes) {
            return;
        }
        // One dump per process: the watcher stops once it has dumped.
        mTimer.cancel();
        File dir = new File(rootDir(), "koom/hprof");
        dir.mkdirs();
        File dump = new File(dir, System.currentTimeMillis() + ".hprof");
        try {
            Debug.dumpHprofData(dump.getAbsolutePath());
        } catch (IOException e) {
            return;
        }
        if (mUploader != null && dump.exists()) {
            mUploader.upload(dump);
        }
    }
}
