/*
 * Robolectric tests that drive the doctor app's silver-bean market screens (mall, goods detail,
 * order confirmation, address editing, exchange history and logistics) and its inquiry-form
 * screens against a stub HTTP server loaded from a JSON file. Each test opens a screen by route,
 * clicks or types into its views and lets the app settle. It then checks the requests the stub
 * recorded, the texts shown, toasts, dialogs and activity results. The stub server, the saved
 * token and doctor in AccountManager, and the ShoppingCartDataUtil singleton cart are shared
 * state, so setup resets them before every test and teardown stops the server. Tests under the
 * rules marker check refusals: missing fields, over-long titles, a delisted good and replacing a
 * default form.
 */
package com.kw13.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kw13.app.appmt.R;
import com.kw13.app.decorators.inquiry.InquiryListDecorator;
import com.kw13.app.decorators.market.ShoppingCardAnimUtil;
import com.kw13.app.decorators.market.ShoppingCartDataUtil;
import com.kw13.app.model.bean.Address;
import com.kw13.app.model.bean.City;
import com.kw13.app.model.bean.MarketGood;
import com.kw13.app.model.bean.Province;
import com.kw13.app.model.bean.SKU;
import com.kw13.app.model.bean.Zone;
import com.kw13.app.widget.OswaldTextView;
import com.kw13.lib.model.inquiry.InquiryListBean;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.zenlenix.network.RequestObservableList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Request;
import rx.observers.TestSubscriber;

import stubserver.StubServer;

import static com.kw13.app.DoctorCertTest.doctor;
import static com.kw13.app.DoctorCertTest.click;
import static com.kw13.app.DoctorCertTest.open;
import static com.kw13.app.DoctorCertTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The silver-bean market (goods, order, address, history) and the inquiry forms; then their rules. */
@RunWith(RobolectricTestRunner.class)
public class DoctorMarketInquiryTest {
    /**
     * The stub the app talks to. Two tests replace it mid-test, so teardown stops whichever
     * instance is current at the end.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Every test starts from this stub's answers unless it swaps the file itself, as the
        // delisted-good test does.
        server = AppDriver.startServer("src/test/resources/stub/doctor-market.json", null);
        AccountManager.getInstance().saveToken("token-1");
        AccountManager.getInstance().save(doctor("Verified"));
        // The cart lives in a singleton that outlives each activity and test, so it is emptied
        // here; otherwise goods added in one test would change the counts and totals another test
        // asserts.
        ShoppingCartDataUtil.INSTANCE.clean();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the recorded requests whose path matches exactly, keeping the order the stub lists
     * them in; callers use get(0) and get(1) for the first and second call, and size() or
     * isEmpty() to count calls or prove none was sent.
     */
    private List<StubServer.Request> sent(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /**
     * Collects the texts under the activity's whole decor view, so list rows and headers are both
     * included.
     */
    private static List<String> texts(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    /** The latest dialog's OK button (ConfirmDialogF's ok_btn or SendInquiryDialogF's btn_ok). */
    private static void confirmLatestDialog(int okId) throws InterruptedException {
        // Only the most recently created dialog is checked, so this must run right after the click
        // that opens it; the id differs per dialog, as the callers pass ok_btn or btn_ok.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        click(d.findViewById(okId));
    }

    /**
     * The SKU id 511 here is the same id the tests pass to updateShoppingCard and then look for in
     * the confirm and pay request bodies; the price 120 is the total the mall cart shows after one
     * add.
     */
    private static MarketGood.Good good() {
        SKU sku = new SKU(511, "默认", 120, 9, 1, "Default", 0);
        return new MarketGood.Good(51, "艾灸贴", "温经", 120, 9, 1, "", Collections.emptyList(), null,
                "OnSale", 1, Collections.singletonList(sku), "顺丰");
    }

    /** The mall as a tap on its banner opens it, settled. */
    private static ActivityController<? extends Activity> openMall() throws Exception {
        // Opens the mall through the same "market" route its banner uses, with no arguments, and
        // settles so the stubbed doctor, balance and goods list are loaded before any view is
        // read.
        ActivityController<? extends Activity> mall = AppDriver.start(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "market", new Bundle()));
        settle(800);
        return mall;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void mallAddsGoodsToTheCartAndGoesToTheOrder() throws Exception {
        ActivityController<? extends Activity> mall = openMall();
        Activity m = mall.get();
        // The doctor name and the "500" balance come from the stub and the saved doctor, so these
        // checks fail if the header is bound before the account or balance request answers.
        assertEquals("张医生医生", ((TextView) m.findViewById(R.id.tv_doctor_name)).getText().toString());
        assertEquals("500", ((TextView) m.findViewById(R.id.tv_yd_count)).getText().toString());
        // Position 0 must already have a bound view holder, which holds only because openMall
        // settled first; otherwise findViewHolderForAdapterPosition returns null and this line
        // throws.
        View row = ((RecyclerView) m.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("艾灸贴", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        click(row.findViewById(R.id.tv_add));
        View cart = m.findViewById(R.id.layout_shopping_card);
        // One tap on the row's add button puts one item in the cart, and the cart then shows a
        // total of 120, the price of the single SKU.
        assertEquals("1", ((TextView) cart.findViewById(R.id.tv_card_item_count)).getText().toString());
        assertTrue(AppDriver.texts(cart).toString(), AppDriver.texts(cart).containsAll(java.util.Arrays.asList("总价", "120")));
        // Tapping the row itself, not its add button, opens the detail screen, identified by its
        // route extra.
        click(row);
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("market/detail", next.getStringExtra("route"));
        ActivityController<? extends Activity> detail = AppDriver.start(next);
        Activity a = detail.get();
        settle(800);
        click(a.findViewById(R.id.tv_add_card));
        settle(1000);   // the ball flies to the cart first
        cart = a.findViewById(R.id.layout_shopping_card);
        // The cart count goes from 1 to 2 because the detail screen adds to the same singleton
        // cart the mall filled.
        assertEquals("2", ((TextView) cart.findViewById(R.id.tv_card_item_count)).getText().toString());
        click(cart.findViewById(R.id.rly_confirm_area));
        assertEquals("market/confirm", AppDriver.awaitStartedActivity(2000).getStringExtra("route"));
        detail.pause().stop().destroy();   // leaves the screens: they stop listening for market refreshes
        mall.pause().stop().destroy();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void mallPullReloadsTheGoodsAndStopsTheSpinnerOnceAnswered() throws Exception {
        ActivityController<? extends Activity> mall = openMall();
        Activity m = mall.get();
        // Opening the mall sends exactly one goods request, so the later count of 2 proves the
        // pull sent one more.
        assertEquals(1, sent("/api/shop/goods").size());
        SwipeRefreshLayout refresh = m.findViewById(R.id.refresh);
        // A finger dragged 300dp down the list and lifted starts the spinner.
        int[] at = new int[2];
        refresh.getLocationInWindow(at);
        // The drag starts 40dp below the refresh layout's top and at its horizontal centre;
        // positions are scaled by density so the distance is the same in dp on any screen.
        float density = m.getResources().getDisplayMetrics().density, x = at[0] + refresh.getWidth() / 2f, y = at[1] + 40 * density;
        long t = SystemClock.uptimeMillis();
        m.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 16 ms apart, each 15dp further down, end 300dp below the start: 20 × 15 =
        // 300, which matches the lift point.
        for (int i = 1; i <= 20; i++) {
            m.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + 15 * i * density, 0));
        }
        m.dispatchTouchEvent(MotionEvent.obtain(t, t + 21 * 16, MotionEvent.ACTION_UP, x, y + 300 * density, 0));
        assertTrue(refresh.isRefreshing());
        // The layout tells its listener once the spinner has slid in, which Robolectric's undrawn window never ends.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private, so reflection reads the listener the mall registered and calls it
        // directly to start the reload.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        settle(1500);
        // The reload must both request the goods again and stop the spinner; the second good only
        // appears in the reloaded list.
        assertEquals(2, sent("/api/shop/goods").size());
        assertTrue(texts(m).toString(), texts(m).containsAll(java.util.Arrays.asList("艾灸贴", "养生茶")));
        assertFalse("the spinner still turns", refresh.isRefreshing());
        mall.pause().stop().destroy();
    }

    @Test
    public void savedCartIsKeptWhenItsCheckFails() throws Exception {
        ActivityController<? extends Activity> mall = openMall();
        click(((RecyclerView) mall.get().findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add));
        mall.pause().stop().destroy();
        // With the stub stopped, reopening the mall gets no answer when it checks the saved cart,
        // which is the failing check this test is about.
        server.stop();   // the check of the saved cart gets no answer
        ActivityController<? extends Activity> again = openMall();
        String count = ((TextView) again.get().findViewById(R.id.tv_card_item_count)).getText().toString();
        again.pause().stop().destroy();
        // The stub is restarted before the assertion, so teardown has a running server to stop
        // even when the assertion fails.
        server = AppDriver.startServer("src/test/resources/stub/doctor-market.json", null);
        // The one item added before the mall closed is still counted after the failed check.
        assertEquals("1", count);
    }

    @Test
    public void cartFlightHandsItsListenerTheEndedAnimator() throws Exception {
        ActivityController<? extends Activity> mall = openMall();
        Animator[] ended = new Animator[1];
        // Flies the ball from (0,0) to (100,100) in the mall's window and keeps whatever animator
        // the listener receives when the flight ends.
        ShoppingCardAnimUtil.Companion.add(mall.get(), mall.get().getWindow(), new int[]{0, 0}, new int[]{100, 100}, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ended[0] = animation;
            }
        });
        // Gives the flight time to finish so onAnimationEnd has run before the assertion.
        settle(1000);
        mall.pause().stop().destroy();
        assertNotNull("the listener got no animator", ended[0]);
    }

    /** The mall's number font is the one its text is drawn in. */
    @Test
    public void oswaldTextIsDrawnInItsFont() {
        OswaldTextView number = new OswaldTextView(RuntimeEnvironment.getApplication());
        // The shadow behind the view's typeface records the font file it was made from, which is
        // how the asset path can be compared.
        assertEquals("fonts/Oswald-Medium.ttf", ((ShadowLegacyTypeface) Shadow.extract(number.getPaint().getTypeface())).getFontDescription().getFamilyName());
    }

    @Test
    public void finishedRequestsWaitForAListenerThatHasNotAskedYet() {
        // The subscriber starts by requesting zero items, so any finished request has to be held
        // until it asks.
        TestSubscriber<Request> slow = TestSubscriber.create(0);
        RequestObservableList.get().finished().filter(r -> r.url().encodedPath().equals("/api/shop/goods")).subscribe(slow);
        for (int page = 1; page <= 20; page++) {
            // Twenty blocking goods calls, pages 1 to 20, each finish one request on the shared
            // list before the subscriber has asked for any.
            DoctorHttp.api().getMarketShopGoods(page).toBlocking().first();
        }
        slow.requestMore(20);
        slow.assertNoErrors();
        // After asking for 20, all 20 held requests arrive with no error, so none were dropped
        // while nobody was asking.
        slow.assertValueCount(20);
        slow.unsubscribe();
    }

    @Test
    public void orderIsConfirmedAndPaidToTheAddress() throws Exception {
        // Puts one unit of SKU 511 in the cart before the confirm screen opens, because that
        // screen reads the cart when it starts.
        ShoppingCartDataUtil.INSTANCE.updateShoppingCard(good(), true, 511);
        Activity a = open("market/confirm", null);
        // The confirm screen asks the server for the order details of the cart's SKU, so 511 must
        // appear in that body.
        assertTrue(sent("/api/shop/order/confirm/detail").get(0).body.contains("511"));
        assertTrue(texts(a).toString(), texts(a).contains("广东广州天河中山路1号"));
        assertTrue(texts(a).contains("艾灸贴"));
        assertTrue(texts(a).contains("x1"));
        click(a.findViewById(R.id.btn_confirm));
        // Confirming the order first opens a dialog; the pay request is sent only after its OK
        // button is tapped.
        confirmLatestDialog(R.id.ok_btn);
        String body = sent("/api/shop/order/pay").get(0).body;
        assertTrue(body, body.contains("511"));
        // The pay body carries both the SKU and the address detail the confirm screen showed.
        assertTrue(body, body.contains("中山路1号"));
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("market/confirm/result", next.getStringExtra("route"));
        // On success the screen opens the result route and finishes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void receivingAddressIsEditedAndReturned() throws Exception {
        Address address = new Address();
        address.setName("张医生");
        address.setPhone("13800138000");
        address.setAddressDetail("中山路1号");
        address.setProvinceBean(new Province("广东", 1));
        address.setCityBean(new City("广州", 2, 1));
        address.setZoneBean(new Zone("天河", 3, 2));
        Bundle extras = new Bundle();
        // The screen gets an existing address under "data" and its id under "address_id"; the id
        // 61 is what picks the update path checked below.
        extras.putParcelable("data", address);
        extras.putInt("address_id", 61);
        Activity a = open("market/address/edit", extras);
        // The detail field is an EditText nested in the detail_show row, so it is found within
        // that row.
        EditText detail = a.findViewById(R.id.detail_show).findViewById(R.id.content_input);
        detail.setText("中山路2号");
        click(a.findViewById(R.id.confirm_btn));
        String body = sent("/api/doctor/address/61/update").get(0).body;
        assertTrue(body, body.contains("中山路2号"));
        assertTrue(a.isFinishing());
        // The editor finishes with RESULT_OK so the caller can reload the address.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
    }

    @Test
    public void exchangeHistoryListsTheOrdersAndOpensTheLogistics() throws Exception {
        Activity a = open("market/history", null);
        // The order list is loaded from page 1.
        assertEquals("1", sent("/api/shop/order/list").get(0).queryParam("page"));
        assertTrue(texts(a).toString(), texts(a).contains("SN20261201"));
        assertTrue(texts(a).contains("已发货"));
        assertTrue(texts(a).contains("艾灸贴"));
        click(a.findViewById(R.id.btn_show_passer));
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("market/history/passer", next.getStringExtra("route"));
        // The logistics screen is launched from the intent the history screen started and settled
        // before its texts are read.
        Activity passer = AppDriver.launch(next);
        settle(800);
        List<String> shown = texts(passer);
        // The waybill number, the carrier and both tracking steps must all appear on the logistics
        // screen.
        assertTrue(shown.toString(), shown.contains("SF1234567") && shown.contains("顺丰速运"));
        assertTrue(shown.toString(), shown.contains("快件已到达广州") && shown.contains("顺丰已揽收"));
    }

    @Test
    public void inquiryListShowsTheFormsAndOpensOne() throws Exception {
        Activity a = open("inquiry/inquiry_list", null);
        assertTrue(texts(a).toString(), texts(a).contains("失眠问诊单"));
        // check_iv is expected to be selected when the list opens.
        assertTrue(a.findViewById(R.id.check_iv).isSelected());
        RecyclerView list = a.findViewById(R.id.recycler);
        // The second row, at position 1, opens the questions route with id 82 in the arguments
        // bundle.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("inquiry/questions", next.getStringExtra("route"));
        assertEquals("82", next.getBundleExtra("arguments").getString("id"));
    }

    @Test
    public void questionBankShowsTheQuestionsOfEachDepartmentUnderItsTab() throws Exception {
        Activity a = open("inquiry/question/list", null);
        List<String> shown = texts(a);
        // Each tab title carries its department's question count in brackets.
        assertTrue(shown.toString(), shown.contains("睡眠(2)") && shown.contains("饮食(2)"));
        assertTrue(shown.toString(), shown.contains("每晚睡几个小时？") && shown.contains("多梦吗？"));
        // A height of zero would mean the pager was laid out with no room, leaving the questions
        // unseen.
        assertTrue("the question list has no height", a.findViewById(R.id.viewpager).getHeight() > 0);
    }

    @Test
    public void editedInquiryFormIsSaved() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("launch_type", "update");
        extras.putString("model_id", "81");
        Activity a = open("inquiry/edit", extras);
        // In update mode, the model_id extra becomes the tplid query of the detail request, so the
        // screen loads form 81.
        assertEquals("tplid=81", sent("/api/doctor/inquiry/tpldetail/v3").get(0).query);
        EditText name = a.findViewById(R.id.et_new_inquiry_name);
        assertEquals("失眠问诊单", name.getText().toString());
        name.setText("睡眠问诊单");
        androidx.appcompat.widget.Toolbar toolbar = a.findViewById(R.id.toolbar);
        // Saving is a toolbar menu item, so it is triggered through the toolbar's menu rather than
        // by clicking a view.
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_text, 0);
        settle(800);
        StubServer.Request save = sent("/api/doctor/inquiry/edit").get(0);
        assertEquals("睡眠问诊单", save.form.get("name"));
        assertEquals("81", save.form.get("tplid"));
        // The save form sends the new name, the same tplid, and the questions loaded for form 81,
        // one of which contains this text.
        assertTrue(save.form.get("questions"), save.form.get("questions").contains("入睡需要多久"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void newTextQuestionIsSavedAndReturned() throws Exception {
        Activity a = open("inquiry/question/edit", null);
        ((android.widget.RadioGroup) a.findViewById(R.id.rg_question_type)).check(R.id.rv_input);
        ((EditText) a.findViewById(R.id.tv_question_name)).setText("每晚睡几个小时？");
        ((EditText) a.findViewById(R.id.ev_question_hint)).setText("例如：6小时");
        click(a.findViewById(R.id.tv_save));
        String body = sent("/api/doctor/inquiry/question/create").get(0).body;
        assertTrue(body, body.contains("每晚睡几个小时？"));
        assertTrue(body, body.contains("例如：6小时"));
        // Saving shows this toast, returns RESULT_OK and finishes the editor.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void inquiryIsSentToTheChosenPatient() throws Exception {
        InquiryListBean.Inquiry inquiry = new InquiryListBean.Inquiry();
        inquiry.id = "81";
        inquiry.tpl_name = "失眠问诊单";
        Bundle extras = new Bundle();
        // The form to send is passed in as a parcel under "inquiry_bean"; its id 81 becomes the
        // tplid in the send form.
        extras.putParcelable("inquiry_bean", inquiry);
        Activity a = open("inquiry/send_patient_list", extras);
        assertTrue(texts(a).toString(), texts(a).contains("赵六"));
        RecyclerView list = a.findViewById(R.id.recycler);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // Tapping a patient opens a confirm dialog whose button id comes from the app module's own
        // R, not from appmt's R.
        confirmLatestDialog(com.kw13.app.R.id.btn_ok);
        StubServer.Request send = sent("/api/doctor/inquiry/sendto/v2").get(0);
        // The first patient row is sent as pid 101 together with the form's tplid.
        assertEquals("101", send.form.get("pid"));
        assertEquals("81", send.form.get("tplid"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    // --- rules

    @Test
    public void addressFormAsksForEachMissingFieldAndSendsNothing() throws Exception {
        Activity a = open("market/address/edit", null);
        ((EditText) a.findViewById(R.id.name_show).findViewById(R.id.content_input)).setText("张医生");
        click(a.findViewById(R.id.confirm_btn));
        assertEquals("请填写收货人手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.phone_show).findViewById(R.id.content_input)).setText("13800138000");
        click(a.findViewById(R.id.confirm_btn));
        // With name and phone filled in, the next missing field reported is the region.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // Neither tap may create an address or close the screen.
        assertTrue(sent("/api/doctor/address/create").isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void inquiryFormAndQuestionNeedATitleOfAtMost30Characters() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("launch_type", "update");
        extras.putString("model_id", "81");
        Activity a = open("inquiry/edit", extras);
        ((EditText) a.findViewById(R.id.et_new_inquiry_name)).setText("");
        androidx.appcompat.widget.Toolbar toolbar = a.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_text, 0);
        settle(300);
        assertEquals("问诊单标题不能为空", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tv)).getText().toString());
        assertTrue(sent("/api/doctor/inquiry/edit").isEmpty());

        Activity q = open("inquiry/question/edit", null);
        ((android.widget.RadioGroup) q.findViewById(R.id.rg_question_type)).check(R.id.rv_input);
        ((EditText) q.findViewById(R.id.tv_question_name)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        click(q.findViewById(R.id.tv_save));
        // The too-long title is refused with a toast; no create request is sent and the editor
        // stays open.
        assertEquals("标题文字不能超过30字符", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/api/doctor/inquiry/question/create").isEmpty());
        assertFalse(q.isFinishing());
    }

    @Test
    public void orderRefusedForADelistedGoodSaysSoAndBlocksPaying() throws Exception {
        // This test needs a stub whose pay answer refuses the order, so the default stub is
        // stopped and replaced before the cart is filled or the screen opened.
        server.stop();
        server = AppDriver.startServer("src/test/resources/stub/doctor-market-refused.json", null);
        ShoppingCartDataUtil.INSTANCE.updateShoppingCard(good(), true, 511);
        Activity a = open("market/confirm", null);
        click(a.findViewById(R.id.btn_confirm));
        confirmLatestDialog(R.id.ok_btn);
        // Exactly one pay request is sent, and its refusal is shown as a toast, disables the
        // confirm button and marks the good as delisted on the screen.
        assertEquals(1, sent("/api/shop/order/pay").size());
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.btn_confirm).isEnabled());
        assertTrue(texts(a).toString(), texts(a).contains("已下架"));
        assertFalse(a.isFinishing());
    }

    /**
     * Among all dialogs shown so far, keeps those of the given type that are still showing and
     * returns the last of them, the newest; an AssertionError names the type when none is showing.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).map(type::cast)
                .reduce((x, y) -> y).orElseThrow(() -> new AssertionError("no " + type.getSimpleName() + " shown"));
    }

    /** The sheet's row at position, its icon, name and edit apart. */
    static View row(Dialog d, int position) {
        // The sheet's list must already be bound at this position, or
        // findViewHolderForAdapterPosition returns null.
        View row = ((RecyclerView) d.findViewById(R.id.list)).findViewHolderForAdapterPosition(position).itemView;
        // Asserts that the icon, name and edit views in the row are laid out apart before the row
        // is returned for a click.
        AppDriver.assertApart(row.findViewById(R.id.typeIcon), row.findViewById(R.id.name), row.findViewById(R.id.edit));
        return row;
    }

    @Test
    public void inquiryFormIsCreatedFromThePickedTemplate() throws Exception {
        Activity a = open("inquiry/inquiry_list", null);
        click(a.findViewById(R.id.create_btn));
        // The create button opens a CreateDialog whose two options, their labels and the cancel
        // button must be laid out apart.
        Dialog create = shown(InquiryListDecorator.CreateDialog.class);
        AppDriver.assertApart(create.findViewById(R.id.create_new), create.findViewById(R.id.create_template),
                create.findViewById(R.id.create_new_text), create.findViewById(R.id.create_template_text), create.findViewById(R.id.cancel));
        click(create.findViewById(R.id.create_template));
        Dialog templates = shown(InquiryListDecorator.TemplateDialog.class);
        // Picking the template at position 1 and confirming opens the editor with model_id 82.
        click(row(templates, 1));
        click(templates.findViewById(R.id.confirm_btn));
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("inquiry/edit", next.getStringExtra("route"));
        assertEquals("82", next.getBundleExtra("arguments").getString("model_id"));
    }

    @Test
    public void formSetAsDefaultForATypeAsksBeforeReplacingTheOldDefault() throws Exception {
        Activity a = open("inquiry/inquiry_list", null);
        View form = ((RecyclerView) a.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView;
        AppDriver.assertApart(form.findViewById(R.id.typeIcon), form.findViewById(R.id.name), form.findViewById(R.id.count), form.findViewById(R.id.edit));
        click(form.findViewById(R.id.edit));
        // Tapping a form's edit asks for the types of that form, here tplid 82, before the type
        // sheet opens.
        assertEquals("tplid=82", sent("/api/doctor/inquiry/type_list").get(0).query);
        Dialog types = shown(InquiryListDecorator.TemplateSetDialog.class);
        click(row(types, 1));
        click(types.findViewById(R.id.confirm_btn));
        // The first setdefault call is a check; its body names the first and again types and the
        // check step.
        String check = sent("/api/doctor/inquiry/setdefault/v2").get(0).body;
        assertTrue(check, check.contains("\"first\"") && check.contains("\"again\"") && check.contains("\"check\""));
        Dialog ask = shown(com.kw13.app.dialog.AlertDialog.class);
        // Because the again type already has a default, the app asks before replacing it.
        assertEquals("复诊已有默认问诊单，是否替换？", ((TextView) ask.findViewById(R.id.tvContent)).getText().toString());
        AppDriver.assertApart(ask.findViewById(R.id.tvContent), ask.findViewById(R.id.button_cancel), ask.findViewById(R.id.button_confirm));
        click(ask.findViewById(R.id.button_confirm));
        // Only after that confirmation is a second setdefault call sent, now as a confirm for the
        // again type.
        String confirm = sent("/api/doctor/inquiry/setdefault/v2").get(1).body;
        assertTrue(confirm, confirm.contains("\"again\"") && confirm.contains("\"confirm\""));
    }
}
