/*
 * Checks the main screen and pages reached from it against a stub server from chat-main.json, with
 * a doctor logged in before each test. LoginTest and MessageRulesTest reuse the static helpers
 * here. loginAsDoctor saves a verified doctor and a token, then calls initApp, and logout undoes
 * initApp, so the two are paired around each test. open builds the routed intent, launches it and
 * runs the main loop, and shown collects the window's texts that the assertions search. Pushes are
 * simulated by broadcasting JPush actions to the app's own package.
 */
package com.kw13.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.kw13.app.appmt.R;
import com.kw13.app.decorators.MainDecorator;
import com.kw13.app.decorators.guide.GuideTipHelper;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.app.view.fragment.index.message.MessageFragmentTag;
import com.kw13.app.view.fragment.index.message.MessageMainFragment;
import com.kw13.app.widget.ActivityFloatView;
import com.kw13.lib.KwLibConstants;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.decorator.utils.IntentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import kotlin.Unit;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs: home with the doctor from the server, the conversation list, message search, notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")   // tall enough that every row of the lists is laid out
public class MainTabsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer("src/test/resources/stub/chat-main.json", null);
        loginAsDoctor();
    }

    @After
    public void stopServer() {
        server.stop();
        // Paired with loginAsDoctor in startServer, so what initApp started is stopped on each
        // test's Application.
        logout();
    }

    /** Stops what initApp started on this test's Application (each test of a class gets a new one). */
    static void logout() {
        DoctorApp.getInstance().logout();
    }

    /** What the launcher leaves behind for a logged-in, verified doctor: user, token, initApp. */
    static void loginAsDoctor() {
        // The fields set here match the javadoc's logged-in, verified doctor: type Doctor and
        // state Verified; id 7 and the name are what screens show until the server refreshes them.
        DoctorBean doctor = new DoctorBean();
        doctor.id = "7";
        doctor.name = "张医生";
        doctor.user_type = "Doctor";
        doctor.verify_state = "Verified";
        AccountManager.getInstance().save(doctor);
        AccountManager.getInstance().saveToken("token-1");
        // initApp runs only after both the user and the token are saved.
        DoctorApp.getInstance().initApp();
    }

    /**
     * Builds the intent from a route name and optional arguments (null when none), launches it,
     * then runs the main loop for 800 ms so network answers and lists settle before the caller
     * reads the screen.
     */
    static Activity open(String route, android.os.Bundle args) throws Exception {
        Activity activity = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), route, args));
        AppDriver.settle(800);
        return activity;
    }

    /**
     * Searches the whole decor view rather than one tab's content, so a text counts wherever in
     * the window it sits.
     */
    static List<String> shown(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    /**
     * Returns the first recorded request whose path ends with pathEnd, or null, so callers can
     * assertNotNull on it.
     */
    private StubServer.Request request(String pathEnd) {
        return server.requests().stream().filter(r -> r.path.endsWith(pathEnd)).findFirst().orElse(null);
    }

    @Test
    public void mainOpensWithFiveTabsAndTheDoctorFromTheServer() throws Exception {
        Activity main = open("main", null);
        // The bottom RadioGroup must hold exactly five tab buttons.
        assertEquals(5, ((RadioGroup) main.findViewById(R.id.bottom_tab)).getChildCount());
        List<String> texts = shown(main);
        // Checks the refresh request first, so a missing greeting can be told apart from a refresh
        // that was never sent.
        assertNotNull("the doctor was not refreshed", request("/api/doctor/info/v3"));
        assertTrue(texts.toString(), texts.contains("您好！张医生医生"));
        assertTrue(texts.toString(), texts.contains("12"));   // prescriptions, from the server only
        assertTrue(texts.toString(), texts.contains("34"));   // patients
    }

    @Test
    public void messageTabListsConversationsAndOpensOne() throws Exception {
        Activity main = open("main", null);
        main.findViewById(R.id.tab_1).performClick();
        AppDriver.settle(800);
        List<String> texts = shown(main);
        assertTrue(texts.toString(), texts.contains("李患者"));
        assertTrue(texts.toString(), texts.contains("医生您好"));
        StubServer.Request list = request("/api/doctor/message/consultations/v4");
        // The conversation list request must ask for the All tag at the Consultation position.
        assertEquals("All", list.queryParam("tag"));
        assertEquals("Consultation", list.queryParam("position"));

        // findViewById returns the first rootView in the tree, the first conversation row; the
        // tall screen qualifier on the class lets the rows be laid out.
        View row = main.findViewById(R.id.rootView);
        row.performClick();
        Intent chat = AppDriver.awaitStartedActivity(3000);
        assertNotNull("the conversation opened nothing", chat);
        assertEquals("patient/chat", chat.getStringExtra("route"));
        // 21 is the stubbed conversation's patient id, carried in the arguments bundle under
        // KwLibConstants.KEY.ARGUMENTS.
        assertEquals("21", chat.getBundleExtra(KwLibConstants.KEY.ARGUMENTS).getString("patient_id"));
    }

    @Test
    public void messageSearchSendsTheKeywordAndListsThePatients() throws Exception {
        Activity main = open("main", null);
        main.findViewById(R.id.tab_1).performClick();
        AppDriver.settle(500);
        main.findViewById(R.id.llySearchArea).performClick();
        Intent searchIntent = AppDriver.awaitStartedActivity(3000);
        assertNotNull("search opened nothing", searchIntent);
        assertEquals("message/message_search", searchIntent.getStringExtra("route"));

        // The awaited intent is launched here so the test can type into the search screen it
        // opens.
        Activity search = AppDriver.launch(searchIntent);
        ((EditText) search.findViewById(R.id.search_et)).setText("王");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));   // the search waits for typing to pause
        // After the typing pause, settles so the search request and its answer are processed.
        AppDriver.settle(800);
        // If no search was sent, request returns null and queryParam throws, so the test fails
        // there too.
        assertEquals("王", request("/api/doctor/patient/search/bycons").queryParam("keyword"));
        assertTrue(shown(search).toString(), shown(search).contains("王小明"));
    }

    @Test
    public void noticeListShowsTheServersNotices() throws Exception {
        Activity notices = open("notice/list", null);
        List<String> texts = shown(notices);
        assertTrue(texts.toString(), texts.contains("元旦停诊通知"));
        assertTrue(texts.toString(), texts.contains("2026-12-15 10:30"));
        assertNotNull(request("/api/doctor/article/index"));
    }

    @Test
    public void contactsTabShowsATaggedPatient() throws Exception {
        Activity main = open("main", null);
        main.findViewById(R.id.tab_3).performClick();
        AppDriver.settle(800);
        List<String> texts = shown(main);
        // One check covers two patients and a tag from the stub's contacts.
        assertTrue(texts.toString(), texts.contains("王小明") && texts.contains("高血压") && texts.contains("李红"));
    }

    @Test
    public void homeStaysUpAfterTheActivityFlowShows() throws Exception {
        Activity main = open("main", null);   // the server's doctor has silver beans
        View flow = main.findViewById(R.id.fv_mission);
        // The flow view must be an ActivityFloatView and on screen before the ten-second idle.
        assertTrue("the activity flow did not show", flow instanceof ActivityFloatView && flow.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));   // it slides aside after 3 s
        // Looks the view up again after idling, so the check holds only if main is still alive and
        // the view still attached.
        assertTrue(!main.isFinishing() && main.findViewById(R.id.fv_mission).isAttachedToWindow());
    }

    @Test
    public void pushesReachMainThroughTheReceiver() throws Exception {
        // Keeps the controller so main can be destroyed later in the same test.
        ActivityController<? extends Activity> main = AppDriver.start(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "main", null));
        AppDriver.settle(800);
        // Reads the unread count through the static MainDecorator.instance; a received push must
        // raise it by exactly one.
        int count = MainDecorator.instance.viewModel.mUnreadCount.getValue();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "push_100006");
        assertEquals(count + 1, (int) MainDecorator.instance.viewModel.mUnreadCount.getValue());
        main.pause().stop().destroy();   // no screen left: the tap starts the app, whose main opens the page
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "push_100015");
        // Each awaited intent is launched in turn so the screen it opens can start the next; the
        // third intent must carry the pushed page's route.
        AppDriver.launch(AppDriver.awaitStartedActivity(3000));
        AppDriver.launch(AppDriver.awaitStartedActivity(10000));
        assertEquals("kd/answer_quickly", AppDriver.awaitStartedActivity(3000).getStringExtra("route"));
    }

    @Test
    public void aPushWithoutExtrasLeavesMainUp() throws Exception {
        Activity main = open("main", null);
        Context app = RuntimeEnvironment.getApplication();
        // This broadcast carries no EXTRA_EXTRA at all; main must stay up and
        // MainDecorator.instance must stay set.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName()));
        AppDriver.settle(300);
        assertTrue(!main.isFinishing() && MainDecorator.instance != null);
    }

    /** Sends a push as the push service does: its broadcast to the app, the push's extras a JSON object. */
    private static void push(String action, String numberId) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // The extras are a JSON object whose numberId is the push id and whose data field is
        // itself a string holding an empty JSON object.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"numberId\":\"" + numberId + "\",\"data\":\"{}\"}"));
        AppDriver.settle(300);
    }

    /** HeadlinesFragment: a top headline without a video leaves the school tab up and loads its list. */
    @Test
    public void schoolTabListsTheHeadlinesWhenTheTopOneHasNoVideo() throws Exception {
        Activity main = open("main", null);
        main.findViewById(R.id.tab_2).performClick();
        AppDriver.settle(1000);
        // R.id.over must stay GONE when the top headline has no video.
        assertEquals(View.GONE, main.findViewById(R.id.over).getVisibility());
        List<String> texts = shown(main);
        assertTrue(texts.toString(), texts.contains("春季养生小贴士"));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void messagesAndContactsOpensOnTheConversations() throws Exception {
        FragmentActivity main = (FragmentActivity) open("main", null);
        // The fragment is added alone into android.R.id.content, and commitNow attaches it before
        // the settle runs.
        MessageMainFragment messages = new MessageMainFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, messages).commitNow();
        AppDriver.settle(500);
        // The first child fragment must be the conversation tag list.
        assertTrue(messages.getChildFragmentManager().getFragments().get(0) instanceof MessageFragmentTag);
    }

    /** The system recreates main (a rotation, a restore) while the message tab shows a doctor's cert state: it comes back with its title. */
    @Test
    public void messageTabCertStateSurvivesTheScreenBeingRecreated() throws Exception {
        ActivityController<? extends Activity> controller = AppDriver.start(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "main", null));
        AppDriver.settle(800);
        // Changes the state on the live doctor object only, so the cert state comes from the app's
        // copy.
        DoctorApp.getDoctor().verify_state = "InVerify";
        controller.get().findViewById(R.id.tab_1).performClick();
        AppDriver.settle(500);
        server.stop();   // the doctor stays under review while the screen comes back
        // recreate destroys the activity and builds a new one through the controller, as a
        // configuration change does, and returns the new instance.
        Activity again = controller.recreate().get();
        AppDriver.settle(500);
        assertTrue(shown(again).toString(), shown(again).contains("咨询"));
    }

    @Test
    public void guideTipsReportTheirEndOnceTheLastIsClosed() throws Exception {
        Activity main = open("main", null);
        // A one-element array lets the lambda set a flag that the test reads afterwards.
        boolean[] done = {false};
        GuideTipHelper.INSTANCE.addTip(main.findViewById(R.id.tab_1), "消息在这里", null, null);
        // The callback returns Unit.INSTANCE because from Java it implements a Kotlin function
        // type.
        GuideTipHelper.INSTANCE.showWithQueue(() -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        System.gc();   // the caller keeps no other reference to its callback
        // Dismissing the latest popup closes the only queued tip, which must run the callback
        // before the assertion.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertTrue("the callback after the tips did not run", done[0]);
    }
}
