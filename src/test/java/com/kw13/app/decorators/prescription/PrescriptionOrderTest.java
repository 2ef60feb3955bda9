/*
 * Robolectric tests that drive the doctor's prescription-order screens (list, search, detail,
 * logistics, inquiry) against a StubServer loaded from prescribe-order.json, which is started anew
 * and stopped around every test. Before each test, loginDoctor fills the AccountManager and
 * ConfigUtils singletons, and only then does a test launch a route through open. The checks fall
 * into three kinds: requests the server recorded (path and query parameters), texts collected from
 * the view tree, and the route and EXTRA id of the next Activity the screen starts. findText and
 * clickableAround locate views by their text and climb to the view that takes the tap, and
 * PrescriptionTemplateTest reuses loginDoctor and findText.
 */
package com.kw13.app.decorators.prescription;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kw13.app.AppDriver;
import com.kw13.app.decorators.prescription.special.ConfigUtils;
import com.kw13.app.model.Config;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.app.model.bean.PrescriptionBean;
import com.kw13.app.view.fragment.myorder.SubmitFragment;
import com.kw13.lib.KwLibConstants;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.view.dialog.ConfirmDialogF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's prescription orders: the list, one order's detail and its logistics. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionOrderTest {
    /**
     * A new server for every test, so requests() only lists what the current test's screens sent.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer("src/test/resources/stub/prescribe-order.json", null);
        // Runs after the server is up and before any test opens a screen, so every screen starts
        // in the logged-in state.
        loginDoctor();
    }

    @After
    public void stopServer() {
        // @After runs whether or not the test failed, so a failing test still stops its server.
        server.stop();
    }

    /**
     * Builds the intent for a route with IntentUtils.getIntent, launches it and calls settle(800)
     * before returning, so callers can read the loaded view tree at once; args is a Bundle or the
     * SimpleSetArgs from args(int).
     */
    private Activity open(String route, Object args) throws Exception {
        Activity a = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), route, args));
        AppDriver.settle(800);
        return a;
    }

    /**
     * Covers the list request (s=NewSubmit), the filter opening on 筛选, the tap that routes to the
     * detail with order id 31, and the next order coming into view on scroll.
     */
    @Test
    public void orderListShowsTheSubmittedOrdersAndOpensOne() throws Exception {
        Activity list = open("prescription/myorder/0", new Bundle());
        // endsWith lets any path prefix before /V2/indexnew match, while the query parameter must
        // be exactly NewSubmit.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/V2/indexnew") && "NewSubmit".equals(r.queryParam("s"))));
        List<String> shown = AppDriver.texts(list.getWindow().getDecorView());
        // shown.toString() is the failure message, so a failed check prints every text that was on
        // screen.
        assertTrue(shown.toString(), shown.contains("李四") && shown.contains("¥88.50"));
        // the filter stays closed until asked for; each row's buttons say what they do
        assertTrue(shown.toString(), !shown.contains("订单状态") && shown.contains("再次开方"));
        // The label TextView may have no listener of its own, so the tap goes to the nearest
        // ancestor that has one.
        clickableAround(findText(list.getWindow().getDecorView(), "筛选")).performClick();
        AppDriver.settle(800);
        shown = AppDriver.texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("订单状态") && shown.contains("已发货"));
        View item = clickableAround(findText(list.getWindow().getDecorView(), "李四"));
        item.performClick();
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("prescription/myorder/detail", next.getStringExtra("route"));
        // The default of -1 means a missing extra fails the comparison instead of reading as 0.
        assertEquals(31, next.getIntExtra(KwLibConstants.KEY.EXTRA, -1));
        // Climbs from the tapped row through its parents to the RecyclerView that holds it.
        View rows = item;
        while (!(rows instanceof RecyclerView)) rows = (View) rows.getParent();
        ((RecyclerView) rows).scrollToPosition(1);   // the next order, as a swipe up brings it
        AppDriver.settle(300);
        // The search starts at the list only, so the second order's name must be inside a laid-out
        // row.
        assertNotNull(findText(rows, "王五"));
    }

    /**
     * Detaching and then attaching SubmitFragment rebuilds its view, and a long press must then
     * add exactly one ConfirmDialogF; counting fragments makes a duplicate dialog show up as 2.
     */
    @Test
    public void aRebuiltOrderTabAsksOnceOnALongPress() throws Exception {
        FragmentManager fm = ((FragmentActivity) open("prescription/myorder/0", new Bundle())).getSupportFragmentManager();
        // get() throws if no SubmitFragment is attached, which fails the test at this point.
        Fragment submit = fm.getFragments().stream().filter(f -> f instanceof SubmitFragment).findFirst().get();
        fm.beginTransaction().detach(submit).commitNow();   // its view goes, as when the pager lets a tab go
        // commitNow applies each transaction at once, so the attach sees the fragment already
        // detached.
        fm.beginTransaction().attach(submit).commitNow();
        AppDriver.settle(800);
        // From the name label, the loop after this climbs to the first long-clickable ancestor,
        // which is the row.
        View row = findText(submit.getView(), "李四");
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        AppDriver.settle(300);
        assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof ConfirmDialogF).count());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")   // room for both rows
    public void orderSearchSendsTheNameAndListsTheOrders() throws Exception {
        Activity search = open("prescription/myorder/search", new Bundle());
        ((SearchView) search.findViewById(com.kw13.app.appmt.R.id.toolbar_searchView)).setQuery("李", true);
        // Two texts from the stored AppDriver tests' server would share the page height poorly;
        // with h1000dp both result rows fit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));   // the search waits for typing to pause
        AppDriver.settle(800);
        // The request is picked by name=李 alone, and its path and state are checked afterwards, so
        // a search sent to the wrong endpoint fails with a precise message instead of "not sent".
        StubServer.Request sent = server.requests().stream().filter(r -> "李".equals(r.queryParam("name"))).findFirst().orElse(null);
        assertNotNull("the search sent no request", sent);
        assertEquals("/api/doctor/prescription/V2/indexnew", sent.path);
        assertEquals("search", sent.queryParam("state"));
        List<String> shown = AppDriver.texts(search.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("李四") && shown.contains("王五"));
    }

    @Test
    public void orderDetailShowsThePrescription() throws Exception {
        Activity detail = open("prescription/myorder/detail", args(31));
        // The order id 31 passed through args(31) must appear inside the path.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/api/doctor/prescription/V2/31/prescriptiondetail")));
        List<String> shown = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("李四 female 40岁") && shown.contains("感冒")
                && shown.contains("桂枝9g") && shown.contains("7剂"));
        // a shipped order offers its logistics, which opens the same order's logistics
        Toolbar toolbar = detail.findViewById(com.kw13.app.appmt.R.id.toolbar);
        // Relies on logistics being the toolbar menu's first item.
        MenuItem logistics = toolbar.getMenu().getItem(0);
        assertTrue(logistics.isVisible());
        // Fires the item's action the way a tap on the menu would.
        toolbar.getMenu().performIdentifierAction(logistics.getItemId(), 0);
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("prescription/myorder/logistics", next.getStringExtra("route"));
        assertEquals(31, next.getIntExtra(KwLibConstants.KEY.EXTRA, -1));
    }

    @Test
    public void logisticsShowsEachPharmacyAndItsPoints() throws Exception {
        Activity logistics = open("prescription/myorder/logistics", args(31));
        // Unlike the detail path, this one has no V2 segment.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/api/doctor/prescription/31/deliverycredit")));
        List<String> shown = AppDriver.texts(logistics.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("同仁药房(饮片)") && shown.contains("积分已到账")
                && shown.contains("查看物流") && shown.contains("评分详情"));
    }

    @Test
    public void pharmacyNotYetShippedShowsPendingPointsWithoutLinks() throws Exception {
        Activity logistics = open("prescription/myorder/logistics", args(31));
        View pending = findText(logistics.getWindow().getDecorView(), "康美药房(颗粒)");
        assertNotNull(pending);
        // the row of the pharmacy that has not shipped: points pending, no logistics or points links
        ViewGroup row = (ViewGroup) pending.getParent();
        while (findText(row, "积分即将到账") == null) row = (ViewGroup) row.getParent();
        // The climb ends at the first ancestor holding 积分即将到账, so these texts belong to that
        // pharmacy's row alone.
        List<String> shown = AppDriver.texts(row);
        // The other pharmacy's name being absent shows that the climb stopped before the container
        // that holds both rows.
        assertTrue(shown.toString(), !shown.contains("查看物流") && !shown.contains("评分详情") && !shown.contains("同仁药房(饮片)"));
    }

    @Test
    public void orderInquiryListsTheServersQuestionsWithTheAnswers() throws Exception {
        // Answers are Y and N; the screen must pair the questions the server sends with 是 and 否,
        // and show no 是否有糖尿病.
        PrescriptionBean.Inquiry inquiry = new PrescriptionBean.Inquiry();
        inquiry.drug_allergy = "N";
        inquiry.is_fever = "Y";
        Bundle args = new Bundle();   // as the order's 查看问诊 button hands them over
        args.putParcelable("obj_arguments", inquiry);
        // The order id goes under "arguments" and must come back as the id query parameter of
        // getSimpleConsultation.
        args.putInt("arguments", 31);
        // This route spells myOrder with a capital O, unlike the other order routes.
        Activity list = open("prescription/myOrder/detail/interrogation", args);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/api/doctor/getSimpleConsultation") && "31".equals(r.queryParam("id"))));
        List<String> shown = AppDriver.texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("是否有药物过敏") && shown.contains("否")
                && shown.contains("是否发热") && shown.contains("是") && !shown.contains("是否有糖尿病"));
    }

    /** The logged-in state as the launch and home screen leave it: a token, the doctor and the app config. */
    static void loginDoctor() {
        // Three shared singleton values are set here: the token, the doctor and the config. Both
        // test classes call this before their screens open.
        AccountManager.getInstance().saveToken("token-1");
        DoctorBean doctor = new DoctorBean();
        doctor.id = "7";
        doctor.name = "张医生";
        doctor.user_type = "Doctor";
        doctor.phone = "13800138000";
        AccountManager.getInstance().save(doctor);
        Config config = new Config();
        config.pres_version = "210910";   // the server's answer for this app's prescription screens
        ConfigUtils.INSTANCE.setConfigInfo(config);
    }

    /**
     * Depth-first in child index order; returns the first TextView whose text equals text exactly
     * (contentEquals, so styled text with the same characters also matches), or null if there is
     * none.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The start view itself counts; otherwise the loop climbs until some ancestor has click
     * listeners.
     */
    private static View clickableAround(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /**
     * Wraps the id the way the detail and logistics routes receive it when opened directly.
     */
    private static Object args(int id) {
        return new IntentUtils.SimpleSetArgs(id);
    }

    /**
     * The 5022 row must show its own number, state, count and price. The shipped 5021 row's five
     * fields go to AppDriver.assertApart. A tap must open the electronic prescription with the
     * sub-prescription's id, not the order's.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")   // room for both orders and the sub-prescriptions
    public void subPrescriptionRowsShowTheirOwnDataAndOpenTheirPrescription() throws Exception {
        Activity list = open("prescription/myorder/0", new Bundle());
        View row = findText(list.getWindow().getDecorView(), "5022");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        List<String> shown = AppDriver.texts(row);
        // containsAll checks the texts without depending on their order in the row.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("处方编号：", "5022", "待发货", "成药2件", "¥36.00")));
        View shipped = findText(list.getWindow().getDecorView(), "5021");
        while (!shipped.hasOnClickListeners()) shipped = (View) shipped.getParent();
        AppDriver.assertApart(shipped.findViewById(com.kw13.app.appmt.R.id.number_show), shipped.findViewById(com.kw13.app.appmt.R.id.state_show),
                shipped.findViewById(com.kw13.app.appmt.R.id.medicine_show), shipped.findViewById(com.kw13.app.appmt.R.id.price_show),
                shipped.findViewById(com.kw13.app.appmt.R.id.logistics_show));
        row.performClick();
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("prescription/myorder/electronic/prescription", next.getStringExtra("route"));
        assertEquals(5022, next.getIntExtra(KwLibConstants.KEY.EXTRA, -1));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")   // room for the fee rows
    public void secretOrderDetailListsItsFeeOnceAsTheAdditionalAmount() throws Exception {
        Activity detail = open("prescription/myorder/detail", args(33));
        List<String> shown = AppDriver.texts(detail.getWindow().getDecorView());
        // the rows the order's type hides go with their values
        assertTrue(shown.toString(), shown.contains("附加金额") && !shown.contains("医事服务费") && !shown.contains("诊金"));
        // Exactly one "￥30" means the fee appears only as 附加金额; the detail uses the full-width ￥,
        // while the list uses ¥ (as in "¥88.50"), and matching is exact.
        assertEquals(shown.toString(), 1, shown.stream().filter("￥30"::equals).count());
        // The freight is shown with one decimal, "￥8.0".
        assertTrue(shown.toString(), shown.contains("运费") && shown.contains("￥8.0"));
    }
}
