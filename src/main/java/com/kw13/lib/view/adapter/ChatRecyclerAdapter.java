/*
 * Turns a list of MessageBean objects into chat rows. Each message is prepared before it enters
 * the list: its from, sender type, type and media type strings are joined into keys and looked up
 * in typeNameToViewType, and the resulting int view type is stored on the message. getItemViewType
 * reads that stored value back, and onCreateViewHolder uses it to pick a layout from
 * viewTypeLayouts and a holder class, handing each holder the adapter itself. Binding sets
 * hidden-row height, time, avatar and send/read status, then delegates to the holder. Shared state
 * kept in step with the list includes the image preview uris, the currently playing voice message
 * and an optional trailing footer row.
 */
package com.kw13.lib.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.app.DLog;
import com.zenlenix.interfaces.Callback;
import com.zenlenix.utils.DateUtils;
import com.zenlenix.utils.DisplayUtils;
import com.zenlenix.utils.GsonUtils;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.utils.lang.StringUtils;
import com.google.gson.Gson;
import com.kw13.lib.KwApp;
import com.kw13.lib.R;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.base.ImageHelper;
import com.kw13.lib.model.IUser;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.model.Patient;
import com.kw13.lib.utils.AudioPlayer;
import com.kw13.lib.view.delegate.AudioDelegate;
import com.kw13.lib.view.iview.ILiveResult;
import com.kw13.lib.view.vh.chat.ChatFinishInquiryVH;
import com.kw13.lib.view.vh.chat.ChatMessageBaseVH;
import com.kw13.lib.view.vh.chat.ChatNoticeVH;
import com.kw13.lib.view.vh.chat.ChatVideoDoctorVH;
import com.kw13.lib.view.vh.chat.ChatVideoPatientVH;
import com.kw13.lib.view.vh.chat.ChatVideoSystemVH;
import com.kw13.lib.view.vh.chat.DoctorAliSummaryVH;
import com.kw13.lib.view.vh.chat.DoctorChatCreatePrescriptionVH;
import com.kw13.lib.view.vh.chat.DoctorChatFollowVH;
import com.kw13.lib.view.vh.chat.DoctorChatImageVH;
import com.kw13.lib.view.vh.chat.DoctorChatInquiryDetailVH;
import com.kw13.lib.view.vh.chat.DoctorChatMsgVH;
import com.kw13.lib.view.vh.chat.DoctorChatPrescriptionVH;
import com.kw13.lib.view.vh.chat.DoctorChatScheduleFreeClinicVH;
import com.kw13.lib.view.vh.chat.DoctorChatScheduleOfflineVH;
import com.kw13.lib.view.vh.chat.DoctorChatScheduleOnlineVH;
import com.kw13.lib.view.vh.chat.DoctorChatVoiceVH;
import com.kw13.lib.view.vh.chat.DoctorEvaluateVH;
import com.kw13.lib.view.vh.chat.DoctorServiceImageVH;
import com.kw13.lib.view.vh.chat.DoctorServiceMsgVH;
import com.kw13.lib.view.vh.chat.DoctorServicePrescriptionVH;
import com.kw13.lib.view.vh.chat.DoctorServiceVoiceVH;
import com.kw13.lib.view.vh.chat.FooterSpaceHolder;
import com.kw13.lib.view.vh.chat.PatientChatAliDiagnoseVH;
import com.kw13.lib.view.vh.chat.PatientChatDiagnoseVH;
import com.kw13.lib.view.vh.chat.PatientChatFollowVH;
import com.kw13.lib.view.vh.chat.PatientChatImageVH;
import com.kw13.lib.view.vh.chat.PatientChatInquiryDetailVH;
import com.kw13.lib.view.vh.chat.PatientChatInquiryFillVH;
import com.kw13.lib.view.vh.chat.PatientChatMsgVH;
import com.kw13.lib.view.vh.chat.PatientChatReturnDiagnoseVH;
import com.kw13.lib.view.vh.chat.PatientChatVoiceVH;
import com.kw13.lib.view.vh.chat.SystemAnnouncemenChatVH;
import com.kw13.lib.view.vh.chat.SystemChatAdditionalQuestion;
import com.kw13.lib.view.vh.chat.SystemChatApplyAppointmentOfflineVH;
import com.kw13.lib.view.vh.chat.SystemChatAppointmentVH;
import com.kw13.lib.view.vh.chat.SystemChatConsultVH;
import com.kw13.lib.view.vh.chat.SystemChatCreditVH;
import com.kw13.lib.view.vh.chat.SystemChatGoldBeanVH;
import com.kw13.lib.view.vh.chat.SystemChatNewOrderVH;
import com.kw13.lib.view.vh.chat.SystemChatNewPatientVH;
import com.kw13.lib.view.vh.chat.SystemChatOfflineVH;
import com.kw13.lib.view.vh.chat.SystemChatPrescribingToPatientVH;
import com.kw13.lib.view.vh.chat.SystemChatSilverBeanVH;
import com.kw13.lib.view.vh.chat.SystemChatWeeklyReportVH;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Also receives live video call results through ILiveResult. Each such callback appends a video
 * state row and returns that row's position.
 */
public class ChatRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ILiveResult {

    /**
     * Equal to SYSTEM_VIDEO_INQUIRY, but its role is the upper bound of the sent range. A view
     * type counts as sent when it is at least SENT_START and below SYSTEM_START, so 30 to 59.
     */
    public static final int SYSTEM_START = 60;
    public static final int SYSTEM_VIDEO_INQUIRY = 60;
    public static final int SYSTEM_TIPS = 61;
    public static final int SYSTEM_VIDEO_STATE = 62;

    /**
     * Received codes are 10 to 29 and 70 to 75. None of them falls in the sent range 30 to 59, so
     * these rows are never bound as sent.
     */
    public static final int RECEIVED_MSG = 10;
    public static final int RECEIVED_IMG = 11;
    public static final int RECEIVED_VOICE = 12;
    public static final int RECEIVED_VIDEO_STATE = 14;
    public static final int RECEIVED_DOCTOR_INQUIRY = 15;
    public static final int RECEIVED_PATIENT_INQUIRY = 16;
    public static final int RECEIVE_FOLLOW_UP = 17;
    public static final int RECEIVE_APPLY_APPOINTMENT = 18;
    public static final int RECEIVE_ANNOUNCEMEN = 19;
    public static final int RECEIVE_CONSULT_BEGIN = 20;
    public static final int RECEIVE_APPOINTMENTS_BEGIN = 21;
    public static final int RECEIVE_CREDIT_NOTIFY = 22;
    public static final int RECEIVE_APPOINTMENTS_BEGIN_2 = 23;
    public static final int RECEIVE_APPOINTMENTS_BEGIN_3 = 24;
    public static final int RECEIVE_PRESCRIBING_TO_PATIENT = 25;
    public static final int RECEIVE_APPLY_APPOINTMENT_OFFLINE = 26;
    public static final int RECEIVE_NEW_PATIENT = 27;  // 新增患者提醒
    public static final int RECEIVE_NEW_ORDER = 28;
    public static final int RECEIVE_GOLD_BEAN = 29;  // 金豆通知
    /**
     * Shares the gold bean layout, but onCreateViewHolder gives it its own holder and listener.
     */
    public static final int RECEIVE_SILVER_BEAN = 73;  // 银豆通知
    public static final int RECEIVE_WEEKLY_REPORT = 74;  // 问诊周报
    public static final int RECEIVE_ADDITIONAL_QUESTION = 75;  // 追加问题

    public static final int RECEIVE_DIAGNOSE = 70;
    public static final int RECEIVE_RETURN_DIAGNOSE = 71;
    public static final int RECEIVE_ALI_DIAGNOSE = 72;
    /**
     * Equal to SENT_CHAT_MSG; it is the inclusive lower bound of the sent range checked in
     * onBindViewHolder and bindTimeAndStatus.
     */
    public static final int SENT_START = 30;
    public static final int SENT_CHAT_MSG = 30;
    public static final int SENT_CHAT_IMG = 31;
    public static final int SENT_CHAT_VOICE = 32;
    public static final int SENT_CHAT_VIDEO_STATE = 34;
    public static final int SENT_CHAT_DOCTOR_INQUIRY = 35;
    public static final int SENT_CHAT_PATIENT_INQUIRY = 36;
    public static final int SENT_CHAT_FOLLOW_UP = 37;
    public static final int SENT_CHAT_PRESCRIPTION = 38;
    public static final int SENT_CHAT_SCHEDULE_ONLINE = 39;
    public static final int SENT_CHAT_SCHEDULE_ONFFLINE = 40;
    public static final int SENT_CHAT_SCHEDULE_FREE_CLINIC = 46;
    public static final int SENT_SERVICE_MSG = 41;
    public static final int SENT_SERVICE_IMG = 42;
    public static final int SENT_SERVICE_VOICE = 43;
    public static final int SENT_CHAT_CREATE_PRESCRIPTION = 44;
    public static final int SENT_ALI_SUMMARY = 45;
    public static final int SENT_SERVICE_PRESCRIPTION = 47;
    public static final int SENT_NOTICE = 48;
    public static final int SENT_EVALUATE = 49;

    /**
     * Far above every message code, so it cannot collide with one. getItemViewType returns it only
     * for the extra last row while footerSpace is true.
     */
    public static final int FOOTER_SPACE = 1000086;

    /**
     * Maps each view type to its layout. onCreateViewHolder unboxes this lookup into a layout id,
     * so any view type a message can carry needs an entry here as well as a case (or the default)
     * in the holder switch.
     */
    public static final HashMap<Integer, Integer> viewTypeLayouts;
    /**
     * Keys are the "from_..." strings built by resolveViewType. Several keys may map to one view
     * type, e.g. every tip variant maps to SYSTEM_TIPS, and the video state variants map to one
     * sent and one received type.
     */
    public static final HashMap<String, Integer> typeNameToViewType;


    static {
        // Several types share one layout, such as the three appointment-begin codes and the gold
        // and silver bean codes. The holder class still differs per type where the switch gives
        // them separate cases.
        viewTypeLayouts = new HashMap<>();
        viewTypeLayouts.put(RECEIVED_MSG, R.layout.item_chat_from_msg);
        viewTypeLayouts.put(RECEIVED_IMG, R.layout.item_chat_from_image);
        viewTypeLayouts.put(RECEIVED_VOICE, R.layout.item_chat_from_voice);
        viewTypeLayouts.put(SYSTEM_TIPS, R.layout.item_chat_tips);
        viewTypeLayouts.put(RECEIVED_VIDEO_STATE, R.layout.item_chat_from_video_msg);
        viewTypeLayouts.put(SYSTEM_VIDEO_INQUIRY, R.layout.item_chat_video_inquiry);
        viewTypeLayouts.put(RECEIVE_FOLLOW_UP, R.layout.item_chat_from_patient_follow_up);
        viewTypeLayouts.put(RECEIVE_APPLY_APPOINTMENT, R.layout.item_chat_from_schedule);
        viewTypeLayouts.put(RECEIVE_ANNOUNCEMEN, R.layout.item_chat_from_system);
        viewTypeLayouts.put(RECEIVE_CONSULT_BEGIN, R.layout.item_chat_from_free_chat);
        viewTypeLayouts.put(RECEIVE_APPOINTMENTS_BEGIN, R.layout.item_chat_from_unline_service);
        viewTypeLayouts.put(RECEIVE_APPOINTMENTS_BEGIN_2, R.layout.item_chat_from_unline_service);
        viewTypeLayouts.put(RECEIVE_APPOINTMENTS_BEGIN_3, R.layout.item_chat_from_unline_service);
        viewTypeLayouts.put(RECEIVE_CREDIT_NOTIFY, R.layout.item_chat_from_credit_notify);
        viewTypeLayouts.put(RECEIVE_PRESCRIBING_TO_PATIENT, R.layout.item_chat_from_prescribing_to_patient);
        viewTypeLayouts.put(RECEIVE_APPLY_APPOINTMENT_OFFLINE, R.layout.item_chat_from_apply_appointment_offline);
        viewTypeLayouts.put(RECEIVE_NEW_PATIENT, R.layout.item_chat_from_new_patient);
        viewTypeLayouts.put(RECEIVE_NEW_ORDER, R.layout.item_chat_from_order);
        viewTypeLayouts.put(RECEIVE_GOLD_BEAN, R.layout.item_chat_from_gold_bean);
        viewTypeLayouts.put(RECEIVE_SILVER_BEAN, R.layout.item_chat_from_gold_bean);
        viewTypeLayouts.put(RECEIVE_WEEKLY_REPORT, R.layout.item_chat_from_weekly_report);
        viewTypeLayouts.put(RECEIVE_ADDITIONAL_QUESTION, R.layout.item_chat_from_additional_question);
        viewTypeLayouts.put(RECEIVED_PATIENT_INQUIRY, R.layout.item_chat_from_patient_inquiry);
        viewTypeLayouts.put(RECEIVED_DOCTOR_INQUIRY, R.layout.item_chat_from_doctor_inquiry);
        viewTypeLayouts.put(RECEIVE_DIAGNOSE, R.layout.item_chat_from_patient_diagnose);
        viewTypeLayouts.put(RECEIVE_RETURN_DIAGNOSE, R.layout.item_chat_from_patient_return_diagnose);
        viewTypeLayouts.put(RECEIVE_ALI_DIAGNOSE, R.layout.item_chat_from_patient_diagnose_ali);
        viewTypeLayouts.put(SENT_CHAT_MSG, R.layout.item_chat_to_msg);
        viewTypeLayouts.put(SENT_CHAT_IMG, R.layout.item_chat_to_image);
        viewTypeLayouts.put(SENT_CHAT_VOICE, R.layout.item_chat_to_voice);
        viewTypeLayouts.put(SENT_CHAT_VIDEO_STATE, R.layout.item_chat_to_video_cancel);
        viewTypeLayouts.put(SENT_CHAT_PATIENT_INQUIRY, R.layout.item_chat_to_patient_inquiry);
        viewTypeLayouts.put(SENT_CHAT_DOCTOR_INQUIRY, R.layout.item_chat_to_doctor_inquiry);
        viewTypeLayouts.put(SENT_NOTICE, R.layout.item_chat_to_doctor_notice);
        viewTypeLayouts.put(SENT_EVALUATE, R.layout.item_chat_to_doctor_evaluate);
        viewTypeLayouts.put(SENT_CHAT_FOLLOW_UP, R.layout.item_chat_to_patient_follow_up);
        viewTypeLayouts.put(SENT_CHAT_PRESCRIPTION, R.layout.item_chat_to_doctor_prescription);
        viewTypeLayouts.put(SENT_CHAT_CREATE_PRESCRIPTION, R.layout.item_chat_to_doctor_create_prescription);
        viewTypeLayouts.put(SENT_SERVICE_PRESCRIPTION, R.layout.item_doctor_to_prescription);
        viewTypeLayouts.put(SENT_CHAT_SCHEDULE_ONLINE, R.layout.item_chat_to_schedule_online);
        viewTypeLayouts.put(SENT_CHAT_SCHEDULE_ONFFLINE, R.layout.item_chat_to_schedule_offline);
        viewTypeLayouts.put(SENT_CHAT_SCHEDULE_FREE_CLINIC, R.layout.item_chat_to_schedule_free_clinic);
        viewTypeLayouts.put(SENT_SERVICE_MSG, R.layout.item_service_to_msg);
        viewTypeLayouts.put(SENT_SERVICE_IMG, R.layout.item_service_to_image);
        viewTypeLayouts.put(SENT_SERVICE_VOICE, R.layout.item_service_to_voice);
        viewTypeLayouts.put(SENT_ALI_SUMMARY, R.layout.item_chat_to_doctor_summary);
        viewTypeLayouts.put(FOOTER_SPACE, R.layout.item_chat_footer_space);

        // Keys take one of three forms built by resolveViewType: from_type, from_senderType_type
        // or from_type_mediaType. For example, a sent message with sender type Doctor and type
        // Prescription_service misses the first form, then hits sent_Doctor_Prescription_service
        // on the second form.
        typeNameToViewType = new HashMap<>();
        // Reached by addTextToUser(MessageBean), which sets the type Text. The result is
        // SENT_CHAT_MSG whether or not the adapter is in service mode.
        typeNameToViewType.put("sent_Text", SENT_CHAT_MSG);
        typeNameToViewType.put("sent_Text_chat", SENT_CHAT_MSG);
        typeNameToViewType.put("sent_Image_chat", SENT_CHAT_IMG);
        typeNameToViewType.put("sent_Voice_chat", SENT_CHAT_VOICE);
        typeNameToViewType.put("sent_Text_service", SENT_SERVICE_MSG);
        typeNameToViewType.put("sent_Image_service", SENT_SERVICE_IMG);
        typeNameToViewType.put("sent_Voice_service", SENT_SERVICE_VOICE);
        typeNameToViewType.put("received_Text", RECEIVED_MSG);
        typeNameToViewType.put("received_Image", RECEIVED_IMG);
        typeNameToViewType.put("received_Voice", RECEIVED_VOICE);
        typeNameToViewType.put("sent_DoctorAutoReply_chat", SENT_CHAT_MSG);
        typeNameToViewType.put("received_DoctorAutoReply", RECEIVED_MSG);
        // addSystemMessage builds a received message of type Tip, so its first-form key
        // received_Tip lands on SYSTEM_TIPS.
        typeNameToViewType.put("sent_Tip", SYSTEM_TIPS);
        typeNameToViewType.put("sent_DoctorHelperTip", SYSTEM_TIPS);
        typeNameToViewType.put("sent_PatientTip", SYSTEM_TIPS);
        typeNameToViewType.put("sent_DoctorTip", SYSTEM_TIPS);
        typeNameToViewType.put("received_Tip", SYSTEM_TIPS);
        typeNameToViewType.put("received_DoctorHelperTip", SYSTEM_TIPS);
        typeNameToViewType.put("received_PatientTip", SYSTEM_TIPS);
        typeNameToViewType.put("received_DoctorTip", SYSTEM_TIPS);
        typeNameToViewType.put("received_Doctor_Mixed", RECEIVED_DOCTOR_INQUIRY);
        typeNameToViewType.put("sent_DoctorHelper_Mixed_chat", SENT_CHAT_DOCTOR_INQUIRY);
        typeNameToViewType.put("sent_Doctor_Mixed_chat", SENT_CHAT_DOCTOR_INQUIRY);
        typeNameToViewType.put("received_Patient_Mixed", RECEIVED_PATIENT_INQUIRY);
        typeNameToViewType.put("sent_Patient_Mixed_chat", SENT_CHAT_PATIENT_INQUIRY);
        typeNameToViewType.put("sent_FollowUp_chat", SENT_CHAT_FOLLOW_UP);
        typeNameToViewType.put("received_FollowUp", RECEIVE_FOLLOW_UP);
        typeNameToViewType.put("sent_Prescription_chat", SENT_CHAT_PRESCRIPTION);
        typeNameToViewType.put("sent_CreatePrescription_chat", SENT_CHAT_CREATE_PRESCRIPTION);
        typeNameToViewType.put("sent_Doctor_Prescription_service", SENT_SERVICE_PRESCRIPTION);
        typeNameToViewType.put("received_GuidanceDiagnose_Diagnose", RECEIVE_DIAGNOSE);
        typeNameToViewType.put("received_GuidanceDiagnose_ReturnDiagnose", RECEIVE_RETURN_DIAGNOSE);
        typeNameToViewType.put("received_OnlineAliHealthyMedicalInfo", RECEIVE_ALI_DIAGNOSE);
        typeNameToViewType.put("sent_OnlineAliHealthySummary_chat", SENT_ALI_SUMMARY);
        typeNameToViewType.put("sent_ScheduleOnline_chat", SENT_CHAT_SCHEDULE_ONLINE);
        typeNameToViewType.put("sent_ScheduleOffline_chat", SENT_CHAT_SCHEDULE_ONFFLINE);
        typeNameToViewType.put("sent_ScheduleGratuitous_chat", SENT_CHAT_SCHEDULE_FREE_CLINIC);
        typeNameToViewType.put("sent_Article_chat", SENT_NOTICE);
        typeNameToViewType.put("sent_CommentInvitation_chat", SENT_EVALUATE);

        // The notification keys hold several underscores, so depending on how a message splits its
        // parts, they can be matched by the first form or by the sender-type form.
        typeNameToViewType.put("received_notification_apply_appointment", RECEIVE_APPLY_APPOINTMENT);
        typeNameToViewType.put("received_notification_apply_appointment_alihealthy", RECEIVE_APPLY_APPOINTMENT);
        typeNameToViewType.put("received_notification_announcement", RECEIVE_ANNOUNCEMEN);
        typeNameToViewType.put("received_notification_consult_begin", RECEIVE_CONSULT_BEGIN);
        typeNameToViewType.put("received_notification_appointments_begin", RECEIVE_APPOINTMENTS_BEGIN);
        typeNameToViewType.put("received_notification_appointments_begin_before_2", RECEIVE_APPOINTMENTS_BEGIN_2);
        typeNameToViewType.put("received_notification_appointments_begin_before_3", RECEIVE_APPOINTMENTS_BEGIN_3);
        typeNameToViewType.put("received_notification_credit_notify", RECEIVE_CREDIT_NOTIFY);
        typeNameToViewType.put("received_notification_prescribing_to_patient", RECEIVE_PRESCRIBING_TO_PATIENT);
        typeNameToViewType.put("received_notification_apply_appointment_offline", RECEIVE_APPLY_APPOINTMENT_OFFLINE);
        typeNameToViewType.put("received_notification_add_new_patient", RECEIVE_NEW_PATIENT);
        typeNameToViewType.put("received_notification_prescription_paid", RECEIVE_NEW_ORDER);
        typeNameToViewType.put("received_notification_partner_bean", RECEIVE_GOLD_BEAN);
        typeNameToViewType.put("received_notification_silver_bean", RECEIVE_SILVER_BEAN);
        typeNameToViewType.put("received_notification_doctor_weekly_report", RECEIVE_WEEKLY_REPORT);
        typeNameToViewType.put("received_notification_additional_question", RECEIVE_ADDITIONAL_QUESTION);

        // The video callbacks at the end of the class set types such as VideoTime and stamp from
        // as sent or received. That gives keys like sent_VideoTime or received_VideoTime, which
        // are found on the first form.
        typeNameToViewType.put("sent_VideoCancelPush_chat", SENT_CHAT_VIDEO_STATE);
        typeNameToViewType.put("sent_VideoNotAccept_chat", SENT_CHAT_VIDEO_STATE);
        typeNameToViewType.put("sent_VideoRefuse_chat", SENT_CHAT_VIDEO_STATE);
        typeNameToViewType.put("sent_VideoTime_chat", SENT_CHAT_VIDEO_STATE);
        typeNameToViewType.put("sent_VideoClose_chat", SENT_CHAT_VIDEO_STATE);
        typeNameToViewType.put("sent_VideoCancelPush", SENT_CHAT_VIDEO_STATE);
        typeNameToViewType.put("sent_VideoNotAccept", SENT_CHAT_VIDEO_STATE);
        typeNameToViewType.put("sent_VideoRefuse", SENT_CHAT_VIDEO_STATE);
        typeNameToViewType.put("sent_VideoTime", SENT_CHAT_VIDEO_STATE);
        typeNameToViewType.put("sent_VideoClose", SENT_CHAT_VIDEO_STATE);
        typeNameToViewType.put("received_VideoCancelPush", RECEIVED_VIDEO_STATE);
        typeNameToViewType.put("received_VideoNotAccept", RECEIVED_VIDEO_STATE);
        typeNameToViewType.put("received_VideoRefuse", RECEIVED_VIDEO_STATE);
        typeNameToViewType.put("received_VideoTime", RECEIVED_VIDEO_STATE);
        typeNameToViewType.put("received_VideoClose", RECEIVED_VIDEO_STATE);
        // The consult tip maps to the same system row in both directions.
        typeNameToViewType.put("sent_VideoConsultTip", SYSTEM_VIDEO_INQUIRY);
        typeNameToViewType.put("received_VideoConsultTip", SYSTEM_VIDEO_INQUIRY);
    }

    /**
     * Called from the audio player listener on completion and on error. It only clears the playing
     * flag and redraws that row; it does not tell the delegate to stop.
     */
    public static void onPlaybackFinished(ChatRecyclerAdapter adapter) {
        adapter.resetPlayingState();
    }

    /**
     * Shared formatter used by getCurrentTime for locally added rows. It has minute precision,
     * while addSystemMessage stamps seconds with its own formatter.
     */
    public static final DateFormat minuteDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public boolean isService;
    public Context context;


    public LayoutInflater inflater;
    /**
     * Backing list whose indexes equal adapter positions. When the footer is on, the footer row
     * sits at index size().
     */
    public List<MessageBean> messageList = new ArrayList<>();
    /**
     * Image uris in message order, passed whole to the previewer together with the tapped index.
     * updateImageUris rebuilds it, addImageToUser appends to it, and deleteMessage and
     * removeMessage drop one matching entry.
     */
    public ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * Held weakly so the adapter does not keep the RecyclerView reachable by itself;
     * scrollToBottom checks for a cleared reference.
     */
    public WeakReference<RecyclerView> recyclerView;
    public boolean scrolling = false;
    /**
     * Read by isLoad and written by addUrl, keyed by path.
     */
    public HashMap<String, Boolean> urlLoaded = new HashMap<>(); // 是否加载过url
    public OnDeleteMessageListener deleteListener;
    public OnToFollowOrInquiryPatientDetailListener followPatientDetailListener;
    public OnToFollowOrInquiryDetailListener followDetailListener;
    public OnToDiagnoseDetailListener diagnoseDetailListener;
    public OnToReturnDiagnoseDetailListener returnDiagnoseDetailListener;
    /**
     * Both widths come from the screen width at construction: 15% and 50%. For a 1080-pixel screen
     * that is 162 and 540. They are copied into the params of every voice holder.
     */
    public int voiceMinWidth;
    public int voiceMaxWidth;
    public OnRecognitionListener voiceRecognitionListener;
    public OnRecognitionListener recognitionListener;
    public boolean isDoctor;
    /**
     * Its avatar is copied onto received messages in prepareMessage. Messages prepared before
     * setToUserBean is called keep whatever avatar they had.
     */
    public IUser toUser;
    public Patient patient;

    /**
     * Pushed into each holder once, through setClickAble in onCreateViewHolder. Holders that
     * already exist are not updated if this changes later.
     */
    public boolean clickable = true; //整个界面可以点击

    public OnSendMessageSuccessListener sendMessageListener;
    public AudioDelegate audioDelegate;
    /**
     * The message last started by startPlayVoice. Its isPlaying flag drives the row's playing
     * state and is cleared by resetPlayingState.
     */
    public MessageBean playingMessage;

    public OnSendErrorListener onSendErrorListener;

    /**
     * Set by addMessageToUser and returned by hasSendMsg. Nothing in this class sets it back to
     * false.
     */
    public boolean sentMessage = false;    // 是否发送过消息

    /** The voice message being converted to text, by its sequence, and whether its progress shows. */
    public String translatingSequence;
    /**
     * Set by showLoadingProgress and read by isVoiceTranslating. This class does not clear it.
     */
    public boolean translateProgress;

    /**
     * Given to the sent text, image and voice holders, both chat and service variants.
     */
    public interface OnDeleteMessageListener {
        void onDelete(int messageId);
    }

    /**
     * Given to every voice holder, received or sent. The patient-voice click defaults to a plain
     * recognition request.
     */
    public interface OnRecognitionListener {
        void onRecognition(MessageBean message, int position);

        /** A patient's voice message asks for its text. */
        default void onClick(int position, PatientChatVoiceVH holder, MessageBean message) {
            onRecognition(message, position);
        }
    }

    /**
     * Given to the sent inquiry and follow-up holders.
     */
    public interface OnToFollowOrInquiryDetailListener {
        void onToFollowOrInquiryDetail(String id, String noticeId, boolean isFollow);
    }

    /**
     * Given to the received diagnose holder.
     */
    public interface OnToDiagnoseDetailListener {
        void onToDiagnoseDetail(String gdId);
    }

    /**
     * Given to the received return-diagnose holder.
     */
    public interface OnToReturnDiagnoseDetailListener {
        void onToReturnDiagnoseDetail(String id);
    }


    /**
     * Given to the received patient inquiry and follow-up holders.
     */
    public interface OnToFollowOrInquiryPatientDetailListener {
        void onToFollowOrInquiryPatientDetail(String id, boolean isFollow);
    }

    /**
     * Given to the sent notice holder, with the link to open.
     */
    public interface OnToNoticeDetailListener {
        void onToNotice(String link);
    }

    /**
     * Marker sub-interfaces share onClick(position, bean) from OnItemClickListener. Each is a
     * distinct type, so each setter below accepts only its matching kind. Most are handed to the
     * received text holder.
     */
    public interface OnToOnlineChooseListener extends OnItemClickListener {
    }


    public interface OnAddQuickReplyListener extends OnItemClickListener {
    }

    public interface OnOpenFreeChatListener extends OnItemClickListener {
    }

    public interface OnReEditListener extends OnItemClickListener {
    }

    public interface OnFillSummaryListener extends OnItemClickListener {
    }

    public interface OnDoPhoneCallListener extends OnItemClickListener {
    }

    public interface OnStartVideoListener extends OnItemClickListener {
    }

    /**
     * Passed into showSendStatus for every sent row, so a failed row can report a tap.
     */
    public interface OnSendErrorListener extends OnItemClickListener {

    }

    /**
     * Given only to the credit notify holder.
     */
    public interface OnIntegrationListener {
        void onClick(int messageId, String type, String score);
    }

    public OnToOnlineChooseListener toOnlineChooseListener;
    public OnAddQuickReplyListener replyListener;
    public OnOpenFreeChatListener openFreeChatListener;
    public OnReEditListener reEditListener;
    public OnFillSummaryListener fillSummaryListener;
    public OnDoPhoneCallListener doPhoneCallListener;
    public OnStartVideoListener mOnStartVideoListener;

    public OnIntegrationListener integrationListener;

    /**
     * Returns null for an empty list. A row hidden by deleteMessage is still in the list, so it
     * can still be the last message.
     */
    @Nullable
    public MessageBean getLastMessage() {
        if (messageList != null && !messageList.isEmpty()) {
            return messageList.get(messageList.size() - 1);
        }
        return null;
    }

    /**
     * Not handed to any holder constructor here; holders can fetch it through
     * getOnFillInquiryListener when needed.
     */
    public OnItemClickListener fillInquiryListener;
    public OnGoldBeanListener goldBeanListener;
    public OnSilverBeanListener silverBeanListener;
    public OnToNoticeDetailListener toNoticeDetailListener;
    public OnWeeklyReportListener weeklyReportListener;
    public OnAdditionalQuestionClickListener additionalQuestionListener;

    /**
     * Listeners passed into holder constructors, such as gold bean, silver bean, weekly report,
     * additional question, integration and notice detail, are read only when a holder is created.
     * Holders made before a setter runs were given the earlier value.
     */
    public void setOnFillInquiryListener(OnItemClickListener fillInquiryListener) {
        this.fillInquiryListener = fillInquiryListener;

    }

    public void setOnGoldBeanClickListener(OnGoldBeanListener goldBeanListener) {
        this.goldBeanListener = goldBeanListener;
    }

    public void setOnSilverBeanClickListener(OnSilverBeanListener silverBeanListener) {
        this.silverBeanListener = silverBeanListener;
    }

    public void setOnIntegrationListener(OnIntegrationListener listener) {
        this.integrationListener = listener;
    }

    public void setOnToNoticeDetailListener(OnToNoticeDetailListener listener) {
        this.toNoticeDetailListener = listener;
    }

    public void setOnWeeklyReportListener(OnWeeklyReportListener listener) {
        this.weeklyReportListener = listener;
    }

    public void setAdditionQuestionListener(OnAdditionalQuestionClickListener listener) {
        this.additionalQuestionListener = listener;
    }

    /**
     * Returns the current value at call time, unlike the listeners captured by holder
     * constructors.
     */
    public OnItemClickListener getOnFillInquiryListener() {
        return fillInquiryListener;
    }

    /**
     * When true, getItemCount reports one row beyond the messages, and that row is the footer
     * spacer.
     */
    public boolean footerSpace = false;


    /**
     * Same as the full constructor with clickable set to true.
     */
    public ChatRecyclerAdapter(Context context, RecyclerView recyclerView, AudioDelegate delegate, OnDeleteMessageListener deleteListener,
                               OnToFollowOrInquiryPatientDetailListener followPatientDetail, OnToFollowOrInquiryDetailListener followDetailListener,
                               OnToDiagnoseDetailListener toDiagnoseDetailListener,
                               OnToReturnDiagnoseDetailListener returnDiagnoseDetailListener, OnRecognitionListener voiceRecognitionListener,
                               boolean isService, boolean isDoctor) {
        this(context, recyclerView, delegate, deleteListener, followPatientDetail, followDetailListener,
                toDiagnoseDetailListener, returnDiagnoseDetailListener, voiceRecognitionListener, isService, isDoctor, true);
    }

    /**
     * The RecyclerView is kept only through a weak reference. The inflater comes from the given
     * context.
     */
    public ChatRecyclerAdapter(Context context, RecyclerView recyclerView, AudioDelegate delegate, OnDeleteMessageListener deleteListener,
                               OnToFollowOrInquiryPatientDetailListener followPatientDetail, OnToFollowOrInquiryDetailListener followDetailListener,
                               OnToDiagnoseDetailListener toDiagnoseDetailListener,
                               OnToReturnDiagnoseDetailListener returnDiagnoseDetailListener, OnRecognitionListener voiceRecognitionListener,
                               boolean isService, boolean isDoctor, boolean clickable) {
        this.context = context;
        this.isService = isService;
        this.recyclerView = new WeakReference<>(recyclerView);
        this.inflater = LayoutInflater.from(context);
        this.deleteListener = deleteListener;
        this.followPatientDetailListener = followPatientDetail;
        this.followDetailListener = followDetailListener;
        this.diagnoseDetailListener = toDiagnoseDetailListener;
        this.returnDiagnoseDetailListener = returnDiagnoseDetailListener;
        this.voiceRecognitionListener = voiceRecognitionListener;
        this.isDoctor = isDoctor;
        this.clickable = clickable;

        this.voiceMinWidth = (int) (DisplayUtils.getScreenWidth(context) * 0.15f);
        this.voiceMaxWidth = (int) (DisplayUtils.getScreenWidth(context) * 0.5f);

        this.audioDelegate = delegate;
        // Completion and error are handled the same way: the playing row is reset so its animation
        // state ends. Duration and seek events are ignored.
        if (this.audioDelegate != null) {
            this.audioDelegate.setOnPlayerListener(new AudioPlayer.OnPlayerListener() {
                @Override
                public void onDuration(float duration) {

                }

                @Override
                public void onSeek(float position) {

                }

                @Override
                public void onComplete() {
                    onPlaybackFinished(ChatRecyclerAdapter.this);
                }

                @Override
                public void onError(int error) {
                    onPlaybackFinished(ChatRecyclerAdapter.this);
                }
            });
        }
    }


    /**
     * Acts only when a message is marked as playing. The row is found with indexOf, which compares
     * by equals against messageList.
     */
    private void resetPlayingState() {
        if (this.playingMessage != null && this.playingMessage.isPlaying()) {
            this.playingMessage.setPlaying(false);
            notifyItemChanged(this.messageList.indexOf(playingMessage));
        }
    }

    /**
     * Tries four keys in order and stops at the first hit. Example: a message from sent, sender
     * type Doctor, type Mixed_chat. First, sent_Mixed_chat misses. Then sent_Doctor_Mixed_chat
     * hits, giving SENT_CHAT_DOCTOR_INQUIRY. The last fallback changes the message's content, so
     * calling this method is not free of side effects.
     */
    private Integer resolveViewType(MessageBean message) {
        String key = String.format(Locale.CHINA, "%s_%s", message.getFrom(), message.getType());
        Integer value = typeNameToViewType.get(key);
        if (value == null) {
            // Second form: the sender type is placed between from and type.
            key = String.format(Locale.CHINA, "%s_%s_%s", message.getFrom(), message.getSender_type(), message.getType());
            value = typeNameToViewType.get(key);
        }

        if (value == null) {
            // Third form: the media type is appended after the type.
            key = String.format(Locale.CHINA, "%s_%s_%s", message.getFrom(), message.getType(), message.getMedia_type());
            value = typeNameToViewType.get(key);
        }

        // Fallback to the plain text row for the same direction. The content is overwritten with a
        // fixed notice, so the original payload is no longer shown. If from is neither sent nor
        // received, nothing matches and null is returned.
        if (value == null) {
            key = String.format(Locale.CHINA, "%s_Text", message.getFrom());
            value = typeNameToViewType.get(key);
            message.setContent("此版本不支持该消息类型，请更新APP版本或前往微信端查看");
        }
        return value;
    }

    /**
     * Rebuilds the whole list from scratch in message order. Any uri added directly before this
     * call is replaced by what the messages hold.
     */
    private void updateImageUris() {
        imageUris.clear();
        if (CheckUtils.isAvailable(messageList)) {
            for (MessageBean m : messageList) {
                if (isImage(m)) {
                    addImageUri(Uri.parse(m.getImage()));
                }
            }
        }
    }

    /**
     * The three image types whose uris stand in the preview list.
     */
    private static boolean isImage(MessageBean m) {
        return "Image_chat".equals(m.getType()) || "Image_service".equals(m.getType()) || "Image".equals(m.getType());
    }

    /**
     * The first lookup only decides whether to log the unresolved message as JSON. The value that
     * is stored comes from a second lookup. Received messages also pick up the current peer's
     * avatar when one is set.
     */
    private void prepareMessage(MessageBean message, boolean scrollToBottom) {
        Integer viewType;
        if (resolveViewType(message) == null) {
            DLog.w("ChatRecyclerAdapter", new Gson().toJson(message));
        }
        viewType = resolveViewType(message);
        message.setViewType(viewType);
        message.setScrollToBottom(scrollToBottom);
        // Sent rows get their avatar later, in bindTimeAndStatus, from the logged-in account.
        if ("received".equals(message.getFrom())) {
            if (toUser != null && toUser.getAvatar() != null) {
                message.setAvatar(toUser.getAvatar());
            }
        }
    }

    /**
     * Every message in the batch gets the same scroll-to-bottom flag.
     */
    private void updateViewTypes(List<MessageBean> messageBeans, boolean scrollToBottom) {
        for (MessageBean messageBean : messageBeans) {
            prepareMessage(messageBean, scrollToBottom);
        }
    }

    /**
     * With addToTop, an older page is inserted at index 0 and only that range is announced, so
     * rows already on screen are not rebound. Otherwise the batch is appended, the whole list is
     * refreshed, and the view jumps to the bottom. An empty or null batch changes nothing and
     * sends no notification.
     */
    public void addMessageList(ArrayList<MessageBean> messages, boolean addToTop) {
        if (CheckUtils.isAvailable(messages)) {
            updateViewTypes(messages, false);
            if (addToTop) {
                messageList.addAll(0, messages);
                notifyItemRangeInserted(0, messages.size());
            } else {
                messageList.addAll(messages);
                notifyDataSetChanged();
                scrollToBottom(true);
            }
            updateImageUris();
        }
    }

    /**
     * Same as the two-argument version, except the append path calls the callback instead of
     * scrolling. The callback is not called for a top insert or for an empty batch.
     */
    public void addMessageList(ArrayList<MessageBean> messages, boolean addToTop, Callback callback) {
        if (CheckUtils.isAvailable(messages)) {
            updateViewTypes(messages, false);
            if (addToTop) {
                messageList.addAll(0, messages);
                notifyItemRangeInserted(0, messages.size());
            } else {
                messageList.addAll(messages);
                notifyDataSetChanged();
                if (callback != null) {
                    callback.call();
                }
            }
            updateImageUris();
        }
    }

    /**
     * Replaces the list. It refreshes and scrolls even when the new batch is empty, which leaves
     * an empty chat (plus the footer row, if it is on).
     */
    public void setMessageList(ArrayList<MessageBean> messages) {
        messageList.clear();
        if (CheckUtils.isAvailable(messages)) {
            updateViewTypes(messages, true);
            messageList.addAll(messages);
        }
        updateImageUris();
        notifyDataSetChanged();
        scrollToBottom(true);
    }

    /**
     * Minute-precision text such as 2024-01-05 09:30, used as created_at for rows added on this
     * device.
     */
    @SuppressLint("SimpleDateFormat")
    public String getCurrentTime() {
        return minuteDateFormat.format(new Date());
    }

    private void addImageUri(Uri uri) {
        imageUris.add(uri);

    }

    /**
     * The returned position is the index the message now holds. For example, with 5 messages the
     * new one lands at 5. Callers pass that index back to changeMessageSendStatus, so it stays
     * valid only while no earlier row is removed.
     */
    public int addMessage(MessageBean message) {
        prepareMessage(message, true);
        // If the list check fails, a fresh list is assigned before adding.
        if (!CheckUtils.isAvailable(messageList)) {
            messageList = new ArrayList<>();
        }
        int position = messageList.size();
        messageList.add(message);
        notifyItemInserted(position);
        scrollToBottom(true);
        return position;
    }


    /**
     * Clears the row's flag first, then stops the delegate's audio.
     */
    private void stopPlayback() {
        resetPlayingState();
        if (audioDelegate != null) {
            audioDelegate.stopPlayingAudio();
        }
    }

    /**
     * Builds a received tip from the System sender. resolveViewType maps it through received_Tip
     * to SYSTEM_TIPS. Its timestamps are second-precision and are written both as created and
     * updated time.
     */
    public int addSystemMessage(String content) {
        MessageBean bean = new MessageBean();
        bean.setContent(content);
        bean.setType("Tip");
        bean.setFrom("received");
        bean.setSender_type("System");
        bean.setViewType(resolveViewType(bean));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String time = simpleDateFormat.format(System.currentTimeMillis());
        bean.setCreated_at(time);
        bean.setUpdated_at(time);
        // addMessage prepares the message again, which yields the same view type, then inserts and
        // scrolls. The extra full refresh and scroll repeat that work.
        int position = addMessage(bean);
        notifyDataSetChanged();
        scrollToBottom(true);
        return position;

    }

    /**
     * A fixed-text tip added at the bottom, the same way any system message is added.
     */
    public int addDeleteMessage() {
        return addSystemMessage("你撤回了一条消息");
    }

    /**
     * The type follows the adapter mode. Service mode resolves to sent_Text_service, which is
     * SENT_SERVICE_MSG; otherwise sent_Text_chat, which is SENT_CHAT_MSG.
     */
    public int addTextToUser(String content) {
        MessageBean bean = new MessageBean();
        bean.setContent(content);
        if (isService) {
            bean.setType("Text_service");
        } else {
            bean.setType("Text_chat");
        }
        return addMessageToUser(bean);
    }

    /**
     * The content is a JSON array of two strings: the title, then a label followed by the id. For
     * id P1 and title T it is ["T", "<label>P1"]. The Doctor sender type makes the second key form
     * hit sent_Doctor_Prescription_service.
     */
    public int addPrescriptionToUser(String prescriptionId, String prescriptionTitle) {
        MessageBean bean = new MessageBean();
        bean.setType("Prescription_service");
        bean.setSender_type("Doctor");
        bean.setMedia_id(prescriptionId);
        ArrayList<String> contentList = new ArrayList<>();
        contentList.add(prescriptionTitle);
        contentList.add("处方编号：" + prescriptionId);
        bean.setContent(GsonUtils.getGson().toJson(contentList));
        return addMessageToUser(bean);
    }

    /**
     * Forces type Text on the given bean, which resolves to SENT_CHAT_MSG in either mode.
     */
    public int addTextToUser(MessageBean bean) {
        bean.setType("Text");
        return addMessageToUser(bean);
    }

    /**
     * A zero duration is stored as "1", so a clip that rounds to 0 shows as one second. Any other
     * value is stored as given; 7 becomes "7". The type follows service mode, like text.
     */
    public int addVoiceToUser(Uri voice, int voiceDuration) {
        MessageBean bean = new MessageBean();
        if (isService) {
            bean.setType("Voice_service");
        } else {
            bean.setType("Voice_chat");
        }
        bean.setVoice(voice.toString());
        bean.setVoice_sec(String.valueOf(voiceDuration == 0 ? 1 : voiceDuration));
        return addMessageToUser(bean);
    }

    /**
     * The uri is added to the preview list before the row exists, so previewImage can find it as
     * soon as the row is shown.
     */
    public int addImageToUser(Uri image) {
        addImageUri(image);
        MessageBean bean = new MessageBean();
        if (isService) {
            bean.setType("Image_service");
        } else {
            bean.setType("Image_chat");
        }
        bean.setImage(image.toString());
        return addMessageToUser(bean);
    }

    /**
     * The bean must already carry its image string, because it is parsed for the preview list
     * before being sent.
     */
    public int addImageToUser(MessageBean bean) {
        addImageUri(Uri.parse(bean.getImage()));
        return addMessageToUser(bean);
    }

    /**
     * The sender type is the app's user type with its first letter raised, as the keys expect. If
     * that gives Doctor, the key is sent_Doctor_Mixed_chat, which is SENT_CHAT_DOCTOR_INQUIRY.
     */
    public int addInquiryToUser() {
        MessageBean bean = new MessageBean();
        bean.setSender_type(StringUtils.capitalizeFirstLetter(KwApp.getInstance().userType()));
        bean.setType("Mixed_chat");
        return addMessageToUser(bean);
    }

    /**
     * Stamps the message as received with status 0 and the current minute, then appends it. The
     * video callbacks use it for the other party's events.
     */
    private int addReceivedMessage(MessageBean message) {
        message.setCreated_at(getCurrentTime());
        message.setFrom("received");
        message.setSendStatus(0);
        return addMessage(message);
    }


    /**
     * Status 0 marks the row as pending until changeMessageSendStatus sets 1 or 2. It also records
     * that this session has sent something.
     */
    public int addMessageToUser(MessageBean message) {
        sentMessage = true;
        message.setCreated_at(getCurrentTime());
        message.setFrom("sent");
        message.setSendStatus(0);
        return addMessage(message);
    }

    /**
     * Hides rather than removes, so positions returned by addMessage stay valid. Only the first
     * row with the id is hidden, and for image rows its uri is also dropped from the preview list.
     * Unknown ids still trigger a full refresh.
     */
    public void deleteMessage(int id) {
        for (MessageBean bean : messageList) {
            if (id == bean.getId()) {
                bean.isHide = true;
                if (isImage(bean)) {
                    // A null image gives -1, so nothing is removed. Only the first equal uri is
                    // dropped, so a repeated image keeps its other entries.
                    int uriPosition = bean.getImage() == null ? -1 : imageUris.indexOf(Uri.parse(bean.getImage()));
                    if (uriPosition != -1) {
                        imageUris.remove(uriPosition);
                    }
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike deleteMessage, this takes the row out of the list, so every later row moves up by one
     * and positions returned earlier for those rows shift too. When no id matches it returns false
     * without refreshing.
     */
    public boolean removeMessage(int id) {
        int position = -1;
        for (int i = 0; i < messageList.size(); i++) {
            MessageBean bean = messageList.get(i);
            if (bean.getId() == id) {
                position = i;
                break;
            }
        }

        if (position != -1) {
            MessageBean bean = messageList.get(position);
            if (bean != null && isImage(bean)) {
                int uriPosition = bean.getImage() == null ? -1 : imageUris.indexOf(Uri.parse(bean.getImage()));
                if (uriPosition != -1) {
                    imageUris.remove(uriPosition);
                }
            }
            messageList.remove(position);
            notifyDataSetChanged();
            scrollToBottom(true);
            return true;
        }
        return false;
    }

    /**
     * Message count only; the footer row is not included.
     */
    public int getDataItemCount() {
        return messageList.size();
    }

    public void setToUserBean(IUser user) {
        toUser = user;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public void setOnSendMessageListener(OnSendMessageSuccessListener listener) {
        this.sendMessageListener = listener;
    }

    /**
     * Either the message count, or the message count plus one for the footer.
     */
    @Override
    public int getItemCount() {
        if (footerSpace) {
            return messageList.size() + 1;
        }
        return messageList.size();
    }

    /**
     * Valid only for message positions; the footer position is past the end of messageList.
     */
    public MessageBean getItem(int position) {
        return messageList.get(position);
    }

    public MessageBean getMessage(int position) {
        return messageList.get(position);
    }

    /**
     * The footer is checked first because its position equals messageList.size(). Every other row
     * returns the view type stored by prepareMessage.
     */
    @Override
    public int getItemViewType(int position) {
        if (footerSpace && position == getItemCount() - 1) {
            return FOOTER_SPACE;
        }
        return messageList.get(position).getViewType();
    }

    /**
     * Toggling adds or removes the last row, so the whole list is refreshed.
     */
    public void updateFooterSpace(boolean showFooter) {
        footerSpace = showFooter;
        notifyDataSetChanged();
    }


    /**
     * The layout is inflated before the type is switched on, so the footer also gets its layout
     * from viewTypeLayouts.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(viewTypeLayouts.get(viewType), parent, false);
        if (viewType == FOOTER_SPACE) {
            return new FooterSpaceHolder(root);
        }
        ChatMessageBaseVH vh;
        switch (viewType) {
            case SYSTEM_VIDEO_INQUIRY:
                vh = new ChatVideoSystemVH(this, root);
                break;
            case RECEIVE_APPLY_APPOINTMENT: //系统预约
                vh = new SystemChatAppointmentVH(this, root);
                break;
            case RECEIVE_APPLY_APPOINTMENT_OFFLINE:
                vh = new SystemChatApplyAppointmentOfflineVH(this, root);
                break;
            case RECEIVE_ANNOUNCEMEN: //系统公告
                vh = new SystemAnnouncemenChatVH(this, root);
                break;
            case RECEIVE_CONSULT_BEGIN: //开始咨询
                vh = new SystemChatConsultVH(this, root);
                break;
            case RECEIVE_APPOINTMENTS_BEGIN: // 预约开始
            case RECEIVE_APPOINTMENTS_BEGIN_2:
            case RECEIVE_APPOINTMENTS_BEGIN_3:
                vh = new SystemChatOfflineVH(this, root);
                break;
            case RECEIVE_CREDIT_NOTIFY: // 积分通知
                vh = new SystemChatCreditVH(this, root, integrationListener);
                break;
            case RECEIVE_PRESCRIBING_TO_PATIENT: // 患者开方
                vh = new SystemChatPrescribingToPatientVH(this, root);
                break;
            case RECEIVE_NEW_PATIENT:
                vh = new SystemChatNewPatientVH(this, root);
                break;
            case RECEIVE_NEW_ORDER:
                vh = new SystemChatNewOrderVH(this, root);
                break;
            case RECEIVE_GOLD_BEAN: // 金豆通知
                vh = new SystemChatGoldBeanVH(this, root, goldBeanListener);
                break;
            case RECEIVE_SILVER_BEAN: // 银豆通知
                vh = new SystemChatSilverBeanVH(this, root, silverBeanListener);
                break;
            case RECEIVE_WEEKLY_REPORT: // 问诊周报
                vh = new SystemChatWeeklyReportVH(this, root, weeklyReportListener);
                break;
            case RECEIVE_ADDITIONAL_QUESTION: // 追加问题
                vh = new SystemChatAdditionalQuestion(this, root, additionalQuestionListener);
                break;
            case RECEIVED_VIDEO_STATE:
                vh = new ChatVideoPatientVH(this, root, isService);
                break;
            case RECEIVED_DOCTOR_INQUIRY:
                vh = new PatientChatInquiryFillVH(this, root, isService);
                break;
            case RECEIVED_PATIENT_INQUIRY:
                vh = new PatientChatInquiryDetailVH(this, root, isService, followPatientDetailListener);
                break;
            case RECEIVE_FOLLOW_UP: // 收到复诊
                vh = new PatientChatFollowVH(this, root, followPatientDetailListener, isService);
                break;
            case RECEIVE_DIAGNOSE:
                vh = new PatientChatDiagnoseVH(this, root, diagnoseDetailListener, isService);
                break;
            case RECEIVE_RETURN_DIAGNOSE:
                vh = new PatientChatReturnDiagnoseVH(this, root, returnDiagnoseDetailListener, isService);
                break;
            case RECEIVE_ALI_DIAGNOSE:
                vh = new PatientChatAliDiagnoseVH(this, root, isService);
                break;
            case RECEIVED_VOICE:
                PatientChatVoiceVH.Params receivedParams = new PatientChatVoiceVH.Params();
                receivedParams.minWidth = voiceMinWidth;
                receivedParams.maxWidth = voiceMaxWidth;
                receivedParams.firstVoiceDrawableId = R.drawable.ic_chat_from_user_voice_play1_new;
                receivedParams.defaultVoiceDrawableId = R.drawable.ic_chat_from_user_voice_play4_new;
                receivedParams.animVoiceDrawableId = R.drawable.voice_play_receiver;
                vh = new PatientChatVoiceVH(this, root, receivedParams, voiceRecognitionListener, isService);
                break;
            case RECEIVED_IMG:
                vh = new PatientChatImageVH(this, root, R.drawable.bg_chat_from_user, isService);
                break;
            case RECEIVED_MSG:
                vh = new PatientChatMsgVH(this, root, isService, replyListener, doPhoneCallListener, fillSummaryListener, toOnlineChooseListener, openFreeChatListener, reEditListener);
                break;
            case SENT_CHAT_MSG:   // 发送消息
                vh = new DoctorChatMsgVH(this, root, deleteListener, replyListener, isDoctor);
                break;
            case SENT_CHAT_IMG:
                vh = new DoctorChatImageVH(this, root, R.drawable.bg_chat_to_userr, deleteListener, isDoctor);
                break;
            case SENT_CHAT_VOICE:
                DoctorChatVoiceVH.Params sentParams = new DoctorChatVoiceVH.Params();
                sentParams.minWidth = voiceMinWidth;
                sentParams.maxWidth = voiceMaxWidth;
                sentParams.firstVoiceDrawableId = R.drawable.ic_chat_to_user_voice_play1_new;
                sentParams.defaultVoiceDrawableId = R.drawable.ic_chat_to_user_voice_play4_new;
                sentParams.animVoiceDrawableId = R.drawable.voice_play_send;
                vh = new DoctorChatVoiceVH(this, root, sentParams, deleteListener, voiceRecognitionListener, isDoctor);
                break;
            case SENT_CHAT_VIDEO_STATE:
                vh = new ChatVideoDoctorVH(this, root, isDoctor);
                break;
            case SENT_CHAT_DOCTOR_INQUIRY: // 问诊单
                vh = new ChatFinishInquiryVH(this, root, "正在邀请患者填写问诊单", isDoctor, followDetailListener);
                break;
            case SENT_CHAT_PATIENT_INQUIRY:
                vh = new DoctorChatInquiryDetailVH(this, root, isDoctor);
                break;
            case SENT_CHAT_FOLLOW_UP:
                vh = new DoctorChatFollowVH(this, root, followDetailListener, isDoctor);
                break;
            case SENT_CHAT_PRESCRIPTION:
                vh = new DoctorChatPrescriptionVH(this, root, isDoctor);
                break;
            case SENT_CHAT_SCHEDULE_ONLINE: //线上预约
                vh = new DoctorChatScheduleOnlineVH(this, root, isDoctor);
                break;
            case SENT_CHAT_SCHEDULE_ONFFLINE:// 线下预约
                vh = new DoctorChatScheduleOfflineVH(this, root, isDoctor);
                break;
            case SENT_CHAT_SCHEDULE_FREE_CLINIC:
                vh = new DoctorChatScheduleFreeClinicVH(this, root, isDoctor);
                break;
            case SENT_NOTICE:
                vh = new ChatNoticeVH(this, root, isDoctor, toNoticeDetailListener);
                break;
            case SENT_EVALUATE:
                vh = new DoctorEvaluateVH(this, root, isDoctor);
                break;
            case SENT_ALI_SUMMARY:
                vh = new DoctorAliSummaryVH(this, root, isDoctor);
                break;
            case SENT_CHAT_CREATE_PRESCRIPTION:// 创建处方
                vh = new DoctorChatCreatePrescriptionVH(this, root, isDoctor);
                break;
            case SENT_SERVICE_PRESCRIPTION:// 处方
                vh = new DoctorServicePrescriptionVH(this, root, isDoctor);
                break;
            case SENT_SERVICE_MSG:
                vh = new DoctorServiceMsgVH(this, root, deleteListener, replyListener);
                break;

            case SENT_SERVICE_IMG:
                vh = new DoctorServiceImageVH(this, root, R.drawable.bg_chat_to_userr, deleteListener);
                break;
            case SENT_SERVICE_VOICE:
                DoctorServiceVoiceVH.Params params = new DoctorServiceVoiceVH.Params();
                params.minWidth = voiceMinWidth;
                params.maxWidth = voiceMaxWidth;
                params.firstVoiceDrawableId = R.drawable.ic_chat_to_user_voice_play1_new;
                params.defaultVoiceDrawableId = R.drawable.ic_chat_to_user_voice_play4_new;
                params.animVoiceDrawableId = R.drawable.voice_play_send;
                vh = new DoctorServiceVoiceVH(this, root, params, deleteListener, voiceRecognitionListener);
                break;
            // Reached by any view type that has a layout but no case. SYSTEM_TIPS is such a type,
            // so tip rows use the received text holder with the tips layout.
            default:
                vh = new PatientChatMsgVH(this, root, isService, replyListener, doPhoneCallListener, fillSummaryListener, toOnlineChooseListener, openFreeChatListener, reEditListener);
                break;
        }
        // Applied once at creation, from the adapter's clickable value at that moment.
        vh.setClickAble(clickable);
        return vh;
    }

    /**
     * The footer gets no binding. Message rows bind in a fixed order: common time and status
     * first, then the holder's own content, then the avatar. A hidden row still goes through the
     * holder and avatar steps, but it has zero height.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == FOOTER_SPACE) {
            return;
        }

        final MessageBean bean = messageList.get(position);
        final ChatMessageBaseVH vh = (ChatMessageBaseVH) holder;

        bindTimeAndStatus(viewType, position, bean, vh);

        vh.onBindViewHolder(bean, position);

        // For example, 38 gives true, while 60 and 70 give false, so system and diagnose rows are
        // laid out as received.
        boolean isSent = viewType >= SENT_START && viewType < SYSTEM_START;

        vh.showAvatar(bean.getAvatar(), isSent);
    }

    /**
     * Holders are recycled, so the height must be reset either way. A holder that once showed a
     * hidden row may next show a visible one, which needs WRAP_CONTENT again.
     */
    private void bindTimeAndStatus(final int viewType, int position, final MessageBean bean, ChatMessageBaseVH vh) {
        if (bean.isHide) {
            ViewGroup.LayoutParams params = vh.itemView.getLayoutParams();
            if (params != null) {
                params.height = 0;
                vh.itemView.setLayoutParams(params);
            }
            return;
        } else {
            ViewGroup.LayoutParams params = vh.itemView.getLayoutParams();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                vh.itemView.setLayoutParams(params);

            }
        }
        boolean isSent = viewType >= SENT_START && viewType < SYSTEM_START;

        // Each row's time is worked out against the previous row's created_at, including hidden
        // rows. The first row passes null.
        if (position != 0) {
            MessageBean lastBean = messageList.get(position - 1);
            String lastDate = lastBean.getCreated_at();
            vh.showTime(DateUtils.getTime(bean.getCreated_at(), lastDate));
        } else {
            vh.showTime(DateUtils.getTime(bean.getCreated_at(), null));
        }

        // A sent row without an avatar takes the logged-in user's avatar. It is written into the
        // bean, so later binds skip this lookup.
        if (isSent && !CheckUtils.isAvailable(bean.getAvatar())) {
            IUser user = AccountManager.getInstance().getAccountInfo().getUser();
            if (user != null && user.getAvatar() != null) {
                bean.setAvatar(user.getAvatar());
            }
        }

        // Send status and read status apply only to sent rows. Read status can show only outside
        // service mode. Its flag is true when unread_by_patient is missing or equals Y in any
        // case; N gives false.
        if (isSent) {
            vh.showSendStatus(bean.getSendStatus(), bean, position, onSendErrorListener);
            vh.updateCanShowReadStatus(!isService);
            vh.showReadStatus(!CheckUtils.isAvailable(bean.getUnread_by_patient()) || ("Y".equalsIgnoreCase(SafeValueUtils.getString(bean.getUnread_by_patient()))));
        }
    }

    /**
     * With smooth false it does nothing. It jumps to the last row, which is the footer when one is
     * shown.
     */
    public void scrollToBottom(boolean smooth) {
        RecyclerView r = recyclerView.get();
        if (r != null && smooth && getItemCount() > 0) {
            r.scrollToPosition(getItemCount() - 1);
        }
    }

    /**
     * Jumps to the last row whenever there are rows; the flag is not read.
     */
    public void scrollToBottomOrNot(boolean fuck) {
        RecyclerView r = recyclerView.get();
        if (getItemCount() > 0) {
            r.scrollToPosition(getItemCount() - 1);
        }
    }

    public void setScrollState(boolean state) {
        scrolling = state;
    }

    /**
     * Any playing voice is stopped first. The tapped uri is matched by equals in imageUris, and if
     * it is not found no preview opens.
     */
    public void previewImage(Uri uri) {
        stopPlayback(); // 预览前停止正在播放的语音
        int position = imageUris.indexOf(uri);

        if (position != -1) {
            ImageHelper.previewImages(imageUris, position);
        }
    }

    public void setOnStartVideoListener(OnStartVideoListener listener) {
        mOnStartVideoListener = listener;
    }

    public OnStartVideoListener getOnStartVideoListener() {
        return mOnStartVideoListener;
    }

    /**
     * Reads the flag that addUrl stored for this path.
     */
    public boolean isLoad(String path) {
        return SafeValueUtils.toBool(urlLoaded.get(path));
    }

    /**
     * Stores whether the path passes the availability check, so an unusable path is recorded as
     * not loaded.
     */
    public void addUrl(String path) {
        urlLoaded.put(path, CheckUtils.isAvailable(path));
    }

    /** The next voice message set to convert shows a progress until its text arrives. */
    public void showLoadingProgress() {
        translateProgress = true;
    }

    /** Marks the voice message at position (by its sequence) as being converted, and redraws it. */
    public void setVoiceTranslateText(String sequence, int position) {
        translatingSequence = sequence;
        notifyItemChanged(position);
    }

    /** True while the message's text is being fetched: it has none yet and is the one converting. */
    public boolean isVoiceTranslating(MessageBean message) {
        return translateProgress && !CheckUtils.isAvailable(message.recognitionText)
                && message.getSequence().equals(translatingSequence);
    }

    /**
     * Rows are matched by id. Tapping the playing row stops it; tapping it while it is stopped
     * restarts it. Tapping another row stops the first (which redraws it) and starts the new one.
     * For example: tap A and A plays, tap A again and A stops, tap B and A is stopped while B
     * plays.
     */
    public void startPlayVoice(final int position) {
        final MessageBean bean = messageList.get(position);
        if (playingMessage != null && playingMessage.getId() == bean.getId()) {
            if (bean.isPlaying()) {
                stopPlayback();
            } else {
                bean.setPlaying(true);
                if (audioDelegate != null) {
                    audioDelegate.startPlayingAudio(Uri.parse(bean.getVoice()));
                }
                playingMessage = bean;
            }
        } else {
            stopPlayback();
            bean.setPlaying(true);
            if (audioDelegate != null) {
                audioDelegate.startPlayingAudio(Uri.parse(bean.getVoice()));
            }
            playingMessage = bean;
        }
    }

    /**
     * Status 1 means sent and 2 means failed. The position is the one returned by addMessage. The
     * success listener fires only on success, after the row is redrawn.
     */
    public void changeMessageSendStatus(int position, boolean success) {
        MessageBean bean = messageList.get(position);
        bean.setSendStatus(success ? 1 : 2);
        notifyItemChanged(position);
        if (success && sendMessageListener != null) {
            sendMessageListener.onSend();
        }
    }

    public void setReplyListener(OnAddQuickReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setToOnlineChooseListener(OnToOnlineChooseListener toOnlineChooseListener) {
        this.toOnlineChooseListener = toOnlineChooseListener;
    }

    public void setOpenFreeChatListener(OnOpenFreeChatListener openFreeChatListener) {
        this.openFreeChatListener = openFreeChatListener;
    }

    public void setReEditListener(OnReEditListener reEditListener) {
        this.reEditListener = reEditListener;
    }

    public void setFillSummaryListener(OnFillSummaryListener fillSummaryListener) {
        this.fillSummaryListener = fillSummaryListener;
    }

    public void setDoPhoneCallListener(OnDoPhoneCallListener doPhoneCallListener) {
        this.doPhoneCallListener = doPhoneCallListener;
    }

    public void setOnSendErrorListener(OnSendErrorListener onSendErrorListener) {
        this.onSendErrorListener = onSendErrorListener;
    }

    /**
     * Adds a VideoTime row on the side given by isMe: sent_VideoTime or received_VideoTime, both
     * video state types. It returns that row's position.
     */
    @Override
    public int onCompleted(boolean isMe, String from) {
        MessageBean bean = new MessageBean();
        bean.setType("VideoTime");
        bean.setContent(from);
        if (isMe) {
            return addMessageToUser(bean);
        } else {
            return addReceivedMessage(bean);
        }
    }

    /**
     * Only your own unanswered call adds a row. For the other side it returns -1 and adds nothing.
     */
    @Override
    public int onUnRespond(boolean isMe, String name) {
        if (isMe) {
            MessageBean bean = new MessageBean();
            bean.setType("VideoNotAccept");
            bean.setContent(name);
            return addMessageToUser(bean);
        }
        return -1;
    }

    /**
     * Cancel adds a VideoCancelPush row on either side, with the name as its content.
     */
    @Override
    public int onCancel(boolean isMe, String name) {
        MessageBean bean = new MessageBean();
        bean.setType("VideoCancelPush");
        bean.setContent(name);
        if (isMe) {
            return addMessageToUser(bean);
        } else {
            return addReceivedMessage(bean);
        }
    }

    /**
     * Refusal adds a VideoRefuse row on either side, with the name as its content.
     */
    @Override
    public int onRefused(boolean isMe, String name) {
        MessageBean bean = new MessageBean();
        bean.setType("VideoRefuse");
        bean.setContent(name);
        if (isMe) {
            return addMessageToUser(bean);
        } else {
            return addReceivedMessage(bean);
        }
    }

    /**
     * Fired by changeMessageSendStatus when a row is marked as sent.
     */
    public interface OnSendMessageSuccessListener {
        void onSend();
    }


    /**
     * True once any message has gone through addMessageToUser.
     */
    public boolean hasSendMsg() {
        return sentMessage;
    }

    /**
     * Shared click shape for the marker interfaces above and for the fill-inquiry listener.
     */
    public interface OnItemClickListener {
        void onClick(int position, MessageBean bean);
    }

    /**
     * Given to the gold bean holder and called with the row position.
     */
    public interface OnGoldBeanListener {
        void onClick(int position);
    }

    /**
     * Given to the silver bean holder and called with the row position.
     */
    public interface OnSilverBeanListener {
        void onClick(int position);
    }

    /**
     * Given to the weekly report holder and called with the row position.
     */
    public interface OnWeeklyReportListener {
        void onClick(int position);
    }

    /**
     * Given to the additional question holder and called with the row position.
     */
    public interface OnAdditionalQuestionClickListener {
        void onClick(int position);
    }


}
