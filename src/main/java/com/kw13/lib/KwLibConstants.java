/*
 * Shared constants grouped by purpose. It holds download states, the work task type, event names,
 * extra and argument keys, result codes, edit types and request codes. Listeners and intent
 * readers match on the string or int values, not on the constant names, so changing a value breaks
 * every sender or receiver that uses the old one. The groups declare values only and hold no
 * state.
 */
package com.kw13.lib;

/**
 * constants for your app
 */

public class KwLibConstants {
    /**
     * Six download states numbered 0 to 5 with no repeats, so a single int can say which one
     * applies.
     */
    public interface DownState {
        int START = 0;
        int FINISH = 1;
        int ERROR = 2;
        int PAUSE = 3;
        int STOP = 4;
        int DOWN = 5;
    }

    /**
     * POLLING, with value 1, is the only work task type declared.
     */
    public interface WorkTaskType {
        int POLLING = 1;
    }

    /**
     * Event names are compared as strings, so a value can differ from its constant's name.
     * EXIT_GROUP, for example, carries "exist_group", and any listener must match that exact text.
     */
    public static class EventType {
        public static final String PROCESS_POLLING_TASK = "processPollingTask";

        public final static String SWITCH_HOME_FRAGMENT = "switch_home_fragment";
        public final static String EXIT_GROUP = "exist_group";
        public final static String NOTIFY_ALL_PATIENT_COUNT = "notify_all_patient_count";
        public final static String REFRESH_PATIENT_LIST = "refresh_patient_list";
        public final static String SCHEDULED_LIST_UPDATE = "scheduled_list_update";
        public final static String SCHEDULED_CHANGE = "scheduled_change";

        /**
         * for photos upload
         */
        public final static String UPLOAD_PROGRESS = "upload_progress";

        /**
         * Event name for group push messages, kept as the literal string shown.
         */
        public final static String PUSH_GROUP_MESSAGE = "push_200001";
        public final static String PUSH_SWITCH_MESSAGE_FRAGMENT = "switch_message_fragment";
        public final static String CLOSE_SCHEDULED = "close_scheduled";

        public final static String UPDATE_USER = "update_user_info";

        public final static String VIDEO_CONSULTATION_COMPLETE = "video_consultation_complete";
        public final static String VIDEO_INTERROGATION_COMPLETE = "video_interrogation_complete";
        public final static String VIDEO_INTERROGATION_ERROR = "video_interrogation_error";

        public final static String WIN_HANDUP = "window_hand_up";
        public final static String WIN_HANDUP_TIMEOUT = "window_hand_up_time_out";
        public final static String INCOMING_INVITE_CANCELED = "IncomingInviteCanceled";

        /*微信授权*/
        public static final String WX_AUTH_SUCCESS = "wx_auth_success";
        public static final String WX_AUTH_FAIL = "wx_auth_fail";
        /*微信分享处理*/
        public static final String WX_SHARE_SUCCESS = "wx_share_success";
        public static final String WX_SHARE_FAIL = "wx_share_fail";

        /**
         * Unlike the other event names, this value is upper case and equal to its constant's name.
         */
        public static final String SHARE_WX_COMPLETE = "SHARE_WX_COMPLETE";
    }

    /**
     * Topic name that subscribers must use exactly as written.
     */
    public static class Value {
        public static final String DOCTOR_TOPIC = "MiPush_doctor_topic";
    }

    /**
     * Keys for intent extras and argument bundles. The writer and the reader must use the same
     * constant, or the read finds nothing.
     */
    public static class KEY {
        public static final String DATA = "data";
        public static final String EXTRA = "extra_argument";
        public static final String ARGUMENTS = "arguments";
        public static final String OBJ_ARGUMENTS = "obj_arguments";
        public static final String AVATAR = "avatar";
        public static final String ADDRESS = "online_address";

        public final static String ID = "id";
        public final static String FROM_PATIENT_INFO = "from_patient_info_page";
        public final static String FROM_CHAT = "from_chat_page";
        public final static String TIPSHOW = "online_show_tip";
        public final static String LOCALSTORAGETAG = "online_prescriptionform";
        public final static String RESULT_TYPE = "result_type";
        public final static String RESULT = "result";
        public final static String TRANSACTION = "transaction";
        public final static String TAB_NAMES = "tab_names";

        public static final String OTHER = "other";
        public static final String TABLAYOUT_ACTIVE = "tablayout_active";
        public final static String TABLAYOUT_TABS = "tablayout_tabs";
        public static final String LIST_FRAGMENT_NAME = "list_fragment_name";
        public static final String REMOTE_VERSION = "remote_version";
    }

    public interface ResultCode {
        /**
         * 数据被删除
         */
        int DELETE = 2000;
        /**
         * 数据被更新
         */
        int UPDATE = 3000;

    }

    /**
     * Four edit operations numbered 0 to 3, one per value.
     */
    public interface EditType {
        int Create = 0;
        int Delete = 1;
        int Update = 2;
        int Get = 3;
    }

    public interface RequestCode {
        /**
         * Request codes are grouped by hundreds: 200xx for general pages, images, permissions and
         * search, 201xx for questions, and 202xx for consultation and articles. Every value stays
         * below 65535, the largest code a fragment-started request can carry.
         */
        int REQUEST_PAGE = 20000;
        int REQUEST_IMAGE = 20001;
        int REQUEST_PERMISSION_CAMERA = 20002;
        int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 20003;
        int REQUEST_SEARCH = 20005;
        int REQUEST_ALI_SUMMARY = 20010;

        /**
         * Question flows use 20100 to 20102, apart from the general codes, so onActivityResult can
         * tell them apart.
         */
        int REQUEST_QUESTION_NEW = 20100;
        int REQUEST_QUESTION_EDIT = 20101;
        int REQUEST_QUESTION_LOAD = 20102;

        /**
         * A new code must not repeat any value in this interface. Two requests sharing a code
         * would have their results handled as the same request.
         */
        int REQUEST_CONSILIA = 20200;//会诊
        int REQUEST_ARTICLE_CREATE= 20201;//创建文章
        int REQUEST_ARTICLE_UPDATE= 20202;//修改文章
        int REQUEST_ARTICLE_DETAIL = 20203;
    }
}
