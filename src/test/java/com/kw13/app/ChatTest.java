/*
 * Robolectric tests of chatting with a patient as the doctor and as an assistant, of the screens
 * the chat opens, of quick-reply management, and of the call socket service. Each test starts a
 * stub server from chat-patient.json and signs in, either through MainTabsTest.loginAsDoctor or
 * loginAsAssistant. It then opens a screen by route, acts on its views, and checks both what is
 * shown and the requests the stub recorded, found with request. After each test the server stops
 * and the account is logged out. The tall class qualifier lets every chat row be laid out, so rows
 * can be found by their text.
 */
package com.kw13.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kw13.app.appmt.R;
import com.kw13.app.decorators.message.MessageProgressScheduleDialog;
import com.kw13.app.decorators.message.SingleChatWitchPatientDecorator;
import com.kw13.app.decorators.trtc.base.KwConsultationTRTCVideoCallImpl;
import com.kw13.app.decorators.trtc.socket.AudioSocketService;
import com.kw13.app.model.ArticleListBean;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.app.model.bean.MessageTemplate;
import com.kw13.app.model.bean.PatientBean;
import com.kw13.lib.view.dialog.ConfirmDialogF;
import com.kw13.app.model.response.QuickReplyClassify;
import com.kw13.lib.account.AccountManager;
import com.zenlenix.network.RequestObservableList;
import com.tencent.trtc.TRTCCloudListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import rx.Subscription;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chatting with a patient (doctor and assistant) and keeping quick replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")   // tall enough that every chat row is laid out
public class ChatTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer("src/test/resources/stub/chat-patient.json", null);
    }

    @After
    public void stopServer() {
        server.stop();
        // The logout follows every test, so an account saved by loginAsDoctor or loginAsAssistant
        // does not carry into the next test.
        MainTabsTest.logout();
    }

    /**
     * Returns the first recorded request whose method and path match exactly, or null; tests use
     * null to mean "never sent". The query string is not part of path and is read with queryParam.
     */
    private StubServer.Request request(String method, String path) {
        return server.requests().stream().filter(r -> r.method.equals(method) && r.path.equals(path)).findFirst().orElse(null);
    }

    /**
     * Route arguments naming the patient by id; "21", "22" and "23" are patients in the stub data.
     */
    static Bundle patient(String id) {
        Bundle args = new Bundle();
        args.putString("patient_id", id);
        return args;
    }

    /**
     * Depth-first search that returns the first view of the given type, or null.
     */
    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void doctorSeesTheHistoryAndSendsAText() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity chat = MainTabsTest.open("patient/chat", patient("21"));
        List<String> texts = MainTabsTest.shown(chat);
        assertTrue(texts.toString(), texts.contains("李患者"));
        assertTrue(texts.toString(), texts.contains("医生您好，我头痛三天了"));
        assertTrue(texts.toString(), texts.contains("请问有发烧吗"));
        // The history is fetched from page 1.
        assertEquals("1", request("GET", "/api/message/patient/21/chat/v1").queryParam("page"));

        ((EditText) chat.findViewById(R.id.input_edit)).setText("多喝水，注意休息");
        chat.findViewById(R.id.send_tv).performClick();
        AppDriver.settle(800);
        StubServer.Request sent = request("POST", "/api/message/patient/21/receive");
        assertNotNull("the text was not sent", sent);
        assertEquals("多喝水，注意休息", sent.form.get("content"));
        assertTrue(MainTabsTest.shown(chat).contains("多喝水，注意休息"));
        // After sending, the input must be emptied.
        assertEquals("", ((EditText) chat.findViewById(R.id.input_edit)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")   // room for the whole history
    public void convertingAVoiceMessageShowsProgressThenItsText() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity chat = MainTabsTest.open("patient/chat", patient("21"));
        androidx.recyclerview.widget.RecyclerView list = chat.findViewById(R.id.recycler);
        // findViewById returns the first voice_group in depth-first order, which is the earliest
        // voice row laid out.
        list.findViewById(R.id.voice_group).performLongClick();
        AppDriver.settle(100);
        // The long press opens a PopupWindow menu, and the latest one is that menu.
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View toText = MessageRulesTest.textView(menu.getContentView(), "转文字");
        assertNotNull("no conversion offered", toText);
        ((View) toText.getParent()).performClick();
        // Lays the list out before the server's answer is handled on the main thread.
        list.requestLayout();
        // The list is measured and laid out again at its current size (EXACTLY specs), so the row
        // is rebound without resizing the list. The "正在转换…" placeholder can only be seen after
        // this pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertTrue(AppDriver.texts(list).toString(), AppDriver.texts(list).contains("正在转换…"));
        // Once the server has answered, the converted text must have replaced the placeholder.
        AppDriver.settle(1000);
        assertNotNull(request("POST", "/api/message/110/change/voice"));
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("昨晚烧到三十八度"));
        assertTrue(texts.toString(), !texts.contains("正在转换…"));
    }

    @Test
    public void aVoiceTappedAfterOlderMessagesLoadedPlaysItself() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity chat = MainTabsTest.open("patient/chat", patient("21"));
        RecyclerView list = chat.findViewById(R.id.recycler);
        // The refresh listener is private, so it is read from SwipeRefreshLayout's mListener
        // field. Calling onRefresh directly loads older messages as a pull-down would.
        java.lang.reflect.Field pull = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) pull.get(chat.findViewById(R.id.refresh))).onRefresh();
        AppDriver.settle(800);
        // With the older page prepended, the stub data gives 9 rows.
        assertEquals(9, list.getAdapter().getItemCount());
        list.findViewById(R.id.voice_group).performClick();
        // The rows shifted when older messages were inserted. The adapter's playing message must
        // still be the tapped row's own message, id 110.
        assertEquals(110, ((com.kw13.lib.view.adapter.ChatRecyclerAdapter) list.getAdapter()).playingMessage.getId());
    }

    @Test
    public void sendFormSheetSendsTheTappedForm() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity chat = MainTabsTest.open("patient/chat", patient("21"));
        // Clearing the last tap time keeps the tap guard from holding back this click.
        DoctorCertTest.resetTapTime();
        chat.findViewById(R.id.send_inquiry_tab_layout).performClick();
        AppDriver.settle(800);
        // The doctor's InterrogationDialog among the shown dialogs, or null if it never opened.
        Dialog sheet = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof SingleChatWitchPatientDecorator.InterrogationDialog).findFirst().orElse(null);
        assertTrue("the send-form sheet did not open", sheet != null && sheet.isShowing());
        List<String> texts = AppDriver.texts(sheet.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("请选择问诊单发送", "初诊问诊单", "复诊问诊单")));
        sendTappedForm(sheet, 1);
        // In the stub data, row 1 of the sheet is template 82.
        assertEquals("82", request("POST", "/api/doctor/inquiry/sendto/v2").form.get("tplid"));
    }

    /** Checks the sheet's controls and a row's stand apart, taps the row at position and 发送. */
    static void sendTappedForm(Dialog sheet, int position) throws InterruptedException {
        // assertApart fails if any of these views is hidden, has no size, or overlaps another,
        // which would let one control take taps meant for another.
        AppDriver.assertApart(sheet.findViewById(R.id.cancel), sheet.findViewById(R.id.title),
                sheet.findViewById(R.id.confirm_btn), sheet.findViewById(R.id.list));
        DoctorCertTest.click(DoctorMarketInquiryTest.row(sheet, position));
        DoctorCertTest.click(sheet.findViewById(R.id.confirm_btn));
        // Tapping 发送 must close the sheet.
        assertTrue("the sheet stayed open", !sheet.isShowing());
    }

    /** The case summary of appointment 88, its phone and advice filled in. */
    private static Activity summaryWithPhoneAndAdvice() throws Exception {
        // Phone and advice are filled in but the diagnosis is left empty, so the two summary tests
        // differ only in whether a diagnosis is typed.
        MainTabsTest.loginAsDoctor();
        Bundle args = new Bundle();
        args.putString("CTC_ID", "88");
        // CTC_ID names appointment 88, whose id must appear in the sent body.
        Activity summary = MainTabsTest.open("patient/chat/ali/summary/sub", args);
        ((EditText) summary.findViewById(R.id.phone_holder).findViewById(R.id.content_input)).setText("13800138000");
        ((EditText) summary.findViewById(R.id.support_holder).findViewById(R.id.content_input)).setText("多喝水");
        return summary;
    }

    @Test
    public void caseSummaryIsSent() throws Exception {
        Activity summary = summaryWithPhoneAndAdvice();
        ((EditText) summary.findViewById(R.id.diagnosis_holder).findViewById(R.id.content_input)).setText("感冒");
        AppDriver.settle(500);
        // Reset so the save tap is not held back by the tap guard.
        DoctorCertTest.resetTapTime();
        summary.findViewById(R.id.tv_save).performClick();
        AppDriver.settle(800);
        StubServer.Request sent = request("POST", "/api/doctor/alihealthy/schedule/online/complete");
        assertNotNull("the summary was not sent", sent);
        // The sent body must carry the diagnosis, the advice and the appointment id 88.
        assertTrue(sent.body, sent.body.contains("感冒") && sent.body.contains("多喝水") && sent.body.contains("88"));
        assertTrue(summary.isFinishing());
    }

    /**
     * Signs in an assistant without the login screen: account 70, working for doctor 7, with
     * user_type "Assistant" and already verified, and token-2.
     */
    static void loginAsAssistant() {
        DoctorBean assistant = new DoctorBean();
        assistant.id = "70";
        assistant.doctor_id = "7";
        assistant.name = "小助理";
        assistant.user_type = "Assistant";
        assistant.verify_state = "Verified";
        AccountManager.getInstance().save(assistant);
        AccountManager.getInstance().saveToken("token-2");
        // initApp runs after the account and token are saved, so it sees the assistant.
        DoctorApp.getInstance().initApp();
    }

    @Test
    public void assistantSeesTheHistoryAndSendsAText() throws Exception {
        loginAsAssistant();
        // The assistant's chat has its own route and uses chat_rv for its list instead of
        // recycler.
        Activity chat = MainTabsTest.open("assistant/chat", patient("21"));
        List<String> texts = MainTabsTest.shown(chat);
        assertTrue(texts.toString(), texts.contains("医生您好，我头痛三天了"));

        ((EditText) chat.findViewById(R.id.input_edit)).setText("医生稍后回复您");
        chat.findViewById(R.id.send_tv).performClick();
        AppDriver.settle(800);
        StubServer.Request sent = request("POST", "/api/message/patient/21/receive");
        assertNotNull("the text was not sent", sent);
        assertEquals("医生稍后回复您", sent.form.get("content"));
        assertTrue(MainTabsTest.shown(chat).contains("医生稍后回复您"));
    }

    @Test
    public void assistantPickingAddToQuickRepliesOnAPatientsTextKeepsTheChat() throws Exception {
        loginAsAssistant();
        Activity chat = MainTabsTest.open("assistant/chat", patient("21"));
        // The long press goes to the patient's own text, which offers 添加到快捷回复 in its menu.
        MessageRulesTest.textView(chat.findViewById(R.id.chat_rv), "医生您好，我头痛三天了").performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MessageRulesTest.textView(menu.getContentView(), "添加到快捷回复").performClick();
        AppDriver.settle(100);
        // Picking that entry must leave the chat screen open.
        assertFalse(chat.isFinishing());
    }

    @Test
    public void addingAQuickReplySendsItsClassAndContent() throws Exception {
        MainTabsTest.loginAsDoctor();
        Bundle args = new Bundle();
        // Type 0 opens the form for a new reply; type 1, used below with a template, opens it for
        // editing.
        args.putInt("type", 0);
        Activity add = MainTabsTest.open("message/reply/add", args);
        first(add.findViewById(android.R.id.content), EditText.class).setText("请按时服药");
        AppDriver.settle(100);
        ((Toolbar) add.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_submit, 0);
        AppDriver.settle(800);
        StubServer.Request sent = request("POST", "/api/doctor/message_template_new/create");
        assertNotNull("the quick reply was not sent", sent);
        assertEquals("Common", sent.form.get("classes"));   // the first class is the default
        assertEquals("请按时服药", sent.form.get("content"));
        assertTrue("the screen did not close", add.isFinishing());
    }

    @Test
    public void editingAQuickReplySendsItsId() throws Exception {
        MainTabsTest.loginAsDoctor();
        MessageTemplate template = new MessageTemplate();
        template.setId(9);
        template.setContent("饭后服用");
        // The template's own class is "Common", yet "Medicine" from the classify argument is what
        // must be sent, so the argument decides the class.
        template.setClasses("Common");
        QuickReplyClassify classify = new QuickReplyClassify();
        classify.setExplain("用药");
        classify.setValue("Medicine");
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putParcelable("data", template);
        args.putParcelable("classify", classify);
        Activity edit = MainTabsTest.open("message/reply/add", args);
        EditText input = first(edit.findViewById(android.R.id.content), EditText.class);
        // The form opens with the template's content already filled in.
        assertEquals("饭后服用", input.getText().toString());
        input.setText("饭后半小时服用");
        AppDriver.settle(100);
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_submit, 0);
        AppDriver.settle(800);
        StubServer.Request sent = request("POST", "/api/doctor/message_template_new/update");
        assertNotNull("the change was not sent", sent);
        assertEquals("9", sent.form.get("id"));
        assertEquals("Medicine", sent.form.get("classes"));
        assertEquals("饭后半小时服用", sent.form.get("content"));
        assertTrue(edit.isFinishing());
    }

    // --- entries of the chat that open other screens

    /** Opens the function panel and taps the grid entry with this label, as its item view does. */
    private static void tapFunction(Activity chat, String label) throws InterruptedException {
        // The panel must have been laid out with a height before its grid adapter is used.
        DoctorCertTest.click(chat.findViewById(R.id.show_function_iv));
        assertTrue("the function panel did not open", chat.findViewById(R.id.function_rv).getHeight() > 0);
        SingleChatWitchPatientDecorator.FunctionAdapter grid = (SingleChatWitchPatientDecorator.FunctionAdapter)
                ((RecyclerView) chat.findViewById(R.id.function_rv)).getAdapter();
        for (int i = 0; i < grid.getItemCount(); i++) {
            // Entries are matched by label, and the adapter's itemClickListener gets the position,
            // as a tap on the item view would pass it. A missing label fails with AssertionError.
            if (label.equals(grid.getItem(i).label)) {
                grid.itemClickListener.onItemClick(i);
                return;
            }
        }
        throw new AssertionError("no function " + label);
    }

    static View withText(View v, String text) {
        // contentEquals compares characters only, so styled (spanned) text still matches. The
        // search is depth-first and returns the first exact match, or null.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void inquiryFormPickedForThePatientIsSentToHim() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity chat = MainTabsTest.open("patient/chat", patient("21"));
        tapFunction(chat, "问诊/随访单");
        // The picker is started, not shown, so its intent is awaited for up to 1 s and launched
        // here.
        Intent forms = AppDriver.awaitStartedActivity(1000);
        assertEquals("patient/inquiry/questions", forms.getStringExtra("route"));
        Activity picker = AppDriver.launch(forms);
        AppDriver.settle(800);
        // The template list is fetched for this patient.
        assertEquals("21", request("GET", "/api/doctor/inquiry/tpllist/v2").queryParam("patient_id"));
        assertTrue(MainTabsTest.shown(picker).containsAll(Arrays.asList("失眠问诊单", "术后随访单")));
        // In the stub list, position 1 is template 82.
        DoctorCertTest.click(((RecyclerView) picker.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker was launched on its own, so its result is handed to the chat with
        // receiveResult, as onActivityResult would deliver it.
        shadowOf(chat).receiveResult(forms, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppDriver.settle(800);
        StubServer.Request sent = request("POST", "/api/doctor/inquiry/sendto/v2");
        assertNotNull("the form was not sent", sent);
        assertEquals("21", sent.form.get("pid"));
        // pid is the chat's patient and tplid the template picked in the picker.
        assertEquals("82", sent.form.get("tplid"));
    }

    @Test
    public void videoActionEntersAConsultationCallWithThePatient() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity call = callThePatient(MainTabsTest.open("patient/chat", patient("21")));
        // The ringing call screen shows the patient's name and the waiting text.
        assertTrue(MainTabsTest.shown(call).toString(), MainTabsTest.shown(call).containsAll(Arrays.asList("李患者", "正在等待对方接受邀请…")));
    }

    /** The chat's 视频/电话, past the tip and the online check, to the ringing call screen. */
    private Activity callThePatient(Activity chat) throws Exception {
        tapFunction(chat, "视频/电话");
        Intent voip = AppDriver.awaitStartedActivity(1000);
        assertEquals("voip/main", voip.getStringExtra("route"));
        // Camera and microphone are granted before the start screen launches, so it finds them
        // already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity start = AppDriver.launch(voip);
        AppDriver.settle(300);
        // The first fragment of the start screen is the tip; its OK button leads on to the online
        // check.
        Fragment tip = ((FragmentActivity) start).getSupportFragmentManager().getFragments().get(0);
        DoctorCertTest.click(tip.requireView().findViewById(R.id.ok_btn));
        StubServer.Request check = request("GET", "/java/video/checkOnline");
        assertEquals("21", check.queryParam("patientId"));
        // The check names both the patient (21) and the signed-in doctor (7).
        assertEquals("7", check.queryParam("doctorId"));
        Intent video = AppDriver.awaitStartedActivity(2000);
        assertEquals("video", video.getStringExtra("route"));
        Bundle args = video.getBundleExtra("arguments");
        assertEquals("consultation", args.getString("launchType"));
        // The doctor id travels as an int in the call arguments.
        assertEquals(7, args.getInt("interrogation_doctor_id"));
        // The start screen finishes once it has started the call screen.
        assertTrue(start.isFinishing());
        Activity call = AppDriver.launch(video);
        AppDriver.settle(300);
        return call;
    }

    @Test
    public void tappingANoticeOpensTheFetchedArticle() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity chat = MainTabsTest.open("patient/chat", patient("21"));
        // Tapping the notice in the chat first fetches article 31; the detail screen then gets the
        // fetched article.
        withText(chat.getWindow().getDecorView(), "除夕至初三停诊").performClick();
        Intent detail = AppDriver.awaitStartedActivity(2000);
        assertNotNull("the notice was not fetched", request("GET", "/api/doctor/article/31/show"));
        assertEquals("article/detail", detail.getStringExtra("route"));
        ArticleListBean.ArticlesBean.DataBean article = detail.getBundleExtra("arguments").getParcelable("bean");
        assertEquals("春节停诊通知", article.title);
    }

    @Test
    public void tappingASentSummaryOpensItsDetail() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity chat = MainTabsTest.open("patient/chat", patient("21"));
        withText(chat.getWindow().getDecorView(), "头痛三天，建议复查").performClick();
        Intent detail = AppDriver.awaitStartedActivity(1000);
        assertEquals("patient/chat/ali/summary/detail", detail.getStringExtra("route"));
        // The summary message opens its detail with summary id "105".
        assertEquals("105", detail.getBundleExtra("arguments").getString("id"));
    }

    @Test
    public void theTemplateDialogsEditButtonOpensTheManagerWhichAddsThroughTheAddForm() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity chat = MainTabsTest.open("patient/chat", patient("21"));
        // This button opens the template dialog, whose edit button leads to the manager.
        chat.findViewById(R.id.used_lang_iv).performClick();
        AppDriver.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("message/reply/edit", next.getStringExtra("route"));
        Activity manager = AppDriver.launch(next);
        AppDriver.settle(800);
        List<String> texts = MainTabsTest.shown(manager);
        assertTrue(texts.toString(), texts.contains("常用") && texts.contains("饭后服用"));
        ((Toolbar) manager.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_add, 0);
        Intent add = AppDriver.awaitStartedActivity(2000);
        assertEquals("message/reply/add", add.getStringExtra("route"));
        // Adding from the manager passes the class that is current there, "Common".
        QuickReplyClassify classify = add.getBundleExtra("arguments").getParcelable("classify");
        assertEquals("Common", classify.getValue());
    }

    @Test
    public void anAppointmentMessageOpensItsDetail() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity chat = MainTabsTest.open("patient/chat", patient("21"));
        View row = withText(chat.getWindow().getDecorView(), "预约申请");
        while (row.findViewById(R.id.data_ll) == null) row = (View) row.getParent();
        row.findViewById(R.id.data_ll).performClick();
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("patient/appointmenting/detail", next.getStringExtra("route"));
        Activity detail = AppDriver.launch(next);
        AppDriver.settle(800);
        StubServer.Request get = request("GET", "/api/doctor/schedule/appoint/detail");
        assertEquals("5", get.queryParam("schedule_id"));
        // The detail is fetched with the schedule id and the message type.
        assertEquals("ApplyAppointment", get.queryParam("type"));
        List<String> texts = MainTabsTest.shown(detail);
        assertTrue(texts.toString(), texts.contains("类型：单独预约") && texts.contains("李患者"));
    }

    private static void confirm(Activity a) throws InterruptedException {
        // Fails when no ConfirmDialogF is among the activity's fragments; otherwise its OK button
        // is tapped.
        ConfirmDialogF dialog = (ConfirmDialogF) ((FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfirmDialogF).findFirst().orElse(null);
        assertNotNull("no confirm dialog", dialog);
        DoctorCertTest.click(dialog.getView().findViewById(R.id.ok_btn));
    }

    @Test
    public void finishingTheRunningConsultationEndsItsCountdown() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity single = MainTabsTest.open("patient/chat", patient("22"));   // one running schedule: confirm
        // The countdown bar shows while a consultation is running.
        assertEquals(View.VISIBLE, single.findViewById(R.id.lly_time_limit).getVisibility());
        tapFunction(single, "完成咨询");
        AppDriver.settle(800);
        confirm(single);
        // The body must name schedule 9, written as a quoted string.
        assertTrue(request("POST", "/api/doctor/schedule/complete").body.contains("\"9\""));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, single.findViewById(R.id.lly_time_limit).getVisibility());

        Activity several = MainTabsTest.open("patient/chat", patient("23"));  // two: picked in a dialog
        assertEquals(View.VISIBLE, several.findViewById(R.id.lly_time_limit).getVisibility());
        tapFunction(several, "完成咨询");
        AppDriver.settle(800);
        // reduce keeps the last match, so this is the most recently shown schedule dialog.
        Dialog pick = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MessageProgressScheduleDialog).reduce((a, b) -> b).orElse(null);
        assertNotNull("no schedule dialog", pick);
        DoctorCertTest.click(((RecyclerView) pick.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView);
        DoctorCertTest.click(pick.findViewById(R.id.commit_tv));
        // Two completes in all, one for each patient. The latest toast serves as the message if
        // the count is wrong.
        assertEquals(ShadowToast.getTextOfLatestToast(), 2, server.requests().stream().filter(r -> r.path.equals("/api/doctor/schedule/complete")).count());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Completing the picked schedule must also hide this chat's countdown.
        assertEquals(View.GONE, several.findViewById(R.id.lly_time_limit).getVisibility());
    }

    @Test
    public void openingFreeChatFromItsTipToggles() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity chat = MainTabsTest.open("patient/chat", patient("21"));
        TextView tip = (TextView) withText(chat.getWindow().getDecorView(), "服务已结束，开启免费咨询");
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        AppDriver.settle(800);
        confirm(chat);
        // Opening free chat sends the canchat request for this patient.
        assertNotNull(request("GET", "/api/doctor/patient/21/canchat"));
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followUpPrescriptionTakesTheFetchedPatient() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity chat = MainTabsTest.open("patient/chat", patient("21"));
        tapFunction(chat, "复诊开方");
        Intent prescribe = AppDriver.awaitStartedActivity(2000);
        PatientBean sent = prescribe.getBundleExtra("arguments").getParcelable("patient_info");
        // The prescription screen gets the patient as fetched from the server, whose phone is in
        // the stub data.
        assertEquals("13800000021", sent.phone);
    }

    // --- the summary's diagnosis, the assistant's voice to text, the call timer

    @Test
    public void caseSummaryWithoutADiagnosisIsNotSent() throws Exception {
        Activity summary = summaryWithPhoneAndAdvice();
        DoctorCertTest.click(summary.findViewById(R.id.tv_save));
        // Without a diagnosis, nothing must be sent.
        assertNull(request("POST", "/api/doctor/alihealthy/schedule/online/complete"));
        // Instead, a dialog says the diagnosis is empty, and the screen stays open.
        assertEquals("诊断不能为空", DoctorCertTest.dialogMessage());
        assertFalse(summary.isFinishing());
    }

    /** Long-presses the nth voice message of the list and taps 转文字 in its menu. */
    private static void convertVoice(RecyclerView list, int nth) throws InterruptedException {
        // Only rows currently laid out as children are searched, in order, so nth counts voice
        // rows on screen.
        List<View> voices = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View voice = list.getChildAt(i).findViewById(R.id.voice_group);
            if (voice != null) voices.add(voice);
        }
        voices.get(nth).performLongClick();
        AppDriver.settle(100);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((View) MessageRulesTest.textView(menu.getContentView(), "转文字").getParent()).performClick();
        // The wait gives a server conversion time to come back and be shown.
        AppDriver.settle(1000);
    }

    @Test
    public void assistantConvertsAVoiceMessageFromItsTextOrTheServer() throws Exception {
        loginAsAssistant();
        Activity chat = MainTabsTest.open("assistant/chat", patient("21"));
        RecyclerView list = chat.findViewById(R.id.chat_rv);
        convertVoice(list, 1);   // it carries its text
        assertTrue(AppDriver.texts(list).toString(), AppDriver.texts(list).contains("嗓子也有点疼"));
        // Voice 111 already carries its text, so no conversion request is made for it.
        assertNull(request("POST", "/api/message/111/change/voice"));
        convertVoice(list, 0);   // it has none: the server converts it
        assertNotNull(request("POST", "/api/message/110/change/voice"));
        assertTrue(AppDriver.texts(list).toString(), AppDriver.texts(list).contains("昨晚烧到三十八度"));
    }

    @Test
    public void aSecondConsultationCallStartsItsTimerFromZero() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity chat = MainTabsTest.open("patient/chat", patient("21"));
        Activity first = callThePatient(chat);
        // the patient joins: the SDK reports him in the room and his audio
        TRTCCloudListener sdk = ((KwConsultationTRTCVideoCallImpl) KwConsultationTRTCVideoCallImpl.Companion
                .shareInstance(RuntimeEnvironment.getApplication())).getTrtcListener();
        // These two callbacks stand in for the patient joining the room and his audio becoming
        // available, which starts the call timer.
        sdk.onRemoteUserEnterRoom("21");
        sdk.onUserAudioAvailable("21", true);
        AppDriver.settle(2500);
        String talked = ((TextView) first.findViewById(R.id.tv_time)).getText().toString();
        // After about 2.5 s of talk the timer must read between 00:01 and 00:09.
        assertTrue(talked, talked.matches("00:0[1-9]"));
        DoctorCertTest.click(first.findViewById(R.id.iv_close));
        assertTrue(first.isFinishing());
        Activity second = callThePatient(chat);
        AppDriver.settle(1500);
        // The patient has not joined the second call, so its timer must still read 00:00 after 1.5
        // s, not go on from the first call.
        assertEquals("00:00", ((TextView) second.findViewById(R.id.tv_time)).getText().toString());
        DoctorCertTest.click(second.findViewById(R.id.iv_close));   // no call left ringing for the other tests
    }

    @Test
    public void callSocketMessagesAreBroadcastToThisAppAlone() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AudioSocketService.class).putExtra("doctor_id", "7");
        // The service is created and started with start id 1, then given 1.5 s to connect its
        // socket to the stub.
        ServiceController<AudioSocketService> service = Robolectric.buildService(AudioSocketService.class, start).create().startCommand(0, 1);
        AppDriver.settle(1500);   // connected
        // The stub pushes a patient_refuse message down the /video-ws socket.
        server.send("/video-ws", "{\"result\":true,\"code\":\"000000\",\"msg\":\"\",\"data\":{\"msgType\":\"patient_refuse\"}}");
        AppDriver.settle(800);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> AudioSocketService.Companion.getMESSAGE_ACTION().equals(i.getAction())).collect(Collectors.toList());
        assertEquals(2, sent.size());   // the socket's ready and the server's message
        // Each broadcast names this app's package, which confines delivery to this app.
        for (Intent i : sent) assertEquals(RuntimeEnvironment.getApplication().getPackageName(), i.getPackage());
        service.destroy();
    }

    /** The call screen unbinds while the started service runs on; the next start connects the socket again. */
    @Test
    public void callSocketConnectsAgainWhenStartedAfterAnUnbind() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AudioSocketService.class).putExtra("doctor_id", "7");
        ServiceController<AudioSocketService> service = Robolectric.buildService(AudioSocketService.class, start).create().startCommand(0, 1);
        AppDriver.settle(1500);   // connected
        // Binding and unbinding the started service stands in for the call screen leaving.
        service.bind().unbind();
        AppDriver.settle(800);
        service.startCommand(0, 2);
        AppDriver.settle(1500);
        // Two WS requests mean the second start (start id 2) opened a new connection.
        assertEquals(2, server.requests().stream().filter(r -> r.method.equals("WS")).count());
        service.destroy();
    }

    @Test
    public void assistantsFormSheetSendsTheTappedForm() throws Exception {
        loginAsAssistant();
        Activity chat = MainTabsTest.open("assistant/chat", patient("21"));
        DoctorCertTest.click(chat.findViewById(R.id.show_function_iv));   // the grid opens from its button
        RecyclerView grid = chat.findViewById(R.id.function_rv);
        // The grid opens from its button, and its second cell is the form entry.
        assertEquals("问诊/随访单", ((TextView) grid.getChildAt(1).findViewById(R.id.label_tv)).getText().toString());
        DoctorCertTest.click(grid.getChildAt(1));
        Dialog sheet = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof com.kw13.app.decorators.assistant.chat.AssistantSingleChatDecorator.InterrogationDialog).findFirst().orElse(null);
        assertTrue("the send-form sheet did not open", sheet != null && sheet.isShowing());
        sendTappedForm(sheet, 2);
        StubServer.Request sent = request("POST", "/api/doctor/inquiry/sendto/v2");
        assertEquals("21", sent.form.get("pid"));
        // In the stub data, row 2 of the assistant's sheet is template 3.
        assertEquals("3", sent.form.get("tplid"));
    }

    @Test
    public void quickReplyManagerDeletesTheReplyOnceConfirmed() throws Exception {
        MainTabsTest.loginAsDoctor();
        // The manager needs no arguments, so null is passed.
        Activity manager = MainTabsTest.open("message/reply/edit", null);
        View row = ((RecyclerView) manager.findViewById(R.id.content_list)).findViewHolderForAdapterPosition(0).itemView;
        // The text, edit and delete controls of the first row must not cover one another.
        AppDriver.assertApart(row.findViewById(R.id.content_tv), row.findViewById(R.id.edit_iv), row.findViewById(R.id.delete_iv));
        DoctorCertTest.click(row.findViewById(R.id.delete_iv));
        confirm(manager);
        // The first row is template 9, deleted only after the confirm dialog's OK.
        assertEquals("9", request("POST", "/api/doctor/message_template_new/delete").form.get("id"));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void onAPhoneTheFormButtonAndTheInputShowBesideTheMessages() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity chat = MainTabsTest.open("patient/chat", patient("21"));
        View form = chat.findViewById(R.id.send_inquiry_tab_layout), input = chat.findViewById(R.id.input_edit);
        AppDriver.assertApart(form, chat.findViewById(R.id.recycler), input);
        int[] at = new int[2];
        input.getLocationInWindow(at);
        // The bottom edge of the input must lie within the decor view's height.
        assertTrue("the input is below the screen", at[1] + input.getHeight() <= chat.getWindow().getDecorView().getHeight());
        form.getLocationInWindow(at);
        assertTrue("发问诊单 is below the screen", at[1] + form.getHeight() <= chat.getWindow().getDecorView().getHeight());
    }

    // --- the template search emptied while its answer is on its way

    /** Holds the server's answer to path, as a slow network does: arrived opens once it is in, release lets it on. */
    private static Subscription holdAnswer(String path, CountDownLatch arrived, CountDownLatch release) {
        // Blocking inside the subscriber holds up the thread that reports the finished request, so
        // its answer waits until release. The 10 s cap keeps a release that never comes from
        // holding the answer forever.
        return RequestObservableList.get().finished().filter(r -> r.url().encodedPath().equals(path)).subscribe(r -> {
            arrived.countDown();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the interrupt is not swallowed.
                Thread.currentThread().interrupt();
            }
        });
    }

    /**
     * As AppDriver.settle, but a main-thread task still running after limitMs is stopped and fails
     * the test: a timeout of the test only interrupts the thread, which a busy loop never notices.
     */
    @SuppressWarnings({"deprecation", "removal"})
    private static void settleFailingIfHung(long ms, long limitMs) throws InterruptedException {
        Thread main = Thread.currentThread();
        // A one-element array, because the watchdog lambda cannot assign a captured local.
        boolean[] hung = {false};
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(limitMs);
                hung[0] = true;
                // Thread.stop throws ThreadDeath inside the main thread's running task, breaking
                // out of a loop that never checks for interruption.
                main.stop();
            } catch (InterruptedException finished) {
                // settled in time
            }
        });
        watchdog.start();
        try {
            AppDriver.settle(ms);
        } catch (Throwable t) {
            // The stop arrives as a Throwable here. The hung flag tells it apart from a real
            // failure and turns it into a plain test failure.
            if (hung[0]) throw new AssertionError("the main thread hung for " + limitMs + " ms");
            throw t;
        } finally {
            // Interrupting the sleeping watchdog ends it without stopping anything once settling
            // is done.
            watchdog.interrupt();
        }
    }

    /** TemplateMessageSearchDecorator: replies that arrive after the search box was emptied are listed, the screen not hung on the empty key. */
    @Test
    public void repliesArrivingAfterTheSearchBoxIsEmptiedAreListed() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity search = MainTabsTest.open("patient/chat/searchTemplateMessage", null);
        CountDownLatch arrived = new CountDownLatch(1), release = new CountDownLatch(1);
        Subscription slow = holdAnswer("/api/doctor/message_template_new/search", arrived, release);
        EditText box = search.findViewById(R.id.et_search_input);
        box.setText("饭");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));   // the search waits for typing to pause
        // The search must have reached the server with "饭" before the box is emptied.
        assertTrue("the search was not sent", arrived.await(5, TimeUnit.SECONDS));
        box.setText("");   // emptied while the answer is on its way
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The held answer is let go, then the hold is dropped so later requests pass freely.
        release.countDown();
        slow.unsubscribe();
        // Allows 800 ms to settle and fails if the main thread is still busy after 20 s.
        settleFailingIfHung(800, 20000);
        assertEquals("饭", request("GET", "/api/doctor/message_template_new/search").queryParam("keyword"));
        // The replies to "饭" must still be listed although the box is now empty.
        assertTrue(MainTabsTest.shown(search).toString(), MainTabsTest.shown(search).contains("饭后服用"));
        assertFalse(search.isFinishing());
    }
}
