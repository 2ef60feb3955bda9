/*
 * Drives the doctor's own screens end to end under Robolectric against a stub HTTP server,
 * checking both what each screen shows and which requests it sends. Every test starts a fresh
 * server from a JSON stub file, usually logs in a fixed doctor, opens a screen by route, then taps
 * views, menu items or dialog buttons. The private helpers share the server field: sent reads the
 * requests it recorded, and tapText, tapDialogOk and dialogMessage walk the live view and fragment
 * trees. The error tests swap in a second stub file before any screen opens.
 */
package com.kw13.app.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kw13.app.AppDriver;
import com.kw13.app.DoctorApp;
import com.kw13.app.appmt.R;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.base.BusinessActivity;
import com.kw13.lib.decorator.utils.IntentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's own pages: skills, points and their extraction, rewards, feedback, logout, register and password reset. */
@RunWith(RobolectricTestRunner.class)
public class MyselfTest {
    /**
     * Reassigned by the error tests, so tearDown always stops whichever server is current.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so no recorded requests carry over from one test to the next.
        server = AppDriver.startServer("src/test/resources/stub/settings-myself.json", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void logIn() {
        // Saves the token and then the doctor; the credit "10.5" set here is the figure the
        // extraction hint and the current-points view echo back.
        AccountManager.getInstance().saveToken("token-1");
        DoctorBean doctor = new DoctorBean();
        doctor.id = "7";
        doctor.name = "张医生";
        doctor.user_type = "Doctor";
        doctor.credit = "10.5";
        AccountManager.getInstance().save(doctor);
    }

    private Activity open(String route, Object args) throws Exception {
        // Builds the intent through IntentUtils from the route and its args (a Bundle or null) and
        // launches it, so each screen is reached the way the app routes to it.
        Activity a = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), route, args));
        AppDriver.settle(600);
        return a;
    }

    /** The points history, as IntegralHistoryDecorator.start opens it. */
    private static Bundle history() {
        Bundle args = new Bundle();
        // show_type 0 opens the points history; the withdrawal test passes 1 to get the withdrawal
        // list instead.
        args.putInt("show_type", 0);
        return args;
    }

    private StubServer.Request sent(String method, String pathEnd) {
        // Returns the first recorded request whose method matches exactly and whose path ends with
        // the given suffix, or null when none does, so asserting non-null proves a call was made.
        return server.requests().stream().filter(r -> r.method.equals(method) && r.path.endsWith(pathEnd)).findFirst().orElse(null);
    }

    private List<String> texts(Activity a) {
        // Gathers the shown texts from the whole decor view, so dialogs drawn in the window are
        // searched too.
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    /** Clicks the nearest clickable view holding a TextView with this text, as a tap on it would. */
    private void tapText(View root, String text) throws Exception {
        View v = find(root, text);
        // Climbs from the matched TextView through its parents until one has a click listener, so
        // the root passed in must contain a clickable ancestor of the text.
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppDriver.settle(300);
    }

    private View find(View v, String text) {
        // contentEquals compares characters, so a Spanned or other CharSequence in the view still
        // matches a plain String.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first and in child order: the first match in layout order wins, and a null
                // result means no TextView anywhere below holds the text.
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The shown confirm/alert dialog of the activity; taps its OK button. */
    private void tapDialogOk(Activity a) throws Exception {
        View ok = null;
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                // Each showing dialog overwrites ok, so the last such fragment in the manager's
                // list decides the result, and a dialog without ok_btn leaves it null.
                ok = ((DialogFragment) f).getDialog().findViewById(R.id.ok_btn);
            }
        }
        assertNotNull("no dialog with an OK button", ok);
        ok.performClick();
        AppDriver.settle(600);
    }

    private String dialogMessage(Activity a) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                TextView m = ((DialogFragment) f).getDialog().findViewById(R.id.message_tv);
                // Unlike tapDialogOk, this returns at the first showing dialog that has a message
                // view; a null result means no such dialog is up, which the server-error test
                // relies on.
                if (m != null) return m.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void profileShowsTheDoctorAndItsSkillRowOpensTheSkills() throws Exception {
        logIn();
        DoctorBean doctor = DoctorApp.getDoctor();
        // The doctor object from DoctorApp is changed in place before the screen opens, so the
        // profile reads these fields when it is built.
        doctor.hospital = "仁心医院";
        doctor.department = "内科";
        doctor.province = "广东";
        doctor.city = "广州";
        doctor.skill_data = Arrays.asList("失眠", "胃炎");
        Activity profile = open("myself/detail", null);
        List<String> texts = texts(profile);
        assertTrue(texts.toString(), texts.contains("张医生"));
        assertTrue(texts.toString(), texts.contains("仁心医院"));
        // Province and city are shown joined with no separator, and the two skills are joined with
        // "、".
        assertTrue(texts.toString(), texts.contains("广东广州"));
        assertTrue(texts.toString(), texts.contains("失眠、胃炎"));
        profile.findViewById(R.id.layout_item_skill).performClick();
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertNotNull("the skill row opened nothing", next);
        // Only the route extra of the started intent is checked; the skill screen itself is never
        // launched here.
        assertEquals("myself/skill", next.getStringExtra("route"));
    }

    @Test
    public void addedSkillIsSaved() throws Exception {
        logIn();
        Activity skill = open("myself/skill", null);
        View candidates = skill.findViewById(R.id.rv_can_select);
        // Tapping a candidate row moves it into the selected list, which the next check looks for
        // by text.
        tapText(candidates, "胃炎");
        assertNotNull(find(skill.findViewById(R.id.rv_selected), "胃炎"));
        Toolbar toolbar = skill.findViewById(R.id.toolbar);
        // The save action sits behind this menu item id; the body must list ids 1 and 2, and
        // afterwards the stored doctor holds both skill names and the screen finishes.
        toolbar.getMenu().performIdentifierAction(R.id.menu_chat_toggle, 0);
        AppDriver.settle(600);
        StubServer.Request save = sent("POST", "/skills/save");
        assertNotNull("the skills were not saved", save);
        assertEquals("{\"skill_ids\":[1,2]}", save.body);
        assertEquals(Arrays.asList("失眠", "胃炎"), DoctorApp.getDoctor().skill_data);
        assertTrue(skill.isFinishing());
    }

    @Test
    public void editedDescriptionIsSavedAndShown() throws Exception {
        logIn();
        DoctorApp.getDoctor().description = "擅长针灸";
        Activity des = open("myself/des", null);
        ((Toolbar) des.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_edit, 0);
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertNotNull("edit opened nothing", next);
        // The edit screen is launched from the captured intent, so it starts prefilled with the
        // current description.
        Activity edit = AppDriver.launch(next);
        AppDriver.settle(300);
        EditText input = edit.findViewById(R.id.edit_input);
        assertEquals("擅长针灸", input.getText().toString());
        input.setText("擅长针灸与推拿");
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_submit, 0);
        AppDriver.settle(800);
        StubServer.Request save = sent("POST", "/api/doctor/saveinfo");
        assertNotNull("the description was not saved", save);
        // The new text goes out as a form field, not JSON, and the edit screen then ends with
        // RESULT_OK.
        assertEquals("擅长针灸与推拿", save.form.get("description"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        // Hands the edit result back to the description screen by hand, which then finishes
        // itself.
        shadowOf(des).receiveResult(next, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(des.isFinishing());
        Activity again = open("myself/des", null);
        // The web view's last loaded data is read as Base64 and decoded as UTF-8 before searching,
        // so reopening the page proves the stored description was updated.
        String page = new String(android.util.Base64.decode(shadowOf((android.webkit.WebView) again.findViewById(R.id.web)).getLastLoadData().data, android.util.Base64.DEFAULT), "UTF-8");
        assertTrue(page, page.contains("擅长针灸与推拿"));
    }

    @Test
    public void pointsDetailShowsTheServersFigures() throws Exception {
        logIn();
        Activity detail = open("myself/integral_detail", null);
        // Figures come from this request; the current points "10.5" equal the logged-in credit,
        // while the others must be the server's.
        assertNotNull(sent("GET", "/doctor/info/v3"));
        assertEquals("10.5", ((TextView) detail.findViewById(R.id.current_integral_tv)).getText().toString());
        assertEquals("15.75", ((TextView) detail.findViewById(R.id.total_integral_tv)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.extracting_integral_tv)).getText().toString());
        assertEquals("3.25", ((TextView) detail.findViewById(R.id.extract_integral_tv)).getText().toString());
        assertEquals("共奖励4单位", ((TextView) detail.findViewById(R.id.get_integral_tv)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")   // room for both rows
    public void eachKindOfPointRecordOpensItsOwnDetail() throws Exception {
        logIn();
        Activity history = open("myself/integral_history", history());
        // The h1000dp qualifier makes the list tall enough that both rows are laid out, so
        // getChildAt(1) is not null.
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.recycler);
        list.getChildAt(0).performClick();
        Intent manual = AppDriver.awaitStartedActivity(3000);
        assertEquals("myself/scoreDetail", manual.getStringExtra("route"));
        Activity m = AppDriver.launch(manual);
        AppDriver.settle(600);
        assertTrue(texts(m).toString(), texts(m).contains("原因：邀请医生奖励"));
        // The first row is a manual record: its detail loads with id 11 and shows the reason line.
        assertEquals("11", sent("GET", "/credit/detail").queryParam("id"));

        AppDriver.settle(600);   // taps at least a second apart
        list.getChildAt(1).performClick();
        Activity p = AppDriver.launch(AppDriver.awaitStartedActivity(3000));
        AppDriver.settle(600);
        StubServer.Request r = sent("GET", "/wallet/detail");
        // The second row is a prescription record, so its detail comes from the wallet endpoint
        // with type and id 12 instead.
        assertEquals("Prescription", r.queryParam("type"));
        assertEquals("12", r.queryParam("id"));
        assertTrue(texts(p).toString(), texts(p).contains("诊断： 风寒感冒"));
    }

    @Test
    public void clearCacheEmptiesTheCachedAnswers() throws Exception {
        logIn();
        open("myself/integral_history", history());   // its first page comes through the cache
        android.content.SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences("net_cache", 0);
        // The history's first page must have filled the net_cache preferences, or the emptiness
        // check below would pass without clearing anything.
        assertFalse(cache.getAll().isEmpty());
        Activity set = open("myself/set", null);
        set.findViewById(R.id.clear_cache_rl).performClick();
        AppDriver.settle(300);
        // The clear only happens after the confirm dialog's OK, not on the row tap.
        tapDialogOk(set);
        assertTrue(cache.getAll().toString(), cache.getAll().isEmpty());
    }

    @Test
    public void withdrawalHistoryShowsItsRows() throws Exception {
        logIn();
        Bundle args = new Bundle();
        args.putInt("show_type", 1);
        Activity history = open("myself/integral_history", args);
        // With show_type 1 the list comes from the deposit endpoint, and signed amounts are shown
        // with their states.
        assertNotNull(sent("GET", "/getDepositPageList"));
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("提现历史", "已到账", "-50", "处理中", "+30")));
    }

    @Test
    public void pointsExtractionIsSubmittedAndReturnsTheAmount() throws Exception {
        logIn();
        Activity extract = open("myself/integral_extract", null);
        EditText input = extract.findViewById(R.id.input_integral_et);
        // The hint is the label text followed by the doctor's credit, here 10.5.
        assertEquals("可提积分10.5", input.getHint().toString());
        input.setText("5");
        extract.findViewById(R.id.commit_tv).performClick();
        AppDriver.settle(600);
        // An input of "5" is sent as "5.0", so the amount is parsed as a number before it goes
        // out.
        assertEquals("5.0", sent("POST", "/submitdeposit").form.get("count"));
        assertEquals("您的提取积分申请提交成功，我们将尽快进行审核", dialogMessage(extract));
        tapDialogOk(extract);
        assertTrue(extract.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(extract).getResultCode());
        // After OK the screen returns RESULT_OK with the amount as a float extra named result,
        // here 5.0.
        assertEquals(5f, shadowOf(extract).getResultIntent().getFloatExtra("result", 0f), 0f);
    }

    @Test
    public void rewardsShowTheStockAndWhatIsStillMissing() throws Exception {
        logIn();
        Activity stock = open("myself/myStock", null);
        assertEquals("你共获得 5 单位", ((TextView) stock.findViewById(R.id.total_stock_show)).getText().toString());
        // 640 earned plus the 360.00 missing make 1000, with the shortfall shown to two decimals.
        assertEquals("您当月获得640个处方订单积分，离奖励还差360.00个积分",
                ((TextView) stock.findViewById(R.id.detail_stock_show)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        logIn();
        Activity feedback = open("myself/feedback", null);
        ((EditText) feedback.findViewById(R.id.input_et)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.commit_tv).performClick();
        AppDriver.settle(600);
        StubServer.Request req = sent("POST", "/savefeedback");
        assertNotNull("no feedback request", req);
        assertEquals("希望增加夜间模式", req.form.get("content"));
        // Besides the typed content, the form carries a client field fixed to "Android".
        assertEquals("Android", req.form.get("client"));
        assertEquals("我们已经收到您的反馈，谢谢", dialogMessage(feedback));
        tapDialogOk(feedback);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void logoutAfterConfirmForgetsTheLogin() throws Exception {
        logIn();
        Activity set = open("myself/set", null);
        set.findViewById(R.id.logout).performClick();
        AppDriver.settle(300);
        assertEquals("确定退出登录吗?", dialogMessage(set));
        tapDialogOk(set);
        // The logout call goes out only after the confirm's OK; afterwards no login and no user
        // remain stored.
        assertNotNull("no logout request", sent("GET", "/doctor/logout"));
        assertFalse(AccountManager.getInstance().isLogin());
        assertNull(AccountManager.getInstance().getAccountInfo().getUser());
    }

    @Test
    public void settingsShowEachRowOnceAndItsRowsDoTheirActions() throws Exception {
        logIn();
        Activity set = open("myself/set", null);
        List<String> texts = texts(set);
        for (String label : Arrays.asList("修改密码", "隐私设置", "清除缓存", "检查更新", "关于我们", "注销账号", "退出登录")) {
            // Each settings label must appear exactly once in the whole window.
            assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, label));
        }
        View root = set.getWindow().getDecorView();
        tapText(root, "修改密码");
        assertEquals("find_pwd", AppDriver.awaitStartedActivity(2000).getStringExtra("route"));
        tapText(root, "关于我们");
        assertEquals("myself/about_us", AppDriver.awaitStartedActivity(2000).getStringExtra("route"));
        // Called before the third tap, after the two route taps above.
        com.kw13.app.DoctorCertTest.resetTapTime();
        tapText(root, "清除缓存");
        assertEquals("确定清除缓存？", dialogMessage(set));
    }

    @Test
    public void inviteListShowsEachDoctorsNameTitleAndHospital() throws Exception {
        logIn();
        List<String> texts = texts(open("invite/doctor/list", null));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("王医生", "主任医师", "仁心医院", "李医生", "主治医师", "康宁医院")));
    }

    @Test
    public void registerSendsTheCodeToThePhone() throws Exception {
        // No login is needed: registering works without a saved token.
        Activity register = open("register_doctor", null);
        ((EditText) register.findViewById(R.id.phone_et)).setText("13800138000");
        register.findViewById(R.id.get_check_code_tv).performClick();
        AppDriver.settle(600);
        StubServer.Request code = sent("POST", "/sms/send");
        assertNotNull("no code request", code);
        // The code request carries its purpose as the query string, here Register, with the phone
        // as a form field.
        assertEquals("type=Register", code.query);
        assertEquals("13800138000", code.form.get("phone"));
        assertEquals("60s", ((TextView) register.findViewById(R.id.code_count_down_tv)).getText().toString());
        // Once the code is requested, the countdown shows 60s and the get-code button is hidden.
        assertEquals(View.GONE, register.findViewById(R.id.get_check_code_tv).getVisibility());
    }

    @Test
    public void passwordResetSendsTheCodeThenTheNewPassword() throws Exception {
        Bundle args = new Bundle();
        args.putString("phone", "13800138000");
        // The phone comes from the args, so the reset screen sends a code without any typing.
        Activity reset = open("forget_pwd", args);
        reset.findViewById(R.id.get_check_code_tv).performClick();
        AppDriver.settle(600);
        StubServer.Request code = sent("POST", "/sms/send");
        assertEquals("type=FindPassword", code.query);
        assertEquals("13800138000", code.form.get("phone"));
        ((EditText) reset.findViewById(R.id.check_code_et)).setText("123456");
        ((EditText) reset.findViewById(R.id.pwd_et)).setText("new pass1");
        // The submit button is enabled only once the code and password are filled in.
        assertTrue(reset.findViewById(R.id.commit_tv).isEnabled());
        reset.findViewById(R.id.commit_tv).performClick();
        AppDriver.settle(600);
        StubServer.Request find = sent("POST", "/password/find");
        assertNotNull("no reset request", find);
        assertEquals("13800138000", find.form.get("phone"));
        assertEquals("123456", find.form.get("sms_code"));
        // The typed "new pass1" is sent as "newpass1", so spaces are removed from the password
        // before sending.
        assertEquals("newpass1", find.form.get("password"));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
    }

    // ---- rules ----

    @Test
    public void emptyFeedbackAndSmallExtractionsAreRefusedWithoutARequest() throws Exception {
        logIn();
        Activity feedback = open("myself/feedback", null);
        feedback.findViewById(R.id.commit_tv).performClick();
        AppDriver.settle(300);
        // Empty feedback is refused with a dialog, while the extraction refusals below are shown
        // as toasts.
        assertEquals("反馈内容不能为空", dialogMessage(feedback));

        Activity extract = open("myself/integral_extract", null);
        extract.findViewById(R.id.commit_tv).performClick();
        AppDriver.settle(300);
        assertEquals("提取金额不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) extract.findViewById(R.id.input_integral_et)).setText("0.9");
        extract.findViewById(R.id.commit_tv).performClick();
        AppDriver.settle(300);
        assertEquals("提取金额不能小于1！", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts may have reached the server.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("/savefeedback") || r.path.endsWith("/submitdeposit")));
    }

    @Test
    public void aWrongPhoneGetsNoCode() throws Exception {
        Bundle args = new Bundle();
        // Ten digits instead of eleven, so the code request must be refused locally and submit
        // stays disabled.
        args.putString("phone", "1380013800");
        Activity reset = open("forget_pwd", args);
        reset.findViewById(R.id.get_check_code_tv).performClick();
        AppDriver.settle(300);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(sent("POST", "/sms/send"));
        assertFalse(reset.findViewById(R.id.commit_tv).isEnabled());
    }

    @Test
    public void anExtractionRefusedByTheServerShowsItsMessageAndStays() throws Exception {
        server.stop();
        // Swapped before logging in or opening a screen, so every request in this test hits the
        // error stubs.
        server = AppDriver.startServer("src/test/resources/stub/settings-errors.json", null);
        logIn();
        Activity extract = open("myself/integral_extract", null);
        ((EditText) extract.findViewById(R.id.input_integral_et)).setText("5");
        extract.findViewById(R.id.commit_tv).performClick();
        AppDriver.settle(600);
        assertNotNull(sent("POST", "/submitdeposit"));
        assertEquals("本月提现次数已用完", ShadowToast.getTextOfLatestToast());
        // The server's refusal shows its own message as a toast; no success dialog appears and the
        // screen stays open.
        assertNull(dialogMessage(extract));
        assertFalse(extract.isFinishing());
    }

    @Test
    public void aFeedbackRefusedByTheServerLeavesTheScreenFree() throws Exception {
        server.stop();
        server = AppDriver.startServer("src/test/resources/stub/settings-errors.json", null);
        logIn();
        Activity feedback = open("myself/feedback", null);
        ((EditText) feedback.findViewById(R.id.input_et)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.commit_tv).performClick();
        AppDriver.settle(600);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        // Reaches into the activity's business delegate to check that a failed request still
        // closes the loading dialog.
        assertFalse("the loading dialog still covers the screen", ((BusinessActivity) feedback).businessDelegate.loadingDialog.isShowing());
    }

    @Test
    public void privacyToggleIsSentAndLooksDifferentWhenOn() throws Exception {
        logIn();
        Activity set = open("myself/set", null);
        tapText(set.getWindow().getDecorView(), "隐私设置");
        Activity privacy = AppDriver.launch(AppDriver.awaitStartedActivity(2000));
        AppDriver.settle(600);
        assertTrue(texts(privacy).toString(), texts(privacy).containsAll(Arrays.asList("处方推荐", "消息通知")));
        android.widget.ImageView toggle = privacy.findViewById(R.id.ivSelfPrivacy);
        assertFalse(toggle.isSelected());
        // The current drawable is captured before the tap so the look after turning the toggle on
        // can be compared against it.
        Object offLook = toggle.getDrawable().getCurrent();
        toggle.performClick();
        AppDriver.settle(600);
        // Turning the toggle on posts "Y" as the new value, and then the view is selected and
        // draws a different drawable.
        assertEquals("Y", sent("POST", "/system/setting/update").form.get("value"));
        assertTrue(toggle.isSelected());
        assertNotSame(offLook, toggle.getDrawable().getCurrent());
    }
}
