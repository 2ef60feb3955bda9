/*
 * Drives the patient-care screens end to end under Robolectric, against a stub server loaded from
 * patient-care.json. Each test opens a route through PatientTest.open, which logs in a doctor and
 * settles the screen, or launches the route directly. It then reads the texts shown, clicks views,
 * and checks two things: the "route" extra of the next started intent, and the requests the stub
 * server recorded. A new server is started before each test and stopped after it.
 */
package com.kw13.app.decorators.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.kw13.app.AppDriver;
import com.kw13.app.appmt.R;
import com.kw13.app.model.bean.Task;
import com.kw13.lib.account.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs around patients: new patients, follow-up forms, video treatment records, a finished task, binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class PatientCareTest {
    /**
     * Assigned anew by startServer for every test and stopped by stopServer, so each test queries
     * its own server's recorded requests.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // The data file fixes every response these tests see; the second argument, a log path when
        // RunApp calls this, is left null here.
        server = AppDriver.startServer("src/test/resources/stub/patient-care.json", null);
    }

    @After
    public void stopServer() {
        // Runs even when the test fails, so a failing test does not leave its server running into
        // the next one.
        server.stop();
    }

    /**
     * Keeps every recorded request whose method and path both match exactly, and reduces them to
     * the last one, or null if none match; two GETs to the same path yield the second. The query
     * string is checked separately through r.query.
     */
    private StubServer.Request sent(String method, String path) {
        return server.requests().stream().filter(r -> r.method.equals(method) && r.path.equals(path)).reduce((x, y) -> y).orElse(null);
    }

    @Test
    public void newPatientsListsTheNewConsultations() throws Exception {
        Activity a = PatientTest.open("patient/newPatient", null);
        StubServer.Request r = sent("GET", "/api/doctor/message/consultations/v4");
        assertNotNull(r);
        // Passing r.query as the message makes a failure print the query that was actually sent.
        assertTrue(r.query, r.query.contains("tag=NewPatient"));
        List<String> shown = PatientTest.shown(a);
        assertTrue(shown.toString(), shown.contains("赵新"));
        assertFalse(shown.toString(), shown.contains("医生您好"));   // new patients show no message text
        assertFalse(shown.toString(), shown.contains("暂无新增患者"));
        // findViewById returns the first view in the tree with this id; the test then requires
        // that clicking it starts the chat route.
        a.findViewById(R.id.rootView).performClick();
        // Robolectric records started intents instead of creating their activities, so the next
        // screen is read from the captured intent.
        Intent chat = AppDriver.awaitStartedActivity(3000);
        assertNotNull(chat);
        // Routed screens carry their route in the "route" extra, so this names the screen without
        // depending on an activity class.
        assertEquals("patient/chat", chat.getStringExtra("route"));
    }

    @Test
    public void followUpListShowsTheFilledForms() throws Exception {
        Activity a = PatientTest.open("follow/follow_up_list", null);
        List<String> shown = PatientTest.shown(a);
        assertTrue(shown.toString(), shown.contains("孙复诊"));
        // Gender and age are shown joined in one text, so the assertion matches the whole string.
        assertTrue(shown.toString(), shown.contains("男 52岁"));
        assertTrue(shown.toString(), shown.contains("2026-12-01"));
        ((RecyclerView) a.findViewById(R.id.content_rv)).getChildAt(0).performClick();
        Intent detail = AppDriver.awaitStartedActivity(3000);
        assertNotNull(detail);
        assertEquals("inquiry/detail", detail.getStringExtra("route"));
        // The captured intent is launched by hand so the detail screen actually runs and makes its
        // request.
        Activity d = AppDriver.launch(detail);
        AppDriver.settle(800);
        // The message explains a failure: the detail has to load form 3 through the follow-up
        // endpoint rather than some other detail endpoint.
        assertNotNull("not asked as a follow-up", sent("GET", "/api/doctor/follow_up/3/show/v2"));
        shown = PatientTest.shown(d);
        assertTrue(shown.toString(), shown.contains("孙复诊"));
        assertTrue(shown.toString(), shown.contains("血压稳定"));
    }

    @Test
    public void treatmentHistoryListsRecordsAndOpensTheDetail() throws Exception {
        Activity a = PatientTest.open("treatment/history", null);
        List<String> shown = PatientTest.shown(a);
        assertTrue(shown.toString(), shown.contains("周视频 | 女 40岁") && shown.contains("吴视频 | 男 33岁"));
        // tapText climbs from the text to the nearest ancestor with a click listener, so the tap
        // lands on whatever handles it.
        PatientTest.tapText(a, "查看详情");
        Intent detail = AppDriver.awaitStartedActivity(3000);
        assertNotNull(detail);
        assertEquals("treatment/detail", detail.getStringExtra("route"));
        Activity d = AppDriver.launch(detail);
        AppDriver.settle(800);
        // Record 9 is the one the tapped detail button belongs to in the stub data.
        assertNotNull(sent("GET", "/java/treatment/9"));
        shown = PatientTest.shown(d);
        assertTrue(shown.toString(), shown.contains("周视频 | 女 40岁"));
        assertTrue(shown.toString(), shown.contains("咳嗽一周"));
        assertTrue(shown.toString(), shown.contains("多喝水"));
    }

    @Test
    public void finishedRegisterTaskLeadsAnUnverifiedDoctorToCertification() throws Exception {
        // A finished task of type RegisterSuccess worth 50 is handed to the completion screen as
        // the "task" parcelable.
        Task task = new Task();
        task.setType("RegisterSuccess");
        task.setPrice("50");
        Bundle args = new Bundle();
        args.putParcelable("task", task);
        Activity a = PatientTest.open("task/complete/home", args);
        assertTrue(PatientTest.shown(a).contains("50"));
        // findButton returns the first Button in a depth-first walk, so the text assertion also
        // checks that this first button is the register action.
        Button action = findButton(a.getWindow().getDecorView());
        assertEquals(a.getString(R.string.task_complete_register_button), action.getText().toString());
        action.performClick();
        Intent next = AppDriver.awaitStartedActivity(3000);
        assertNotNull(next);
        assertEquals("doctor/cert/data", next.getStringExtra("route"));
        // After starting certification, the completion screen finishes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void bindPhoneSendsTheCodeThenLogsIn() throws Exception {
        Bundle args = new Bundle();
        args.putString("OPEN_ID", "wx-code-1");
        // Logging out first means the token checked at the end can only have come from this bind
        // flow.
        AccountManager.getInstance().logout();
        // Opened directly rather than through PatientTest.open, which would save a token and a
        // doctor first.
        Activity a = AppDriver.launch(com.kw13.lib.decorator.utils.IntentUtils.getIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), "bind/phone", args));
        ((EditText) a.findViewById(R.id.code_phone_et)).setText("13800138000");
        a.findViewById(R.id.code_get_code_tv).performClick();
        AppDriver.settle(1000);
        StubServer.Request code = sent("POST", "/api/doctor/sms/send");
        assertNotNull(code);
        assertEquals("13800138000", code.form.get("phone"));
        assertEquals("wx-code-1", code.form.get("wechat_code"));
        // The countdown starting at 60s shows that the code request succeeded.
        assertEquals("60s", ((android.widget.TextView) a.findViewById(R.id.code_second_tv)).getText().toString());
        ((EditText) a.findViewById(R.id.code_get_code_et)).setText("1234");
        ((CheckBox) a.findViewById(R.id.cbAgree)).setChecked(true);
        a.findViewById(R.id.code_login_tv).performClick();
        // Login starts the main route only after the register request has succeeded.
        Intent next = AppDriver.awaitStartedActivity(5000);
        assertNotNull(next);
        assertEquals("main", next.getStringExtra("route"));
        StubServer.Request bind = sent("POST", "/api/doctor/register/v2");
        assertEquals("1234", bind.form.get("sms_code"));
        assertEquals("wx-code-1", bind.form.get("wechat_code"));
        // The new token comes from the stub's register response and is stored by the app.
        assertEquals("token-9", AccountManager.getInstance().getAccountInfo().getToken());
    }

    /**
     * Searches the tree depth-first, checking each view before its children, and returns the first
     * Button found, or null when there is none.
     */
    private static Button findButton(View v) {
        if (v instanceof Button) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
