package com.kw13.app.model.response;

import java.io.Serializable;

/**
 * 最近会话
 */
public class GetRecentMessage {

    public static class PatientsBean {

        public static class SimpleMessageBean implements Serializable {
            public int id;

            public int getId() {
                return id;
            }
        }
    }
}
