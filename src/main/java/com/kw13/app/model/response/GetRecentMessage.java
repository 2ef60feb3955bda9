package com.kw13.app.model.response;

import java.io.Serializable;
import java.util.Map;

/**
 * 最近会话
 */
public class GetRecentMessage {

    public static class PatientsBean {

        public static class SimpleMessageBean implements Serializable {
            public int id;
            // "PersonalDoctor" for the video consultation row; patient rows carry patient_id.
            public String type;
            public String patient_id;
            public String name;
            public String avatar;
            public String content;
            public String updated_at;
            public int unread_count;
            // "1" or "0"
            public String is_top;
            public String is_notify;
            // Extra row data set by the list, e.g. "state" of the video consultation.
            public Map<String, String> ext;

            public int getId() {
                return id;
            }
        }
    }
}
