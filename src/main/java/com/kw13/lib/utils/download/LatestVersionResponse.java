/*
 * Parsed reply read by checkUpdate, which stores version and uses comment, update_url and
 * alert_level, where level 0 skips the prompt.
 */
package com.kw13.lib.utils.download;

public class LatestVersionResponse {
    public VersionInfo version_info;

    public static class VersionInfo {
        public int id;
        public int version;
        public String comment;
        public int alert_level; // （1 提示不更新  2 强制更新）
        public String update_url;
        public String client;
        public String system;
        public String created_at;
        public Object deleted_at;
        public String updated_at;
    }
}
