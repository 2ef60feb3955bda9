/*
 * Exercises the patient screens end to end under Robolectric against a stub server loaded from
 * patient.json. These cover the list, search, detail and inquiries, the remark, groups and their
 * members, and the address picker, along with two adapter-level checks. The static helpers open,
 * shown and tapText are also used by PatientCareTest and PatientRulesTest. open logs in a fixed
 * doctor, launches a route through IntentUtils.getIntent and settles. Tests then click views, read
 * started intents from AppDriver, launch or feed results back through Robolectric shadows, and
 * inspect the requests the stub recorded.
 */
package com.kw13.app.decorators.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kw13.app.AppDriver;
import com.kw13.app.appmt.R;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.app.model.bean.PatientAddressInfoBean;
import com.kw13.app.model.bean.PatientBean;
import com.kw13.lib.account.AccountManager;
import com.zenlenix.adapter.rvadapter.UniversalRVVH;
import com.kw13.lib.decorator.utils.IntentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patient jobs: the patient list, search, a patient's detail and inquiries, the remark, groups and their members. */
@RunWith(RobolectricTestRunner.class)
public class PatientTest {
    /**
     * Created per test in startServer and stopped in stopServer, so each test queries a fresh
     * server's requests.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer("src/test/resources/stub/patient.json", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logged in as a doctor, opens the route as the app does (arguments under "arguments"). */
    static Activity open(String route, Bundle args) throws Exception {
        // A token and a doctor with id 7 and type Doctor are stored before launching, so screens
        // that read the account find one.
        AccountManager.getInstance().saveToken("token-1");
        DoctorBean doctor = new DoctorBean();
        doctor.id = "7";
        doctor.name = "张医生";
        doctor.user_type = "Doctor";
        AccountManager.getInstance().save(doctor);
        // IntentUtils.getIntent turns the route and arguments into the intent the app itself would
        // start.
        Activity a = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), route, args));
        // The 800 ms settle lets the screen's first load come back from the stub server before the
        // caller reads it.
        AppDriver.settle(800);
        return a;
    }

    static List<String> shown(Activity a) {
        // Collects texts from the whole decor view, so toolbars and headers count as well as the
        // screen's content.
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    /** Taps the nearest view with a click listener around the view showing this text, as a finger on it would. */
    static void tapText(Activity a, String text) {
        // find returns the first matching TextView in the tree, so a text shown twice always taps
        // the earlier one.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop above stops at the first view with a click listener, which is the one a real
        // tap on the text would reach.
        v.performClick();
    }

    /**
     * Walks depth-first, checking each view before its children. contentEquals compares
     * characters, so styled or spanned text still matches an equal plain string. Returns null when
     * no TextView shows exactly this text.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Returns the last recorded request with exactly this method and path, or null; the query is
     * checked separately through r.query.
     */
    private StubServer.Request sent(String method, String path) {
        return server.requests().stream().filter(r -> r.method.equals(method) && r.path.equals(path)).reduce((x, y) -> y).orElse(null);
    }

    @Test
    @Config(qualifiers = "h1000dp")   // room for both rows
    public void mailListShowsThePatientsFromTheServer() throws Exception {
        Activity a = open("patient/mail_list", null);
        List<String> shown = shown(a);
        assertTrue(shown.toString(), shown.contains("王小明"));
        // The remark only appears inside a longer text, so this uses contains on each string
        // rather than an exact match.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("老病号")));
        // The total count comes from the server's two patients.
        assertTrue(shown.toString(), shown.contains("共2位患者"));
    }

    @Test
    public void searchingByNameShowsTheMatches() throws Exception {
        Activity a = open("patient/patient_search", null);
        ((EditText) a.findViewById(R.id.search_et)).setText("李");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));   // the search waits for a 400 ms pause in typing
        AppDriver.settle(800);
        StubServer.Request q = sent("GET", "/api/doctor/patient/list/v2");
        assertNotNull(q);
        // The search must be sent with from=index in its query string.
        assertTrue(q.query, q.query.contains("from=index"));
        List<String> shown = shown(a);
        assertTrue(shown.toString(), shown.contains("李红"));
        // Only the matching patient stays; the non-matching one from the full list is not shown.
        assertFalse(shown.toString(), shown.contains("王小明"));
    }

    @Test
    public void patientDetailShowsTheServersRecord() throws Exception {
        Bundle args = new Bundle();
        args.putString("patient_id", "32");
        Activity a = open("patient/patient_detail2", args);
        List<String> shown = shown(a);
        assertTrue(shown.toString(), shown.contains("李红"));
        // Age is shown with its unit suffix appended to the number.
        assertTrue(shown.toString(), shown.contains("25岁"));
        assertTrue(shown.toString(), shown.contains("备注名：老病号"));
        assertTrue(shown.toString(), shown.contains("高血压"));
        assertTrue(shown.toString(), shown.contains("头痛三天"));
    }

    @Test
    public void patientsInquiriesOpenFromTheDetail() throws Exception {
        Bundle args = new Bundle();
        args.putString("patient_id", "32");
        Activity a = open("patient/patient_detail2", args);
        // The more-inquiries entry must start the inquiry list route, which is then launched to
        // check its request.
        a.findViewById(R.id.rlyInquiryMore).performClick();
        Intent list = AppDriver.awaitStartedActivity(3000);
        assertNotNull(list);
        assertEquals("patient/inquiry_list", list.getStringExtra("route"));
        Activity l = AppDriver.launch(list);
        AppDriver.settle(800);
        // The patient id from the detail screen ends up in the request path.
        assertNotNull(sent("GET", "/api/doctor/patient/32/medical/list"));
        List<String> shown = shown(l);
        assertTrue(shown.toString(), shown.contains("病情描述：咽痛发热"));
    }

    @Test
    public void editedRemarkIsSentAndTheScreenCloses() throws Exception {
        Bundle args = new Bundle();
        args.putString("patient_id", "32");
        args.putString("patient_remark", "老病号");
        Activity a = open("patient/patient_remark", args);
        EditText remark = a.findViewById(R.id.remark_tv);
        // The current remark is prefilled from the patient_remark argument.
        assertEquals("老病号", remark.getText().toString());
        // Surrounding spaces are typed in on purpose; the sent commentName must be the trimmed
        // value.
        remark.setText("  李阿姨 ");
        a.findViewById(R.id.save_tv).performClick();
        AppDriver.settle(1000);
        StubServer.Request r = sent("POST", "/api/doctor/updatecommentname");
        assertNotNull(r);
        assertEquals("32", r.form.get("id"));
        assertEquals("李阿姨", r.form.get("commentName"));
        // After a successful save, the remark screen closes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void newGroupTakesChosenPatientsAndIsSent() throws Exception {
        Activity a = open("patient/patient_add_group", null);
        a.findViewById(R.id.group_patient).performClick();
        Intent select = AppDriver.awaitStartedActivity(3000);
        assertNotNull(select);
        assertEquals("patient/select", select.getStringExtra("route"));
        Activity chooser = AppDriver.launch(select);
        AppDriver.settle(800);
        // The chooser's header counts the patients the server returned.
        assertTrue(shown(chooser).toString(), shown(chooser).contains("所有患者（2）"));
        RecyclerView rows = chooser.findViewById(R.id.recycler);
        // Row 0 and then row 1 are tapped, with a settle after each tap, before committing the
        // selection.
        rows.getChildAt(0).performClick();
        AppDriver.settle(100);
        rows.getChildAt(1).performClick();
        AppDriver.settle(100);
        chooser.findViewById(R.id.commit).performClick();
        AppDriver.settle(100);
        assertTrue(chooser.isFinishing());
        // Robolectric does not route results between activities by itself, so the chooser's result
        // is delivered to the group screen against the intent that started it.
        shadowOf(a).receiveResult(select, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppDriver.settle(300);
        assertTrue(shown(a).toString(), shown(a).contains("李红"));
        ((EditText) a.findViewById(R.id.group_name_et)).setText("高血压");
        a.findViewById(R.id.submit).performClick();
        AppDriver.settle(1000);
        StubServer.Request r = sent("POST", "/api/doctor/group/add/with/patients");
        assertNotNull(r);
        assertEquals("高血压", r.form.get("name"));
        // The chosen ids are sent as one string joined by a comma and a space.
        assertEquals("31, 32", r.form.get("patientIds"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void patientsPickedThroughTheSearchEndUpInTheNewGroup() throws Exception {
        Activity a = open("patient/patient_add_group", null);
        a.findViewById(R.id.group_patient).performClick();
        Intent select = AppDriver.awaitStartedActivity(3000);
        Activity chooser = AppDriver.launch(select);
        AppDriver.settle(800);
        // The chooser's search entry opens a second picker whose own result must flow back through
        // the chooser.
        tapText(chooser, "搜索");
        Intent search = AppDriver.awaitStartedActivity(3000);
        assertEquals("patient/select/search", search.getStringExtra("route"));
        Activity picker = AppDriver.launch(search);
        AppDriver.settle(800);
        RecyclerView rows = picker.findViewById(R.id.recycler);
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        AppDriver.settle(100);
        picker.findViewById(R.id.tv_add).performClick();
        // First hop: the picker's result goes to the chooser.
        shadowOf(chooser).receiveResult(search, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.settle(100);
        // the host files both requests under one key (same screen class), so the chooser's code is given here
        shadowOf(a).callOnActivityResult(50063, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Second hop done; the group screen now holds the patients picked through the search.
        AppDriver.settle(300);
        ((EditText) a.findViewById(R.id.group_name_et)).setText("高血压");
        a.findViewById(R.id.submit).performClick();
        AppDriver.settle(1000);
        // The ids picked in the search picker reach the group request unchanged.
        assertEquals("31, 32", sent("POST", "/api/doctor/group/add/with/patients").form.get("patientIds"));
    }

    @Test
    public void groupListShowsTheGroupsAndOpensOne() throws Exception {
        Activity a = open("patient/patient_group", null);
        List<String> shown = shown(a);
        // Group rows show the name followed by the member count in parentheses.
        assertTrue(shown.toString(), shown.contains("高血压 (1)"));
        assertTrue(shown.toString(), shown.contains("李红") && shown.contains("糖尿病 (1)"));
        assertFalse(shown.toString(), shown.contains("保存"));   // no dead button next to the add one
        tapText(a, "添加分组");
        // The add-group entry starts the add-group route; its intent is read and dropped.
        assertEquals("patient/patient_add_group", AppDriver.awaitStartedActivity(3000).getStringExtra("route"));
        tapText(a, "高血压 (1)");
        Intent members = AppDriver.awaitStartedActivity(3000);
        assertNotNull(members);
        assertEquals("patient/patient_group_member", members.getStringExtra("route"));
        Activity m = AppDriver.launch(members);
        AppDriver.settle(800);
        StubServer.Request r = sent("GET", "/api/doctor/group/details");
        // Group 5 is the tapped group in the stub data and is requested by its id.
        assertTrue(r.query, r.query.contains("groupId=5"));
        shown = shown(m);
        assertTrue(shown.toString(), shown.contains("高血压"));
        assertTrue(shown.toString(), shown.contains("标签成员 (1)"));
    }

    @Test
    public void membersChosenForAGroupAreSent() throws Exception {
        Bundle args = new Bundle();
        // The group id travels as an int under group_member_id, and the name under group_name.
        args.putInt("group_member_id", 5);
        args.putString("group_name", "高血压");
        Activity a = open("patient/patient_group_member", args);
        a.findViewById(R.id.add_person_again).performClick();
        Intent select = AppDriver.awaitStartedActivity(3000);
        assertNotNull(select);
        assertEquals("patient/select", select.getStringExtra("route"));
        ArrayList<PatientBean> chosen = new ArrayList<>();
        chosen.add(new PatientBean("31", "王小明", "30", "", "M"));
        // A RESULT_OK carrying one patient under "patients" stands in for what the chooser would
        // return.
        shadowOf(a).receiveResult(select, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("patients", chosen));
        AppDriver.settle(800);
        StubServer.Request r = sent("POST", "/api/doctor/group/store/patient");
        assertNotNull(r);
        assertEquals("5", r.form.get("groupId"));
        assertEquals("31", r.form.get("patientIds"));
        // Group details are fetched once when the screen opens and once more after the member is
        // stored.
        assertEquals(2, server.requests().stream().filter(q -> q.path.equals("/api/doctor/group/details")).count());
    }

    @Test
    public void aPageAddedToAListOfPatientsIsAnnouncedAsNewRows() {
        PatientAdapterHasDelete adapter = new PatientAdapterHasDelete(RuntimeEnvironment.getApplication());
        adapter.setData(new ArrayList<>(Arrays.asList(new PatientBean("31", "王小明", "30", "", "M"))));
        // Holds the start and count of the latest insertion the adapter announces.
        int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        adapter.addData(new ArrayList<>(Arrays.asList(new PatientBean("32", "李红", "40", "", "F"), new PatientBean("33", "张三", "50", "", "M"))));
        // One existing row plus two appended rows must be announced as an insertion of 2 starting
        // at position 1, not as a full change.
        assertArrayEquals(new int[]{1, 2}, inserted);
    }

    @Test
    public void aRowReboundToAPatientWithoutAnAgeShowsNoAge() {
        PatientAdapterHasDelete adapter = new PatientAdapterHasDelete(RuntimeEnvironment.getApplication());
        adapter.setData(new ArrayList<>(Arrays.asList(new PatientBean("31", "王小明", "30", "", "M"), new PatientBean("32", "李红", null, "", "F"))));
        // The FrameLayout only serves as the parent for inflation; view type 0 is the plain
        // patient row.
        UniversalRVVH row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // Binding the same holder twice mimics recycling, so a stale age from the first patient
        // would show up here.
        adapter.onBindViewHolder(row, 1);   // the recycled row now shows 李红, whose age is not known
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.age_tv)).getText().toString());
    }

    /**
     * Builds an address for the same patient with fixed region ids 1, 2 and 3; only the id and the
     * street text differ between calls.
     */
    private static PatientAddressInfoBean address(int id, String detail) {
        PatientAddressInfoBean a = new PatientAddressInfoBean();
        a.id = id;
        a.name = "李红";
        a.phone = "13900139000";
        a.province = "广东";
        a.province_id = 1;
        a.city = "广州";
        a.city_id = 2;
        a.zone = "天河";
        a.zone_id = 3;
        a.address = detail;
        a.is_creator = true;
        return a;
    }

    @Test
    @Config(qualifiers = "h1000dp")   // room for both rows
    public void patientsAddressListEditsDeletesAndPicks() throws Exception {
        Bundle args = new Bundle();   // as AddressSelectDecorator.actionStart passes them
        args.putParcelableArrayList("addresses", new ArrayList<>(java.util.Arrays.asList(address(5, "中山路1号"), address(6, "解放路2号"))));
        args.putString("patient_id", "32");
        args.putString("patient_name", "李红");
        args.putString("patient_phone", "13900139000");
        args.putString("patient_phone_show", "139****9000");
        Activity a = open("prescribe/online/select_address", args);
        // With h1000dp both address rows are laid out, so getChildAt(1) is the second address.
        RecyclerView list = a.findViewById(R.id.recycler);

        // The edit link of the second address must open the add-address route, filled in for
        // address 6.
        list.getChildAt(1).findViewById(R.id.tvEditAddress).performClick();
        Intent edit = AppDriver.awaitStartedActivity(3000);
        assertNotNull(edit);
        assertEquals("prescribe/online/add_address", edit.getStringExtra("route"));
        Bundle e = edit.getBundleExtra("arguments");
        assertEquals("32", e.getString("id"));
        assertEquals(6, e.getInt("address_id"));
        assertEquals("李红", e.getString("fill_name"));
        // The masked phone number is passed on to the edit screen as given.
        assertEquals("139****9000", e.getString("fill_phone_show"));

        // The delete area stays hidden until manage mode is turned on.
        assertEquals(android.view.View.GONE, list.getChildAt(1).findViewById(R.id.rlyDeleteArea).getVisibility());
        a.findViewById(R.id.tv_manage).performClick();
        AppDriver.settle(300);
        list.getChildAt(1).findViewById(R.id.tvDeleteAddress).performClick();
        AppDriver.settle(1000);
        // The delete is followed by a reload of the patient's address list.
        assertNotNull(sent("POST", "/api/doctor/patient/address/6/delete"));
        assertNotNull(sent("GET", "/api/doctor/patient/32/address/index"));
        // After the reload, only the first address remains.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(shown(a).toString(), shown(a).stream().anyMatch(t -> t.contains("解放路2号")));

        // Tapping an address outside manage mode picks it, and the screen finishes with that
        // address as its result.
        list.getChildAt(0).findViewById(R.id.address_info_item_view).performClick();
        assertTrue(a.isFinishing());
        PatientAddressInfoBean picked = shadowOf(a).getResultIntent().getParcelableExtra("address");
        assertEquals(5, picked.id);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void startingAnInquiryIsAScrollAwayOnAPhone() throws Exception {
        Bundle args = new Bundle();
        args.putString("patient_id", "32");   // two appointments, two inquiry forms, two prescriptions
        Activity a = open("patient/patient_detail2", args);
        // OnlinePrescribeTest.reach is applied to the into_inquiry view before the tap, so the
        // button can be tapped at this phone size.
        com.kw13.app.decorators.prescription.OnlinePrescribeTest.reach(a.findViewById(R.id.into_inquiry));
        tapText(a, "发起问诊");
        Intent chat = AppDriver.awaitStartedActivity(3000);
        assertNotNull(chat);
        assertEquals("patient/chat", chat.getStringExtra("route"));
        // The patient id is passed to the chat under its "arguments" bundle.
        assertEquals("32", chat.getBundleExtra("arguments").getString("patient_id"));
    }
}
