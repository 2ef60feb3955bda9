/*
 * Robolectric tests that drive the doctor app's certification form and state screens, the
 * private-doctor service, the weekly report and the video interrogation screens against a stub
 * server, then check the requests it recorded, the screens started, and the dialogs and toasts
 * shown. Before each test, a stub is started from a JSON file and a token and a Verified doctor
 * are saved. After each test, whichever stub is current is stopped. Helpers open screens by route,
 * tap with the app's tap throttling reset, and let the main looper and real background threads run
 * before each check. The socket tests build InterrogationSocketService by hand and tear down its
 * singletons themselves.
 */
package com.kw13.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kw13.app.appmt.R;
import com.kw13.app.databinding.ActivityPrivateDoctorServiceBinding;
import com.kw13.app.databinding.ActivityVideoInterrogationGuideBinding;
import com.kw13.app.databinding.ActivityWeeklyReportBinding;
import com.kw13.app.databinding.DialogPrivateDoctorJoinBinding;
import com.kw13.app.decorators.certificate.DoctorCertSelectDepartmentDialog;
import com.kw13.app.decorators.certificate.DoctorCertSelectTitleDecorator;
import com.kw13.app.decorators.certificate.DoctorCertSelectSexDialog;
import com.kw13.app.decorators.trtc.InterrogationDataUtil;
import com.kw13.app.decorators.trtc.InterrogationTRTCCallHolder;
import com.kw13.app.decorators.trtc.VideoInterrogationGuideDecorator;
import com.kw13.app.decorators.trtc.socket.InterrogationSocketService;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.app.model.bean.PatientBean;
import com.kw13.app.view.fragment.certificate.CertStateNotCertFragment;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.decorator.DecoratedActivity;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.zenlenix.utils.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's certification (data form, state screens), the private-doctor service, the weekly
 * report and the video interrogation guide; then the rules these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorCertTest {
    /**
     * Reassigned inside some tests (other stub files, a restart after a stop), so stopServer
     * always stops the stub that is running at the end.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Every test starts on this stub; a test that needs other answers stops it and starts
        // another file.
        server = AppDriver.startServer("src/test/resources/stub/doctor-cert.json", null);
        // Saved before any screen opens, so screens started later find a token and a Verified
        // doctor; tests needing another state save over this account.
        AccountManager.getInstance().saveToken("token-1");
        AccountManager.getInstance().save(doctor("Verified"));
    }

    /** The app and ButterKnife keep their last tap in static fields, which outlive a test in this JVM. */
    public static void resetTapTime() {
        // Zeroing the app's last-tap time keeps the next tap from being dropped as coming less
        // than a second after the previous one.
        ReflectionHelpers.setStaticField(ViewUtils.class, "lastClickTime", 0L);
        // ButterKnife's debouncer turns this off on a click and turns it back on with a post;
        // forcing it on keeps a pending post from swallowing the next bound click.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fixed account data the assertions rely on: id 7 shows up as doctorId=7 in the count request,
     * the two skills come back joined in the private-service application, and sex "M" is sent as
     * "m"; only verify_state varies per call.
     */
    static DoctorBean doctor(String verifyState) {
        DoctorBean d = new DoctorBean();
        d.id = "7";
        d.name = "张医生";
        d.user_type = "Doctor";
        d.phone = "13800138000";
        d.sex = "M";
        d.department = "内科";
        d.verify_state = verifyState;
        d.description = "从医二十年";
        d.skill_data = Arrays.asList("咳嗽", "失眠");
        d.is_partner = "Y";
        d.silver_bean_num = 500;
        return d;
    }

    static Activity open(String route, Bundle extras) throws Exception {
        // A null extras becomes an empty Bundle before IntentUtils builds the intent for the
        // route.
        Activity a = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), route, extras == null ? new Bundle() : extras));
        // 800 ms lets the screen's first requests reach the stub and their answers be drawn before
        // the test reads views.
        settle(800);
        return a;
    }

    /** As AppDriver.settle, but the main looper's clock moves on too, so delayed posts (throttled LiveData, animations) run. */
    static void settle(long ms) throws InterruptedException {
        // Each pass moves the main looper's clock 50 ms and then sleeps 50 ms of real time so
        // network threads can post back; settle(800) makes about 16 passes. Because this is a
        // do-while, ms of 0 still makes one pass.
        long end = System.nanoTime() + ms * 1_000_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        } while (System.nanoTime() < end);
        // Runs whatever was posted without delay during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap a while after the last one (the app drops taps less than a second apart), then the answer. */
    public static void click(View v) throws InterruptedException {
        resetTapTime();
        v.performClick();
        settle(800);
    }

    static String text(Activity a, int id) {
        // The id must name a TextView in the activity, or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View content(Activity a) {
        // The decorated activity's content root, which is where DataBindingUtil.getBinding finds
        // the screen's binding.
        return ((DecoratedActivity) a).contentView;
    }

    private List<StubServer.Request> sent(String path) {
        // Every request the stub has recorded since it started, matched on the exact path; callers
        // take get(0), the first such request.
        return server.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    @Test
    public void certDataIsSubmittedForVerification() throws Exception {
        // The form is prefilled from the saved account and the stub's answers, and commit starts
        // enabled because the data is complete.
        Activity a = open("doctor/cert/data", null);
        assertEquals("张医生", text(a, R.id.name_et));
        assertEquals("人民医院", text(a, R.id.mech_tv));
        assertTrue(a.findViewById(R.id.commit_tv).isEnabled());
        ((TextView) a.findViewById(R.id.name_et)).setText("李医生");
        click(a.findViewById(R.id.commit_tv));
        // Waiting for the next screen comes before reading the request, so the save has already
        // gone out; hospital_id 4 and skill 8 are ids from the stub's data, not from the edited
        // fields.
        Intent next = AppDriver.awaitStartedActivity(5000);
        String body = sent("/api/doctor/verify/info/save").get(0).body;
        assertTrue(body, body.contains("\"name\":\"李医生\""));
        assertTrue(body, body.contains("\"hospital_id\":4"));
        assertTrue(body, body.contains("\"is_verify\":true"));
        assertTrue(body, body.contains("\"skills\":[8]"));
        assertNotNull("the certification page did not open", next);
        // the page's address is the pay_url_start setting followed by the page path
        assertEquals("http://127.0.0.1:18080/pay/doctor2/cert?isVerify=1", next.getBundleExtra("arguments").getString("URL"));
    }

    @Test
    public void failStateShowsTheReasonAndReopensTheForm() throws Exception {
        DoctorBean d = doctor("NotPass");
        d.verify_reject_reason = "执业证照片不清晰";
        // Replaces the account saved in @Before, so the fail screen reads this reason.
        AccountManager.getInstance().save(d);
        Activity a = open("doctor/cert/state/fail", null);
        assertTrue(text(a, R.id.tip_tv).contains("执业证照片不清晰"));
        assertEquals("400-100-2000", text(a, R.id.phone_tv));
        click(a.findViewById(R.id.commit_tv));   // the view its ButterKnife binding takes
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("doctor/cert/data", next.getStringExtra("route"));
        // Opening the form from the fail screen also finishes it.
        assertTrue(a.isFinishing());
    }

    @Test
    public void commitStateShowsTheServicePhoneAndReportsSubmitted() throws Exception {
        Activity a = open("doctor/cert/state/commit", null);
        assertEquals("400-100-2000", text(a, R.id.phone_tv));
        // Simply opening the commit state sets RESULT_OK, with no tap.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void notCertifiedStateSubmitShownOpensTheForm() throws Exception {
        // The commit state screen is only a host with a R.id.frame container; commitNow puts the
        // not-certified fragment in place synchronously, so its view exists on the next line.
        FragmentActivity a = (FragmentActivity) open("doctor/cert/state/commit", null);
        CertStateNotCertFragment page = new CertStateNotCertFragment();
        a.getSupportFragmentManager().beginTransaction().replace(R.id.frame, page).commitNow();
        View submit = null;   // the first 提交 the doctor sees
        // Walks the fragment root's direct children in order until the first shown TextView with
        // that label; the loop has no other exit, so such a child must exist.
        for (int i = 0; submit == null; i++) {
            View v = ((ViewGroup) page.getView()).getChildAt(i);
            if (v.isShown() && v instanceof TextView && "提交".contentEquals(((TextView) v).getText())) submit = v;
        }
        click(submit);
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertNotNull("提交 opened nothing", next);
        assertEquals("doctor/cert/data", next.getStringExtra("route"));
    }

    @Test
    public void sexDialogShowsItsLayout() throws Exception {
        Dialog d = new DoctorCertSelectSexDialog(open("doctor/cert/data", null));
        d.show();
        // Exactly one child under the content frame means the dialog's layout was inflated once.
        assertEquals(1, ((ViewGroup) d.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void privateServiceJoinSendsTheApplication() throws Exception {
        Activity a = open("doctor/private/service", null);
        ActivityPrivateDoctorServiceBinding b = DataBindingUtil.getBinding(content(a));
        click(b.button);
        Dialog join = ShadowDialog.getLatestDialog();
        // The join dialog's binding is read from the first child of its content frame.
        DialogPrivateDoctorJoinBinding jb = DataBindingUtil.getBinding(((ViewGroup) join.findViewById(android.R.id.content)).getChildAt(0));
        click(jb.confirm);
        String body = sent("/java/privateDoctor/apply").get(0).body;
        assertTrue(body, body.contains("\"gender\":\"m\""));
        assertTrue(body, body.contains("咳嗽、失眠"));
        // After the application succeeds, the page's button switches to the success label.
        assertEquals(a.getString(R.string.private_doctor_submit_success_button), b.button.getText().toString());
    }

    @Test
    public void weeklyReportIsLoadedForItsId() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("id", 12);
        Activity a = open("doctor/weekly_report", extras);
        // The int extra "id" is sent as the query of the detail request.
        assertEquals("id=12", sent("/api/doctor/weekly/detail").get(0).query);
        ActivityWeeklyReportBinding b = DataBindingUtil.getBinding(content(a));
        assertEquals(View.VISIBLE, b.partnerArea.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void videoGuideShowsTodaysCountAndStartsTheInterrogation() throws Exception {
        Activity a = open("video/interrogate/guide", null);
        assertEquals("doctorId=7", sent("/java/video/countToday").get(0).query);
        ActivityVideoInterrogationGuideBinding b = DataBindingUtil.getBinding(content(a));
        assertEquals("5", b.countText.getText().toString());
        click(b.interrogate);
        Intent next = AppDriver.awaitStartedActivity(3000);
        // The stub's answers determine this doctorId and state; it is not the account id 7.
        assertEquals("doctorId=31&state=0", sent("/java/video/interrogate").get(0).query);
        assertNotNull("the call screen did not open", next);
        assertTrue(a.isFinishing());
    }

    /** The system recreates the screen (a rotation, a restore) under the video sign-up or a confirm: each closes, having nothing to rebuild from. */
    @Test
    public void videoRegisterAndConfirmCloseWhenTheScreenIsRecreated() throws Exception {
        // Starting through a controller, rather than launch, keeps a handle that recreate() can be
        // called on.
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = AppDriver.start(
                IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "video/interrogate/guide", new Bundle()));
        DecoratedActivity screen = (DecoratedActivity) controller.get();
        new com.kw13.app.view.dialog.VideoRegisterDialog("李四").show(screen.getSupportFragmentManager(), "register");
        new com.kw13.lib.view.dialog.CustomConfirmDialogF().setContentResLayout(screen, R.layout.layout_unsupport_herbs_tips)
                .show(screen.getSupportFragmentManager(), "confirm");
        settle(300);
        // recreate() tears the activity down and builds it again from saved state; a fragment that
        // the manager restored would be found by its tag, so null means each dialog closed
        // instead.
        DecoratedActivity again = (DecoratedActivity) controller.recreate().get();
        settle(300);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("register"));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("confirm"));
    }

    @Test
    public void anInterrogationCallAsksForTheMixOnceTheRoomIsEntered() throws Exception {
        Activity guide = open("video/interrogate/guide", null);
        ActivityVideoInterrogationGuideBinding b = DataBindingUtil.getBinding(content(guide));
        click(b.interrogate);
        Intent room = AppDriver.awaitStartedActivity(3000);
        // the system's part: the socket service the screen starts and binds
        Intent start = new Intent(RuntimeEnvironment.getApplication(), InterrogationSocketService.class).putExtra("doctor_id", "31");
        // Only created here; whenever a bindService call names this component, the binder from
        // onBind is handed back.
        ServiceController<InterrogationSocketService> service = Robolectric.buildService(InterrogationSocketService.class, start).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                start.getComponent(), service.get().onBind(start));
        try {
            // Cleanup is in finally so that, when an assertion fails, the call holder, the waiting
            // list and the binding do not carry over into later tests in this JVM.
            callTheWaitingPatient(room, service);
        } finally {   // the call, the socket and the waiting list end with the test
            InterrogationTRTCCallHolder.Companion.getInstance().destory();
            InterrogationDataUtil.Companion.getInstance().destory();
            service.unbind();
            settle(300);
        }
    }

    /** The interrogation screen unbinds while the started service runs on; the next start connects the socket again. */
    @Test
    public void interrogationSocketConnectsAgainWhenStartedAfterAnUnbind() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), InterrogationSocketService.class).putExtra("doctor_id", "31");
        // startId 1 is the first start; the 1500 ms settle lets the socket connect to the stub.
        ServiceController<InterrogationSocketService> service = Robolectric.buildService(InterrogationSocketService.class, start).create().startCommand(0, 1);
        settle(1500);   // connected
        // A bind and an unbind with the service still started, as the interrogation screen does
        // when it leaves.
        service.bind().unbind();
        settle(800);
        service.startCommand(0, 2);
        settle(1500);
        // The stub records each socket opening as a WS request; two means the first connection
        // plus one more after the second start.
        assertEquals(2, server.requests().stream().filter(r -> r.method.equals("WS")).count());
        service.destroy();
    }

    private void callTheWaitingPatient(Intent room, ServiceController<InterrogationSocketService> service) throws Exception {
        AppDriver.launch(room);
        settle(300);
        // The service is started after the room screen is up, then given 1500 ms to connect and
        // list the waiting patient.
        service.startCommand(0, 1);
        settle(1500);   // connected, the waiting patient listed
        PatientBean patient = new PatientBean();
        patient.patientId = "p9";
        patient.name = "王五";
        Bundle args = new Bundle();
        args.putParcelable("target_info", patient);
        args.putString("launchType", "interrogation");
        // Opens the video screen for patient p9 as an interrogation, which is the point where the
        // room is entered.
        AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), VideoTagActivity.class, "video", args));
        settle(800);
        // Entering the room must send a remove over the socket first; the stub's
        // remove_sub_success reply is what the mix request waits for.
        assertTrue(socketMessages().toString(), socketMessages().contains("{\"type\":\"remove\"}"));
        server.send("/operation-ws", "{\"result\":true,\"code\":\"000000\",\"msg\":\"\",\"data\":{\"msgType\":\"remove_sub_success\"}}");
        settle(1500);
        assertFalse(sent("/java/video/init").isEmpty());
        // After the reply, both the init request and a mix request naming the patient's sysId must
        // have gone out.
        assertTrue(socketMessages().toString(), socketMessages().contains("{\"type\":\"StartMCUMixTranscode\",\"sysId\":\"p9\",\"videoId\":\"77\"}"));
        // Each broadcast with the service's message action must be limited to this app's package.
        assertTrue("a socket message went to other apps too", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> InterrogationSocketService.Companion.getMESSAGE_ACTION().equals(i.getAction()))
                .allMatch(i -> RuntimeEnvironment.getApplication().getPackageName().equals(i.getPackage())));
    }

    private List<String> socketMessages() {
        // WS_MESSAGE entries are what the app sent over the socket, in order, with the text as
        // body.
        return server.requests().stream().filter(r -> r.method.equals("WS_MESSAGE")).map(r -> r.body).collect(Collectors.toList());
    }

    @Test
    public void patientInTheVideoWaitingListIsPicked() throws Exception {
        // Granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity a = open("video/video_interrogation", null);
        // %1$d fills sysId, unionId, the last phone digit, memberId and videoId, and %2$s fills
        // the name; index 2 gives sysId "p2", phone "13800000002" and videoId 2.
        String patient = "{\"sysId\": \"p%1$d\", \"realName\": \"%2$s\", \"gender\": \"M\", \"age\": \"30\", \"unionId\": \"u%1$d\", "
                + "\"phone\": \"1380000000%1$d\", \"imageUrl\": \"\", \"memberId\": \"m%1$d\", \"videoId\": %1$d, \"startAt\": 0, \"relationship\": 0}";
        // what the interrogation socket service passes on from the server
        Intent message = new Intent(InterrogationSocketService.Companion.getMESSAGE_ACTION()).putExtra(InterrogationSocketService.Companion.getMESSAGE_KEY(),
                "{\"result\": true, \"code\": \"000000\", \"msg\": \"\", \"data\": {\"msgType\": \"doctor_receiving\", \"receivingQueue\": ["
                        + String.format(patient, 1, "张三") + ", " + String.format(patient, 2, "李四") + "]}}");
        // Sent the way the socket service passes on server messages, so the screen's receiver
        // fills the waiting list without any socket.
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        settle(1500);
        RecyclerView list = a.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping the second patient's interrogation area opens the "video" route.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lly_interrogation_area));
        Intent call = AppDriver.awaitStartedActivity(2000);
        assertNotNull("picking the patient opened no call", call);
        assertEquals("video", call.getStringExtra("route"));
        InterrogationDataUtil.Companion.getInstance().destory();   // the queue outlives this test's app
        settle(500);
    }

    // --- rules the jobs rest on

    @Test
    public void incompleteCertDataCannotBeSubmitted() throws Exception {
        server.stop();
        // This stub's data leaves the form incomplete, so commit starts disabled.
        server = AppDriver.startServer("src/test/resources/stub/doctor-cert-empty.json", null);
        Activity a = open("doctor/cert/data", null);
        assertFalse(a.findViewById(R.id.commit_tv).isEnabled());
        click(a.findViewById(R.id.mech_tv));
        assertEquals("请先选择执业地区", ShadowToast.getTextOfLatestToast());
        // 300 ms with nothing started shows that the toast replaced any navigation.
        assertNull(AppDriver.awaitStartedActivity(300));
    }

    @Test
    public void departmentListIsLoadedAgainAfterAFailedRequest() throws Exception {
        assertListIsLoadedAgainAfterAFailedRequest(R.id.department_tv, DoctorCertSelectDepartmentDialog.class);
    }

    @Test
    public void titleListIsLoadedAgainAfterAFailedRequest() throws Exception {
        assertListIsLoadedAgainAfterAFailedRequest(R.id.title_tv, DoctorCertSelectTitleDecorator.class);
    }

    /** The row's list dialog: its first request meets no network, the next tap loads the list. */
    private void assertListIsLoadedAgainAfterAFailedRequest(int rowId, Class<? extends Dialog> dialog) throws Exception {
        Activity a = open("doctor/cert/data", null);
        // The stub stops after the form has loaded, so only the row's list request fails.
        server.stop();   // the first request meets no network
        click(a.findViewById(rowId));
        server = AppDriver.startServer("src/test/resources/stub/doctor-cert.json", null);
        // The second tap, with the stub back up, must load the list and show the row's own dialog
        // with the stub's two entries.
        click(a.findViewById(rowId));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isInstance(d));
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void privateServiceAsksForTheDescriptionFirstAndUncertifiedDoctorsToCertify() throws Exception {
        DoctorBean d = doctor("Verified");
        d.description = null;
        AccountManager.getInstance().save(d);
        Activity a = open("doctor/private/service", null);
        ActivityPrivateDoctorServiceBinding b = DataBindingUtil.getBinding(content(a));
        // With no description, the first check is the description dialog, before the verification
        // state is looked at.
        click(b.button);
        assertEquals(a.getString(R.string.empty_description), dialogMessage());
        AccountManager.getInstance().save(doctor("InVerify"));
        // The account is changed to InVerify while the screen stays open, so the second tap reads
        // the new state.
        settle(100);
        click(b.button);
        assertEquals("您的资料正在审核中，\n审核通过后可使用该功能", dialogMessage());
        // Neither refusal sends an application.
        assertTrue(sent("/java/privateDoctor/apply").isEmpty());
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must have a message_tv, or this fails with a null view.
        return ((TextView) d.findViewById(R.id.message_tv)).getText().toString();
    }

    @Test
    public void weeklyReportServerErrorIsShownAndClosesTheScreen() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("id", 13);
        // The stub answers id 13 with an error; its message is toasted and the screen finishes.
        Activity a = open("doctor/weekly_report", extras);
        assertEquals("周报不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void videoStartRefusedForAProhibitedDoctorShowsTheNoticeAndStays() throws Exception {
        server.stop();
        // This stub refuses the video start.
        server = AppDriver.startServer("src/test/resources/stub/doctor-video-refused.json", null);
        Activity a = open("video/interrogate/guide", null);
        ActivityVideoInterrogationGuideBinding b = DataBindingUtil.getBinding(content(a));
        click(b.interrogate);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof VideoInterrogationGuideDecorator.JoinProhibitDialog);
        // The notice is checked by its text, searched anywhere in the dialog window's view tree.
        assertTrue(AppDriver.texts(notice.getWindow().getDecorView()).contains(a.getString(R.string.private_doctor_prohibit)));
        assertNull(AppDriver.awaitStartedActivity(300));
        // A refused start neither opens the call nor closes the guide.
        assertFalse(a.isFinishing());
    }
}
