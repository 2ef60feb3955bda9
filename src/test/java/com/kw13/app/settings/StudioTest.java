package com.kw13.app.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kw13.app.AppDriver;
import com.kw13.app.appmt.R;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.decorator.utils.IntentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Studio settings: a price, the auto reply, the auto-close time of inquiries; and the price rules. */
@RunWith(RobolectricTestRunner.class)
public class StudioTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer("src/test/resources/stub/settings-studio.json", null);
        AccountManager.getInstance().saveToken("token-1");
        DoctorBean doctor = new DoctorBean();
        doctor.id = "7";
        doctor.name = "张医生";
        doctor.user_type = "Doctor";
        AccountManager.getInstance().save(doctor);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity open(String route, Object args) throws Exception {
        Activity a = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), route, args));
        AppDriver.settle(600);
        return a;
    }

    private StubServer.Request sent(String method, String pathEnd) {
        return server.requests().stream().filter(r -> r.method.equals(method) && r.path.endsWith(pathEnd)).findFirst().orElse(null);
    }

    /** Opens the price editor as the studio's price rows do (type as extra, current price prefilled). */
    private Activity openPrice(int type, String price) throws Exception {
        Bundle args = new Bundle();
        args.putInt("price_type", type);
        args.putString("price", price);
        return open("studio/price_set", args);
    }

    private void save(Activity priceSet, String price) throws Exception {
        EditText input = priceSet.findViewById(R.id.input_et);
        input.setText(price);
        priceSet.findViewById(R.id.save_tv).performClick();
        AppDriver.settle(600);
    }

    @Test
    public void onlineInquiryPriceIsSavedAndReturned() throws Exception {
        Activity priceSet = openPrice(0, "20");
        assertEquals("设置线上问诊费用", ((TextView) priceSet.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("20", ((EditText) priceSet.findViewById(R.id.input_et)).getText().toString());
        save(priceSet, "35");
        StubServer.Request req = sent("POST", "/v2/set/price");
        assertNotNull("no price request", req);
        assertEquals("online_price", req.form.get("price_key"));
        assertEquals("35", req.form.get("price_val"));
        assertTrue(priceSet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(priceSet).getResultCode());
        assertEquals("35", shadowOf(priceSet).getResultIntent().getStringExtra("price_result"));
    }

    @Test
    public void autoReplyIsShownSwitchedOnAndItsTextSaved() throws Exception {
        Activity reply = open("studio/auto_reply", null);
        List<String> texts = AppDriver.texts(reply.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("您好，我稍后回复"));
        View switchView = reply.findViewById(R.id.auto_reply_iv);
        assertFalse(switchView.isSelected());
        switchView.performClick();
        AppDriver.settle(600);
        assertEquals("Y", sent("POST", "/auto_reply/state").form.get("state"));
        assertTrue(switchView.isSelected());

        RecyclerView list = reply.findViewById(R.id.rvReplayList);
        list.getChildAt(0).findViewById(R.id.tvEdit).performClick();
        Intent edit = AppDriver.awaitStartedActivity(2000);
        assertNotNull("the reply editor did not open", edit);
        Activity editor = AppDriver.launch(edit);
        AppDriver.settle(300);
        EditText input = editor.findViewById(R.id.etInput);
        assertEquals("您好，我稍后回复", input.getText().toString());
        input.setText("今天停诊");
        editor.findViewById(R.id.tvSave).performClick();
        AppDriver.settle(600);
        StubServer.Request update = sent("POST", "/auto_reply/update");
        assertNotNull("the reply text was not sent", update);
        assertEquals("Online", update.form.get("type"));
        assertEquals("今天停诊", update.form.get("content"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("今天停诊", shadowOf(editor).getResultIntent().getStringExtra("text"));
    }

    @Test
    public void closeInquiryTimeIsChosenFromTheServersList() throws Exception {
        Activity close = open("studio/close_inquiry", null);
        RecyclerView list = close.findViewById(R.id.recycler);
        assertEquals(3, list.getAdapter().getItemCount());
        ViewGroup second = (ViewGroup) list.getChildAt(1);
        assertEquals("48小时", ((TextView) second.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, ((ViewGroup) list.getChildAt(0)).getChildAt(1).getVisibility());
        second.performClick();
        AppDriver.settle(600);
        assertEquals("48h", sent("GET", "/setServiceDuration").queryParam("service_duration"));
        assertEquals(View.VISIBLE, ((ViewGroup) list.getChildAt(1)).getChildAt(1).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) list.getChildAt(0)).getChildAt(1).getVisibility());
        assertEquals("48小时", shadowOf(close).getResultIntent().getStringExtra("time"));
    }

    @Test
    public void eachStudioSwitchSendsItsValue() throws Exception {
        Activity studio = open("studio/set", null);
        int[] switches = {R.id.cannot_search_iv, R.id.decode_iv, R.id.constraint_iv, R.id.automatic_follow_up_iv, R.id.ivEvaluate};
        for (int id : switches) {
            studio.findViewById(id).performClick();
            AppDriver.settle(600);
        }
        List<String> sentValues = server.requests().stream().filter(r -> r.path.endsWith("/set/button"))
                .map(r -> r.form.get("field") + "=" + r.form.get("value")).collect(java.util.stream.Collectors.toList());
        assertEquals(List.of("can_search=N", "pres_secret=Y", "is_force_perfect_info=Y", "auto_follow=Y", "open_patient_comment=Y"), sentValues);
    }

    // ---- rules ----

    @Test
    public void consultationPriceBelowOneIsRefusedButAPrescriptionFeeIsNot() throws Exception {
        Activity online = openPrice(0, "");
        save(online, "0.5");
        assertEquals("请输入不小于1的数字", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("/v2/set/price")));
        assertFalse(online.isFinishing());

        Activity prescribe = openPrice(4, "");
        save(prescribe, "0.5");
        StubServer.Request req = sent("POST", "/v2/set/price");
        assertNotNull("the prescription fee was not sent", req);
        assertEquals("prescription_consultation_price", req.form.get("price_key"));
    }

    @Test
    public void theNeverRowSendsNeverAndReturnsAnEmptyTime() throws Exception {
        Activity close = open("studio/close_inquiry", null);
        RecyclerView list = close.findViewById(R.id.recycler);
        list.getChildAt(2).performClick();
        AppDriver.settle(600);
        assertEquals("从不", sent("GET", "/setServiceDuration").queryParam("service_duration"));
        assertEquals("", shadowOf(close).getResultIntent().getStringExtra("time"));
    }

    @Test
    public void aPriceRefusedByTheServerShowsItsMessageAndKeepsTheScreen() throws Exception {
        server.stop();
        server = AppDriver.startServer("src/test/resources/stub/settings-errors.json", null);
        Activity priceSet = openPrice(1, "30");
        save(priceSet, "9999");
        assertNotNull(sent("POST", "/v2/set/price"));
        assertEquals("价格超出允许范围", ShadowToast.getTextOfLatestToast());
        assertFalse(priceSet.isFinishing());
    }
}
