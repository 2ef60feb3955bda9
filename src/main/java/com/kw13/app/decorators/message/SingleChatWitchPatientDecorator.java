/*
 * Runs the one-to-one chat screen between the signed-in doctor or assistant and one patient. It
 * loads the patient record and message history; sends text, voice, image and inquiry messages; and
 * drives the function grid, the consult countdown and the exit flow. Each outgoing message goes
 * into ChatRecyclerAdapter at once with id -1. The id becomes the server id on success or -2 on
 * failure, and pollNewMessages reads these ids to pick the last confirmed message to fetch after.
 * New messages come from polling on the processPollingTask bus tag and from several other RxBus
 * tags, and all of them pass through reloadMessages and applyMessageList. Shared fields such as
 * patientInfo, consultationInfo, consultId and loadable carry state between the async calls, and
 * onViewCreated relies on onViewInflated having already created audioDelegate, rxPermissions and
 * commonPhraseDelegate.
 */
package com.kw13.app.decorators.message;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTouch;

import com.zenlenix.app.DLog;
import com.zenlenix.network.ResponseCodeException;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.AppUtils;
import com.zenlenix.utils.DateUtils;
import com.zenlenix.utils.DisplayUtils;
import com.zenlenix.utils.FileUtils;
import com.zenlenix.utils.GsonUtils;
import com.zenlenix.utils.KeyboardChangeListener;
import com.zenlenix.utils.PreferencesUtils2;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.SoftInputUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.window.UserWindowCompat;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.kw13.app.DoctorApp;
import com.kw13.app.DoctorConstants;
import com.kw13.app.DoctorHttp;
import com.kw13.app.adapter.InterrogationSelectAdapter;
import com.kw13.app.adapter.PopupQuickReplyAdapter;
import com.kw13.app.databinding.DialogInterrogationTemplateBinding;
import com.kw13.app.decorators.inquiry.InquiryDetailDecorator;
import com.kw13.app.decorators.inquiry.InquiryQuestionsDecorator;
import com.kw13.app.decorators.inquiry.InquiryListDecorator;
import com.kw13.app.decorators.patient.PatientApplyRefundDecorator;
import com.kw13.app.decorators.patient.PatientDetailFullDecorator2;
import com.kw13.app.decorators.patient.PatientSymptomDetailDecorator;
import com.kw13.app.decorators.prescription.special.ConfigUtils;
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper;
import com.kw13.app.decorators.schedule.ApplyScheduleOptHelper;
import com.kw13.app.decorators.schedule.ScheduledEditDecorator;
import com.kw13.app.decorators.trtc.TRTCRestartVideoUtil;
import com.kw13.app.global.KwEvent;
import com.kw13.app.model.QuickReplyModel;
import com.kw13.app.model.bean.CanChatBean;
import com.kw13.app.model.bean.MessageTemplate;
import com.kw13.app.model.bean.PatientBean;
import com.kw13.app.model.request.CompleteScheduleRecent;
import com.kw13.app.model.response.AudioRecognitionResponse;
import com.kw13.app.model.response.CompleteSchedule;
import com.kw13.app.model.response.ConsultationInfoResponse;
import com.kw13.app.model.response.DelOnlineChat;
import com.kw13.app.model.response.GetDeleteMessage;
import com.kw13.app.model.response.GetPatientChat;
import com.kw13.app.model.response.GetPatientInfo;
import com.kw13.app.model.response.GetRefundApplyInfo;
import com.kw13.app.model.response.GetSendMessage;
import com.kw13.app.model.response.GuidancePatientInfo;
import com.kw13.app.model.response.ReFundSchedule;
import com.kw13.app.util.AppNotificationUtil;
import com.kw13.app.view.ChatFunctionKeyboard;
import com.kw13.app.view.dialog.AliAppointmentDialog;
import com.kw13.app.view.dialog.ConsultRefundDialog;
import com.kw13.app.view.weight.BaseRecyclerAdapter;
import com.kw13.app.viewmodel.OperationCallback;
import com.kw13.lib.KwLibConstants;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.http.KwUploadUtils;
import com.kw13.lib.model.GetMessage;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.model.Patient;
import com.kw13.lib.model.inquiry.InquiryListBean;
import com.kw13.lib.utils.LoopChecker;
import com.kw13.lib.utils.buried.BuriedManager;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;
import com.kw13.lib.view.delegate.AudioDelegate;
import com.kw13.lib.view.delegate.SwipeToLoadMoreDelegate;
import com.kw13.lib.view.dialog.DialogFactory;
import com.kw13.lib.view.itemdecoration.DividerItemDecoration;
import com.kw13.lib.view.iview.ILoadMoreView;
import com.kw13.lib.widget.SequenceAnimationView;
import com.kw13.proxylib.StatisticProxyImpl;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：单人聊天
 * 类别：Decorator
 */
public class SingleChatWitchPatientDecorator extends BaseDecorator
        implements Decorator.InstigateGetLayoutId, SequenceAnimationView.OnAudioAnimStopListener, ILoadMoreView,
        CommonPhraseDelegate.OnCommonPhraseItemClickListener, Decorator.BackInstigator,
        ChatRecyclerAdapter.OnDeleteMessageListener, ChatRecyclerAdapter.OnToFollowOrInquiryDetailListener,
        ChatRecyclerAdapter.OnToFollowOrInquiryPatientDetailListener, ChatRecyclerAdapter.OnToDiagnoseDetailListener,
        ChatRecyclerAdapter.OnToReturnDiagnoseDetailListener,
        ChatRecyclerAdapter.OnRecognitionListener {

    /**
     * Preference key that FunctionAdapter reads with a default of true to show the dot on the
     * video item. Tapping that item writes false, so the dot shows until the first tap and then
     * stays hidden.
     */
    public static final String SP_VIDEO_FIRST = "video_first2";

    /**
     * Minute-precision pattern that expireWithdrawnMessages uses to parse each message's
     * created_at. It is one static instance shared by every decorator.
     */
    public static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Opens the chat with all three flags false, so none of the herb, appointment or
     * patient-detail behaviours apply.
     */
    public static void start(Context context, String patientId) {
        start(context, patientId, false, false, false);
    }

    /**
     * Packs the patient id and the three flags into a Bundle and routes to "patient/chat".
     * onViewCreated reads this Bundle only when no plain string argument was supplied.
     */
    public static void start(Context context, String patientId, Boolean fromHerb, Boolean fromAppointment, Boolean fromPatientDetail) {
        Bundle arg = new Bundle();
        arg.putString(PATIENT_ID_KEY, patientId);
        arg.putBoolean(FROM_HERB_KEY, fromHerb);
        arg.putBoolean(FROM_APPOINTMENT_KEY, fromAppointment);
        arg.putBoolean(FROM_PATIENT_DETAIL_KEY, fromPatientDetail);
        IntentUtils.gotoActivity(context, "patient/chat", arg);
    }

    @BindView(com.kw13.app.R.id.send_text_layout)
    public View rlSendText;
    @BindView(com.kw13.proxylib.R.id.refresh)
    public SwipeRefreshLayout refresh;
    @BindView(com.kw13.proxylib.R.id.recycler)
    public RecyclerView chatMessageRecycler;
    @BindView(com.kw13.app.R.id.recording_btn)
    public CheckBox recordingCheckBox;
    @BindView(com.zenlenix.R.id.input_edit)
    public EditText inputEdit;
    @BindView(com.kw13.app.R.id.popup_bg)
    public View popupBgView;
    @BindView(com.kw13.app.R.id.tv_bubble_hint)
    public TextView tv_bubble_hint;

    @BindView(com.kw13.app.R.id.lly_time_limit)
    public LinearLayout limitTimeHolder;

    @BindView(com.kw13.app.R.id.tv_time_limit)
    public TextView limitTimeTextView;

    /**
     * Created in onViewInflated and handed to ChatRecyclerAdapter, so initChatAdapter must run
     * after onViewInflated or the adapter gets null.
     */
    public AudioDelegate audioDelegate;
    public RxPermissions rxPermissions;
    public TemplateMessageDialog templateDialog;

    public ChatFunctionKeyboard functionKeyboard;
    public KeyboardChangeListener keyboardChangeListener;
    /**
     * Set when the keyboard listener reports the keyboard showing with a negative size. While it
     * is set, a later keyboard-hidden report does not scroll the list; a positive-size showing
     * report clears it.
     */
    public boolean scrollSuppressed = false;

    public static final String PATIENT_ID_KEY = "patient_id";
    public static final String FROM_HERB_KEY = "from_herb";
    public static final String FROM_APPOINTMENT_KEY = "from_appointment";
    public static final String FROM_PATIENT_DETAIL_KEY = "from_patient_detail";

    @BindView(com.kw13.app.appmt.R.id.function_rv)
    public RecyclerView function_rv;

    @BindView(com.kw13.app.appmt.R.id.show_function_iv)
    public ImageView show_function_iv;

    @BindView(com.kw13.app.R.id.message_layout)
    public AbsoluteLayout message_layout;

    @BindView(com.kw13.app.R.id.ll_chat_function)
    public LinearLayout ll_chat_function;

    @BindView(com.kw13.app.appmt.R.id.voice_tv)
    public TextView voice_tv;

    @BindView(com.kw13.app.appmt.R.id.voice_iv)
    public ImageView voice_iv;

    @BindView(com.kw13.app.appmt.R.id.send_tv)
    public TextView send_tv;

    @BindView(com.kw13.app.appmt.R.id.tv_back_herb)
    public TextView back_herb_tb;

    @BindView(com.kw13.app.R.id.patient_detail_tv)
    public TextView patient_info_tv;

    @BindView(com.kw13.app.R.id.assistant_chat_tv)
    public TextView assistant_chat_tv;


    public PopupWindow quickReplyPopup;
    public CommonPhraseDelegate commonPhraseDelegate;

    /**
     * Modes for applyMessageList. LOAD_MORE appends polled messages and counts unseen ones in the
     * bubble, LOAD_REFRESH replaces the whole list, and LOAD_NEW appends with the adapter flag set
     * to true.
     */
    public static final int LOAD_MORE = 1;
    public static final int LOAD_REFRESH = 2;
    public static final int LOAD_NEW = 3;

    /**
     * Values for voiceState. setVoiceState switches the overlay's look for each, and releasing
     * with VOICE_STATE_CANCEL drops the recording instead of sending it.
     */
    public static final int VOICE_STATE_SENDING = 0;
    public static final int VOICE_STATE_CANCEL = 1;
    public static final int VOICE_STATE_TOO_SHORT = 2;


    /**
     * Message ids in this adapter follow a convention that the whole class depends on: -1 means
     * still sending, -2 means the send failed, and any other value is the server id.
     */
    public ChatRecyclerAdapter chatAdapter;
    public String patientId;

    /**
     * True between onPause and onResume. onPollin skips both withdraw expiry and polling while it
     * is set.
     */
    public boolean paused;
    /**
     * Cleared when the patient data cannot be applied. After that, loadPatientInfo,
     * refreshPatientInfo and pollNewMessages all return at once, so the screen stops talking to
     * the server for this patient.
     */
    public boolean loadable = true;
    public PatientBean patient;
    public GetPatientInfo patientInfo;

    public InterrogationDialog interrogationDialog;

    @BindView(com.kw13.app.appmt.R.id.sending_layout)
    public RelativeLayout rlSending;

    @BindView(com.kw13.app.appmt.R.id.voice_state)
    public TextView tvVoiceState;

    @BindView(com.kw13.app.R.id.used_lang_iv)
    public ImageView used_lang_iv;

    @BindView(com.kw13.app.R.id.count_down_tv)
    public TextView count_down_tv;

    @BindView(com.kw13.app.appmt.R.id.voice_state_title)
    public TextView tvVoiceTitle;

    @BindView(com.kw13.app.R.id.voice_control_panel)
    public RelativeLayout voiceControlPanel;

    @BindView(com.kw13.app.R.id.send_text_layout_line)
    public View line;

    @BindView(com.kw13.app.R.id.sequence_animation_view)
    public SequenceAnimationView sequenceAnimationView;

    @BindView(com.kw13.app.R.id.static_tips_show)
    public TextView staticTipsShow;

    public final int maxRecordSeconds = 60;
    public float touchDownY;
    public float touchCurrentY;
    /**
     * Filled from the apply_appointment field of a message load. The receive-schedules dialog's
     * cancel and commit handlers act only when it is non-null.
     */
    public GetPatientChat.ApplyAppointment applyAppointment;
    public CancelScheduleDialog cancelScheduleDialog;
    public boolean voiceRecording = false;
    /**
     * -1 until the first recording. After that it holds the state last given to setVoiceState,
     * which the touch-up handler reads.
     */
    public int voiceState = -1;

    public MessageScheduleDialog scheduleDialog;
    public MessageProgressScheduleDialog progressScheduleDialog;
    public ReceivePatientSchedulesDialog receiveSchedulesDialog;

    /**
     * Ids of deletes still in flight, kept as strings. onDelete adds an id on subscribe and
     * removes it on completion or error.
     */
    public ArrayList<String> deletingMessageIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return com.kw13.app.R.layout.activity_patient_chat;
    }

    public enum State {
        Consulting,
        FreeChatOpen,
        FreeChatClose,
        HIDE
    }

    /**
     * Herb mode comes only from the Bundle. It hides the patient, function and assistant controls,
     * keeps the send button visible on empty text and skips blacklist handling.
     */
    public boolean fromHerb = false;

    public boolean fromAppointment = false;
    public boolean fromPatientDetail = false;

    @OnClick(com.kw13.app.R.id.patient_detail_tv)
    public void patientInfoOnclick() {
        toPaitentDetail();
    }

    /**
     * Closes the quick-reply popup before sending so it does not stay over the cleared input.
     */
    @OnClick(com.kw13.app.appmt.R.id.send_tv)
    public void sendMessage() {
        hideInputPanels();
        onSendTextBtnClick();
    }

    /**
     * Blank input, as judged by CheckUtils.isAvailable, sends nothing and leaves the field as it
     * is.
     */
    public void onSendTextBtnClick() {
        String text = SafeValueUtils.getString(inputEdit);
        if (!CheckUtils.isAvailable(text)) {
            return;
        }
        sendText(text);
    }


    /**
     * Opens the inquiry picker unless the patient is blacklisted, in which case a toast explains
     * why the action is refused.
     */
    @OnClick(2131298391)
    public void sendInquiryOnclick() {
        if (!blocked) {
            interrogationDialog.show();
        } else {
            ToastUtils.show("你已屏蔽该患者，不能进行该操作");
        }
    }

    /**
     * Closes the function panel and the soft keyboard first so the template dialog is not drawn
     * over them. The click is also logged as an analytics event.
     */
    @OnClick(2131299253)
    public void showTemplate() {
        if (null != functionKeyboard) {
            functionKeyboard.hideFunctionLayout();
        }
        if (SoftInputUtils.isSoftInputIsActive(getActivity())) {
            SoftInputUtils.hideSoftInput(inputEdit);
        }
        KwEvent.onEvent("Common_language", null);
        hideInputPanels();
        templateDialog.show();
    }

    /**
     * The arrow's selected flag mirrors the collapsed state after each tap. From the start, the
     * first tap sets collapsed and selected to true, and the second sets both back to false. The
     * click is ignored until buildFunctions has made the adapter.
     */
    @OnClick(com.kw13.app.appmt.R.id.show_function_iv)
    public void showFunction() {
        hideInputPanels();
        if (functionAdapter == null) {
            return;
        }
        // 切换功能区的折叠状态
        functionAdapter.collapsed = !show_function_iv.isSelected();
        functionAdapter.notifyDataSetChanged();
        show_function_iv.setSelected(!show_function_iv.isSelected());
    }

    /**
     * The running per-minute countdown. startLimitTimer and endConsultTimer cancel it, and
     * onDestroy cancels it as well.
     */
    public Subscription limitTimeSubscription = null;

    /**
     * The most recent quick-reply search. Each new keystroke cancels it so that a slower older
     * result cannot overwrite the popup.
     */
    public Subscription searchSubscription;

    /**
     * The quick-reply popup lists templates that match the typed text. Choosing one replaces the
     * input with that template's text, with settingTemplateText raised so the change does not
     * start a new search.
     */
    private void initPopupWindow() {
        ViewGroup popup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(com.kw13.app.R.layout.popup_qiuck_reply, null);
        RecyclerView recycler = (RecyclerView) popup.getChildAt(0);
        recycler.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        quickReplyAdapter.setOnItemClickListener((position, itemView) -> {
            quickReplyPopup.dismiss();
            settingTemplateText = true;
            sendTemplateMessage(quickReplyAdapter.getItemData(position));
            settingTemplateText = false;
        });

        recycler.setAdapter(quickReplyAdapter);

        // Width -1 is MATCH_PARENT and the height is fixed at 145dp. Because the popup is not
        // focusable, the EditText keeps input focus while the user types.
        quickReplyPopup = new PopupWindow(popup, -1, DisplayUtils.dip2px(getActivity(), 145), false);
        quickReplyPopup.setBackgroundDrawable(new ColorDrawable());
        quickReplyPopup.setOutsideTouchable(false);
        // The dim background is shown together with the popup in showTemplates, so dismissing the
        // popup hides the background too; tapping the background closes both.
        quickReplyPopup.setOnDismissListener(() -> popupBgView.setVisibility(View.GONE));
        popupBgView.setOnClickListener(v -> {
            hideInputPanels();
        });
    }

    /**
     * Sets up the multi-schedule picker that checkFinishConsult opens when more than one schedule
     * is in progress. Its commit completes the chosen schedules in one request.
     */
    private void initScheduleDialog() {
        progressScheduleDialog = new MessageProgressScheduleDialog(getActivity());
        progressScheduleDialog.setOnCommitListener(selected -> {
            CompleteScheduleRecent param = new CompleteScheduleRecent();
            // The dialog hands back an untyped list. It is cast to ProgressSchedule because the
            // dialog was filled with that list type in checkFinishConsult.
            param.schedules = (List<GetPatientInfo.ProgressSchedule>) (List<?>) selected;
            param.patient_id = patientId;
            DoctorHttp.api().completeScheduleRecent(param)
                    .compose(netTransformer())
                    .doOnSubscribe(this::showLoading)
                    .doOnCompleted(this::hideLoading)
                    .subscribe(new SimpleNetAction<Object>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            KwEvent.onEvent("message_finish_consult", null);
                            ToastUtils.show("操作成功");
                            // Reloading both messages and patient info makes the finished
                            // schedules and any server-side notices appear without waiting for the
                            // next poll.
                            reloadMessages();
                            refreshPatientInfo(false);
                            // The countdown ends only for the schedule of the running consultation.
                            for (GetPatientInfo.ProgressSchedule schedule : param.schedules) checkChatLimitTime(schedule.id);
                        }
                    });
            // The listener is a Kotlin function type, so the lambda must return a value; null
            // stands in for Unit.
            return null;
        });
    }

    public QuickReplyModel quickReplyModel = new QuickReplyModel();

    /**
     * First load of the screen. The loading spinner shown here is not hidden by loadPatientInfo,
     * because that call passes showLoading false; loadMessages(1) hides it when its own request
     * succeeds or fails.
     */
    private void loadPatientDetail() {
        showLoading();
        loadPatientInfo(patientInfo -> {
            try {
                // Messages are requested before any patient field is read. The history therefore
                // starts loading even if applying the patient data throws below.
                loadMessages(1);
                patient = patientInfo.getPatient();
                getDecorators().setTitle(patient.comment_name == null ? patient.name : patient.comment_name);
                // The blacklist is applied from the patient record here and again from every
                // message load, whichever arrives.
                updateBlocked(patient.blacklisted);

                chatAdapter.setToUserBean(patient);
                // Patients flagged isAliHealthy get no voice input button, and the input row's
                // remaining items are centred.
                if (patient.isAliHealthy()) {
                    voice_iv.setVisibility(View.GONE);//隐藏语音输入按钮
                    ll_chat_function.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                loadConsultationInfo();
                buildFunctions();
                showAppointmentDialog();

                // Coming from an appointment opens the keyboard after 400ms, presumably so the
                // layout settles first; showAppointmentDialog is skipped in that case.
                if (fromAppointment) {
                    inputEdit.postDelayed(() -> {
                        SoftInputUtils.showSoftInput(inputEdit);
                    }, 400);
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadable = false;
                if (getActivity() != null) {
                    DialogFactory.alert(getDecorated().getSupportFragmentManager(), "患者信息出错，请退出当前界面", v -> getDecorated().finish());
                } else {
                    ToastUtils.show("未找到对应患者");
                    getDecorated().finish();
                }
            }
        }, false);

    }

    /**
     * For isAliHealthy patients with an apply in state New or Processing, offers an
     * accept-or-refuse dialog. Refusing closes the chat with RESULT_OK so the caller can refresh.
     */
    private void showAppointmentDialog() {
        if (patientInfo != null && !fromAppointment) {
            GetPatientInfo.AppleAppointmentBean apply_appointment = null;
            // The regular apply is preferred; aliHealthyApplyAppointment is used only when there
            // is none.
            if (null != patientInfo.getApplyAppointment()) {
                apply_appointment = patientInfo.getApplyAppointment();
            } else {
                apply_appointment = patientInfo.aliHealthyApplyAppointment;
            }
            if (apply_appointment != null && patientInfo.getPatient() != null && patientInfo.getPatient().isAliHealthy()) {
                if ("New".equals(apply_appointment.getState()) ||
                        "Processing".equals(apply_appointment.getState())) {
                    AliAppointmentDialog dialog = new AliAppointmentDialog();
                    GetPatientInfo.AppleAppointmentBean finalApply_appointment = apply_appointment;
                    dialog.setOnRefuseListener(() -> {
                        ApplyScheduleOptHelper.INSTANCE.refuseNormalApply(getDecorated(), finalApply_appointment.getId(), () -> {
                            getDecorated().setResult(Activity.RESULT_OK);
                            getDecorated().finish();
                            return null;
                        });
                        return null;
                    });
                    dialog.show(getDecorated().getSupportFragmentManager());
                }
            }
        }

    }

    /**
     * Builds the function grid once. loadConsultationInfo clears functionsBuilt and calls this
     * again when showInquiry or videoCallEnabled change, so the grid follows the latest server
     * flags.
     */
    private void buildFunctions() {
        if (functionsBuilt) {
            return;
        }
        // isDoctor comes from user_type in onViewInflated. Doctors get the full set, while any
        // other user type gets image, an optional inquiry item, finish and notify-doctor.
        if (isDoctor) {
            List<FunctionBean> functionBeans = new ArrayList<>();
            // For isAliHealthy patients a doctor gets only two items: send image and finish
            // consult.
            if (null != patientInfo && null != patientInfo.getPatient() && patientInfo.getPatient().isAliHealthy()) {
                FunctionBean imageBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_send_new, "发送图片", FunctionBean.ACTION_SEND_IMAGE);

                FunctionBean finishBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_finish_new, "完成咨询", FunctionBean.ACTION_FINISH_CHAT);
                functionBeans.add(imageBean);
                functionBeans.add(finishBean);
            } else {
                // 问诊/随访单
                FunctionBean inquiryBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_iquiry_new, "问诊/随访单", FunctionBean.ACTION_INQUIRY);
                // 复诊开方
                FunctionBean prescribeBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_online_new, "复诊开方", FunctionBean.ACTION_ONLINE_PRESCRIBE);
                // 拍照开方
                FunctionBean takeBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_take_new, "拍照开方", FunctionBean.ACTION_TAKE_PRESCRIBE);
                // 完成咨询
                FunctionBean finishBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_finish_new, "完成咨询", FunctionBean.ACTION_FINISH_CHAT);
                // 发送图片
                FunctionBean imageBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_send_new, "发送图片", FunctionBean.ACTION_SEND_IMAGE);
                // 单独放号
                FunctionBean signBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_single_new, "单独放号", FunctionBean.ACTION_SINGLE_SCHEDULE);
                // 草稿箱
                FunctionBean draftBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_draft, "草稿箱", FunctionBean.ACTION_DRAFT);
                // 预约退款
                FunctionBean refundBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_refund, "预约退款", FunctionBean.ACTION_REFUND);

                functionBeans.add(inquiryBean);
                functionBeans.add(prescribeBean);
                functionBeans.add(takeBean);
                functionBeans.add(finishBean);
                functionBeans.add(imageBean);
                // One slot holds either the video/phone item or the plain phone item, so a regular
                // doctor grid has exactly nine items.
                if (videoCallEnabled) {
                    FunctionBean soundBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_sound_new, "视频/电话", FunctionBean.ACTION_VOICE);
                    functionBeans.add(soundBean);
                } else {
                    FunctionBean callBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_phone_call, "电话", FunctionBean.ACTION_CALL);
                    functionBeans.add(callBean);
                }
                functionBeans.add(signBean);
                functionBeans.add(draftBean);
                functionBeans.add(refundBean);
            }
            functionAdapter = new FunctionAdapter();
            functionAdapter.setData(functionBeans);
        } else {
            List<FunctionBean> functionBeans = new ArrayList<>();
            FunctionBean imageBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_send_new, "发送图片", FunctionBean.ACTION_SEND_IMAGE);
            functionBeans.add(imageBean);
            if (showInquiry) {
                FunctionBean inquiryBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_iquiry_new, "问诊/随访单", FunctionBean.ACTION_INQUIRY);
                functionBeans.add(inquiryBean);
            }
            FunctionBean finishBean = new FunctionBean(com.kw13.app.R.drawable.ic_message_finish_new, "完成咨询", FunctionBean.ACTION_FINISH_CHAT);
            functionBeans.add(finishBean);
            FunctionBean noticeBean = new FunctionBean(com.kw13.app.R.drawable.ic_notice_prescribe_new, "提醒医生开方", FunctionBean.ACTION_NOTIFY_PRESCRIBE);
            functionBeans.add(noticeBean);
            functionAdapter = new FunctionAdapter();
            functionAdapter.setData(functionBeans);
        }
        // Positions are indices into the full list. Collapsing only trims the count to the first
        // row, so the same index still maps to the same item.
        functionAdapter.itemClickListener = position -> {
            FunctionBean bean = functionAdapter.getItem(position);
            switch (bean.action) {
                case FunctionBean.ACTION_INQUIRY:
                    IntentUtils.gotoActivityForResult(SingleChatWitchPatientDecorator.this, "patient/inquiry/questions", InquiryListDecorator.REQUEST_CODE, patientId);
                    KwEvent.onEvent("message_to_inquiry", null);
                    break;
                case FunctionBean.ACTION_FINISH_CHAT:
                    checkFinishConsult();
                    KwEvent.onEvent("message_to_finish_consult", null);
                    break;
                case FunctionBean.ACTION_ONLINE_PRESCRIBE:
                    choosePrescription();
                    break;
                case FunctionBean.ACTION_TAKE_PRESCRIBE:
                    // The request code TAKE_PRESCRIPTION brings the result back to
                    // onActivityResult, which reloads consultation info and messages.
                    IntentUtils.gotoActivityForResult(SingleChatWitchPatientDecorator.this, "Prescription/take", TAKE_PRESCRIPTION, patient);
                    KwEvent.onEvent("message_to_take_prescription", null);
                    break;
                case FunctionBean.ACTION_SEND_IMAGE:
                    KwUploadUtils.chooseImage(SingleChatWitchPatientDecorator.this, KwLibConstants.RequestCode.REQUEST_IMAGE, 1, 9);
                    KwEvent.onEvent("message_send_image", null);
                    break;
                case FunctionBean.ACTION_CALL:
                    // The support phone number comes from the app config, fetched tied to the
                    // decorator's lifecycle observer. Only a confirmed dialog places the call.
                    ConfigUtils.INSTANCE.safeGetConfig(getDecorated().getKwLifecycleObserver(), null, config -> {
                        DialogFactory.confirm(getActivity().getSupportFragmentManager(),
                                "是否拨打电话?",
                                config.kefu_telephone,
                                v -> AppUtils.callPhone(getActivity(), config.kefu_telephone));
                        return null;
                    });
                    break;
                case FunctionBean.ACTION_VOICE:
                    // Writing false clears the dot for good. notifyItemChanged rebinds this item
                    // so the dot disappears at once.
                    PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).putValue(SP_VIDEO_FIRST, false);
                    IntentUtils.gotoActivity(getDecorated(), "voip/main", patient);
                    functionAdapter.notifyItemChanged(position);
                    break;
                case FunctionBean.ACTION_SINGLE_SCHEDULE:
                    ScheduledEditDecorator.Params params = new ScheduledEditDecorator.Params();
                    params.patientId = patient.id;
                    params.patientName = patient.name;
                    params.separateType = "separate";
                    params.editType = 3;
                    params.scheduleType = null;
                    IntentUtils.gotoActivityForResult(SingleChatWitchPatientDecorator.this, "schedule/edit", DoctorConstants.RequestCode.SCHEDULE_EDIT, params);
                    break;
                case FunctionBean.ACTION_DRAFT:
                    SaveTemplateActivity.start(getActivity());
                    break;
                // Assistant-only action that notifies the doctor to prescribe; success is
                // confirmed with an alert.
                case FunctionBean.ACTION_NOTIFY_PRESCRIBE:
                    // 发送提醒消息
                    DoctorHttp.api()
                            .noticeDoctorPrescribe(patientId)
                            .compose(netTransformer())
                            .doOnSubscribe(() -> showLoading())
                            .doOnError(e -> hideLoading())
                            .doOnCompleted(() -> hideLoading())
                            .subscribe(new SimpleNetAction<Object>() {
                                @Override
                                public void onSuccess(Object prescribe) {
                                    DialogFactory.alert(getDecorated().getSupportFragmentManager(), "已通知医生开方");
                                }
                            });
                    break;
                case FunctionBean.ACTION_REFUND:
                    loadRefundList();
                    break;
            }

        };
        function_rv.setAdapter(functionAdapter);
        // A four-column grid, which is why collapsing to at most four items shows exactly one row.
        function_rv.setLayoutManager(new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false));
        functionsBuilt = true;
    }

    /**
     * Asks for refundable schedules. An empty list gives an alert, otherwise the refund picker
     * opens; the spinner is hidden on both success and error.
     */
    private void loadRefundList() {
        DoctorHttp.api()
                .getScheduleRefundList(patientId)
                .compose(netTransformer())
                .doOnSubscribe(this::showLoading)
                .subscribe(new SimpleNetAction<List<ReFundSchedule>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(List<ReFundSchedule> data) {
                        hideLoading();
                        if (data.isEmpty()) {
                            DialogFactory.alert(
                                    getDecorated().getSupportFragmentManager(),
                                    "当前暂无进行中的预约"
                            );
                        } else {
                            showRefundDialog(data);
                        }
                    }
                });
    }

    /**
     * Confirming a schedule in the picker loads its refund details by type and id, then opens
     * PatientApplyRefundDecorator with them.
     */
    private void showRefundDialog(List<ReFundSchedule> datas) {
        ConsultRefundDialog dialog = new ConsultRefundDialog(datas);
        dialog.setOnConfirmClick(new Function1<ReFundSchedule, Unit>() {
            @Override
            public Unit invoke(ReFundSchedule data) {
                DoctorHttp.api()
                        .getRefundApplyInfo(data.getType(), data.getId())
                        .compose(netTransformer())
                        .doOnSubscribe(() -> showLoading())
                        .subscribe(new SimpleNetAction<GetRefundApplyInfo>() {
                            @Override
                            public void onSuccess(GetRefundApplyInfo info) {
                                PatientApplyRefundDecorator.actionStart(
                                        getDecorated(),
                                        info.data
                                );
                                hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                hideLoading();
                            }
                        });
                return null;
            }
        });
        dialog.show(getDecorated().getSupportFragmentManager());
    }

    /**
     * Shared patient fetch. The result reaches listener even when it is null, but patientInfo is
     * replaced only with non-null data, so callers must cope with null themselves.
     */
    private void loadPatientInfo(RequestPatientListener listener, boolean showLoading) {
        if (!loadable) {
            return;
        }

        DoctorHttp.api().getPatientInfo(patientId)
                .compose(netTransformer())
                .doOnSubscribe(() -> {
                    if (showLoading) {
                        showLoading();
                    }
                })
                .doOnError(e -> hideLoading())
                .doOnCompleted(() -> {
                    if (showLoading) {
                        hideLoading();
                    }
                })
                .subscribe(new SimpleNetAction<GetPatientInfo>() {
                    @Override
                    public void onSuccess(GetPatientInfo data) {
                        if (data != null) {
                            patientInfo = data;
                        }
                        if (listener != null) {
                            listener.onPatientInfo(data);
                        }
                    }
                });
    }

    /**
     * Callback for loadPatientInfo. It receives the response as given, which may be null.
     */
    public interface RequestPatientListener {
        void onPatientInfo(GetPatientInfo patientInfo);
    }

    public PopupQuickReplyAdapter quickReplyAdapter = new PopupQuickReplyAdapter();
    public FunctionAdapter functionAdapter;
    /**
     * Guards buildFunctions against building twice. loadConsultationInfo clears it on purpose to
     * force a rebuild.
     */
    public boolean functionsBuilt = false;
    // 错误提示只弹出一次
    public boolean errorShown = false;

    /**
     * Creates the chat adapter and wires each message-card action to this decorator. The many this
     * arguments are the ChatRecyclerAdapter listener interfaces this class implements.
     */
    private void initChatAdapter() {
        chatMessageRecycler.setLayoutManager(new LinearLayoutManager(getDecorated()));
        chatAdapter = new ChatRecyclerAdapter(getDecorated(), chatMessageRecycler, audioDelegate, this, this, this, this, this, this, false, DoctorApp.getDoctor().isDoctor(), !fromHerb);
        // After a send to an isAliHealthy patient with no countdown running (consultId empty),
        // consultation info is requested again, which starts the timer if the server now reports a
        // countdown.
        chatAdapter.setOnSendMessageListener(() -> {
            if (patientInfo != null && patientInfo.getPatient().isAliHealthy() && !CheckUtils.isAvailable(consultId)) {
                loadConsultationInfo();
            }
        });
        // Saving a message as a quick reply is logged twice, with the content as an event
        // parameter and as the a2023 click, before the add screen opens.
        chatAdapter.setReplyListener((position, messageBean) -> {
            Map<String, String> params = new HashMap<>();
            params.put("content", messageBean.getContent());
            KwEvent.onEvent("add_language", params);
            BuriedManager.onClickEven("a2023");
            QuickReplyAddDecorator.Companion.addReply(getActivity(), null, messageBean.getContent());
        });

        chatAdapter.setDoPhoneCallListener((position, messageBean) -> {
            ConfigUtils.INSTANCE.safeGetConfig(getDecorated().getKwLifecycleObserver(), null, config -> {
                DialogFactory.confirm(getActivity().getSupportFragmentManager(),
                        "是否拨打电话?",
                        config.kefu_telephone,
                        v -> AppUtils.callPhone(getActivity(), config.kefu_telephone));
                return null;
            });
        });

        // Only doctors can fill in the summary, and only when the card carries a media id to open
        // it with.
        chatAdapter.setFillSummaryListener((position, messageBean) -> {
            //阿里小结
            if (DoctorApp.getDoctor().isDoctor()) {
                if (CheckUtils.isAvailable(messageBean.getMedia_id())) {
                    IntentUtils.gotoActivity(getActivity(), "patient/chat/ali/summary/sub", new IntentUtils.SimpleSetArgs(messageBean.getMedia_id()));
                }
            } else {
                ToastUtils.show("医助不能填写小结");
            }
        });

        chatAdapter.setToOnlineChooseListener((position, messageBean) -> {
            if (DoctorApp.getDoctor().isDoctor()) {
                choosePrescription();
            } else {
                ToastUtils.show("医助不能开处方");
            }
        });

        // Opens a notice card by first fetching the full article by id; the spinner is cleared on
        // both outcomes.
        chatAdapter.setOnToNoticeDetailListener(noticeId -> {
            DoctorHttp.api().getArticleDetail(noticeId)
                    .compose(netTransformer())
                    .doOnSubscribe(() -> showLoading())
                    .subscribe(new SimpleNetAction<com.kw13.app.model.response.ArticleDetailResponse>() {
                        @Override
                        public void onSuccess(com.kw13.app.model.response.ArticleDetailResponse data) {
                            hideLoading();
                            com.kw13.app.decorators.notice.NoticeDetailDecorator.Companion.start(getActivity(), data.getArticle());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                            e.printStackTrace();
                        }
                    });
        });
        //开通免费
        chatAdapter.setOpenFreeChatListener((position, messageBean) -> {
            // Fresh patient info is fetched before deciding. The order of checks is: global free
            // chat, then already free, then any schedule in Processing; only when all three pass
            // is the toggle offered.
            if (CheckUtils.isAvailable(patientId)) {
                loadPatientInfo(patientInfo -> {
                    if (!patientInfo.isAllFreeChat()) {
                        if (!patientInfo.isFreeChat()) {
                            boolean hasScheduleProgressing = false;
                            // One schedule in Processing is enough to refuse; the loop stops at
                            // the first match.
                            for (GetPatientInfo.SchedulesBean schedule : patientInfo.getSchedules()) {
                                if ("Processing".equals(schedule.getState())) {
                                    hasScheduleProgressing = true;
                                    break;
                                }
                            }
                            if (hasScheduleProgressing) {
                                ToastUtils.show("该患者存在未完成的服务，暂不能开启线上免费咨询");
                            } else {
                                DialogFactory.confirm(getActivity().getSupportFragmentManager(), "是否为当前患者开始免费咨询",
                                        v -> {
                                            DoctorHttp.api().canChatToggle(patientId)
                                                    .compose(netTransformer())
                                                    .doOnSubscribe(() -> showLoading())
                                                    .doOnError(e -> hideLoading())
                                                    .doOnCompleted(() -> hideLoading())
                                                    .subscribe(new SimpleNetAction<CanChatBean>() {
                                                        @Override
                                                        public void onSuccess(CanChatBean data) {
                                                            KwEvent.onEvent("message_start_free_consult", null);
                                                            ToastUtils.show("开启成功");
                                                            loadPatientInfo(null, true);
                                                        }
                                                    });
                                        });
                            }
                        } else {
                            ToastUtils.show("当前患者已经是免费咨询");
                        }
                    } else {
                        ToastUtils.show("您已设置全局免费咨询，暂不能对患者开启单独免费");
                    }
                }, true);
            }
        });

        // A withdrawn message's text is appended at the cursor end. In voice mode, changeInput
        // switches back to text, and that path opens the keyboard itself.
        chatAdapter.setReEditListener((position1, message1) -> {
            String withdraw_msg = message1.withdraw_msg;
            if (CheckUtils.isAvailable(withdraw_msg)) {
                inputEdit.append(withdraw_msg);
                inputEdit.setSelection(inputEdit.getText().length());
                if (voice_iv.isSelected()) {
                    changeInput();
                } else {
                    SoftInputUtils.showSoftInput(inputEdit);
                }
            }
        });

        chatMessageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The adapter is told when scrolling is in progress and when it has stopped;
                // onScrolled sets the flag and each scroll-state change clears it.
                chatAdapter.setScrollState(false);
            }

            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                chatAdapter.setScrollState(true);
                // Reaching the bottom means every new message is in view, so the unseen counter
                // resets to "0" and hides.
                if (!chatMessageRecycler.canScrollVertically(1)) {
                    tv_bubble_hint.setText("0");
                    tv_bubble_hint.setVisibility(View.GONE);
                }
            }
        });

        chatMessageRecycler.setAdapter(chatAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh.setColorSchemeResources(com.kw13.app.R.color.theme);
        RxBus.get().register(this);
        // A plain string argument wins. When it is present, the Bundle is not read and all three
        // flags stay false.
        patientId = getStringArgs();
        if (!CheckUtils.isAvailable(patientId)) {
            patientId = getBundleArgs().getString(PATIENT_ID_KEY);
            fromHerb = getBundleArgs().getBoolean(FROM_HERB_KEY);
            fromAppointment = getBundleArgs().getBoolean(FROM_APPOINTMENT_KEY);
            fromPatientDetail = getBundleArgs().getBoolean(FROM_PATIENT_DETAIL_KEY);
        }
        // Keeps long patient names on one ellipsized line no wider than 185dp in the toolbar.
        TextView title = (TextView) getActivity().findViewById(com.zenlenix.R.id.toolbar_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        title.setMaxWidth(DisplayUtils.dip2px(getActivity(), 185));
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);

        // Without a patient id, nothing is loaded and the user is told to leave. The rest of this
        // method still runs so the views are wired.
        if (!TextUtils.isEmpty(patientId)) {
            sequenceAnimationView.setOnAudioAnimStopListener(this);
            initChatAdapter();
            loadPatientDetail();
        } else {
            DialogFactory.alert(getDecorated().getSupportFragmentManager(), "患者信息出错，请退出当前界面", v -> getDecorated().finish());
        }

        // The navigation bar takes the send bar's colour, but only when that background is a plain
        // ColorDrawable.
        Drawable background = rlSendText.getBackground();
        if (background instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) background;
            UserWindowCompat compat = new UserWindowCompat(getActivity());
            compat.setNavigationBarColor(colorDrawable.getColor());
        }

        // Links the function panel, content area, input and toggle button. The first callback
        // posts a scroll to the last message so it runs after layout; the second closes the
        // quick-reply popup.
        functionKeyboard = ChatFunctionKeyboard.with(getActivity())
                .setFunctionView(ll_chat_function)
                .bindToContent(message_layout)
                .bindToEditText(inputEdit)
                .bindToFunctionButton(show_function_iv, () -> {
                    chatMessageRecycler.post(() -> {
                        if (0 != chatAdapter.getItemCount()) {
                            chatMessageRecycler.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    });
                }, () -> {
                    hideInputPanels();
                }).build();

        keyboardChangeListener = new KeyboardChangeListener(getDecorated());
        keyboardChangeListener.setKeyBoardListener((isKeyboardShowing, keyboardSize) -> {
            // Three reported cases: showing with a negative size suppresses the next auto-scroll;
            // showing with a positive size scrolls to the bottom and lifts the suppression; hidden
            // with size 0 scrolls only when not suppressed.
            if (isKeyboardShowing && keyboardSize < 0) {
                scrollSuppressed = true;
            } else if (isKeyboardShowing && keyboardSize > 0) {
                chatAdapter.scrollToBottomOrNot(true);
                scrollSuppressed = false;
            } else if (!isKeyboardShowing && keyboardSize == 0) {
                if (!scrollSuppressed) {
                    chatAdapter.scrollToBottomOrNot(false);
                }
            }

            // Every keyboard change updates the stored keyboard height so the function panel can
            // match it.
            if (functionKeyboard != null) {
                functionKeyboard.updateSpKeyBoardHeight();
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Log.i("SingleChat", "afterTextChanged " + s);
                // Empty text shows the function toggle in place of send, except in herb mode.
                // There, send stays visible because the function controls are hidden.
                if (s.toString().isEmpty() && !fromHerb) {
                    hideSendButton();
                    showFunctionIcon();
                } else {
                    updateSendButton();
                    hideFunctionButton();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("SingleChat", "beforeTextChanged " + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("SingleChat", "onTextChanged " + s);
                // Text set by a template is not searched again; otherwise filling the box would
                // reopen the popup with the template itself.
                if (settingTemplateText) {
                    return;
                }
                searchQuickReply(s);
            }
        });

        // Picking a template only fills the input and does not send. The search shortcut opens the
        // template search screen, whose pick comes back as SELECT_TEMPLATE_MESSAGE.
        templateDialog = new TemplateMessageDialog(this);
        templateDialog.setOnSelectListener(this::sendTemplateMessage);
        templateDialog.setOnSearchClick(() -> {
            openTemplateSearch();
            return null;
        });

        cancelScheduleDialog = new CancelScheduleDialog(getActivity());
        receiveSchedulesDialog = new ReceivePatientSchedulesDialog(getActivity());
        // Cancelling the apply asks for a reason in cancelScheduleDialog, and only when there is
        // an apply to refuse.
        receiveSchedulesDialog.setOnCancel(() -> {
            if (applyAppointment != null) {
                cancelScheduleDialog.show();
            }
            return null;
        });
        // Accepting opens the schedule editor for this patient with an online schedule preselected
        // and linked to the apply's id.
        receiveSchedulesDialog.setOnCommit(() -> {
            if (applyAppointment != null) {
                ScheduledEditDecorator.Params params = new ScheduledEditDecorator.Params();
                params.patientId = patient.id;
                params.patientName = patient.name;
                params.separateType = "separate";
                params.editType = 3;
                params.scheduleType = "Online";
                params.scheduleId = applyAppointment.id;
                params.showFree = false;
                //添加的时候默认选中在线问诊日程
                IntentUtils.gotoActivityForResult(getActivity(), "schedule/edit", DoctorConstants.RequestCode.SCHEDULE_EDIT, params);
            }
            return null;
        });

        // The entered reason s is sent with the refusal. On success the caller is flagged
        // RESULT_OK and loadMore(1) reloads the full history.
        cancelScheduleDialog.setOnCommitListener(s -> {
            receiveSchedulesDialog.dismiss();
            DoctorHttp.api()
                    .refusedAppointment(applyAppointment.id, s)
                    .compose(netTransformer())
                    .subscribe(new SimpleNetAction<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            getActivity().setResult(Activity.RESULT_OK);
                            KwEvent.onEvent("message_signle_reject_schedule", null);
                            loadMore(1);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            e.printStackTrace();
                        }
                    });
            return null;
        });

        interrogationDialog = new InterrogationDialog(this);
        scheduleDialog = new MessageScheduleDialog(getActivity());
        // Auto-stop for recordings. Its countdown ticks replace the state icon with the remaining
        // number, and its stop callback sends what was recorded.
        voiceStopController = new VoiceStopController(getActivity(), 60, 10);
        voiceStopController.setOnCountDownListener(s -> {
            tvVoiceState.setVisibility(View.GONE);
            count_down_tv.setVisibility(View.VISIBLE);
            count_down_tv.setText("" + s);
            return null;
        });
        // voiceRecording is cleared first, so the finger-up that follows a timed stop is ignored.
        // finishVoiceRecording then gets null and uses the full VOICE_STOP_TIME as the duration.
        voiceStopController.setOnStopListener(() -> {
            voiceRecording = false;
            finishVoiceRecording(null);
            return null;
        });
        initScheduleDialog();
        initPopupWindow();

        // Herb mode leaves only the input, send and a back-to-herb button that runs the same exit
        // as the system back.
        if (fromHerb) {
            patient_info_tv.setVisibility(View.GONE);
            function_rv.setVisibility(View.GONE);
            assistant_chat_tv.setVisibility(View.GONE);
            show_function_iv.setVisibility(View.GONE);

            send_tv.setVisibility(View.VISIBLE);
            back_herb_tb.setVisibility(View.VISIBLE);
            back_herb_tb.setOnClickListener(v -> {
                onBack();
            });
        }
    }

    /**
     * Only RESULT_OK runs the result handlers. RESULT_CANCELED from the two prescription screens
     * is just logged as a save event.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case InquiryListDecorator.REQUEST_CODE: {
                    InquiryListBean.Inquiry inquiry = data.getParcelableExtra("inquiry");
                    // The picked inquiry is sent as a follow-up only when its mark_type is exactly
                    // "FollowUp".
                    sendInquiry("FollowUp".equals(inquiry.mark_type), inquiry.getId());
                    break;
                }
                case KwLibConstants.RequestCode.REQUEST_IMAGE: {
                    ArrayList images = data.getParcelableArrayListExtra("select_result");
                    // 上传序号 -> 列表中的位置
                    HashMap<Integer, Integer> positions = new HashMap<>();
                    // Each image gets a placeholder row in onStart, and positions maps the upload
                    // index to that row. onFail and onSuccess use the map to update the right row.
                    KwUploadUtils.sendImagesToUser(patientId, images, null, netTransformer(), new KwUploadUtils.OnSendImageListener() {
                        @Override
                        public void onFail(int index) {
                            // Upload callbacks can arrive after the screen is gone, so they return
                            // early instead of touching views.
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            }
                            int position = positions.get(index);
                            chatAdapter.changeMessageSendStatus(position, false);
                            MessageBean m = chatAdapter.getMessage(position);
                            if (m != null) {
                                m.setId(-2);
                            }
                        }

                        @Override
                        public void onStart(int index, Uri uri) {
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            }
                            MessageBean message = new MessageBean();
                            message.name = DoctorApp.getDoctor().name;
                            message.setType("Image_chat");
                            message.setImage(uri.toString());
                            if (DoctorApp.getDoctor().isDoctorHelper()) {
                                message.assistantId = DoctorApp.getDoctor().id;
                                message.doctor_helper_id = DoctorApp.getDoctor().id;
                                message.setSender_type("DoctorHelper");
                            } else if (DoctorApp.getDoctor().isDoctor()) {
                                message.setSender_type("Doctor");
                            }
                            // -1 marks the row as still sending, which makes pollNewMessages wait
                            // rather than poll past it.
                            message.setId(-1);
                            int addUserId = chatAdapter.addImageToUser(message);
                            positions.put(index, addUserId);
                        }

                        @Override
                        public void onSuccess(int index, MessageBean sent) {
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            }
                            // RESULT_OK tells the opener that something was sent from this chat.
                            getActivity().setResult(Activity.RESULT_OK);
                            int position = positions.get(index);
                            chatAdapter.getMessage(position).setId(sent.getId());
                            chatAdapter.changeMessageSendStatus(position, true);
                        }
                    });
                    break;
                }
                // A filled summary finishes the consult, so patient info reloads and the countdown
                // stops.
                case KwLibConstants.RequestCode.REQUEST_ALI_SUMMARY:
                    refreshPatientInfo(true);
                    endConsultTimer();
                    break;
                case DoctorConstants.RequestCode.SCHEDULE_EDIT:
                    receiveSchedulesDialog.dismiss();
                    break;
                case DoctorConstants.RequestCode.REQUEST_PATIENTINFO:
                    refreshPatientInfo(true);
                    break;
                // A template picked on the search screen fills the input the same way as the
                // dialog, and the dialog is then closed.
                case DoctorConstants.RequestCode.SELECT_TEMPLATE_MESSAGE:
                    if (data != null) {
                        sendTemplateMessage(data.getParcelableExtra("select_template_message"));
                        templateDialog.dismiss();
                    }
                    break;
                case MessageScheduleDialog.ONLINE:
                    KwEvent.onEvent("message_signle_online_schedule", null);
                    loadMore(1);
                    receiveSchedulesDialog.dismiss();
                    break;
                case MessageScheduleDialog.OFFLINE:
                    receiveSchedulesDialog.dismiss();
                    loadMore(1);
                    KwEvent.onEvent("message_signle_offline_schedule", null);
                    break;
                // After either kind of prescription, consultation info is reloaded, since it holds
                // the last prescription id used by choosePrescription, and the history is
                // reloaded.
                case TAKE_PRESCRIPTION:
                case ONLINE_PRESCRIPTION:
                    loadConsultationInfo();
                    loadMore(1);
                    DLog.d("czh", "loadMore");
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == TAKE_PRESCRIPTION) {
                KwEvent.onEvent("take_prescription_save", null);
            } else if (requestCode == ONLINE_PRESCRIPTION) {
                KwEvent.onEvent("online_prescription_save", null);
            }
        }
    }

    @OnClick(com.kw13.app.R.id.tv_bubble_hint)
    public void bubbleClick() {
        chatAdapter.scrollToBottom(true);
    }

    /**
     * Live quick-reply search as the user types. Each call cancels the previous request, and fewer
     * than 3 characters closes the popup: "ab" closes it, "abc" searches.
     */
    private void searchQuickReply(CharSequence keyword) {

        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        if (keyword.length() < 3) {
            quickReplyPopup.dismiss();
            return;
        }
        String word = keyword.toString();
        // The keyword is given to the adapter, presumably for highlighting matches in the results.
        quickReplyAdapter.setKeywork(word);
        searchSubscription = quickReplyModel.searchQuickReply(word, getNetLifecycleObserver(), new OperationCallback<List<MessageTemplate>>() {
            @Override
            public void onSuccess(List<MessageTemplate> data) {
                showTemplates(data);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * An empty or null result closes the popup instead of showing an empty list; otherwise the
     * popup drops below the divider line with the dim background.
     */
    private void showTemplates(List<MessageTemplate> templates) {
        quickReplyAdapter.refresh(templates);
        if (templates != null && !templates.isEmpty()) {
            quickReplyPopup.showAsDropDown(line);
            popupBgView.setVisibility(View.VISIBLE);
        } else {
            quickReplyPopup.dismiss();
        }
    }

    // 打开模板搜索
    private void openTemplateSearch() {
        TemplateMessageSearchDecorator.Companion.start(getDecorated());
    }

    public boolean settingTemplateText = false;

    /**
     * The input is replaced, not appended to, and the flag stops the text watcher from searching
     * while the text is set. The keyboard opens 100ms later and the template's use is reported to
     * the server.
     */
    private void sendTemplateMessage(MessageTemplate template) {
        settingTemplateText = true;
        inputEdit.setText("");
        inputEdit.append(template.getContent());
        settingTemplateText = false;
        inputEdit.postDelayed(() -> {
            SoftInputUtils.showSoftInput(inputEdit);
        }, 100);
        quickReplyModel.useQuickReply(template.getId(), getNetLifecycleObserver());
    }

    /**
     * Any touch on the content area closes the keyboard and the function panel. It returns false
     * so the list still gets the touch and can scroll.
     */
    @OnTouch(2131298139)
    public boolean onContentContainerClick(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Read before the panel is hidden, because the bubble margin below depends on whether
            // the panel was open.
            boolean showFunction = ll_chat_function.isShown();
            inputEdit.clearFocus();

            if (!recordingCheckBox.isChecked()) {
                commonPhraseDelegate.hidePanel();
            }

            SoftInputUtils.hideSoftInput();
            if (null != functionKeyboard) {
                functionKeyboard.hideFunctionLayout();
            }

            // With the panel gone, the bubble drops back to the plain 76dp bottom margin used when
            // no panel is open.
            if (tv_bubble_hint.getVisibility() == View.VISIBLE && showFunction) {
                RelativeLayout.LayoutParams bubble_params = (RelativeLayout.LayoutParams) tv_bubble_hint.getLayoutParams();
                bubble_params.setMargins(0, 0, DisplayUtils.dpToPxInt(getActivity(), 36), DisplayUtils.dpToPxInt(getActivity(), 76));
                tv_bubble_hint.setLayoutParams(bubble_params);
            }
        }
        return false;
    }

    /**
     * Loading more is a full load of the given type; see loadMessages for how the type maps to a
     * mode.
     */
    @Override
    public void loadMore(int loadType) {
        loadMessages(loadType);
    }

    @Override
    public void onAudioAnimStop(int position) {

    }

    public boolean isDoctor = false;

    /**
     * Creates the audio, phrase and swipe-to-load delegates before the views are used. isDoctor is
     * true only when user_type equals "Doctor", and false when there is no doctor.
     */
    @Override
    public void onViewInflated(@NonNull View view) {
        super.onViewInflated(view);
        rxPermissions = new RxPermissions(getDecorated());
        audioDelegate = new AudioDelegate(getDecorated());
        commonPhraseDelegate = new CommonPhraseDelegate(getDecorated(), getDecorated().getSupportFragmentManager(), getNetLifecycleObserver(), this);

        addViewDelegate(audioDelegate);
        addViewDelegate(commonPhraseDelegate);
        addViewDelegate(new SwipeToLoadMoreDelegate(this));
        isDoctor = "Doctor".equals(DoctorApp.getDoctor() == null ? "" : DoctorApp.getDoctor().user_type);
    }

    /**
     * Adds a local "Mixed_chat" placeholder row with id -1 for a sent inquiry and returns its
     * adapter position for the send callbacks.
     */
    private int addMixedMessage() {
        MessageBean message = new MessageBean();
        message.name = DoctorApp.getDoctor().name;
        if (DoctorApp.getDoctor().isDoctorHelper()) {
            message.setSender_type("DoctorHelper");
        } else if (DoctorApp.getDoctor().isDoctor()) {
            message.setSender_type("Doctor");
        }
        message.setType("Mixed_chat");
        if (DoctorApp.getDoctor().isDoctorHelper()) {
            message.assistantId = DoctorApp.getDoctor().id;
        }
        message.setId(-1);
        return chatAdapter.addMessageToUser(message);

    }

    /**
     * Checking the record box needs the microphone permission. A refusal or a failed start
     * unchecks the box again, which runs the unchecked branch and stops the animation.
     */
    @OnCheckedChanged(com.kw13.app.R.id.recording_btn)
    public void onRecordingCheckedChanged(boolean isChecked) {
        if (isChecked) {
            audioDelegate.stopPlayingAudio();
            rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(isGranted -> {
                        if (isGranted) {
                            if (audioDelegate.startRecordingAudio()) {
                                onRecordingStarted();
                            } else {
                                ToastUtils.show("录音失败！");
                                recordingCheckBox.setChecked(false);
                            }
                        } else {
                            ToastUtils.show("拒绝示例应用获取录音权限！");
                            recordingCheckBox.setChecked(false);
                        }
                    });
        } else {
            stopSequenceAnimation();
        }
    }

    /**
     * Finishing depends on fresh patient info. No schedule in progress leads to the summary,
     * free-chat or nothing-to-finish cases; one schedule is finished after a confirm; two or more
     * open the picker.
     */
    private void checkFinishConsult() {
        loadPatientInfo(patientInfo -> {
            List<GetPatientInfo.ProgressSchedule> list = patientInfo.processing_schedule_list;
            if (list == null || list.size() == 0) {
                if (patientInfo.getPatient() != null && patientInfo.getPatient().isAliHealthy()) {//阿里患者
                    GetPatientInfo.AppleAppointmentBean aliHealthyApplyAppointment = patientInfo.aliHealthyApplyAppointment;
                    // An isAliHealthy consult in DIAGNOSING must get a summary before it can end.
                    // The summary screen returns REQUEST_ALI_SUMMARY, which stops the countdown.
                    if (aliHealthyApplyAppointment != null && "DIAGNOSING".equals(aliHealthyApplyAppointment.getAli_order_status())) {//诊断中才能填写小结
                        DialogFactory.confirm(getActivity().getSupportFragmentManager(),
                                "提示",
                                "阿里健康服务要求，请填写发送小结后结束问诊",
                                "填写小结",
                                v -> {
                                    if (DoctorApp.getDoctor().isDoctor()) {
                                        AliSummarySubDecorator.Companion.startForResult(getDecorated(), KwLibConstants.RequestCode.REQUEST_ALI_SUMMARY, "" + aliHealthyApplyAppointment.getCtc_id());
                                    } else {
                                        ToastUtils.show("医助不能填写小结");
                                    }
                                });
                    } else {
                        // Outside that state, the consult can only be ended when free chat is on
                        // for all patients; otherwise the user is told there is nothing to finish.
                        if (patientInfo.isAllFreeChat()) {
                            DialogFactory.confirm(getActivity().getSupportFragmentManager(), "温馨提示", "患者正在进行免费咨询服务，确定完成咨询", "完成咨询", v -> {
                                endFreeChat();
                            });
                        } else {
                            ToastUtils.show("患者没有购买或咨询服务已结束");
                        }
                    }
                } else if (patientInfo.isAllFreeChat()) {
                    DialogFactory.confirm(getActivity().getSupportFragmentManager(), "温馨提示", "患者正在进行免费咨询服务，确定完成咨询", "完成咨询", v -> {
                        endFreeChat();
                    });
                } else {
                    ToastUtils.show("患者没有购买或咨询服务已结束");
                }
            } else if (list.size() == 1) {
                GetPatientInfo.ProgressSchedule progressSchedule = list.get(0);
                String desc = "患者正在进行" + progressSchedule.name + "服务，确定完成咨询";
                DialogFactory.confirm(getActivity().getSupportFragmentManager(), "温馨提示", desc, "完成咨询", v -> {
                    List<GetPatientInfo.ProgressSchedule> selected = new ArrayList<>();
                    selected.add(progressSchedule);
                    CompleteScheduleRecent param = new CompleteScheduleRecent();
                    param.schedules = selected;
                    param.patient_id = patientId;
                    DoctorHttp.api().completeScheduleRecent(param)
                            .compose(netTransformer())
                            .doOnSubscribe(this::showLoading)
                            .doOnError(e -> hideLoading())
                            .doOnCompleted(this::hideLoading)
                            .subscribe(new SimpleNetAction<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    KwEvent.onEvent("message_finish_consult", null);
                                    ToastUtils.show("操作成功");
                                    reloadMessages();
                                    refreshPatientInfo(false);
                                    endConsultTimer();
                                }
                            });
                });
            } else {
                // Two or more running schedules go to the picker. Its commit handler in
                // initScheduleDialog completes the chosen ones.
                progressScheduleDialog.setData(list);
                progressScheduleDialog.show();
            }
        }, true);
    }

    /**
     * Ends free chat by completing a schedule with id "-1" and type "Free". Success posts
     * "consult_finish", which this class receives in onConsultToggle to reload messages and
     * patient info.
     */
    private void endFreeChat() {
        showLoading();
        CompleteScheduleRecent param = new CompleteScheduleRecent();
        GetPatientInfo.ProgressSchedule schedule = new GetPatientInfo.ProgressSchedule();
        schedule.id = "-1";
        schedule.type = "Free";
        param.schedules = new ArrayList<>();
        param.schedules.add(schedule);
        param.patient_id = patientId;
        DoctorHttp.api().completeScheduleRecent(param)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        hideLoading();
                        RxBus.get().post("consult_finish", new CompleteSchedule());
                    }
                });
    }

    /**
     * Flips the patient's free-chat switch on the server and posts the new value on
     * "free_chat_toggle", which onSwitchFreeConsult receives.
     */
    private void toggleFreeChat() {
        showLoading();
        DoctorHttp.api().canChatToggle(patientId)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<CanChatBean>() {
                    @Override
                    public void onSuccess(CanChatBean data) {
                        hideLoading();
                        RxBus.get().post("free_chat_toggle", Boolean.valueOf(data.canChat));
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        super.onError(e);
                    }
                });
    }

    /**
     * Identifies this screen by the patient's chat API path.
     */
    @Override
    public String getRequestId() {
        return "/api/message/patient/" + patientId + "/chat";
    }

    /**
     * Syncs each message's unread-by-patient flag with the server's list of unread ids, and
     * redraws only when a flag changed. A null list leaves every flag as it is.
     */
    private void markMessagesRead(List<Integer> unreadList) {
        if (unreadList == null) {
            return;
        }
        List<MessageBean> list = chatAdapter.messageList;
        boolean needNotify = false;
        for (MessageBean message : list) {
            // The old flag is compared case-insensitively, so "y" also counts as unread before
            // being rewritten as "Y" or "N".
            boolean previously = "Y".equals(SafeValueUtils.getString(message.getUnread_by_patient()).toUpperCase());
            boolean unread = unreadList.contains(message.getId());
            message.setUnread_by_patient(unread ? "Y" : "N");
            if (previously != unread) {
                needNotify = true;
            }
        }
        if (needNotify) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every refresh path uses the incremental poll, not a full reload, so existing rows and their
     * scroll position are kept.
     */
    private void reloadMessages() {
        pollNewMessages(false);
    }

    /**
     * A full load. loadType 1 is mapped to LOAD_REFRESH, which replaces the list; any other value
     * maps to LOAD_NEW, which appends. For example, loadMore(1) after a refused apply rebuilds the
     * list.
     */
    private void loadMessages(int loadType) {
        int messageLoadType = loadType == 1 ? LOAD_REFRESH : LOAD_NEW;
        DoctorHttp.api().getMessages(patientId, loadType)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<GetPatientChat>() {
                    @Override
                    public void onError(Throwable e) {
                        refresh.setRefreshing(false);
                        hideLoading();
                        // Only a failed full refresh shows the once-only alert that closes the
                        // screen; other failures just toast.
                        if (messageLoadType == LOAD_REFRESH) {
                            showAlert(e.getMessage());
                        } else {
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(GetPatientChat data) {
                        refresh.setRefreshing(false);
                        hideLoading();
                        // The message response carries the blacklist too, so blocking updates on
                        // every full load.
                        updateBlocked(data.blacklisted);
                        Patient patient = new Patient();
                        patient.name = data.getPatient().name;
                        scheduleDialog.setFollowUpList(data.getPatient());
                        // sex "Y" maps to one label and any other value, including null, to the
                        // other; a null age becomes "0".
                        if ("Y".equals(data.getPatient().sex)) {
                            patient.sex = "男";
                        } else {
                            patient.sex = "女";
                        }
                        if (null == data.getPatient().age) {
                            patient.age = "0";
                        } else {
                            patient.age = data.getPatient().age;
                        }

                        chatAdapter.setPatient(patient);
                        applyMessageList(messageLoadType, data.getMessages());

                        GetPatientChat.ApplyAppointment apply_appointment = data.apply_appointment;

                        // Any pending apply in the response sets applyAppointment and opens the
                        // receive dialog, so a full reload can show it again.
                        if (apply_appointment != null) {
                            applyAppointment = apply_appointment;
                            receiveSchedulesDialog.show();
                        }

                        // The assistant banner shows current_chat_text and hides when that text is
                        // empty or null.
                        if (TextUtils.isEmpty(data.current_chat_text)) {
                            assistant_chat_tv.setVisibility(View.GONE);
                        } else {
                            assistant_chat_tv.setVisibility(View.VISIBLE);
                            assistant_chat_tv.setText(data.current_chat_text);
                        }
                    }
                });
    }

    /**
     * Periodic bus tick. While resumed, expired withdrawn texts are cleared every tick, but new
     * messages are fetched only when LoopChecker allows it.
     */
    @Subscribe(tags = {@Tag("processPollingTask")})
    public void onPollin(String key) {
        if (!paused) {
            expireWithdrawnMessages();
            if (LoopChecker.getInstance().canDoPollingTask()) {
                reloadMessages();
            }
        }
    }

    /**
     * Request codes for the two prescription screens, also matched in onActivityResult.
     */
    public static final int ONLINE_PRESCRIPTION = 8196;
    public static final int TAKE_PRESCRIPTION = 8195;

    /**
     * Without a patient the default prescription screen opens. Otherwise guidance info is fetched
     * first so the prescription can start from the fuller patient record and the last prescription
     * id.
     */
    private void choosePrescription() {
        if (patient == null) {
            PrescriptionOpenHelper.INSTANCE.startDefaultPrescription(getActivity(), ONLINE_PRESCRIPTION);
        } else {
            DoctorHttp.api().getGuidancePatientInfo(patient.id)
                    .compose(netTransformer())
                    .doOnSubscribe(() -> showLoading())
                    .subscribe(new SimpleNetAction<GuidancePatientInfo>() {
                        @Override
                        public void onSuccess(GuidancePatientInfo data) {
                            hideLoading();
                            // The guidance record's patient is used when present, falling back to
                            // the one already loaded.
                            PatientBean patientBean = data.getInfo() != null ? data.getInfo().toPatient() : patient;
                            if (patientBean != null) {
                                if (consultationInfo != null && CheckUtils.isAvailable(consultationInfo.getLast_pr_id())) {
                                    // A last_pr_id that cannot be parsed becomes -1, the same
                                    // value passed when there is none.
                                    int pid = SafeValueUtils.toInt(consultationInfo.getLast_pr_id(), -1);
                                    PrescriptionOpenHelper.INSTANCE.
                                            startDefaultPrescriptionForConsult(getActivity(), patientBean, pid, false, ONLINE_PRESCRIPTION);
                                } else {
                                    PrescriptionOpenHelper.INSTANCE.
                                            startDefaultPrescriptionForConsult(getActivity(), patientBean, -1, false, ONLINE_PRESCRIPTION);
                                }
                            }
                            KwEvent.onEvent("message_to_take_prescription", null);
                        }

                        // If the guidance call fails, the prescription still opens with the
                        // current patient and no previous prescription.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                            PrescriptionOpenHelper.INSTANCE.
                                    startDefaultPrescriptionForConsult(getActivity(), patient, -1, false, ONLINE_PRESCRIPTION);
                            KwEvent.onEvent("message_to_online_prescription", null);
                        }
                    });
        }
    }

    /**
     * Normalises server messages and puts them into the adapter by mode. A null or empty list
     * changes nothing, including the bubble count.
     */
    private void applyMessageList(int messageLoadType, List<MessageBean> data) {
        if (null != data && !data.isEmpty()) {
            ArrayList<MessageBean> list = (ArrayList<MessageBean>) data;
            // 处理来自医生的消息样式
            List<String> tips = new ArrayList<>();
            tips.add("Tip");
            tips.add("PatientTip");
            tips.add("DoctorTip");
            tips.add("DoctorHelperTip");
            for (MessageBean bean : list) {
                // Messages this side sent, other than system ones and the four tip types, get
                // "_chat" added to their type, so "Text" becomes "Text_chat" and matches the types
                // local placeholders use.
                if ("sent".equals(bean.getFrom()) && !"System".equals(bean.getSender_type()) && !tips.contains(bean.getType())) {
                    //医生发送的消息
                    bean.setType(bean.getType() + "_chat");
                }
                if (DoctorApp.getDoctor().isDoctorHelper()) {
                    bean.assistantId = DoctorApp.getDoctor().id;
                }
                // A message with no direction is treated as sent.
                if (null == bean.getFrom()) {
                    bean.setFrom("sent");
                }
            }
            switch (messageLoadType) {
                case LOAD_REFRESH:
                    chatAdapter.setMessageList(list);
                    break;
                case LOAD_MORE:
                    // The auto-scroll decision is made before appending. If the last row was
                    // visible, the list follows the new messages; otherwise the unseen counter
                    // grows.
                    int lastVisibleItem = ((LinearLayoutManager) chatMessageRecycler.getLayoutManager()).findLastVisibleItemPosition();
                    if (lastVisibleItem == chatAdapter.getItemCount() - 1) {
                        DLog.d("czh", "列表最后项可见");
                        chatAdapter.addMessageList(list, false, () -> {
                            chatAdapter.scrollToBottom(true);
                        });
                    } else {
                        DLog.d("czh", "列表最后项不可见");
                        chatAdapter.addMessageList(list, false, () -> {
                            if (CheckUtils.isAvailable(list)) {
                                // The counter is kept in the bubble text itself. With "2" showing,
                                // three new messages make it "5".
                                int count = SafeValueUtils.toInt(tv_bubble_hint.getText().toString());
                                tv_bubble_hint.setText("" + (count + list.size()));
                                // With the function panel open, the bubble is lifted by the
                                // keyboard height on top of the 76dp base so it stays above the
                                // panel.
                                if (ll_chat_function.isShown()) {
                                    RelativeLayout.LayoutParams bubble_params = (RelativeLayout.LayoutParams) tv_bubble_hint.getLayoutParams();
                                    bubble_params.setMargins(0, 0, DisplayUtils.dpToPxInt(getActivity(), 36), functionKeyboard.getKeyBoardHeight() + DisplayUtils.dpToPxInt(getActivity(), 76));
                                    tv_bubble_hint.setLayoutParams(bubble_params);
                                } else {
                                    RelativeLayout.LayoutParams bubble_params = (RelativeLayout.LayoutParams) tv_bubble_hint.getLayoutParams();
                                    bubble_params.setMargins(0, 0, DisplayUtils.dpToPxInt(getActivity(), 36), DisplayUtils.dpToPxInt(getActivity(), 76));
                                    tv_bubble_hint.setLayoutParams(bubble_params);
                                }
                                tv_bubble_hint.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    break;
                case LOAD_NEW:
                    chatAdapter.addMessageList(list, true, null);
                    break;
            }
            // A WithdrawMessage points through media_id at the message it withdraws, and that
            // message is deleted from the adapter. A non-numeric media_id is ignored.
            for (MessageBean bean : list) {
                if ("WithdrawMessage".equals(bean.getMedia_type())) {
                    try {
                        int mid = Integer.parseInt(bean.getMedia_id());
                        chatAdapter.deleteMessage(mid);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Shows a blocking alert that closes the screen, at most once per screen, because both a
     * failed refresh and a 403 poll can call it.
     */
    private void showAlert(String message) {
        if (!errorShown) {
            errorShown = true;
            DialogFactory.alert(getDecorated().getSupportFragmentManager(),
                    message,
                    view -> getDecorated().finish());
        }
    }

    /**
     * Fetches messages newer than the last confirmed one and appends them in LOAD_MORE mode. It
     * skips when the screen is unloadable, before the adapter exists, or while the last message is
     * still sending.
     */
    private void pollNewMessages(boolean showloading) {
        if (!loadable) {
            return;
        }

        if (chatAdapter == null) {
            return;
        }

        MessageBean message = chatAdapter.getLastMessage();
        int lastId = -3;
        if (message != null) {
            // Failed sends (-2) are skipped by walking back from the end. With ids [10, -2, -2],
            // the walk passes two -2 rows and stops at 10, so polling continues after 10.
            int i = 0;
            lastId = message.getId();
            // 跳过发送失败的消息
            while (lastId == -2 && i < chatAdapter.getDataItemCount()) {
                int index = chatAdapter.getDataItemCount() - 1 - i;
                MessageBean m = chatAdapter.getMessage(index);
                lastId = m.getId();
                i++;
            }
        }
        // 最后一条消息还在发送中
        if (lastId == -1) {
            return;
        }
        // -3 means the adapter had no message, and it is sent as an empty id so the server returns
        // from the start.
        String lastIdString = String.valueOf(lastId);
        if (lastId == -3) {//没有消息
            lastIdString = "";
        }
        if (showloading) {
            showLoading();
        }
        DoctorHttp.api().getMessagesForTimer(patientId, lastIdString)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<GetPatientChat>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only a 403 ends the screen. Other poll errors are silent so the next
                        // tick can try again.
                        if (e instanceof ResponseCodeException && 403 == ((ResponseCodeException) e).code) {
                            showAlert(e.getMessage());
                        }
                        if (getDecorated() != null) {
                            if (showloading) {
                                hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(GetPatientChat data) {
                        // Read flags are updated before the new messages are appended, so only
                        // rows already in the list are marked.
                        markMessagesRead(data.patient_unread);
                        applyMessageList(LOAD_MORE, data.getMessages());
                        if (showloading) {
                            hideLoading();
                        }
                    }
                });
    }

    /**
     * Any non-empty blacklisted value counts as blocked and hides the whole send bar. Herb mode
     * ignores the blacklist.
     */
    private void updateBlocked(String blacklisted) {
        if (fromHerb) {
            return;
        }
        blocked = CheckUtils.isAvailable(blacklisted);
        if (blocked) {
            rlSendText.setVisibility(View.GONE);
        } else {
            rlSendText.setVisibility(View.VISIBLE);
        }
    }

    public boolean blocked;

    public VoiceStopController voiceStopController;

    /**
     * Duration in milliseconds given to a recording the auto-stop ended, which sends it as 60
     * seconds.
     */
    private static final int VOICE_STOP_TIME = 60 * 1000;

    /**
     * 按住录音，上滑取消
     */
    @OnTouch(com.kw13.app.appmt.R.id.voice_tv)
    public boolean recordingVoice(View view, MotionEvent event) {
        // Press starts recording and shows the overlay; a move of more than 100 pixels from the
        // press point arms cancel; release either drops or sends.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            voiceRecording = true;
            tvVoiceState.setVisibility(View.VISIBLE);
            count_down_tv.setVisibility(View.GONE);
            touchDownY = event.getY();
            touchCurrentY = touchDownY;

            voice_tv.setText("松开结束");
            voice_tv.setTextColor(Color.BLACK);
            voice_tv.setBackgroundResource(com.kw13.app.R.drawable.bg_voice_circle_corner_gray_6dp);
            rlSending.setVisibility(View.VISIBLE);
            setVoiceState(VOICE_STATE_SENDING);
            audioDelegate.stopPlayingAudio();

            // Any earlier countdown is stopped before a new one starts, so a fresh press always
            // gets the full limit.
            voiceStopController.stopRecord();

            if (audioDelegate.startRecordingAudio()) {
                onRecordingStarted();
                voiceStopController.startRecord();
            } else {
                ToastUtils.show("录音失败！");
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // After the auto-stop has already sent the recording, voiceRecording is false and the
            // release does nothing.
            if (!voiceRecording) {
                return true;
            } else {
                voiceRecording = false;
            }
            // Cancel-on-release stops the countdown and the recording and resets the button;
            // nothing is sent.
            if (voiceState == VOICE_STATE_CANCEL) {//松开取消发送
                voiceStopController.stopRecord();
                audioDelegate.stopRecordingAudio();
                voice_tv.setText("按住说话");
                voice_tv.setTextColor(Color.BLACK);
                voice_tv.setBackgroundResource(com.kw13.app.R.drawable.bg_circle_corner_white_6dp);
                rlSending.setVisibility(View.GONE);
            } else {
                finishVoiceRecording(event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && voiceRecording) {
            touchCurrentY = event.getY();
            DLog.e("distance out", "" + Math.abs(event.getY() - touchDownY));
            // The distance is absolute, so a drag down by more than 100 pixels also arms cancel,
            // and moving back within 100 disarms it.
            if (Math.abs(touchCurrentY - touchDownY) > 100) {
                setVoiceState(VOICE_STATE_CANCEL);
                DLog.e("CZH", "LOOSE_TO_CANCEL");
            } else {
                setVoiceState(VOICE_STATE_SENDING);
                DLog.e("CZH", "SCROLL_TO_CANCEL");
            }
        }
        return true;
    }

    //录音发送语音
    private void finishVoiceRecording(@Nullable MotionEvent event) {
        // Stops the recording off the main thread and sends the file if it lasted at least 600ms.
        // A null event means the auto-stop fired.
        voice_tv.setText("按住说话");
        voice_tv.setTextColor(Color.BLACK);
        voice_tv.setBackgroundResource(com.kw13.app.R.drawable.bg_circle_corner_white_6dp);
        // With a touch event, the duration is the time from press to release. Otherwise it is the
        // full 60000ms.
        long userTime = VOICE_STOP_TIME;
        if (null != event) {
            userTime = event.getEventTime() - event.getDownTime();
            /*
             * 结束录音倒计时timer释放*/
            voiceStopController.stopRecord();
        }
        long finalUserTime = userTime;
        // stopRecordingAudio runs on an io thread; the send or delete is handled back on the main
        // thread.
        Observable.<Uri>create(subscriber -> {
            subscriber.onNext(audioDelegate.stopRecordingAudio());
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    DLog.d("SingleChatWitchPatientDecorator", "recordingVoice,s:" + s);
                    DLog.d("SingleChatWitchPatientDecorator", "userTime:" + finalUserTime);
                    DLog.d("SingleChatWitchPatientDecotator", "yCurrent:" + touchCurrentY + "yDown:" + touchDownY);
                    if (isIntervalEnough(finalUserTime, 600)) {
                        //发送语音消息
                        DLog.d("SingleChatWitchPatientDecorator", "send voice");
                        // Milliseconds become whole seconds by truncation, so 2500ms sends 2.
                        sendVoice(s, (int) finalUserTime / 1000);
                    } else {
                        DLog.d("SingleChatWitchPatientDecorator", "delete voice");
                        FileUtils.deleteFile(getActivity(), s);
                    }

                });

        // A short press shows the "too short" state for 500ms before hiding, unless the finger was
        // dragged past 100 pixels.
        if (isIntervalEnough(userTime, 600) || Math.abs(touchCurrentY - touchDownY) > 100) {
            rlSending.setVisibility(View.GONE);
        } else {
            setVoiceState(VOICE_STATE_TOO_SHORT);
            tvVoiceState.postDelayed(() -> rlSending.setVisibility(View.GONE), 500);
        }

        StatisticProxyImpl.clickEvent(getActivity(), "um_android_p_chat_send_voice");
    }

    // 停止录音，不发送
    private void cancelVoiceRecording() {
        // Stops and discards a recording: the audio is stopped off the main thread and only the
        // overlay is hidden, with no send.
        voiceRecording = false;
        voice_tv.setText("按住说话");
        Observable.<Uri>create(subscriber -> {
            subscriber.onNext(audioDelegate.stopRecordingAudio());
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> rlSending.setVisibility(View.GONE));
    }

    //时长足够
    private boolean isIntervalEnough(long intervalTime, long limitTime) {
        // The limit is inclusive: 600ms with a limit of 600 counts as enough.
        DLog.e("intervalTime", "" + intervalTime);
        if (intervalTime < limitTime) {
            return false;
        }
        return true;
    }

    /**
     * Sends a recorded clip. A null uri sends nothing. A placeholder row with id -1 goes in first
     * and is updated to the server id on success or -2 on failure.
     */
    private void sendVoice(Uri uri, int seconds) {
        if (null != uri) {
            DLog.d("SingleChatWitchPatientDecorator", "sendVoice");
            // 发送语音，首先保存在列表中
            MessageBean message = new MessageBean();
            message.name = DoctorApp.getDoctor().name;
            message.setType("Voice_chat");
            message.setVoice(uri.toString());
            // The row shows at least one second, so a clip truncated to 0 is labelled "1" while
            // the upload is still given "0".
            message.setVoice_sec("" + (seconds == 0 ? 1 : seconds));
            message.setId(-1);
            if (DoctorApp.getDoctor().isDoctorHelper()) {
                message.assistantId = DoctorApp.getDoctor().id;
                message.doctor_helper_id = DoctorApp.getDoctor().id;
                message.setSender_type("DoctorHelper");
            } else if (DoctorApp.getDoctor().isDoctor()) {
                message.setSender_type("Doctor");
            }

            // The returned position is what the upload callbacks use to find this row again.
            int addUserId = chatAdapter.addMessageToUser(message);

            KwUploadUtils.sendVoiceToUser(patientId, String.valueOf(seconds), uri, netTransformer(), new SimpleNetAction<GetMessage>() {
                @Override
                public void onError(Throwable e) {
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }
                    // Marking -2 lets pollNewMessages skip this failed row.
                    chatAdapter.changeMessageSendStatus(addUserId, false);
                    MessageBean m = chatAdapter.getMessage(addUserId);
                    if (m != null) {
                        m.setId(-2);
                    }
                    super.onError(e);
                }

                @Override
                public void onSuccess(GetMessage data) {
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                    // -1 as a position means the adapter did not add the row, so there is nothing
                    // to update.
                    if (addUserId != -1) {
                        chatAdapter.changeMessageSendStatus(addUserId, true);
                        MessageBean m = chatAdapter.getMessage(addUserId);
                        if (m != null) {
                            m.setId(data.msg.getId());
                        }
                    }
                }
            });
        }
    }

    /**
     * Toggles between voice and text input, and only when the microphone permission is granted.
     * voice_iv's selected flag tracks voice mode and is flipped after each switch.
     */
    @OnClick(com.kw13.app.appmt.R.id.voice_iv)
    public void changeInput() {
        hideInputPanels();
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(isGranted -> {
                    if (isGranted) {
                        // Entering voice mode hides the text field, the send button and the
                        // keyboard, and sets the panel's input state to 2; going back sets it to 1
                        // and opens the keyboard.
                        if (!voice_iv.isSelected()) {
                            showVoiceButton();
                            hideSendButton();
                            voice_iv.setImageResource(com.kw13.app.R.drawable.ic_keyboard_send);
                            if (null != functionKeyboard) {
                                functionKeyboard.setInputState(2);
                                functionKeyboard.hideFunctionLayout();
                            }
                            SoftInputUtils.hideSoftInput();
                        } else {
                            showTextInputField();
                            updateSendButton();
                            voice_iv.setImageResource(com.kw13.app.R.drawable.ic_message_voice);

                            if (null != functionKeyboard) {
                                functionKeyboard.setInputState(1);
                                functionKeyboard.hideFunctionLayout();
                            }
                            SoftInputUtils.showSoftInput(inputEdit);
                        }
                        voice_iv.setSelected(!voice_iv.isSelected());
                    } else {
                        ToastUtils.show("拒绝示例应用获取录音权限！");
                    }
                });
    }

    private void showTextInputField() {
        inputEdit.setVisibility(View.VISIBLE);
        voice_tv.setVisibility(View.GONE);
    }

    /**
     * Only ever shows the send button. Hiding it is left to the text watcher and changeInput.
     */
    private void updateSendButton() {
        String inputText = inputEdit.getText().toString();
        if (!inputText.isEmpty()) {
            send_tv.setVisibility(View.VISIBLE);
        }
    }

    private void showVoiceButton() {
        inputEdit.setVisibility(View.GONE);
        voice_tv.setVisibility(View.VISIBLE);
    }

    @OnEditorAction(com.zenlenix.R.id.input_edit)
    public boolean sendMsgToUserAction(int id) {
        if (id == EditorInfo.IME_ACTION_SEND) {
            String text = SafeValueUtils.getString(inputEdit);
            if (!CheckUtils.isAvailable(text)) {
                return false;
            }
            sendText(text);
            return true;
        }
        return false;
    }

    @Override
    public void onPhraseItemClick(String phrase) {
        // A phrase is appended after the current text, and the cursor moves to the end.
        String text = SafeValueUtils.getString(inputEdit) + phrase;
        inputEdit.setText(text);
        inputEdit.setSelection(text.length());
        commonPhraseDelegate.hidePanel();
    }

    private void sendText(String text) {
        // Clearing the field first makes the text watcher swap send back for the function toggle
        // before the request goes out.
        inputEdit.setText("");
        MessageBean message = new MessageBean();
        message.setContent(text);
        message.name = DoctorApp.getDoctor().name;
        if (DoctorApp.getDoctor().isDoctorHelper()) {
            message.assistantId = DoctorApp.getDoctor().id;
            message.doctor_helper_id = DoctorApp.getDoctor().id;
            message.setSender_type("DoctorHelper");
        } else if (DoctorApp.getDoctor().isDoctor()) {
            message.setSender_type("Doctor");
        }
        message.setId(-1);
        message.setType("Text_chat");

        // Placeholder row with id -1; the callbacks below find it by this position.
        int addUserId = chatAdapter.addMessageToUser(message);

        DoctorHttp.api().sendTextMessage(patientId, text)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<GetSendMessage>() {
                    @Override
                    public void onError(Throwable e) {
                        chatAdapter.changeMessageSendStatus(addUserId, false);
                        MessageBean m = chatAdapter.getMessage(addUserId);
                        if (m != null) {
                            m.setId(-2);
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(GetSendMessage data) {
                        getActivity().setResult(Activity.RESULT_OK);
                        // avatar_tag and the server id come from the server's copy of the message,
                        // and the list scrolls to show it sent.
                        chatAdapter.getMessage(addUserId).avatar_tag = data.msg.avatar_tag;
                        chatAdapter.changeMessageSendStatus(addUserId, true);
                        chatAdapter.getMessage(addUserId).setId(data.msg.getId());
                        chatAdapter.scrollToBottom(true);
                    }
                });
    }

    /**
     * An empty handler still makes the bound view clickable, so taps on it are consumed here.
     */
    @OnClick(2131298398)
    public void didNotClick() {
    }

    public boolean videoCallEnabled = false;

    /**
     * Receives the result of toggleFreeChat, updates the cached patient flag and polls for new
     * messages.
     */
    @Subscribe(tags = @Tag("free_chat_toggle"))
    public void onSwitchFreeConsult(Boolean freeChat) {
        patientInfo.setFreeChat(freeChat);
        reloadMessages();
    }

    /**
     * Posted by endFreeChat; refreshes messages and patient info.
     */
    @Subscribe(tags = @Tag("consult_finish"))
    public void onConsultToggle(Object start) {
        reloadMessages();
        refreshPatientInfo(false);
    }

    /**
     * 重新从网络中获取患者信息
     */
    private void refreshPatientInfo(boolean showLoading) {
        // Skipped once the screen is unloadable; otherwise a plain fetch with no callback that
        // only replaces patientInfo.
        if (!loadable) {
            return;
        }
        loadPatientInfo(null, showLoading);
    }

    @Subscribe(tags = @Tag("video_consultation_complete"))
    public void onVideoFinish(String sessionId) {
        reloadMessages();
    }

    @Subscribe(tags = @Tag("check_free_chat"))
    public void checkFreeChat(Boolean freeChat) {
        reloadMessages();
        refreshPatientInfo(false);
    }

    /**
     * Marks a row as sent; negative positions are ignored.
     */
    private void markSendStatus(int position) {
        if (position >= 0) {
            chatAdapter.changeMessageSendStatus(position, true);
        }
    }

    /**
     * Adds a local "FollowUp_chat" placeholder row with id -1 and returns its position.
     */
    private int addFollowUpMessage() {
        MessageBean message = new MessageBean();
        message.name = DoctorApp.getDoctor().name;
        message.setType("FollowUp_chat");
        message.setId(-1);
        return chatAdapter.addMessageToUser(message);
    }

    private void sendInquiry(boolean followUp, String tid) {
        // Sends a follow-up or inquiry form and tracks it through a placeholder row. The spinner
        // stays up until the request ends.
        showLoading();
        int inqtpl_id;
        String media_id;
        // With no template id, id 0 and media id "common" are sent; with one, it is parsed as an
        // int and media id is empty, so "42" sends 42 and "".
        if (TextUtils.isEmpty(tid)) {
            inqtpl_id = 0;
            media_id = "common";
        } else {
            inqtpl_id = Integer.parseInt(tid);
            media_id = "";
        }

        // The placeholder type follows the form kind, so the row renders as the right card before
        // the server replies.
        int addUserId = followUp ? addFollowUpMessage() : addMixedMessage();

        DoctorHttp.api().inquirySend(patientId, inqtpl_id, media_id)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<GetSendMessage>() {
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        chatAdapter.changeMessageSendStatus(addUserId, false);
                        ToastUtils.show(e.getMessage());
                        MessageBean m = chatAdapter.getMessage(addUserId);
                        if (m != null) {
                            m.setId(-2);
                        }
                    }

                    @Override
                    public void onSuccess(GetSendMessage data) {
                        hideLoading();
                        if (addUserId != -1) {
                            chatAdapter.changeMessageSendStatus(addUserId, true);
                            MessageBean m = chatAdapter.getMessage(addUserId);
                            if (m != null) {
                                m.setId(data.msg.getId());
                                // The server's media id and template id are copied so that tapping
                                // the card opens the right form.
                                m.setMedia_id("" + data.msg.getMedia_id());
                                m.inqtpl_id = data.msg.inqtpl_id;
                            }
                        }
                        if (followUp) {
                            KwEvent.onEvent("message_send_follow", null);
                        } else {
                            KwEvent.onEvent("message_send_inquiry", null);
                        }
                        ToastUtils.show("发送成功");
                    }
                });
    }

    // 撤回超过 10 分钟的消息不能再重新编辑
    private void expireWithdrawnMessages() {
        // Clears the re-edit text of withdrawn messages older than 600 * 1000 ms and redraws only
        // if one changed. Runs on each poll tick.
        if (chatAdapter == null) {
            return;
        }
        List<MessageBean> l = chatAdapter.messageList;
        boolean update = false;
        for (MessageBean message : l) {
            if ("WithdrawMessage".equals(message.getMedia_type())
                    && CheckUtils.isAvailable(message.withdraw_msg)
                    ) {
                try {
                    // created_at is parsed at minute precision. A message stamped 12:00 is treated
                    // as created at 12:00:00, so it expires from 12:10:00 on.
                    long created = dateTimeFormat.parse(message.getCreated_at()).getTime();
                    long timePassed = System.currentTimeMillis() - created;
                    // The limit is exclusive: exactly 600000ms passed keeps the text. A parse
                    // failure also keeps it.
                    if (timePassed > 1 * 600 * 1000) {
                        update = true;
                        message.withdraw_msg = null;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        if (update) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    private void onRecordingStarted() {

    }

    /**
     * Stops the sequence animation only when it is visible and shows the static tip in its place.
     */
    private void stopSequenceAnimation() {
        if (sequenceAnimationView.getVisibility() == View.VISIBLE) {
            sequenceAnimationView.stop();
            sequenceAnimationView.setVisibility(View.GONE);
            staticTipsShow.setVisibility(View.VISIBLE);
        }
    }

    private void hideFunctionButton() {
        show_function_iv.setVisibility(View.GONE);
    }

    private void showFunctionIcon() {
        show_function_iv.setVisibility(View.VISIBLE);
    }

    private void hideSendButton() {
        send_tv.setVisibility(View.GONE);
    }

    /**
     * Stores the state for the release handler and sets the overlay to match: sending shows the
     * slide-up hint, cancel shows the release-to-cancel hint on a red title, and too-short shows a
     * large "!".
     */
    private void setVoiceState(int state) {
        this.voiceState = state;
        switch (state) {
            case VOICE_STATE_SENDING:
                tvVoiceState.setBackgroundResource(com.kw13.app.R.drawable.ic_voice_pressed_sending);
                tvVoiceState.setTextSize(14);
                tvVoiceState.setText("");
                tvVoiceTitle.setText("手指上滑，取消发送");
                tvVoiceTitle.setBackgroundResource(0);

                voice_tv.setText("松开结束");
                break;
            case VOICE_STATE_CANCEL:
                tvVoiceState.setBackgroundResource(com.kw13.app.R.drawable.ic_voice_pressed_back);
                tvVoiceState.setTextSize(14);
                tvVoiceState.setText("");
                tvVoiceTitle.setText("松开手指，取消发送");
                voice_tv.setText("松开手指，取消发送");

                tvVoiceTitle.setBackgroundResource(com.kw13.app.R.drawable.bg_circle_corner_drak_red_rectangle);
                break;
            case VOICE_STATE_TOO_SHORT:
                tvVoiceState.setBackgroundResource(0);
                tvVoiceState.setTextSize(80);
                tvVoiceState.setText("!");

                tvVoiceTitle.setText("说话时间太短");
                tvVoiceTitle.setBackgroundResource(0);
                break;
        }
    }

    @Override
    public void onDelete(int mid) {
        // A delete already in flight for this id is not sent again. The id is removed when the
        // request completes or fails.
        if (deletingMessageIds.contains("" + mid)) {
            return;
        }
        // Tracking starts on subscribe, not at the call, so the id counts as busy only once the
        // request is running.
        DoctorHttp.api().deletePatientMessage(mid)
                .compose(netTransformer())
                .doOnSubscribe(() -> {
                    deletingMessageIds.add("" + mid);
                })
                .doOnError(e -> deletingMessageIds.remove("" + mid))
                .doOnCompleted(() -> {
                    deletingMessageIds.remove("" + mid);
                }).subscribe(new SimpleNetAction<GetDeleteMessage>() {
            @Override
            public void onSuccess(GetDeleteMessage data) {
                // Messages are reloaded only when the adapter really removed the row.
                boolean res = chatAdapter.removeMessage(mid);
                if (res) {
                    reloadMessages();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Releases everything this screen started: the countdown, pending delete ids, the RxBus
     * registration, the keyboard listener and the voice controller.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (limitTimeSubscription != null && !limitTimeSubscription.isUnsubscribed()) {
            limitTimeSubscription.unsubscribe();
        }
        deletingMessageIds.clear();
        RxBus.get().unregister(this);
        keyboardChangeListener.destroy();

        voiceStopController.release();
    }

    @Override
    public void onPause() {
        // Pausing stops polling through the paused flag and pauses the video reconnect check until
        // onResume.
        paused = true;
        //暂停自动重连监测
        TRTCRestartVideoUtil.Companion.getInstance().updateLimit(true);
        TRTCRestartVideoUtil.Companion.getInstance().stopCheck();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming re-enables polling and lets the reconnect check restart if needed.
        paused = false;
        //恢复监测
        TRTCRestartVideoUtil.Companion.getInstance().updateLimit(false);
        TRTCRestartVideoUtil.Companion.getInstance().checkAndRestart();
    }

    /**
     * Back first closes an open function panel and stops there. Otherwise the server chat session
     * is deleted, and the screen closes whether that call succeeds or fails.
     */
    @Override
    public boolean onBack() {
        if (null != functionKeyboard) {
            boolean hidden = functionKeyboard.hideFunctionLayout();
            if (hidden) {
                return true;
            }
        }
        // The popup is closed and the spinner shown before the request, since the screen waits for
        // the answer before finishing.
        showLoading();
        hideInputPanels();
        DoctorHttp.api().deleteOnlineChat(patientId)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<DelOnlineChat>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        // After sending messages, AppNotificationUtil.check may step in; it
                        // finishes directly when it returns true, or later through the callback.
                        if (getDecorated() != null) {
                            if (chatAdapter != null && chatAdapter.hasSendMsg()) {
                                if (AppNotificationUtil.Companion.check(
                                        getDecorated(),
                                        AppNotificationUtil.NotificationCheckType.Message,
                                        () -> {
                                            getDecorated().finish();
                                            return null;
                                        })) {
                                    getDecorated().finish();
                                }
                            } else {
                                getDecorated().finish();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(DelOnlineChat data) {
                        hideLoading();
                        if (chatAdapter != null && chatAdapter.hasSendMsg()) {
                            if (AppNotificationUtil.Companion.check(
                                    getDecorated(),
                                    AppNotificationUtil.NotificationCheckType.Message,
                                    () -> {
                                        getDecorated().finish();
                                        return null;
                                    })) {
                                getDecorated().finish();
                            }
                        } else {
                            getDecorated().finish();
                        }
                    }
                });

        // Back is always consumed; closing happens in the callbacks above.
        return true;
    }

    /**
     * Blocks overlapping consultation-info requests. It is set on subscribe and cleared on error
     * or completion.
     */
    public boolean consultationLoading = false;

    /**
     * Loads the consult state: starts the countdown when one is given, keeps the last prescription
     * id, and rebuilds the grid when the inquiry or video flags change.
     */
    private void loadConsultationInfo() {
        if (consultationLoading) {
            return;
        }

        DoctorHttp.api().getConsultationInfo(patientId)
                .compose(netTransformer())
                .doOnSubscribe(() -> {
                    consultationLoading = true;
                }).doOnError(throwable -> consultationLoading = false)
                .doOnCompleted(() -> consultationLoading = false)
                .subscribe(new SimpleNetAction<ConsultationInfoResponse>() {
                    @Override
                    public void onSuccess(ConsultationInfoResponse data) {
                        consultationInfo = data;
                        if (null != data.getCountdown() && data.getCountdown() > 0) {
                            // Countdown seconds become an absolute end time. A countdown of 1800
                            // gives now plus 1800000ms, which is formatted into consultId for the
                            // timer to read.
                            long end = System.currentTimeMillis() + data.getCountdown() * 1000;
                            consultId = DateUtils.getStringByFormat(end, DateUtils.dateFormatYMDHMS);
                            startLimitTimer();
                        }
                        // A change in either flag triggers the rebuild; when neither changed, the
                        // grid is left as it is.
                        boolean refresh = false;
                        if (showInquiry != data.is_show_send_inquiry()) {
                            showInquiry = data.is_show_send_inquiry();
                            refresh = true;
                        }
                        if (videoCallEnabled != data.getVideo_call_enable()) {
                            videoCallEnabled = data.getVideo_call_enable();
                            refresh = true;
                        }
                        if (refresh) {
                            // The grid was built before this answer came; it is built again with
                            // the new flags.
                            functionsBuilt = false;
                            buildFunctions();
                        }
                    }
                });
    }

    /**
     * 开启定时器，每分钟刷新剩余时间
     */
    private void startLimitTimer() {

        // A previous countdown is cancelled so that only one interval updates the label.
        if (null != limitTimeSubscription && !limitTimeSubscription.isUnsubscribed()) {
            limitTimeSubscription.unsubscribe();
        }


        // Ticks at once and then every minute, each tick turning consultId into a remaining-time
        // text. Late ticks are dropped rather than buffered.
        limitTimeSubscription = Observable.interval(0, 1, TimeUnit.MINUTES)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(aLong -> Observable.just(DateUtils.getTimeBetween(consultId, true)))
                .doOnCompleted(() -> limitTimeHolder.setVisibility(View.GONE))
                .subscribe(content -> {
                    // An empty remaining-time text means the end is reached, so the timer stops
                    // and the label hides.
                    if (!CheckUtils.isAvailable(content)) {
                        endConsultTimer();
                    } else {
                        limitTimeTextView.setText(content + "后结束");
                        // On the first visible tick, footer space is added and the list scrolled
                        // so the countdown bar does not cover the last message.
                        if (View.GONE == limitTimeHolder.getVisibility()) {
                            limitTimeHolder.setVisibility(View.VISIBLE);
                            chatAdapter.updateFooterSpace(true);
                            chatAdapter.scrollToBottom(true);
                        }
                        long timeMin = DateUtils.getTimeMinBetween(consultId);
                        // Under five minutes left the text turns red, otherwise grey: 3 minutes is
                        // red, 5 is grey.
                        if (timeMin >= 0 && timeMin < 5) {
                            limitTimeTextView.setTextColor(Color.parseColor("#EF5353"));
                        } else {
                            limitTimeTextView.setTextColor(Color.parseColor("#9C9C9C"));
                        }
                    }
                });
    }

    /**
     * Closes the quick-reply popup and its dim background together.
     */
    private void hideInputPanels() {
        quickReplyPopup.dismiss();
        popupBgView.setVisibility(View.GONE);
    }

    /**
     * Stops the countdown and removes its bar and footer space.
     */
    private void endConsultTimer() {
        if (null != limitTimeSubscription && !limitTimeSubscription.isUnsubscribed()) {
            limitTimeSubscription.unsubscribe();
        }
        chatAdapter.updateFooterSpace(false);
        limitTimeHolder.setVisibility(View.GONE);
        // Clearing consultId also makes checkChatLimitTime ignore later end events and lets the
        // send listener reload consultation info.
        consultId = null;
    }

    /**
     * Coming from the patient detail screen, this goes back to it instead of opening another
     * detail screen.
     */
    @OnClick(2131297888)
    public void toPaitentDetail() {

        if (fromPatientDetail) {
            onBack();
        } else {
            PatientDetailFullDecorator2.Companion.actionStart(getActivity(), patientId, false, true);
            KwEvent.onEvent("home_chat_patient_information", null);
        }
    }

    /**
     * Opens the first-visit card's detail by id.
     */
    @Override
    public void onToDiagnoseDetail(String id) {
        DLog.d("czh", "点击了初诊卡片");
        PatientSymptomDetailDecorator.Companion.actionStart(getActivity(), "diagnose", id);
    }

    @Override
    public void onToFollowOrInquiryDetail(String id, String detail, boolean followUp) {
        // A card with no detail shows a follow-up or inquiry message and opens nothing.
        if (TextUtils.isEmpty(detail)) {
            if (followUp) {
                ToastUtils.show(com.kw13.app.R.string.empty_message_follow);
            } else {
                ToastUtils.show(com.kw13.app.R.string.empty_message_interrogation);
            }
            return;
        }
        if (followUp) {
            InquiryQuestionsDecorator.start(getActivity(), id, 0, patientId, "follow_up");
        } else {
            InquiryQuestionsDecorator.start(getActivity(), id, 0, patientId, "inquiry");
        }
    }

    /**
     * Opens the patient's answers to a form; an unloaded patient gives an empty name.
     */
    @Override
    public void onToFollowOrInquiryPatientDetail(String id, boolean followUp) {
        String patientName = patient == null ? "" : patient.name;
        if (followUp) {
            InquiryDetailDecorator.start(getActivity(), id, "follow", patientName);
        } else {
            InquiryDetailDecorator.start(getActivity(), id, "inquiry", patientName);
        }
    }

    @Override
    public void onToReturnDiagnoseDetail(String id) {
        DLog.d("czh", "点击了复诊卡片");
        PatientSymptomDetailDecorator.Companion.actionStart(getActivity(), "returnDiagnose", id);
    }

    /**
     * Adapter for the function grid. Collapsing shows at most the first four items, and clicks go
     * to itemClickListener by position.
     */
    public static class FunctionAdapter extends BaseRecyclerAdapter<FunctionBean> {

        public OnItemClickListener itemClickListener;

        public boolean collapsed = false;//是否折叠功能

        /**
         * Instances are made only inside this class, by buildFunctions.
         */
        private FunctionAdapter() {

        }

        /**
         * Collapsed with nine items shows 4; with three items it shows all 3.
         */
        @Override
        public int getItemCount() {
            if (collapsed) {
                return Math.min(4, super.getItemCount());
            }
            return super.getItemCount();
        }

        @NotNull
        @Override
        public View getView(@NotNull ViewGroup parent, int viewType) {
            return LayoutInflater.from(parent.getContext()).inflate(com.kw13.app.R.layout.item_message_function, null, false);
        }

        /**
         * Binds icon and label. The dot is hidden for every item except video, which shows it
         * until SP_VIDEO_FIRST is written false.
         */
        @Override
        public void onBindViewHolder(@NotNull BaseRecyclerAdapter.ViewHolder holder, int position) {
            FunctionBean bean = getItem(position);
            ImageView icon = (ImageView) holder.itemView.findViewById(com.kw13.app.R.id.label_iv);
            icon.setImageResource(bean.iconRes);
            TextView label = (TextView) holder.itemView.findViewById(com.kw13.app.appmt.R.id.label_tv);
            label.setText(bean.label);
            ImageView pointIcon = (ImageView) holder.itemView.findViewById(com.kw13.app.R.id.iv_point);
            pointIcon.setVisibility(View.GONE);
            if (FunctionBean.ACTION_VOICE.equals(bean.action)) {
                pointIcon.setVisibility(PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).getBoolean(SP_VIDEO_FIRST, true) ? View.VISIBLE : View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after binding still
                    // receives the click.
                    OnItemClickListener listener = itemClickListener;
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }

        /**
         * Receives the adapter position of the tapped item.
         */
        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * One grid item: an icon resource, a label and an action key that the click switch in
     * buildFunctions uses.
     */
    public static class FunctionBean {
        public static final String ACTION_INQUIRY = "action_inquiry";
        public static final String ACTION_ONLINE_PRESCRIBE = "action_online_prescribe";
        public static final String ACTION_TAKE_PRESCRIBE = "action_take_prescribe";
        public static final String ACTION_FINISH_CHAT = "action_finish_chat";
        public static final String ACTION_SEND_IMAGE = "action_send_image";
        public static final String ACTION_VOICE = "action_voice";
        public static final String ACTION_CALL = "action_call";
        public static final String ACTION_SINGLE_SCHEDULE = "action_single_schedule";
        public static final String ACTION_DRAFT = "action_draft";
        public static final String ACTION_NOTIFY_PRESCRIBE = "action_notify_prescribe";
        public static final String ACTION_REFUND = "action_refund";

        /**
         * iconRes is a drawable id, label is the text shown, and action must be one of the ACTION_
         * keys for a click to do anything.
         */
        public int iconRes;
        public String label;
        public String action;

        public FunctionBean(int iconRes, String label, String action) {
            this.iconRes = iconRes;
            this.label = label;
            this.action = action;
        }

    }

    /**
     * Whether assistants get the inquiry item. It starts true and follows is_show_send_inquiry
     * from consultation info.
     */
    public boolean showInquiry = true;

    /**
     * Bottom-sheet picker of inquiry and follow-up templates. Confirming sends the checked one
     * through the decorator's sendInquiry.
     */
    public static class InterrogationDialog extends Dialog {
        public InterrogationSelectAdapter selectAdapter;
        /**
         * Set only after a successful load, so a failed load is retried the next time the dialog
         * opens.
         */
        public boolean dataLoaded;
        public final SingleChatWitchPatientDecorator decorator;

        public InterrogationDialog(@NonNull SingleChatWitchPatientDecorator decorator) {
            super(decorator.getActivity(), com.kw13.app.R.style.ActionSheetDialogStyle);
            this.decorator = decorator;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View view = LayoutInflater.from(getContext()).inflate(com.kw13.app.R.layout.dialog_interrogation_template, null);
            setContentView(view);

            DialogInterrogationTemplateBinding binding = DialogInterrogationTemplateBinding.bind(view);
            SpannableString spannable = new SpannableString(getContext().getString(com.kw13.app.R.string.interrogation_dialog_select));
            // Characters 3 to 5 of the title string, end exclusive at 6, are drawn in the
            // highlight colour.
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.kw13.app.R.color.interrogation_chat_send_title)), 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.title.setText(spannable);
            binding.confirmBtn.setText(com.kw13.app.R.string.chat_send);
            binding.setCancelListener(v -> dismiss());

            com.kw13.app.widget.DividerItemDecoration decoration = new com.kw13.app.widget.DividerItemDecoration(RecyclerView.VERTICAL, DisplayUtils.dip2px(decorator.getActivity(), 2), 0);
            binding.list.addItemDecoration(decoration);

            selectAdapter = new InterrogationSelectAdapter();
            selectAdapter.setLifecycleOwner(decorator);
            binding.list.setAdapter(selectAdapter);

            DefaultItemAnimator animator = new DefaultItemAnimator();
            animator.setSupportsChangeAnimations(false);
            binding.list.setItemAnimator(animator);

            // The list has a fixed 246dp height so the sheet keeps one size however many templates
            // there are.
            binding.list.getLayoutParams().height = DisplayUtils.dip2px(decorator.getActivity(), 246);
            // The dialog closes before the send starts, so the spinner shows over the chat rather
            // than the sheet.
            binding.setConfirmListener(v -> {
                InquiryListBean.Inquiry data = selectAdapter.getItemChecked();
                dismiss();
                boolean followUp = "FollowUp".equals(data.mark_type);
                decorator.sendInquiry(followUp, data.getId());
            });

            getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().getAttributes().gravity = Gravity.BOTTOM;
        }

        /**
         * Templates are fetched on the first show and not again after a successful load.
         */
        @Override
        public void show() {
            super.show();
            if (!dataLoaded) {
                loadTemplates();
            }
        }

        /**
         * Loads all templates for this patient, with the spinner shown on subscribe and hidden on
         * termination.
         */
        private void loadTemplates() {
            DoctorHttp.api()
                    .inquiryAllTpl(decorator.patientId)
                    .compose(decorator.netTransformer())
                    .doOnSubscribe(decorator::showLoading)
                    .doOnTerminate(decorator::hideLoading)
                    .subscribe(new SimpleNetAction<InquiryListBean>() {
                        @Override
                        public void onSuccess(InquiryListBean data) {
                            InterrogationDialog.this.dataLoaded = true;
                            selectAdapter.refresh(data.inquiry_tpl);
                        }
                    });
        }
    }

    /**
     * Push events for these tags carry a message as JSON. Any of them triggers a poll when it
     * belongs to this chat's patient.
     */
    @Subscribe(tags = {@Tag("push_100010"),
            @Tag("push_100011"),
            @Tag("push_100012"),
            @Tag("push_100013"),
            @Tag("push_100009"),
            @Tag("push_100006"),
            @Tag("push_100005"),
            @Tag("push_100004"),
            @Tag("push_100017"),
            @Tag("push_100018"),
            @Tag("push_100019"),
            @Tag("push_100020")
    })
    public void onTipPush(String tips) {
        MessageBean bean = GsonUtils.get().toObj(tips, MessageBean.class);
        // A push is handled only once the patient and adapter exist, and only when its patient id
        // is set (not -1) and matches this chat.
        if (patient != null && bean != null) {
            if (null != chatAdapter) {
                // 只刷新当前患者的推送
                if (bean.getPatient_id() != -1 && String.valueOf(bean.getPatient_id()).equals(patientId)) {
                    reloadMessages();
                }
            }
        }
    }

    /**
     * The last consultation-info response. It supplies the consult id for end events and the last
     * prescription id.
     */
    public ConsultationInfoResponse consultationInfo = null;

    /**
     * Formatted end time of the running countdown, or null when none is running.
     */
    public String consultId = null;

    /**
     * Ends the countdown when an end event names the current consult. Events arriving with no
     * countdown running are ignored.
     */
    @Subscribe(tags = {@Tag("hide_chat_limit_time")})
    public void checkChatLimitTime(String consultId) {
        if (consultationInfo != null && CheckUtils.isAvailable(this.consultId)) {
            // The argument is compared to the consult id from consultationInfo, not to the
            // consultId field.
            if (consultId.equals(consultationInfo.getConsult_id())) {
                endConsultTimer();
            }
        }
    }

    /**
     * Shows a voice clip's text. Text already carried on the message is used directly; otherwise
     * the server transcribes it by message id, and an empty result changes nothing.
     */
    @Override
    public void onRecognition(MessageBean bean, int position) {
        if (CheckUtils.isAvailable(bean.voice_text)) {
            bean.recognitionText = bean.voice_text;
            chatAdapter.notifyDataSetChanged();
        } else {
            DoctorHttp.api().audioRecognition(bean.getId())
                    .compose(netTransformer())
                    .doOnSubscribe(() -> showLoading())
                    .doOnCompleted(() -> hideLoading())
                    .doOnError(throwable -> hideLoading())
                    .subscribe(new SimpleNetAction<AudioRecognitionResponse>() {
                        @Override
                        public void onSuccess(AudioRecognitionResponse data) {
                            if (CheckUtils.isAvailable(data.getText())) {
                                bean.recognitionText = data.getText();
                                chatAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }

    }

    /**
     * Lets the template dialog update its list after quick replies change elsewhere.
     */
    @Subscribe(tags = @Tag("quick_reply_change"))
    public void onQuickReplyChange(String changed) {
        templateDialog.onDataChange();
    }

}
