/*
 * Exercises the doctor_login screen against stub servers. The cases are password login with and
 * without the agreement box, a login that returns a non-doctor account, and the WeChat entry for
 * an account with no bound phone. Each test clicks views by id, then checks the route extra of the
 * next started intent and the form fields the server recorded. Tests that need other answers stop
 * the default server and start one from another JSON file. After each test, a session left logged
 * in is ended through MainTabsTest.logout, so the next test starts logged out.
 */
package com.kw13.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.kw13.app.appmt.R;
import com.kw13.app.appmt.wxapi.WXEntryActivity;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Password login on the doctor_login screen: sends phone and password, keeps the token, opens main. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer("src/test/resources/stub/login.json", null);
    }

    @After
    public void stopServer() {
        server.stop();
        // The isLogin guard matters because the agreement test never logs in.
        if (AccountManager.getInstance().isLogin()) MainTabsTest.logout();   // stops what the login started
    }

    /**
     * Switches to the password tab and fills phone and password but leaves the agreement box
     * unchecked, so each caller decides on it.
     */
    private Activity openLoginWithPassword() throws Exception {
        Activity login = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "doctor_login"));
        login.findViewById(R.id.title_login_pwd).performClick();
        AppDriver.settle(100);   // ButterKnife takes one click per main-loop turn
        ((EditText) login.findViewById(R.id.pwd_phone_et)).setText("13800138000");
        ((EditText) login.findViewById(R.id.pwd_pwd_et)).setText("secret1");
        return login;
    }

    @Test
    public void passwordLoginKeepsTheTokenAndOpensMain() throws Exception {
        Activity login = openLoginWithPassword();
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        login.findViewById(R.id.pwd_login_tv).performClick();
        Intent next = AppDriver.awaitStartedActivity(10000);
        assertNotNull("login opened nothing", next);
        assertEquals("main", next.getStringExtra("route"));
        // findFirst().get() throws if no requiretoken request was recorded, so a login that sent
        // nothing also fails here.
        StubServer.Request sent = server.requests().stream().filter(r -> r.path.endsWith("/requiretoken")).findFirst().get();
        assertEquals("13800138000", sent.form.get("phone"));
        assertEquals("secret1", sent.form.get("password"));
        assertTrue(AccountManager.getInstance().isLogin());
        // token-9 differs from the token-1 other tests save, so this proves the token kept came
        // from this login's answer.
        assertEquals("token-9", AccountManager.getInstance().getAccountInfo().getToken());
    }

    @Test
    public void aLoginThatIsNotADoctorsOpensTheAssistantScreens() throws Exception {
        // Replaces the default stub so the login answer comes from login-assistant.json.
        server.stop();
        server = AppDriver.startServer("src/test/resources/stub/login-assistant.json", null);
        Activity login = openLoginWithPassword();
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        login.findViewById(R.id.pwd_login_tv).performClick();
        Intent next = AppDriver.awaitStartedActivity(10000);
        assertNotNull("login opened nothing", next);
        assertEquals("assistant/mainWithSingle", next.getStringExtra("route"));   // no studio yet
    }

    @Test
    public void withoutTheAgreementNothingIsSent() throws Exception {
        Activity login = openLoginWithPassword();
        // With the agreement unchecked the click is expected to send nothing; the settle gives any
        // request time to arrive before the check.
        login.findViewById(R.id.pwd_login_tv).performClick();
        AppDriver.settle(500);
        assertFalse(server.requests().stream().anyMatch(r -> r.path.endsWith("/requiretoken")));
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void weChatEntryWithTheAgreementSendsTheCodeAndOpensBindPhoneForAnUnboundAccount() throws Exception {
        server.stop();
        server = AppDriver.startServer("src/test/resources/stub/login-wechat-unbound.json", null);
        Activity login = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "doctor_login"));
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        login.findViewById(R.id.wx_login_tv).performClick();
        // WeChat answers the auth request through the app's WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        // Calling onResp on a fresh WXEntryActivity delivers the auth code to the login flow
        // without a WeChat client running.
        new WXEntryActivity().onResp(resp);
        Intent next = AppDriver.awaitStartedActivity(5000);
        assertNotNull("WeChat login opened nothing", next);
        assertEquals("bind/phone", next.getStringExtra("route"));
        // The same code is passed to the bind-phone screen as OPEN_ID and sent to requiretoken as
        // the code form field.
        assertEquals("wx-code-1", next.getBundleExtra("arguments").getString("OPEN_ID"));
        StubServer.Request sent = server.requests().stream().filter(r -> r.path.endsWith("/requiretoken")).findFirst().get();
        assertEquals("wx-code-1", sent.form.get("code"));
    }
}
