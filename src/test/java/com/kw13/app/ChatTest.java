package com.kw13.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.kw13.app.appmt.R;
import com.kw13.app.decorators.message.SingleChatWitchPatientDecorator;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.app.model.bean.MessageTemplate;
import com.kw13.app.model.response.QuickReplyClassify;
import com.kw13.lib.account.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        MainTabsTest.logout();
    }

    private StubServer.Request request(String method, String path) {
        return server.requests().stream().filter(r -> r.method.equals(method) && r.path.equals(path)).findFirst().orElse(null);
    }

    static Bundle patient(String id) {
        Bundle args = new Bundle();
        args.putString("patient_id", id);
        return args;
    }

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
        assertEquals("1", request("GET", "/api/message/patient/21/chat/v1").queryParam("page"));

        ((EditText) chat.findViewById(R.id.input_edit)).setText("多喝水，注意休息");
        chat.findViewById(R.id.send_tv).performClick();
        AppDriver.settle(800);
        StubServer.Request sent = request("POST", "/api/message/patient/21/receive");
        assertNotNull("the text was not sent", sent);
        assertEquals("多喝水，注意休息", sent.form.get("content"));
        assertTrue(MainTabsTest.shown(chat).contains("多喝水，注意休息"));
        assertEquals("", ((EditText) chat.findViewById(R.id.input_edit)).getText().toString());
    }

    @Test
    public void sendFormSheetListsTheForms() throws Exception {
        MainTabsTest.loginAsDoctor();
        Activity chat = MainTabsTest.open("patient/chat", patient("21"));
        DoctorCertTest.resetTapTime();
        chat.findViewById(R.id.send_inquiry_tab_layout).performClick();
        AppDriver.settle(800);
        Dialog sheet = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof SingleChatWitchPatientDecorator.InterrogationDialog).findFirst().orElse(null);
        assertTrue("the send-form sheet did not open", sheet != null && sheet.isShowing());
        List<String> texts = AppDriver.texts(sheet.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("请选择问诊单发送", "初诊问诊单", "复诊问诊单")));
    }

    @Test
    public void caseSummaryIsSent() throws Exception {
        MainTabsTest.loginAsDoctor();
        Bundle args = new Bundle();
        args.putString("CTC_ID", "88");
        Activity summary = MainTabsTest.open("patient/chat/ali/summary/sub", args);
        ((EditText) summary.findViewById(R.id.phone_holder).findViewById(R.id.content_input)).setText("13800138000");
        View form = summary.findViewById(R.id.diagnosis_layout);
        ((EditText) form.findViewById(R.id.diagnosis_holder).findViewById(R.id.content_input)).setText("感冒");
        ((EditText) form.findViewById(R.id.support_holder).findViewById(R.id.content_input)).setText("多喝水");
        AppDriver.settle(500);
        DoctorCertTest.resetTapTime();
        summary.findViewById(R.id.tv_save).performClick();
        AppDriver.settle(800);
        StubServer.Request sent = request("POST", "/api/doctor/alihealthy/schedule/online/complete");
        assertNotNull("the summary was not sent", sent);
        assertTrue(sent.body, sent.body.contains("感冒") && sent.body.contains("多喝水") && sent.body.contains("88"));
        assertTrue(summary.isFinishing());
    }

    @Test
    public void assistantSeesTheHistoryAndSendsAText() throws Exception {
        DoctorBean assistant = new DoctorBean();
        assistant.id = "70";
        assistant.doctor_id = "7";
        assistant.name = "小助理";
        assistant.user_type = "Assistant";
        assistant.verify_state = "Verified";
        AccountManager.getInstance().save(assistant);
        AccountManager.getInstance().saveToken("token-2");
        DoctorApp.getInstance().initApp();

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
    public void addingAQuickReplySendsItsClassAndContent() throws Exception {
        MainTabsTest.loginAsDoctor();
        Bundle args = new Bundle();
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
        template.setClasses("Common");
        QuickReplyClassify classify = new QuickReplyClassify();
        classify.setExplain("用药");
        classify.setValue("Medicine");
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putParcelable("data", template);
        args.putParcelable("classify", classify);
        Activity edit = MainTabsTest.open("message/reply/edit", args);
        EditText input = first(edit.findViewById(android.R.id.content), EditText.class);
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
}
