/*
 * Holds one chat message or notification record, plus a few extra fields with defaults such as
 * viewType and sendStatus. Field names match the JSON keys directly, snake_case included. The
 * exceptions are targetObjectId and targetObjectName, which Gson binds to target_object_id and
 * target_object_name through @SerializedName. The long run of string constants are fixed literals
 * kept for other code; nothing inside this class reads them. Accessors only read or write the
 * matching field, getSequence turns id into text, and toString prints a subset of the fields.
 */
package com.kw13.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageBean {
    /**
     * Each constant is an exact literal, so anything compared against it must match spelling and
     * case character for character. The lowercase notification_ values and the CamelCase ones such
     * as Text or Prescription are distinct strings.
     */
    public static final String TYPE_NEW_ORDER = "notification_prescription_paid";
    public static final String TYPE_NEW_PATIENT = "notification_add_new_patient";
    public static final String TYPE_IMAGE = "Image";
    public static final String TYPE_PRESCRIBING_TO_PATIENT = "notification_prescribing_to_patient";
    public static final String TYPE_CREDIT_NOTIFY = "notification_credit_notify";
    public static final String TYPE_WEEKLY_REPORT = "notification_doctor_weekly_report";
    public static final String TYPE_CREATE_PRESCRIPTION = "CreatePrescription";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_GOLD_BEAN = "notification_partner_bean";
    public static final String TYPE_SILVER_BEAN = "notification_silver_bean";
    /**
     * The two int constants are negative, -2 here and -1 for SEND_ID_SENDING. The sendStatus field
     * below defaults to 1, which equals neither.
     */
    public static final int SEND_ID_ERROR = -2;
    public static final String PAGE_FROM_SERVICE = "_service";
    public static final String PAGE_FROM_CHAT = "_chat";
    public static final String TYPE_EVALUATE = "CommentInvitation";
    public static final String FROM_RECEIVED = "received";
    public static final String FROM_SENT = "sent";
    public static final String SENDER_TYPE_DOCTOR = "Doctor";
    public static final int SEND_ID_SENDING = -1;
    public static final String SENDER_TYPE_PATIENT = "Patient";
    public static final String SENDER_TYPE_SYSTEM = "System";
    public static final String SENDER_TYPE_CS = "CS";
    public static final String TYPE_TEXT = "Text";
    public static final String TYPE_VOICE = "Voice";
    public static final String TYPE_NOTICE = "Article";
    public static final String TYPE_APPLY_APPOINTMENT = "notification_apply_appointment";
    public static final String TYPE_APPLY_APPOINTMENT_ALI = "notification_apply_appointment_alihealthy";
    public static final String TYPE_ALI_SUMMARY = "OnlineAliHealthySummary";
    public static final String TYPE_ALI_MEDICALINFO = "OnlineAliHealthyMedicalInfo";
    public static final String MEDIA_ALI_SUMMARY_REQUIRE = "AlihealthyOnlineSummary";
    public static final String MEDIA_OPEN_FREE = "ReminderOpenFree";
    public static final String TYPE_APPLY_APPOINTMENT_OFFLINE = "notification_apply_appointment_offline";
    public static final String TYPE_SCHEDULE_ONLINE = "ScheduleOnline";
    public static final String TYPE_SCHEDULE_OFFLINE = "ScheduleOffline";
    public static final String TYPE_SCHEDULE_FREE_CLINIC = "ScheduleGratuitous";
    public static final String TYPE_VIDEO_REFUSE = "VideoRefuse";
    public static final String TYPE_VIDEO_CLOSE = "VideoClose";
    public static final String TYPE_VIDEO_CONSULT_TIP = "VideoConsultTip";
    public static final String MEDIA_SCHEDULE = "CompleteSchedule";
    public static final String MEDIA_ONLINE_SCHEDULE_REFUND = "OnlineScheduleRefund";
    public static final String MEDIA_WITHDRAW_MESSAGE = "WithdrawMessage";
    public static final String TYPE_VIDEO_TIME = "VideoTime";
    public static final String TYPE_CONSULT_BEGIN = "notification_consult_begin";
    public static final String TYPE_VIDEO_CANCEL_PUSH = "VideoCancelPush";
    public static final String TYPE_APPOINTMENTS_BEGIN = "notification_appointments_begin";
    public static final String TYPE_APPOINTMENTS_BEGIN_2 = "notification_appointments_begin_before_2";
    public static final String TYPE_APPOINTMENTS_BEGIN_3 = "notification_appointments_begin_before_3";
    public static final String TYPE_VIDEO_NOT_ACCEPT = "VideoNotAccept";
    public static final String TYPE_RETURN_DIAGNOSE = "ReturnDiagnose";
    public static final String TYPE_GUIDANCEDIAGNOSE = "GuidanceDiagnose";
    public static final String TYPE_TIP = "Tip";
    public static final String TYPE_PRESCRIPTION = "Prescription";
    public static final String TYPE_FOLLOW_UP = "FollowUp";
    public static final String TYPE_DIAGNOSE = "Diagnose";
    public static final String TYPE_PATIENT_TIP = "PatientTip";
    public static final String TYPE_MIXED = "Mixed";
    public static final String TYPE_ADDITIONAL_QUESTION = "notification_additional_question";
    public static final String TYPE_DOCTOR_TIP = "DoctorTip";
    public static final String TYPE_DOCTOR_AUTO_REPLY = "DoctorAutoReply";
    public static final String TYPE_ANNOUNCEMEN = "notification_announcement";
    public static final String TYPE_DOCTOR_HELPER_TIP = "DoctorHelperTip";
    public static final String SENDER_TYPE_DOCTOR_HELPER = "DoctorHelper";
    /**
     * These ids are ints, so a key absent from the JSON leaves 0, and 0 cannot be told apart from
     * a missing id.
     */
    public int id;
    public int patient_id;
    public int doctor_id;
    /**
     * assistant_id here and assistantId further down are separate fields bound to separate keys;
     * setting one does not change the other.
     */
    public String assistant_id;
    public String cs_id;
    public String sender_type;
    public String content;
    public String unread_by_doctor;
    /**
     * Only unread_by_patient starts with a value, Y. When the object is built through its
     * no-argument constructor, as Gson does when one exists, a payload without this key keeps Y
     * while the other unread flags stay null.
     */
    public String unread_by_patient = "Y";
    public String unread_by_assistant;
    public String unread_by_cs;
    public String created_at;
    public String updated_at;
    /**
     * isHide has no accessor and is used by direct field access; under Gson its key is isHide
     * itself.
     */
    public boolean isHide;
    public String deleted_at;
    public String image;
    public String voice;
    public String voice_created_at;
    public String media_id;
    public String type;
    /**
     * voice_sec, image_width and image_height are kept as text, so callers must parse them before
     * doing arithmetic and handle null when the key is missing.
     */
    public String voice_sec;
    public String image_width;
    public String image_height;
    /**
     * A primitive boolean, so an absent key reads as false.
     */
    public boolean expired;
    public String recognitionText;
    public String t;
    public String avatar;
    public String avatar_tag;
    public String assistantId;
    /**
     * from is a plain string; FROM_RECEIVED and FROM_SENT above spell received and sent in
     * lowercase.
     */
    public String from;
    public String last_time;
    public String media_type;
    public String voice_text;
    public String doctor_helper_id;
    public String event_text;
    public String inqtpl_id;
    /**
     * Binds to the inner PatientInfo class and stays null when the key is absent.
     */
    public PatientInfo patient_info;
    public String withdraw_msg;

    public String getImage_height() {
        return image_height;
    }

    public void setImage_height(String image_height) {
        this.image_height = image_height;
    }

    public String getImage_width() {
        return image_width;
    }

    public void setImage_width(String image_width) {
        this.image_width = image_width;
    }

    /**
     * A non-static inner class, so an instance created in code needs an enclosing MessageBean,
     * written outer.new PatientInfo(). age is an int, so a missing value reads as 0.
     */
    public class PatientInfo implements Serializable {
        public String sex;
        public String name;
        public int age;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(int patient_id) {
        this.patient_id = patient_id;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getAssistant_id() {
        return assistant_id;
    }

    public void setAssistant_id(String assistant_id) {
        this.assistant_id = assistant_id;
    }

    public String getCs_id() {
        return cs_id;
    }

    public void setCs_id(String cs_id) {
        this.cs_id = cs_id;
    }

    public String getSender_type() {
        return sender_type;
    }

    public void setSender_type(String sender_type) {
        this.sender_type = sender_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUnread_by_doctor() {
        return unread_by_doctor;
    }

    public void setUnread_by_doctor(String unread_by_doctor) {
        this.unread_by_doctor = unread_by_doctor;
    }

    public String getUnread_by_patient() {
        return unread_by_patient;
    }

    public void setUnread_by_patient(String unread_by_patient) {
        this.unread_by_patient = unread_by_patient;
    }

    public String getUnread_by_assistant() {
        return unread_by_assistant;
    }

    public void setUnread_by_assistant(String unread_by_assistant) {
        this.unread_by_assistant = unread_by_assistant;
    }

    public String getUnread_by_cs() {
        return unread_by_cs;
    }

    public void setUnread_by_cs(String unread_by_cs) {
        this.unread_by_cs = unread_by_cs;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoice_created_at() {
        return voice_created_at;
    }

    public void setVoice_created_at(String voice_created_at) {
        this.voice_created_at = voice_created_at;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns target, which is declared near the end of the class and has no setter, so it changes
     * only through direct field access.
     */
    public String getTarget() {
        return target;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVoice_sec() {
        return voice_sec;
    }

    public void setVoice_sec(String voice_sec) {
        this.voice_sec = voice_sec;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    /** The message's place in the conversation: its id. */
    public String getSequence() {
        // For id 42 this returns "42"; an unset id gives "0".
        return String.valueOf(id);
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    /**
     * These four fields start at 0, false, 1 and false. They are not transient, so Gson includes
     * them when serializing the object, and toString prints them.
     */
    public int viewType = 0;
    public boolean isPlaying = false;
    public int sendStatus = 1;
    public boolean scrollToBottom = false;


    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isScrollToBottom() {
        return scrollToBottom;
    }

    public void setScrollToBottom(boolean scrollToBottom) {
        this.scrollToBottom = scrollToBottom;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * target and target_id are unrelated fields: target is a string, while target_id is an int
     * that defaults to 0.
     */
    public String target;
    public String note;
    public String title;
    public String content_type;
    public int target_id;
    /**
     * Without this annotation, Gson would look for a key literally named targetObjectId.
     */
    @SerializedName("target_object_id")
    public  String targetObjectId;
    @SerializedName("target_object_name")
    public  String targetObjectName;
    public String name;
    @Override
    public String toString() {
        // Lists most fields but leaves out recognitionText, avatar_tag, assistantId, voice_text,
        // doctor_helper_id, event_text, inqtpl_id, patient_info, withdraw_msg, targetObjectId and
        // targetObjectName, so those never appear in text built from it. Null strings print as
        // null inside quotes, e.g. content='null'.
        return "MessageBean{" +
                "id=" + id +
                ", patient_id=" + patient_id +
                ", doctor_id=" + doctor_id +
                ", assistant_id='" + assistant_id + '\'' +
                ", cs_id='" + cs_id + '\'' +
                ", sender_type='" + sender_type + '\'' +
                ", content='" + content + '\'' +
                ", unread_by_doctor='" + unread_by_doctor + '\'' +
                ", unread_by_patient='" + unread_by_patient + '\'' +
                ", unread_by_assistant='" + unread_by_assistant + '\'' +
                ", unread_by_cs='" + unread_by_cs + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", deleted_at='" + deleted_at + '\'' +
                ", image='" + image + '\'' +
                ", voice='" + voice + '\'' +
                ", voice_created_at='" + voice_created_at + '\'' +
                ", media_id='" + media_id + '\'' +
                ", type='" + type + '\'' +
                ", voice_sec='" + voice_sec + '\'' +
                ", image_width='" + image_width + '\'' +
                ", image_height='" + image_height + '\'' +
                ", expired=" + expired +
                ", t='" + t + '\'' +
                ", avatar='" + avatar + '\'' +
                ", from='" + from + '\'' +
                ", last_time='" + last_time + '\'' +
                ", media_type='" + media_type + '\'' +
                ", viewType=" + viewType +
                ", isPlaying=" + isPlaying +
                ", sendStatus=" + sendStatus +
                ", scrollToBottom=" + scrollToBottom +
                ", isHide=" + isHide +
                ", target='" + target + '\'' +
                ", note='" + note + '\'' +
                ", title='" + title + '\'' +
                ", content_type='" + content_type + '\'' +
                ", target_id=" + target_id +
                ", name='" + name + '\'' +
                '}';
    }
}
