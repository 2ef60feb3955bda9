/*
 * Checks the guard rules of the patient screens under Robolectric against a stub server loaded
 * from patient-rules.json. Blank or invalid input must produce a toast and send nothing. An
 * emptied search must clear the list without a request. Empty lists must show their tips, and
 * server refusals must surface the server's own message. Most tests open their screen through
 * PatientTest.open; the bind-phone tests launch it logged in or not as the account already stands.
 */
package com.kw13.app.decorators.patient;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.kw13.app.AppDriver;
import com.kw13.app.appmt.R;
import com.kw13.lib.decorator.utils.IntentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the patient jobs rest on: form checks, empty lists and an emptied search, server refusals. */
@RunWith(RobolectricTestRunner.class)
public class PatientRulesTest {
    /**
     * Created per test in startServer and stopped in stopServer.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer("src/test/resources/stub/patient-rules.json", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Unlike the other test classes' helper, this ignores the method and only reports whether any
     * request to the exact path was recorded.
     */
    private boolean sent(String path) {
        return server.requests().stream().anyMatch(r -> r.path.equals(path));
    }

    @Test
    public void groupWithABlankNameIsNotSent() throws Exception {
        // The group name box is given only spaces, so the screen must treat the name as blank
        // after trimming.
        Activity a = PatientTest.open("patient/patient_add_group", null);
        ((EditText) a.findViewById(R.id.group_name_et)).setText("   ");
        a.findViewById(R.id.submit).performClick();
        AppDriver.settle(500);
        // The toast text is the screen's own blank-name message, not one from the server.
        assertEquals("患者标签不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("/api/doctor/group/add/with/patients"));
        // Staying open lets the doctor correct the name.
        assertFalse(a.isFinishing());
    }

    @Test
    public void blankRemarkIsNotSent() throws Exception {
        Bundle args = new Bundle();
        args.putString("patient_id", "32");
        Activity a = PatientTest.open("patient/patient_remark", args);
        ((EditText) a.findViewById(R.id.remark_tv)).setText("  ");
        // Only the absence of a request is checked here; no toast text is asserted.
        a.findViewById(R.id.save_tv).performClick();
        AppDriver.settle(500);
        assertFalse(sent("/api/doctor/updatecommentname"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void refusedRemarkShowsTheServersMessageAndStaysOpen() throws Exception {
        Bundle args = new Bundle();
        args.putString("patient_id", "32");
        Activity a = PatientTest.open("patient/patient_remark", args);
        ((EditText) a.findViewById(R.id.remark_tv)).setText("李阿姨");
        a.findViewById(R.id.save_tv).performClick();
        AppDriver.settle(1000);
        // The request did go out, which separates a server refusal from a local blank check.
        assertTrue(sent("/api/doctor/updatecommentname"));
        // The toast shows the message text returned by the stub server.
        assertEquals("备注含有不当字词", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void refusedCodeRequestShowsTheServersMessageAndNoCountdown() throws Exception {
        Bundle args = new Bundle();
        args.putString("OPEN_ID", "wx-code-1");
        Activity a = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "bind/phone", args));
        ((EditText) a.findViewById(R.id.code_phone_et)).setText("13800138000");
        // The stub refuses the code request for this number.
        a.findViewById(R.id.code_get_code_tv).performClick();
        AppDriver.settle(1000);
        assertEquals("该手机号已绑定其他微信", ShadowToast.getTextOfLatestToast());
        // The get-code button stays shown and the countdown view stays hidden, so the doctor can
        // ask again.
        assertTrue(a.findViewById(R.id.code_get_code_tv).isShown());
        assertFalse(a.findViewById(R.id.code_second_tv).isShown());
    }

    @Test
    public void clearingTheSearchEmptiesTheListWithoutARequest() throws Exception {
        Activity a = PatientTest.open("patient/patient_search", null);
        EditText box = a.findViewById(R.id.search_et);
        // Typing a name first fills the list, so the later emptiness is the effect of clearing the
        // box.
        box.setText("李");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));   // the search waits for a 400 ms pause in typing
        AppDriver.settle(800);
        assertTrue(PatientTest.shown(a).contains("李红"));
        // Snapshot of the request count, taken once the search has shown its result.
        int before = server.requests().size();
        box.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AppDriver.settle(500);
        assertFalse(PatientTest.shown(a).contains("李红"));
        // An unchanged count proves that the emptied query was handled locally, with no request to
        // the server.
        assertEquals(before, server.requests().size());
    }

    @Test
    public void bindPhoneChecksTheNumberAndTheAgreement() throws Exception {
        Bundle args = new Bundle();
        args.putString("OPEN_ID", "wx-code-1");
        Activity a = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "bind/phone", args));
        ((EditText) a.findViewById(R.id.code_phone_et)).setText("2380013800");
        a.findViewById(R.id.code_get_code_tv).performClick();
        AppDriver.settle(300);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.code_phone_et)).setText("13800138000");
        ((EditText) a.findViewById(R.id.code_get_code_et)).setText("1234");
        // With both a valid phone number and a code filled in, the login button is enabled, so the
        // agreement check is what must stop it.
        assertTrue(a.findViewById(R.id.code_login_tv).isEnabled());
        ((CheckBox) a.findViewById(R.id.cbAgree)).setChecked(false);
        AppDriver.settle(1000);   // these buttons take one click a second (wall clock)
        a.findViewById(R.id.code_login_tv).performClick();
        AppDriver.settle(300);
        // Only the message prefix is fixed; the actual toast is given as the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("请同意并勾选"));
        // Neither the code request nor the register request may go out while the agreement is
        // unchecked or the number is invalid.
        assertFalse(sent("/api/doctor/sms/send"));
        assertFalse(sent("/api/doctor/register/v2"));
    }

    @Test
    public void emptyListsShowTheirTips() throws Exception {
        // In this data file both lists are empty; each screen must show its tip text and hide its
        // list view.
        Activity a = PatientTest.open("patient/mail_list", null);
        List<String> shown = PatientTest.shown(a);
        assertTrue(shown.toString(), shown.contains("暂无患者，快去工作室添加患者吧"));
        assertFalse(a.findViewById(R.id.patient_list).isShown());
        // A second screen is opened in the same test; open saves the same token and doctor again,
        // which does no harm.
        Activity f = PatientTest.open("follow/follow_up_list", null);
        shown = PatientTest.shown(f);
        assertTrue(shown.toString(), shown.contains("暂无患者填写随访复诊单"));
        assertFalse(f.findViewById(R.id.content_rv).isShown());
    }

    @Test
    public void patientTheServerRefusesShowsItsMessageAndCloses() throws Exception {
        Bundle args = new Bundle();
        args.putString("patient_id", "33");
        // In this data file the stub refuses patient 33.
        Activity a = PatientTest.open("patient/patient_detail2", args);
        assertEquals("患者不存在", ShadowToast.getTextOfLatestToast());
        // The detail screen closes itself after showing the refusal.
        assertTrue(a.isFinishing());
    }
}
