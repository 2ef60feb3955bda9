/*
 * Auto-reply setting with its reply entries; TYPE_ONLINE and TYPE_OFFLINE give Replay's two type
 * strings in exact case.
 */
package com.kw13.app.model.bean;

import java.util.List;

/**
 * 自动回复设置
 */
public class AutoReplyBean {
    public String auto_reply;
    public List<Replay> list;

    public static class Replay {
        public String type;
        public String name;
        public String content;
        public String image;

        public static final String TYPE_ONLINE = "Online";
        public static final String TYPE_OFFLINE = "Offline";
    }
}
