/*
 * Shared constant values for the app, grouped into nested holder classes and interfaces: server
 * response codes, event-name strings, bundle and preference keys, prescription-origin tags,
 * integer request and result codes, edit types and view-model action codes. Nothing here holds
 * state or runs logic. Other code compares against these values, so the literal value is the
 * contract, not the constant name. Several groups contain entries that share one value, and code
 * that matches only on the value cannot tell those entries apart.
 */
package com.kw13.app;

/**
 * Serves only as a namespace for its nested groups and declares no members of its own, so adding a
 * constant means choosing the group whose value range and matching rules it must follow.
 */
public class DoctorConstants {

    /**
     * Both codes equal 200, so a check against either constant accepts exactly the same responses;
     * which meaning applies has to come from the request that was made, not from the number.
     */
    public static class ResponseCode {
        //删除门诊类型
        public static final int INTERROGATION_TYPE_EXIST = 200;
        //切换门诊成功后，删除默认门诊类型
        public static final int INTERROGATION_DELETE_DEFAULT = 200;
    }

    /**
     * Event names exchanged as plain strings, so a listener fires only when the sent text matches
     * exactly, spelling and case included. Renaming a constant is harmless, but editing a string
     * value cuts off every sender or receiver that still uses the old text.
     */
    public static class EventType {
        public static final String AGREE_ADD_NUMBER = "AGREE_ADD_NUMBER";//同意被添加号码（云医馆另外一个医生申请添加号码）
        /**
         * The value is REFUSE_NUMBER, not the constant's name, so a text search for the event has
         * to use the literal.
         */
        public static final String REFUSE_ADD_NUMBER = "REFUSE_NUMBER";//拒绝被添加号码（云医馆另外一个医生申请添加号码）
        public static final String SET_INQUIRY_DEFAULT_SUCCESS = "set_inquiry_default_success";//设置工作默认门診設置成功
        public static final String DELETE_INQUIRY_SUCCESS = "delete_inquiry_success";//设置屏蔽门诊删除成功
        public static final String HIDE_CHAT_LIMIT_TIME = "hide_chat_limit_time";//隐藏十分钟结束回复
        /**
         * Matching is on this exact text, so any change to the string must be made at every place
         * that sends or expects it at the same time.
         */
        public static final String UPDATE_DOCTOR = "udpate_dotor";//更新doctor
        public static final String UPDATE_SCHEDULT_DATE_LIST = "update_schedult_date_list";//更新日程date
        /**
         * The sent text is phraseDelegate_hide, which shares nothing with the constant name;
         * search for that literal when tracing who closes the panel.
         */
        public static final String CLOSE_PANEL = "phraseDelegate_hide";//关闭常用语与快捷回复界面
        public static final String DELETE_PT = "DELETE_PT";//取消关注病人
        public static final String CLEAR_TAKEPIC_FORM = "clear_takepic_form";//清理表单
        public static final String PROCESS_POLLING_TASK = "processPollingTask";//任务轮询
        public static final String EDIT_WITH_TAG = "EDIT_WITH_TAG";
        public final static String EVENT_SUBMIT_SUCCESS = "submitSuccess";
        public final static String ONLINE_SCROLL_TO = "online_scroll_to";//列表滚动
        public static final String FREE_CHAT_TOGGLE = "free_chat_toggle";
        //WX
        public static final String WX_AUTH_SCCUESS = "wx_state";//用于微信登录返回
        public static final String DELETE_PATIENT_MESSAGE = "delete_patient_message";
        public static final String ONLINE_CHOOSE_MEDICINE_TIMETASK_STOP_AND_REMOVE = "online_choose_medicine_timetask_stop_and_remove";//在线选药结束处方定时器
        public static final String SECRETE_TIMETASK_STOP_AND_REMOVE = "secrete_timetask_stop_and_remove";//密码处方定时器
        public static final String WECHAT_ONLINE_TIMETASK_STOP_AND_REMOVE = "wechat_online_timetask_stop_and_remove";//微信开方定时器
        public static final String SECRETE_PRESCRIPTION_UPDATE = "secrete_prescription_update";//密码处方定时器发送默认密码成功
        public static final String CONSULT_FINISH = "consult_finish";//完成
        public static final String REFRESH_PRICE = "REFRESH_PRICE";
        /**
         * Push events are named push_ followed by a numeric code, and the entries below are not in
         * code order. Before adding one, scan the whole group: 100010 already appears twice.
         */
        public static final String PUSH_MESSAGE_TEXT = "push_100006";//返回信息
        public static final String PUSH_MESSAGE_IMAGE = "push_100005";//返回图片信息
        public static final String PUSH_MESSAGE_VOICE = "push_100004";//返回语音消息
        public static final String PUSH_MESSAGE_VEDIO_TEXT = "push_100019";//返回文字消息[视频通话过程中,发的文字]
        public static final String PUSH_MESSAGE_VEDIO_RECEIVE = "push_100020";//返回接受消息->视频接受>正在服务中
        public static final String PUSH_MESSAGE_PATIENTTIP = "push_100011";//患者提示
        public static final String PUSH_MESSAGE_MIXED = "push_100009";//返回病例消息
        public static final String PUSH_MESSAGE_ONLINE_SERVICE = "push_100022";//返回服务结束的消息
        public static final String QUICK_REPLY_CHANGE = "quick_reply_change";//再来一次或者已处方项目更新
        public static final String REFRESH_MARKET_PRODUCT = "refresh_market_product";//刷新市场产品
        public static final String PUSH_QUESTION_TIP = "push_100016";//提问提示
        public static final String PUSH_PRESCRIPTION_PAY = "push_100007";//处方消息
        public static final String PUSH_PRESCRIPTION_SEND = "push_100008";//处方发送消息
        public static final String PUSH_VEDIO_CALL_CANCEL = "push_100018";//返回消息-呼叫取消
        public static final String PUSH_VEDIO_CALL = "push_100017";//推送邀请
        public static final String PUSH_ADDITIONAL_QUESTION = "push_100015";//提问邀请(+1问)
        public static final String PUSH_MESSAGE_TIP = "push_100013";//返回提醒
        public static final String PUSH_MESSAGE_DOCTORAUTOREPLY = "push_100012";//返回医生自动回复
        /**
         * Has the same value as PUSH_CONSULT_TOGGLE, so any comparison on the string matches both
         * names, and a handler written for one also runs for events sent under the other.
         */
        public static final String PUSH_MESSAGE_DOCTORTIP = "push_100010";//返回开始服务(进行中)|如果不进入文字聊天界面。那么当前界面状态要改变也通调用此方法。
        public static final String PUSH_CONSULT_TOGGLE = "push_100010";//咨询变更
        public static final String PUSH_ONLINE_APPOINTMENT = "push_100003";//网络在线预约
        public static final String PUSH_OFFLINE_APPOINTMENT = "push_100002";//网络到店预约
        public static final String PUSH_APPLY_APPOINTMENT = "push_100001";//申请预约
        public static final String PUSH_NOTIFICATION = "push_100014";//通知
        public static final String PATIENT_SELECTED = "patient_selected";//选择患者
        public static final String PATIENT_SELECTED_PRESCRIBE = "patient_selected_prescribe";//选择患者进入描述页面
        //更新相关
        public static final String UPDATE_PATIENT_INFO = "UPDATE_PATIENT_INFO";//更新密码处方相关

        /**
         * Lies outside the push_1000xx run that the other push events use, so range checks written
         * for that run would miss it.
         */
        public static final String PUSH_VIDEO_INTERROGATION = "push_100200";//视频问诊推送


        //订单刷新相关
        public static final String REFRESH_ORDER_LIST_BY_FILTER = "refresh_order_list_by_filter";//根据filter
        public static final String REFRESH_ORDER_LIST = "refresh_order_list";//刷新医生订单

        /**
         * Like PUSH_VIDEO_INTERROGATION, this sits outside the push_1000xx run and needs its own
         * match.
         */
        public static final String PUSH_PARTNER_PROFIT = "push_100100";


    }

    /**
     * 申明静态变量
     */
    public static class Static {

        public static final String URL = "url";
        /**
         * Package names held as ordinary strings, so the compiler doesn't track them; if those
         * packages are renamed or moved, these values must be edited by hand.
         */
        public static final String FRAGMENT_PACKAGE = "com.kw13.app.view.fragment";
        public static final String DECORATORS_PACKAGE = "com.kw13.app.decorators";
        public static final int INTERROGATION_LIMIT_TIME = 10; //视频问诊限制时间为10分钟

    }

    /**
     * Keys for bundle extras, arguments and stored flags. A value put under a key can be read back
     * only with the same text, so two constants that resolve to one string would share one slot
     * and overwrite each other.
     */
    public static class KEY {
        public static final String SP_WIN_INPUT = "winInput";//用户当前权限是否存在

        public static final String PARCELABLE = "Parcelable";
        /**
         * Differs only in case from Static.URL, which is url; Bundle keys are case-sensitive, so
         * the two name separate entries and a value written under one is not found under the
         * other.
         */
        public static final String URL = "URL";
        public static final String ARGUMENTS = "arguments";
        public static final String OBJ_ARGUMENTS = "obj_arguments"; // 只有Object却没有Parcelable Serializable的情况
        public static final String BUILDER = "decorators.builder";
        public static final String FROM = "from";
        public static final String HAS_SHOW_ARTICLE_TIP = "has_show_article_tip";
        public static final String HAS_SHOW_MY_CARD_TIP = "has_show_my_card_tip";
        public static final String FIRST_INTO_ONLINE_PRESCRIPTION = "first_into_online_prescription";//个人场景第一次进入线上处方页面
        public static final String FIRST_INTO_HERB_SELECTION = "first_into_herb_selection";//第一次进入候选选药页

        public static final String RESUlT_SELECT = "result_select";//艾特成功结果跳转

        public static final String RESULT_LOAD_TEMPLATE_TYPE = "loadTemplateType";


        public static final String AVATAR = "avatar";
        public static final String PHONE = "phone";

        //传递厂家信息
        public static final String SLICE_METHOD_DATA = "slices_method_data";
        /**
         * The stored text is manufacture_id, not the constant name, so readers that use the
         * literal directly must match that spelling.
         */
        public static final String SLICE_METHOD_ID = "manufacture_id";

        public static final String SLICE_PHARMACY_ID = "SLICE_PHARMACY_ID";//部分厂家需要传递反回选用药店信息
        //传递站点过来
        public static final String OTHER = "other";
        public static final String LOAD_PRESCRIPTION_TYPE = "prescription_type";

        //Prescription属性
        public static final String LIST_FRAGMENT_NAME = "list_fragment_name";
        public static final String TABLAYOUT_TABS = "tablayout_tabs";
        public static final String TABLAYOUT_ACTIVE = "tablayout_active";
        public static final String TAB_NAMES = "tab_names";
        public static final String SHOW_ARTICLE_MENU = "show_article_menu";
        public static final String SEARCH_MEDICINE = "search_medicine";
        public static final String SEARCH_MEDICINE_PT = "search_medicine_pt";
        public static final String OPEN_AGAIN = "open_again";
        public static final String SHARE_ONLINE = "share_online";
        public static final String TYPE = "type";
        public static final String IS_MYSELF_ARTICLE = "is_myself_article";
        public static final String IS_SEARCH_MYSELF = "is_search_myself";
        public static final String CAN_REFRESH = "canRefresh";
        public static final String CACHE_CHECK = "cache_check";
        public static final String IS_SPECIAL_THEME = "is_special_theme";
        public static final String IS_FIRST_IN_ARTICLE = "is_first_in_article";
        public static final String CONTENT = "content";
        public static final String DATA = "data";
        public static final String ID = "id";
        public static final String IS_SECRETE = "is_secrete";//密文处方
        public static final String ACTION = "action";
        public static final String SELECT_TEMPLATE_MESSAGE = "select_template_message";
        public static final String SHOW_TITLE = "showTitle";
        public static final String DOCTOR_COMMENT = "doctor_comment";
        public static final String SERVICE_COMMENT = "service_comment";
        public static final String PHARMACY_COMMENT = "pharmacy_comment";
        public static final String MY_ORDERS_STATE = "my_orders_state";
        public static final String SHARE_INFO = "share_info";
        public static final String UPDATE_USAGE = "updateUsage";
        public static final String UPDATE_COMMENT = "updateComment";
        public static final String SKIP_SYNC_ADDRESS_PATIENT_INFO = "skip_sync_address_patient_info";
        public static final String IMPORT_USAGE = "importUsage";
        public static final String NEED_WARNING_USAGE = "need_warning_usage";
        public static final String VIDEO_FINISH_SHOW_TIP = "video_finish_show_tip";//视频问诊结束提示
        public static final String KD_TIP_LAST_TIME = "kd_last_time";
        //Keep Secret
        public static final String KEEP_SECRET = "secret_state";//密码状态
        public static final String FILL_NAME = "fill_name";//填写的姓名
        public static final String FILL_PHONE = "fill_phone";
        public static final String FILL_ADDRESS_PHONE = "address_phone";//地址中的电话
        public static final String FILL_ADDRESS_NAME = "address_name";//地址中的姓名
        public static final String FILL_PHONE_SHOW = "fill_phone_show";
        public static final String VIDEO_DOCTOR_ID = "interrogation_doctor_id";
        public static final String VIDEO_ACCOUNT_ID = "videoAccountId";

        //remote
        public static final String PRESCRIPTION = "prescription";
        public static final String PRESCRIPTION_ID = "prescription_id";

        public static final String REQUEST_CODE = "requestCode";
        public static final String TITLE = "title";
        public static final String HERBS = "herbs";
        public static final String HERB_MANUFACTURE = "herb_manufacture";
        public static final String HERBS_PRICE = "herbs_price";
        /**
         * Resolves to slicesVOs, so this key does not read as its name suggests; use the constant
         * rather than retyping the text.
         */
        public static final String MEDICINES = "slicesVOs";
        public static final String MEDICINES_PRICE = "medicines_price";
        public static final String CPMS = "cpms";
        public static final String CPM_PRICE = "cpm_price";
        public static final String MANUFACTURE_NAME = "manufacture_name";

        /**
         * 远程协诊费用
         */
        public static final String REMOTE_COAST = "remoteCoast";
        public static final String REMOTE_SERVICE_COAST = "remoteServiceCoast";
        public static final String REMOTE_SHARE_SERVICE_COAST = "remoteShareServiceCoast";

        public static final String PATIENT_INFO = "patient_info";

        //返回值
        public static final String RESULT_TYPE = "result_type";
        public static final String RESULT_LOAD_TEMPLATE = "loadTemplateResult";
        public static final String RESUlT_LOAD_HISTORY_TYPE = "loadHistoryType";
        public static final String RESUlT_LOAD_HISTORY = "loadHistoryResult";
        public static final String RESUlT_ADD_SLICES = "addSlicesResult";
        public static final String RESUlT_ONLINE_EDIT = "result_online_edit";
        public static final String RESULT_HISTORY_IMG = "history_img";
        /**
         * The key is the short text gid, so readers must use that exact string.
         */
        public static final String GROUP_ID = "gid";
        //卡片
        public static final String ADDRESS_ID = "address_id";
        public static final String ADDRESS = "address";
        public static final String ADDRESS_FETCH_TIME = "address_fetch_time";
        public static final String ADDRESS_UPDATE_TIME = "address_update_time";


        public static final String EMPTY_MEDICINE = "empty_medicine";

        //返回视频结束，再次进入视频，或是回到咨询
        public static final String BACK_TO_CHAT_CLOSE = "back_to_chat_close";

        public static final String SHOW_CLOSE = "showClose";

        public static final String NEED_CHECK_CACHE = "needCheckCache";

        //切换门诊标识
        public static final String SHOW_REPLACE_DIALOG = "showReplaceDialog";

        //从在线处方进入处方信息界面
        public static final String FROM_ONLINE = "from_online";
    }

    /**
     * Origin tags for the prescription flow. All eight values differ from one another, so a
     * comparison on the string picks exactly one origin.
     */
    public static class PrescriptionFrom {
        public static final String FROM_ACTIVITY_TASK = "fromActivityTask";
        public static final String FROM_TASK_HOME = "fromTaskHome";
        public static final String FROM_ONLINE_PRESCRIBE = "fromOnlinePrescribe";
        public static final String FROM_VIDEO_INTERROGATION = "fromInterrogation";
        public static final String FROM_MESSAGE = "fromMessage";
        public static final String FROM_AGAIN = "fromAgain";
        public static final String FROM_WECHAT_ONLINE_PRESCRIBE = "fromWechatOnlinePrescribe";
        public static final String FROM_TAKE_PRESCRIBE = "fromTakePrescribe";
    }

    public static class ConsiliaInsert {
        public static final String HISTORY = "history";
        public static final String DIAGNOSES = "diagnoses";
    }

    /**
     * Result codes. Each value from 20000 to 20014 is used exactly once, though they are listed
     * out of numeric order, so the next free code is 20015. The whole range sits far below
     * RequestCode, which starts at 50001, so a request code and a result code never share a
     * number.
     */
    public interface ResultCode {
        /**
         * Lower than every other entry in this group: all of them lie between 20001 and 20014.
         */
        int MIN = 20000;
        int LOAD = 20001;
        int ADD_SLICES = 20002;
        int ADD = 20009;
        int LOAD_TEMPLATE = 20003;
        int LOAD_HISTORY = 20004;
        int DELETE = 20008;
        int CHOOSE_AGAIN = 20005;
        int SEND_INQUIRY_SUCCESS = 20006;
        int PRESCRIPTION_DETAIL = 20007;
        int UPDATE = 20010;
        int LOAD_TEMPLATE_REPLACE = 20011;
        int LOAD_TEMPLATE_UNREPLACE = 20012;
        int LOAD_HISTORY_REPLACE = 20013;
        int LOAD_HISTORY_UNREPLACE = 20014;

    }

    /**
     * Request codes from 50001 to 50205, listed out of numeric order and with gaps such as 50005.
     * Exactly one value, 50100, is used twice, so check the whole list before picking a number for
     * a new request.
     */
    public interface RequestCode {
        int COMMON_CODE = 50001;
        int LOAD_TEMPLATE = 50003;
        int LOAD_HISTORY = 50004;
        int ADD_SLICES = 50002;
        int CHINESE_REGIMEN = 50011;
        int PRESCRIPTION_CONFIRM = 50007;
        int PRESCRIPTION_DETAIL = 50008;
        int CHINESE_MEDICINE_PIECES = 50009;
        int CHINESE_MEDICINE_PATENT = 50010;
        int REQUEST_SKILL = 50025;
        int REQUEST_WORKING_PICTURE = 50029;
        int REQUEST_DESCRIPTION = 50026;
        int REQUEST_INTEGRAL = 50027;
        int PT_EDIT = 50028;
        int REQUEST_ID_PHOTO = 50030;
        int REQUEST_PATIENTINFO = 50040;
        int INPUT_CERTIFICATE_NUMBER = 50041;
        int INPUT_MAJOR_NUMBER = 50042;
        int INPUT_QUALIFICATION_NUMBER = 50043;
        int SELECT_MANUFACTURE = 50006;
        int REQUEST_PRESCRIPTION_DETAIL = 50068;
        //预约相关
        int REQUEST_PATIENT_GROUP = 50021;//选择患者分组
        int REQUEST_ADD_PATIENT_TO_GROUP = 50022;//添加患者至分组
        int REQUEST_MYORDERS = 50023;//查看我的订单
        int REQUEST_MYSELF_DETAIL = 50024;//医生详情部分界面编辑

        int SCHEDULE_EDIT = 50033;
        int RECENT_MESSAGE = 50032;
        int APPLY_REFUND = 50034;//申请退款跳转

        int ONLINE_OPEN_AGAIN = 50078; // 在线开方
        int ONLINE_ADD_ADDRESS = 50079; // 在线开方 添加地址
        int PAY_FOR_OTHERS = 50080; //代付款
        int ONLINE_WECHAT_OPEN_AGAIN = 50081; // 微信开方 申请开方 - 再来一次
        int SELECT_PATEINT_ADDRESS = 50082; //选择患者地址
        int HEADLINES_DETAIL = 50083;//头条跳转商城富文本
        int PRESCRIPTION_PERVIEW = 50084;
        int LOAD_HISTORY_PRESCRIPTION = 50085; ///加载历史记录
        int ONLINE_UPDATE_ADDRESS = 50086; // 在线开方 更新地址
        int PRESCRIPTION_REPLENISH = 50088; // 医生端线上处方页面补充处方
        int PRESCRIPTION_SHARE = 50069; // 处方快转
        int SELECT_PATEINT_FOR_SHARE = 50075; // 线上选药从我的患者里转诊医生

        int EDIT_TEMPLATE = 50077;//医生编辑处方模版
        int EDIT_PRESCRIPTION_INFO = 50071; // 线上处方编辑药材
        int EDIT_OPTION_INFO = 50070;
        int EDIT_OPTION_INFO_COMMENT = 50076;

        int EDIT_CPMS = 50074; // 线上处方编辑中药材编辑
        int EDIT_HERBS = 50072; // 线上处方编辑药材
        int EDIT_MEDICINE = 50073; // 线上处方编辑饮片

        int PRESCRIPTION_PAGE = 50062;
        int MEDICINE_PAGE = 50061;
        int SELECT_PATEINT = 50063;
        int MODIFY_CLINICS = 50064;//修改问诊门诊

        int CLINIC_GIVE_NUMBER = 50065;

        int SELECT_CHAT_GROUP = 50066; // 选择聊天分组

        int RQUEST_SEARCH = 50067;//全局搜索

        int LOAD_PATIENT_HISTORY_IMG = 50101;//获取历史处方图片

        /**
         * Shares 50100 with SELECT_TEMPLATE_MESSAGE, so a result handler that compares the code
         * cannot tell which of the two requests returned. Putting both constants as case labels in
         * one switch does not compile, because they form a duplicate case label.
         */
        int LOAD_PRESCRIPTION_STR = 50100;//获取预览处方结果

        int INTERROGATION_PERSCRIPTION = 50087;//开具远程处方

        //视频问诊
        int INTERROGATION_SUPPORT = 50089;//视频咨询送余额
        int INTERROGATION_CREATE = 50090;//创建视频问诊
        int INTERROGATION_DETAIL = 50091;//极速问诊订单详情
        int INTERROGATION_EDIT = 50092;//编辑极速问诊门诊
        /**
         * Starts the 502xx block, which continues after SELECT_TEMPLATE_MESSAGE with 50202 to
         * 50205.
         */
        int KD_STEAL_QUESTION = 50201;//抢单


        /**
         * Equal to LOAD_PRESCRIPTION_STR, which is also 50100.
         */
        int SELECT_TEMPLATE_MESSAGE = 50100;//处方预览
        //内部分享
        int SHARE_PRESCRIPTION_EFFECT = 50202;//处方效果
        int SHARE_PRESCRIPTION_ADVERSE_REACTIONS = 50203;//不良反应
        int SHARE_PRESCRIPTION_BANNED_MATTER = 50204;//配伍禁忌
        int SHARE_PRESCRIPTION_REGULATION = 50205;//煎煮方法

    }

    public static class PrescriptionType {
        public static final String TEXT = "text";
        public static final String FULL = "full";
    }

    /**
     * The values are consecutive from 0 to 3. Create is 0, which is also Java's default for an int
     * field, so an edit type that was never assigned reads as Create.
     */
    public interface EditType {
        int Create = 0;
        int Delete = 1;
        int Update = 2;
        int PATIENT_APPLY = 3;
    }

    public interface WorkTaskType {
        int POLLING = 1;//轮询
    }

    /**
     * The codes run consecutively from 1001 to 1004, a range that does not overlap the edit,
     * result or request codes above.
     */
    public static interface VMAction {
        public static final int toast = 1001;
        public static final int finish = 1002;
        public static final int showProgress = 1003;
        public static final int dismissProgress = 1004;
    }


}
