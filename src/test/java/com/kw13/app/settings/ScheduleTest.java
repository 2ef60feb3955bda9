/*
 * Robolectric tests for the schedule screens, run against a stub server that answers from a JSON
 * data file and records each request. Before each test, setUp starts the server and signs in a
 * doctor. open() then launches a route's screen and lets its first replies arrive. Each test reads
 * the texts shown, sets fields or taps views, and checks the requests that sent() finds in the
 * server's log. The rule tests share newOnlineSchedule() and dialogMessage(), and one test swaps
 * in a server with altered data.
 */
package com.kw13.app.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kw13.app.AppDriver;
import com.kw13.app.appmt.R;
import com.kw13.app.decorators.schedule.ScheduledEditDecorator;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.app.model.bean.PatientBean;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.obvitro.recyclerviewtools.adapter.WrapAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Schedules: the list, a schedule's detail, a new schedule sent to the server, extra appointments. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Reassigned when a test restarts the server with other data, so tearDown always stops
     * whichever server is current.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A null log file means the requests are only kept in memory; startServer also resets the
        // shared tap time, so each test starts without a pending click interval.
        server = AppDriver.startServer("src/test/resources/stub/settings-schedule.json", null);
        // Saved before any activity is launched, so every screen opened in the test finds a
        // signed-in doctor.
        AccountManager.getInstance().saveToken("token-1");
        DoctorBean doctor = new DoctorBean();
        doctor.id = "7";
        doctor.name = "张医生";
        doctor.user_type = "Doctor";
        // The new-schedule test expects the fee field to be prefilled with this same 20.
        doctor.online_price = "20";
        AccountManager.getInstance().save(doctor);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * args may be a Bundle or a decorator's Params object, since IntentUtils.getIntent takes
     * either as Object; the 800 ms settle lets the screen's first network replies reach the main
     * thread.
     */
    private Activity open(String route, Object args) throws Exception {
        Activity a = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), route, args));
        AppDriver.settle(800);
        return a;
    }

    /** Lets the clock pass a few frames, so lists shown by the last answer lay out their rows. */
    private static void frames() {
        // Unlike settle, which waits in real time, idleFor advances the paused main looper's clock
        // by 100 ms and runs every task that comes due, such as layout and frame callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private StubServer.Request sent(String method, String pathEnd) {
        // Only the first matching request is returned, or null; endsWith lets callers omit the
        // path prefix, and a null result makes a later .body or .queryParam throw instead of
        // asserting.
        return server.requests().stream().filter(r -> r.method.equals(method) && r.path.endsWith(pathEnd)).findFirst().orElse(null);
    }

    @Test
    public void scheduleListShowsTheProcessingSchedules() throws Exception {
        Activity list = open("schedule/schedule_list", null);
        List<String> texts = AppDriver.texts(list.getWindow().getDecorView());
        // The texts only include shown TextViews; passing the whole list as the message prints
        // everything on screen when an assertion fails.
        assertTrue(texts.toString(), texts.contains("2099-01-05 09:00-12:00"));
        assertTrue(texts.toString(), texts.contains("线下咨询"));
        assertTrue(texts.toString(), texts.contains("地址：  北京路1号"));
        assertTrue(texts.toString(), texts.contains("李四"));
    }

    @Test
    public void scheduleDetailShowsTheLoadedSchedule() throws Exception {
        Bundle args = new Bundle();
        args.putString("schedule_id", "5");
        args.putString("type", "Offline");
        Activity detail = open("schedule/get_schedule_detail", args);
        // Both launch arguments must travel to the server as query parameters of the detail
        // request.
        StubServer.Request get = sent("GET", "/schedule/appoint/detail");
        assertNotNull(get);
        assertEquals("5", get.queryParam("schedule_id"));
        assertEquals("Offline", get.queryParam("type"));
        List<String> texts = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("类型：线下咨询"));
        assertTrue(texts.toString(), texts.contains("地址：北京路1号 仁心诊所 二号室"));
        assertTrue(texts.toString(), texts.contains("放号数：6"));
        assertTrue(texts.toString(), texts.contains("李四"));
        assertTrue(texts.toString(), texts.contains(" (编号: 3)"));
    }

    @Test
    public void aSchedulesPatientRowOpensThatPatient() throws Exception {
        Activity list = open("schedule/schedule_list", null);
        ((RecyclerView) list.findViewById(R.id.recycler)).scrollToPosition(1);
        frames();
        View row = list.findViewById(R.id.apply_appointment_container);
        assertNotNull(AppDriver.texts(list.getWindow().getDecorView()).toString(), row);
        // Uses the shared click helper, which honours the tap time reset in startServer.
        com.kw13.app.DoctorCertTest.click(row);
        Intent next = AppDriver.awaitStartedActivity(1000);
        // The started intent carries its destination as a "route" extra, so the test checks where
        // the tap leads without launching anything yet.
        assertEquals("patient/patient_info", next.getStringExtra("route"));
        Activity patient = AppDriver.launch(next);
        AppDriver.settle(800);
        // The patient screen must load patient 11's info, the patient listed under the schedule
        // row.
        assertNotNull(sent("GET", "/api/doctor/patient/11/info"));
        List<String> texts = AppDriver.texts(patient.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("李四") && texts.contains("40岁"));
    }

    @Test
    public void newOnlineScheduleIsSentAndTheSuccessPageOpens() throws Exception {
        ScheduledEditDecorator.Params params = new ScheduledEditDecorator.Params();
        params.scheduleType = "Online";
        Activity edit = open("schedule/edit", params);
        // Opening the form in create mode asks the server for its defaults with action=create.
        assertEquals("create", sent("GET", "/schedule/edit").queryParam("action"));
        assertEquals("2099-01-05", ((TextView) edit.findViewById(R.id.date_show)).getText().toString());
        assertEquals("20", ((TextView) edit.findViewById(R.id.consult_cost_input)).getText().toString());
        ((TextView) edit.findViewById(R.id.start_time_Show)).setText("10:00");
        ((TextView) edit.findViewById(R.id.end_time_Show)).setText("11:30");
        ((TextView) edit.findViewById(R.id.people_count_input)).setText("3");
        // The times and count are set straight on the TextViews, bypassing the pickers, before
        // submitting.
        edit.findViewById(R.id.submit_btn).performClick();
        Intent next = AppDriver.awaitStartedActivity(5000);
        assertNotNull("nothing opened after the submit", next);
        assertEquals("schedule/success", next.getStringExtra("route"));
        String body = sent("POST", "/schedule/add").body;
        // The body is checked by substrings of its JSON, so field order doesn't matter but the
        // exact quoting does.
        assertTrue(body, body.contains("\"date\":\"2099-01-05\""));
        assertTrue(body, body.contains("\"start_time\":\"10:00\""));
        assertTrue(body, body.contains("\"end_time\":\"11:30\""));
        assertTrue(body, body.contains("\"price\":\"20\""));
        assertTrue(body, body.contains("\"type\":\"Online\""));
        // the success page holds the saved schedule and shares it with the chosen patient
        Activity success = AppDriver.launch(next);
        AppDriver.settle(300);
        success.findViewById(R.id.btn_share_to_patient).performClick();
        Intent select = AppDriver.awaitStartedActivity(2000);
        PatientBean patient = new PatientBean();
        patient.id = "11";
        // Delivers the selection screen's result to the success page, as if one patient (id 11)
        // was chosen under the "patients" extra.
        shadowOf(success).receiveResult(select, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("patients", new ArrayList<>(List.of(patient))));
        AppDriver.settle(800);
        String notice = sent("POST", "/message/send2patient").body;
        // The notice must name the saved schedule and the chosen patient, both as number arrays.
        assertTrue(notice, notice.contains("\"ids\":[9]") && notice.contains("\"patient_ids\":[11]"));
    }

    @Test
    public void extraAppointmentRequestIsAgreedWithItsTime() throws Exception {
        Activity list = open("schedule/add_number/list", null);
        frames();
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Child 0 is the first laid-out row, which exists only after frames() has run.
        View row = rows.getChildAt(0);
        assertEquals("王五", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("申请中", ((TextView) row.findViewById(R.id.type_tip_tv)).getText().toString());
        row.findViewById(R.id.agree_tv).performClick();
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertNotNull("agree opened nothing", next);
        assertEquals("schedule/add_number/edit", next.getStringExtra("route"));

        Activity edit = AppDriver.launch(next);
        // Past ViewUtils' one-second click interval, which the agree tap started, as a user's next tap comes.
        AppDriver.settle(1100);
        // The edit screen loads appointment 31's detail, which fills the date checked next.
        assertNotNull(sent("GET", "/appointment/31/detail/v2"));
        assertEquals("2099-01-06", ((TextView) edit.findViewById(R.id.date_show)).getText().toString());
        ((TextView) edit.findViewById(R.id.start_time_Show)).setText("14:00");
        ((TextView) edit.findViewById(R.id.end_time_Show)).setText("14:30");
        edit.findViewById(R.id.submit_btn).performClick();
        AppDriver.settle(800);
        String body = sent("POST", "/appointment/31/complete/v2").body;
        assertTrue(body, body.contains("\"date\":\"2099-01-06\""));
        assertTrue(body, body.contains("\"start_time\":\"14:00\""));
        // Price and address are never typed by the test, so they must come from the detail the
        // edit screen loaded.
        assertTrue(body, body.contains("\"price\":\"50\""));
        assertTrue(body, body.contains("\"address\":\"北京路1号\""));
        // Agreeing hands RESULT_OK back to the list and closes the edit screen.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void freeClinicSettingIsLoadedAndSaved() throws Exception {
        Activity clinic = open("schedule/free_clinic", null);
        // The date field may show more after a space; only the date part is compared.
        assertEquals("2099-02-01", ((TextView) clinic.findViewById(R.id.date_show)).getText().toString().split(" ")[0]);
        assertEquals("09:00", ((TextView) clinic.findViewById(R.id.start_time_Show)).getText().toString());
        assertEquals("5", ((TextView) clinic.findViewById(R.id.people_count_input)).getText().toString());
        ((TextView) clinic.findViewById(R.id.people_count_input)).setText("8");
        clinic.findViewById(R.id.tvSubmit).performClick();
        AppDriver.settle(600);
        StubServer.Request save = sent("POST", "/gratuitous/save");
        assertNotNull("the free clinic was not saved", save);
        assertTrue(save.body, save.body.contains("\"start_date\":\"2099-02-01\""));
        assertTrue(save.body, save.body.contains("\"start_time\":\"09:00\""));
        assertTrue(save.body, save.body.contains("\"end_time\":\"11:00\""));
        // The count is sent as a JSON number, while is_timing is sent as a string.
        assertTrue(save.body, save.body.contains("\"number\":8"));
        assertTrue(save.body, save.body.contains("\"is_timing\":\"N\""));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- rules ----

    private String dialogMessage(Activity a) {
        // Returns the message of the first shown dialog fragment that has a message_tv, or null
        // when no such dialog is open, which then fails the assertEquals.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                TextView m = ((DialogFragment) f).getDialog().findViewById(R.id.message_tv);
                if (m != null) return m.getText().toString();
            }
        }
        return null;
    }

    /**
     * Fills a new online schedule with the given fee and times and submits it; the short settle is
     * enough for a local validation dialog to appear.
     */
    private Activity newOnlineSchedule(String price, String start, String end) throws Exception {
        ScheduledEditDecorator.Params params = new ScheduledEditDecorator.Params();
        params.scheduleType = "Online";
        Activity edit = open("schedule/edit", params);
        ((TextView) edit.findViewById(R.id.consult_cost_input)).setText(price);
        ((TextView) edit.findViewById(R.id.start_time_Show)).setText(start);
        ((TextView) edit.findViewById(R.id.end_time_Show)).setText(end);
        ((TextView) edit.findViewById(R.id.people_count_input)).setText("3");
        edit.findViewById(R.id.submit_btn).performClick();
        AppDriver.settle(300);
        return edit;
    }

    @Test
    public void aScheduleWithAFeeUnderOneYuanOrEndingBeforeItStartsIsNotSent() throws Exception {
        Activity cheap = newOnlineSchedule("0.5", "10:00", "11:00");
        assertEquals("问诊费用可为0或不小于1元", dialogMessage(cheap));
        Activity backwards = newOnlineSchedule("20", "11:00", "10:00");
        assertEquals("结束时间必须大于开始时间", dialogMessage(backwards));
        // Neither rejected form may have reached the server.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("/schedule/add")));
    }

    /** New schedule (ScheduledEditDecorator): a submit the server refuses with an error envelope without a message leaves the form open instead of crashing. */
    @Test
    public void aScheduleRefusedWithoutAMessageLeavesTheFormOpen() throws Exception {
        // A temporary copy of the stub data in which only the add endpoint answers with an error
        // envelope carrying no message.
        java.nio.file.Path data = java.nio.file.Files.createTempFile("settings-schedule-refused", ".json");
        data.toFile().deleteOnExit();
        String json = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/test/resources/stub/settings-schedule.json")), "UTF-8");
        // In a Java regex, "." does not match line breaks, so the pattern only matches an entry
        // written on one line and ending in "},"; if nothing matches, the copy stays unchanged.
        java.nio.file.Files.write(data, json.replaceFirst("\"POST /api/doctor/schedule/add\": \\{.*\\},",
                "\"POST /api/doctor/schedule/add\": {\"success\": false, \"status_code\": 500, \"data\": null},").getBytes("UTF-8"));
        server.stop();
        // The restarted server reuses the same ports, so the app needs no new configuration.
        server = AppDriver.startServer(data.toString(), null);
        // the main thread's crash goes to its handler (the scheduler hands it there), so the test catches it there
        Throwable[] crash = {null};
        // Records any exception that reaches the main thread's handler instead of letting it end
        // the test run.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            Activity edit = newOnlineSchedule("20", "10:00", "11:00");
            AppDriver.settle(800);
            assertNotNull(sent("POST", "/schedule/add"));
            // The stack trace becomes the failure message, so a crash shows where it happened.
            org.junit.Assert.assertNull(android.util.Log.getStackTraceString(crash[0]), crash[0]);
            // No screen, such as the success page, may be opened after a refusal.
            org.junit.Assert.assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse(edit.isFinishing());
        } finally {
            // Restores the default handler, so later tests are not affected.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void theTypeFilterReloadsBothListsWithTheTypeAndTheEmptyListSaysSo() throws Exception {
        Activity list = open("schedule/schedule_list", null);
        List<String> texts = AppDriver.texts(list.getWindow().getDecorView());
        // Before any filter is chosen, the empty completed list shows its empty text while the
        // in-progress list does not.
        assertTrue(texts.toString(), texts.contains("暂无已完成预约"));
        assertFalse(texts.toString(), texts.contains("暂无进行中预约"));
        list.findViewById(R.id.llyFilterArea).performClick();
        AppDriver.settle(400);
        frames();
        RecyclerView tags = list.findViewById(R.id.rv_tags);
        tags.getChildAt(0).performClick();
        AppDriver.settle(600);
        // Counts index requests filtered by type Online; two means both lists reloaded with the
        // chosen tag.
        long typed = server.requests().stream().filter(r -> r.path.endsWith("/schedule/v6/index") && "Online".equals(r.queryParam("type"))).count();
        assertEquals(2, typed);
    }

    @Test
    public void aListRowTappedAfterItsClickListenerIsClearedDoesNothing() throws Exception {
        Activity list = open("schedule/schedule_list", null);
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Wraps the list's current adapter the same way the completed page does, so the test
        // exercises WrapAdapter's click handling.
        WrapAdapter wrap = new WrapAdapter(rows.getAdapter());   // as the completed page wraps its rows
        rows.setAdapter(wrap);
        List<Integer> tapped = new ArrayList<>();
        wrap.setOnItemClickListener(rows, (parent, view, position, id, holder) -> tapped.add(position));
        frames();
        rows.getChildAt(0).performClick();
        // Passing null clears the listener, so the second tap must not be recorded.
        wrap.setOnItemClickListener(rows, null);
        frames();
        rows.getChildAt(0).performClick();
        // Only the first tap, at position 0, may have been recorded.
        assertEquals(Arrays.asList(0), tapped);
    }
}
