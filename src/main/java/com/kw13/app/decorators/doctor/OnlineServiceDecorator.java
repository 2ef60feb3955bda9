/*
 * Runs a chat-style screen for one service notification channel, chosen by the type argument. It
 * lists the channel's messages, shows the text input only for the customer-service type, and can
 * send text, images and a prescription card. onPreCreate reads the type; onViewCreated then
 * registers with RxBus, builds the list and loads page 1. Pull-to-refresh loads further pages to
 * the top, and a processPollingTask bus event appends new messages while the screen is resumed.
 * Sent items appear locally first and the adapter marks them sent or failed when the request ends.
 */
package com.kw13.app.decorators.doctor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.R;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.KeyboardChangeListener;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.kw13.app.DoctorHttp;
import com.kw13.app.decorators.kd.DoctorAnswerDetailDecorator;
import com.kw13.app.decorators.web.SimpleWebViewDecorator;
import com.kw13.app.global.KwEvent;
import com.kw13.app.model.response.GetPatientChat;
import com.kw13.app.model.response.GetPrescriptions2;
import com.kw13.app.util.AppNotificationUtil;
import com.kw13.lib.KwLibConstants;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.http.KwUploadUtils;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.utils.KwMultiImageSelector;
import com.kw13.lib.utils.LoopChecker;
import com.kw13.lib.utils.StringConverter;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;
import com.kw13.lib.widget.MessageEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:客服
 * -----------
 * 01.传递数据：name  type（CustServNotification   聊天    ProfitNotification   收益  ScheduleNotification 提醒服务）
 */
public class OnlineServiceDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId, Decorator.BackInstigator {


    @BindView(com.kw13.proxylib.R.id.tvPatientInfo)
    public TextView prescriptionPatientInfo;

    @BindView(com.kw13.app.R.id.rlyPrescriptionHolder)
    public View prescriptionHolder;

    public ChatRecyclerAdapter chatAdapter;

    @BindView(com.kw13.app.R.id.tvPrescriptionInfo)
    public TextView prescriptionInfo;

    @BindView(R.id.input_edit)
    public MessageEditText mMessageEditText;

    @BindView(com.kw13.app.R.id.send_text_layout)
    public View sendTextLayout;

    @BindView(com.kw13.app.appmt.R.id.send_tv)
    public TextView send_tv;

    @BindView(com.kw13.proxylib.R.id.recycler)
    public RecyclerView mRecyclerView;
    @BindView(com.kw13.proxylib.R.id.refresh)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Next page for loadMessages. It starts at 1 and grows by one after each non-empty page; page
     * 1 replaces the list, and later pages are added at its top.
     */
    public int pageIndex = 1;

    /**
     * Optional. When present, it fills the prescription bar and is read by onSendPrescription.
     */
    public GetPrescriptions2.PrescriptionOrderBean prescriptionOrder;
    public KeyboardChangeListener keyboardListener;

    public String serviceType;
    /**
     * Starts true so no polling happens before onStart. It is cleared in onStart and onResume and
     * set again in onPause.
     */
    public boolean isPaused = true;

    //分为三种
    public static final String NAME_KEY = "name";
    public static final String TYPE_KEY = "type";
    public static final String ORDER_KEY = "order";


    /**
     * Modes for applyMessageList: APPEND adds at the end (polling), REPLACE sets the whole list
     * (page 1), APPEND_TOP adds at the start (later pages).
     */
    public static final int MODE_APPEND = 1;
    public static final int MODE_REPLACE = 2;
    public static final int MODE_APPEND_TOP=3;

    @Override
    public void onPreCreate() {
        super.onPreCreate();
        serviceType = getBundleArgs().getString(TYPE_KEY);
        // Types other than the three listed leave buriedName unchanged.
        switch (serviceType) {
            case "CustServNotification":
                buriedName = "MyService";
                break;
            case "ProfitNotification":
                buriedName = "MyIncomeTip";
                break;
            case "ScheduleNotification":
                buriedName = "MySchedule";
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the unregister in onDestroy; onTipPush only receives events between the two.
        RxBus.get().register(this);
        Bundle bundle = getBundleArgs();
        String name = bundle.getString(NAME_KEY);
        prescriptionOrder = bundle.getParcelable(ORDER_KEY);

        // Only the customer-service type gets the text input row.
        if (TextUtils.equals(serviceType, "CustServNotification")) {
            sendTextLayout.setVisibility(View.VISIBLE);
        } else {
            sendTextLayout.setVisibility(View.GONE);
        }

        if (prescriptionOrder != null) {
            prescriptionHolder.setVisibility(View.VISIBLE);
            // Patient name and age are joined with two spaces, e.g. "A" and "30" give "A  30".
            String prescriptionName = prescriptionOrder.patient_name + "  " + prescriptionOrder.patient_age;
            String tip = "处方编号：" + prescriptionOrder.id;
            prescriptionPatientInfo.setText(prescriptionName);
            prescriptionInfo.setText(tip);
        } else {
            prescriptionHolder.setVisibility(View.GONE);
        }
        getDecorators().setTitle(name);
        initChatList();
        // The indicator shown here is hidden by loadMessages on both success and error.
        showLoading();
        loadMessages();

        keyboardListener = new KeyboardChangeListener(getDecorated());
        keyboardListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Keyboard show and hide tell the adapter whether to scroll to the bottom.
                chatAdapter.scrollToBottomOrNot(isShow);
            }
        });
        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button shows whenever the field has any text, even only spaces; the
                // trim in the click handler catches that case with a toast.
                if (editable.toString().isEmpty()) {
                    send_tv.setVisibility(View.GONE);
                } else {
                    send_tv.setVisibility(View.VISIBLE);
                }
            }
        });
        send_tv.setOnClickListener(v -> {
            String msg = mMessageEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(msg)) {
                sendText(msg);
            } else {
                ToastUtils.show("请输入内容");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful image pick with at least one Uri under select_result starts an upload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == KwLibConstants.RequestCode.REQUEST_IMAGE) {
                ArrayList<Uri> uriArrayList = data.getParcelableArrayListExtra("select_result");
                if (uriArrayList != null && uriArrayList.size() > 0) {
                    sendImages(uriArrayList);
                }
            }
        }
    }

    @Override
    public boolean onBack() {
        // If nothing was sent in this session, or the adapter does not exist yet, the screen just
        // closes. Otherwise a true return from AppNotificationUtil.check closes it at once, and in
        // the other case finishing is left to the callback passed in. Returning true marks the
        // back press as handled either way.
        if (chatAdapter == null || !chatAdapter.hasSendMsg()) {
            getDecorated().finish();
        } else {
            if (AppNotificationUtil.Companion.check(getDecorated(), AppNotificationUtil.NotificationCheckType.Message, () -> {
                getDecorated().finish();
                return null;
            })) {
                getDecorated().finish();
            }
        }
        return true;
    }

    @OnClick(com.kw13.app.R.id.ivClosePrescriptionHolder)
    public void onClosePrescriptionClick() {
        //close the view.
        prescriptionHolder.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops bus events from reaching a decorator that is being torn
        // down.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @OnClick(com.kw13.app.R.id.chat_image_btn)
    public void onImageBtnClick() {
        // The picked images come back through onActivityResult under REQUEST_IMAGE.
        KwMultiImageSelector.startMulti(getDecorated());
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        isPaused = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Subscribe(tags = {@Tag("processPollingTask")})
    public void onTipPush(String msg) {
        // Polling runs only between onStart or onResume and onPause, and only when LoopChecker allows it.
        if (!isPaused && LoopChecker.getInstance().canDoPollingTask()) {
            // Polled messages are appended at the end and leave pageIndex unchanged.
            pollNewMessages();
        }
    }

    @OnClick(com.kw13.app.R.id.send_prescription_btn)
    public void onSendPrescription() {
        // Builds a title such as "A 3岁5月". Non-numeric ages count as 0, and the month part is
        // added only when the age is under 6 and the formatted months parse to a positive number,
        // e.g. age "3" with months parsing to 5.
        StringBuilder builder = new StringBuilder(prescriptionOrder.patient_name).append(" ");
        int age = SafeValueUtils.toInt(prescriptionOrder.patient_age, 0);
        builder.append(age).append("岁");
        if (age < 6) {
            String formatStr = StringConverter.formatToAge(prescriptionOrder.age_month, false);
            int month = SafeValueUtils.toInt(formatStr, 0);
            if (month > 0) {
                builder.append(month).append("月");
            }
        }
        sendPrescription("" + prescriptionOrder.id, builder.toString());
    }

    private void initChatList() {
        mRefreshLayout.setColorSchemeResources(com.kw13.app.R.color.theme);
        // Every loader and sender below uses this adapter, so it must exist before loadMessages or
        // any send runs.
        chatAdapter = new ChatRecyclerAdapter(getActivity(), mRecyclerView, null, null, null, null, null, null, null, true, true);
        // Each listener opens a detail page for one item kind in the chat: gold bean, silver bean,
        // points, weekly report, or a question to answer.
        chatAdapter.setOnGoldBeanClickListener(id -> {
            SimpleWebViewDecorator.Companion.openPartnerIncomeDetail(getActivity(), 0, id);
        });

        chatAdapter.setOnSilverBeanClickListener(id -> {
            SimpleWebViewDecorator.Companion.openSilverBeanDetail(getActivity(), id);
        });

        chatAdapter.setOnIntegrationListener((point, name, status) -> {
            SimpleWebViewDecorator.Companion.openIntegrationDetail(getActivity(), point, name, status);
        });

        chatAdapter.setOnWeeklyReportListener(reportId -> WeeklyReportDecorator.Companion.start(getActivity(), reportId));
        //提问回答监听
        chatAdapter.setAdditionQuestionListener(consultId -> {
            KwEvent.onEvent("consult_other_notification_click_to_answer", null);
            DoctorAnswerDetailDecorator.start(getActivity(), consultId, DoctorAnswerDetailDecorator.FROM_CONSULT);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(chatAdapter);
        // A refresh loads the next page, not page 1 again, because pageIndex is never reset.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages();
            }
        });
    }

    private void pollNewMessages() {
        // A null page with a last argument of 1 sets this call apart from loadMessages, which
        // passes pageIndex and 0.
        DoctorHttp.api()
                .getMessageForService(null, serviceType, 1)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<GetPatientChat>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onSuccess(GetPatientChat getPatientChat) {
                        // getMsg may be null or empty; applyMessageList returns early in that
                        // case.
                        applyMessageList(MODE_APPEND, getPatientChat.getMsg());
                    }
                });
    }

    //加载消息
    private void loadMessages() {
        DoctorHttp.api().getMessageForService(pageIndex, serviceType, 0)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<GetPatientChat>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        hideLoading();
                        // Both callbacks stop the refresh spinner, so a pull never stays spinning
                        // after the request ends.
                        mRefreshLayout.setRefreshing(false);
                        ToastUtils.show(throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(GetPatientChat getPatientChat) {

                        hideLoading();
                        mRefreshLayout.setRefreshing(false);
                        // The page number is checked before the increment below, so the first
                        // successful load replaces the list.
                        if (pageIndex == 1) {
                            applyMessageList(MODE_REPLACE, getPatientChat.getMsg());
                        }
                        else
                        {
                            applyMessageList(MODE_APPEND_TOP, getPatientChat.getMsg());
                        }
                        // An empty page leaves pageIndex as it is, so the next refresh asks for
                        // the same page again.
                        if (getPatientChat.getMsg() != null && getPatientChat.getMsg().size() > 0) {
                            pageIndex++;
                        }
                    }
                });
    }


    public static void start(Activity activity, String serviceName, String serviceType) {
        // Without a prescription the bar stays hidden.
        start(activity, serviceName, serviceType, null);
    }

    public static void start(Activity activity, String serviceName, String serviceType, GetPrescriptions2.PrescriptionOrderBean prescriptionOrderBean) {
        Bundle bundle = new Bundle();
        bundle.putString(NAME_KEY, serviceName);
        bundle.putString(TYPE_KEY, serviceType);
        if (prescriptionOrderBean != null) {
            bundle.putParcelable(ORDER_KEY, prescriptionOrderBean);
        }
        // The screen is opened through this route string, with the bundle as its arguments.
        IntentUtils.gotoActivity(activity, "doctor/doctor_assistant", bundle);
    }

    private void sendImages(List<Uri> uriList) {
        // Maps each upload's index in uriList to the message id of its local placeholder. onStart
        // must fill an index before onFail or onSuccess reads it.
        final HashMap<Integer, Integer> indexMap = new HashMap<>();
        KwUploadUtils.sendImagesToService(uriList, null, netTransformer(), new KwUploadUtils.OnSendImageListener() {
            @Override
            public void onStart(int index, Uri uri) {
                int messageId = chatAdapter.addImageToUser(uri);
                indexMap.put(index, messageId);
            }

            @Override
            public void onFail(int index) {
                int messageId = indexMap.get(index);
                chatAdapter.changeMessageSendStatus(messageId, false);
            }

            @Override
            public void onSuccess(int index, final MessageBean messageBean) {
                // Each successful upload sets the activity result to RESULT_OK.
                getActivity().setResult(Activity.RESULT_OK);
                int messageId = indexMap.get(index);
                chatAdapter.changeMessageSendStatus(messageId, true);
            }
        });
    }

    private void sendText(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The input is cleared and the message is shown locally before the request. On error the
        // message is marked as failed.
        mMessageEditText.setText("");
        final int messageId = chatAdapter.addTextToUser(msg);
        DoctorHttp.api()
                .sentTextMessageToService(msg)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<Object>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The text stays in the list but is marked failed; the input was already
                        // cleared.
                        chatAdapter.changeMessageSendStatus(messageId, false);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        chatAdapter.changeMessageSendStatus(messageId, true);
                        chatAdapter.scrollToBottom(true);

                    }
                });
    }

    private void sendPrescription(String prescriptionOrderId, String title) {
        // The card shows locally first. The bar is hidden only after the server accepts it, so
        // after a failure the bar stays visible and the card can be sent again.
        final int messageId = chatAdapter.addPrescriptionToUser(prescriptionOrderId, title);
        DoctorHttp.api()
                .sentPrescriptionMessageToService("Prescription", prescriptionOrderId)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<Object>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        chatAdapter.changeMessageSendStatus(messageId, false);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        chatAdapter.changeMessageSendStatus(messageId, true);
                        chatAdapter.scrollToBottom(true);
                        prescriptionHolder.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * A null or empty list leaves the adapter untouched. Each message is relabelled before
     * display: a notification becomes type notification_<target> and is marked received, e.g.
     * target "income" gives "notification_income". A sent message not from System gets _service
     * appended, e.g. "text" becomes "text_service". A notification just marked received is skipped
     * by the second rule.
     */
    private void applyMessageList(int mode, List<MessageBean> list) {
        if (list == null || list.size() == 0)
            return;
        //根据消息来源调整消息类型
        for(MessageBean bean:list)
        {
            if ("notification".equals(bean.getType())) {
                bean.setType("notification_"+bean.getTarget());
                bean.setFrom("received");
            }

            if ("sent".equals(bean.getFrom())&&!"System".equals(bean.getSender_type())) {
                bean.setType(bean.getType()+"_service");
            }
        }
        ArrayList<MessageBean> resultList = (ArrayList<MessageBean>) list;
        // A mode other than the three constants drops the list.
        switch (mode) {
            case MODE_APPEND:
                chatAdapter.addMessageList(resultList, false);
                break;
            case MODE_REPLACE:
                chatAdapter.setMessageList(resultList);
                break;
            case MODE_APPEND_TOP:
                chatAdapter.addMessageList(resultList, true);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return com.kw13.app.R.layout.activity_service_line_on;
    }
}
