/*
 * Robolectric tests that drive the doctor app's prescribing screens end to end against a
 * StubServer fed from JSON stub files. Each test opens a routed screen through IntentUtils and
 * AppDriver, clicks views, and checks both what the screens show and the request bodies the server
 * recorded. Screens open one another through started intents, which the tests capture with
 * awaitStartedActivity and then launch themselves, or answer with receiveResult when a picker's
 * result is needed. The server field is shared state: setup starts it on the online stub and logs
 * a doctor in, tests may swap it for a refused, edited or chat stub, and teardown stops whichever
 * one is current and logs out. The helpers find the last request by path and make sure a view is
 * scrolled wholly into the window before it is clicked.
 */
package com.kw13.app.decorators.prescription;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kw13.app.AppDriver;
import com.kw13.app.model.request.OnlinePrescriptionForm;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.utils.KwMultiImageSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online prescribing: a herbal prescription (a saved draft) submitted, through its preview, to the result. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePrescribeTest {
    /**
     * Several tests replace this instance mid-run with the refused stub, an edited temp stub or
     * the chat stub, so teardown must stop whatever the field holds at the end, not the instance
     * setup made.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Every test starts on the prescribe-online stub; the second argument is null here and in
        // every restart below.
        server = AppDriver.startServer("src/test/resources/stub/prescribe-online.json", null);
        // Every test runs with a doctor logged in through PrescriptionOrderTest's helper, the
        // state the prescribing screens are launched under.
        PrescriptionOrderTest.loginDoctor();
    }

    @After
    public void stopServer() {
        // Stops the current server, which may not be the one setup started.
        server.stop();
        // The application object is reached through a static getInstance, so logging out after
        // every test keeps login state from carrying over into the next test.
        com.kw13.app.DoctorApp.getInstance().logout();   // ends what a test's initApp started
    }

    private Activity openDraft() throws Exception {
        // Draft 41 is the default: the stub's herbal draft with two herbs (桂枝 and 白芍), which most
        // tests start from.
        return openDraft(41);
    }

    private Activity openDraft(int id) throws Exception {
        Bundle args = new Bundle();
        // The online screen reads the draft's id from the prescription_id argument; in these tests
        // 42, 43 and 44 pick drafts with no dosage times, no medicine time and a female patient.
        args.putInt("prescription_id", id);
        // The route string is turned into an intent by IntentUtils; AppDriver.launch starts it and
        // hands back the running activity.
        Activity online = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescribe/onlineTag", args));
        // Settling gives the screen time to load the draft and its pharmacy data from the stub
        // before a test reads or clicks anything.
        AppDriver.settle(1500);
        return online;
    }

    /**
     * Returns the newest recorded request with exactly this path, or null when none was made;
     * several tests rely on the null to prove a request was never sent.
     */
    private StubServer.Request last(String path) {
        StubServer.Request found = null;
        // The loop does not stop at the first match but keeps overwriting found, so when a path
        // was called twice (a second review, say) the newest body wins.
        for (StubServer.Request r : server.requests()) if (r.path.equals(path)) found = r;
        return found;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")   // a phone: the preview scrolls under the toolbar, above 提交
    public void herbalPrescriptionGoesThroughPreviewToTheResult() throws Exception {
        Activity online = openDraft();
        // Submitting from the online form posts the review request before it starts the preview,
        // so the review body is already recorded once the preview intent arrives.
        online.findViewById(com.kw13.app.appmt.R.id.submitBtn).performClick();
        // awaitStartedActivity gives the next intent a screen started, or null if none came within
        // the given milliseconds, which is what the null assertions in other tests rely on.
        Intent preview = AppDriver.awaitStartedActivity(3000);
        assertNotNull("submit opened no preview", preview);
        // Screens are addressed by a route extra rather than a class name; previewTag is the
        // herbal preview of this form.
        assertEquals("prescribe/previewTag", preview.getStringExtra("route"));
        // the server checked the herbs, dose and pharmacy before the preview
        JsonObject review = JsonParser.parseString(last("/api/doctor/prescription/review").body).getAsJsonObject();
        // Manufacture 3, pharmacy 5 and dose 7 are the draft's values in the stub, so editing the
        // stub file changes these expected numbers.
        assertEquals(3, review.get("manufacture_id").getAsInt());
        assertEquals(5, review.get("pharmacy_id").getAsInt());
        assertEquals(7, review.get("dose").getAsInt());

        // Robolectric does not start the next activity on its own, so the captured intent is
        // launched by hand.
        Activity previewScreen = AppDriver.launch(preview);
        AppDriver.settle(1000);   // the app takes one click a second (ViewUtils.canClick)
        // texts collects the strings shown under the decor view; the whole list is the assertion
        // message, so a failure shows what was on screen.
        List<String> shown = AppDriver.texts(previewScreen.getWindow().getDecorView());
        // ¥37.80 is the same total the draft list shows for draft 41, so the preview and the list
        // price one draft from the stub.
        assertTrue(shown.toString(), shown.contains("王五") && shown.contains("风寒感冒") && shown.contains("饮片-同仁药房")
                && shown.contains("¥37.80") && shown.contains("饭后服用"));
        // both herbs are rows of the list, and the total is a scroll away
        View herbs = previewScreen.findViewById(com.kw13.app.appmt.R.id.rvHerbs);
        // reach fails if a view has no ScrollView ancestor or cannot be scrolled fully into the
        // window, so these lines also check the preview's layout at the phone size set by the
        // Config.
        reach(PrescriptionOrderTest.findText(herbs, "桂枝：9g"));
        reach(PrescriptionOrderTest.findText(herbs, "白芍：9g"));
        reach(previewScreen.findViewById(com.kw13.app.appmt.R.id.tvPrice));
        // The submit button lies outside the scrolling part, so it is only checked to be visible,
        // never scrolled to.
        onScreen(previewScreen.findViewById(com.kw13.app.appmt.R.id.submitBtn)).performClick();
        Intent result = AppDriver.awaitStartedActivity(3000);
        assertNotNull("submitting opened no result", result);
        assertEquals("prescribe/result", result.getStringExtra("route"));
        // The store goes to the v3 path; its body is a JSON object whose herbs field is itself a
        // JSON string, hence the contains check on it.
        StubServer.Request store = last("/api/doctor/prescription/v3/storePublicPrescription");
        assertNotNull(store);
        JsonObject form = JsonParser.parseString(store.body).getAsJsonObject();
        assertEquals("王五", form.get("name").getAsString());
        // draft_id carries the id the screen was opened with, 41, tying the stored prescription to
        // that draft.
        assertEquals("41", form.get("draft_id").getAsString());
        assertTrue(form.get("herbs").getAsString().contains("桂枝"));
        assertEquals("7", form.get("dose").getAsString());
        assertEquals("内服", form.get("herb_usage").getAsString());   // the usage checked at the start
        // The result screen gets the new prescription's id, 88, from the stub's store answer, not
        // the draft's 41.
        assertEquals(88, result.getBundleExtra("arguments").getInt("prescription_id"));
        // The preview has called finish once the result screen starts, so it does not stay under
        // the result.
        assertTrue(previewScreen.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")   // a phone: the radios are a scroll away
    public void externalUsageChosenOnTheFormIsSentAndPreviewed() throws Exception {
        Activity online = openDraft();
        // The external-use radio is below the first screenful at this size, so reach scrolls to it
        // before the click; the click switches herb_usage from 内服 to 外用.
        reach(online.findViewById(com.kw13.app.appmt.R.id.rbTypeOut)).performClick();
        AppDriver.settle(1000);   // the app takes one click a second
        onScreen(online.findViewById(com.kw13.app.appmt.R.id.submitBtn)).performClick();
        Intent preview = AppDriver.awaitStartedActivity(3000);
        assertNotNull("submit opened no preview", preview);
        // The form travels to the preview as a Parcelable under data inside the arguments bundle,
        // so the usage is checked there before the preview makes any call.
        assertEquals("外用", preview.getBundleExtra("arguments").<OnlinePrescriptionForm>getParcelable("data").herb_usage);
        Activity previewScreen = AppDriver.launch(preview);
        AppDriver.settle(1000);
        // The preview shows the carried usage by checking the radio with the same id as the
        // form's.
        assertTrue(previewScreen.<android.widget.RadioButton>findViewById(com.kw13.app.appmt.R.id.rbTypeOut).isChecked());
        reach(previewScreen.findViewById(com.kw13.app.appmt.R.id.tvPrice));
        onScreen(previewScreen.findViewById(com.kw13.app.appmt.R.id.submitBtn)).performClick();
        assertNotNull("submitting opened no result", AppDriver.awaitStartedActivity(3000));
        JsonObject form = JsonParser.parseString(last("/api/doctor/prescription/v3/storePublicPrescription").body).getAsJsonObject();
        // The stored prescription keeps the usage chosen on the form, so the choice survives the
        // trip through the preview's parcel.
        assertEquals("外用", form.get("herb_usage").getAsString());
    }

    @Test
    public void draftListShowsTheDraftsAndOpensOne() throws Exception {
        // The draft list route takes no arguments and loads the drafts as soon as it opens.
        Activity drafts = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescription/draft_list"));
        AppDriver.settle(1000);   // the app takes one click a second
        // The list asks the V2/indexnew endpoint with query s=Draft; endsWith is used so the
        // path's prefix is not pinned here.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/V2/indexnew") && "Draft".equals(r.queryParam("s"))));
        List<String> shown = AppDriver.texts(drafts.getWindow().getDecorView());
        // contains compares whole strings, so each row piece must match exactly, including the two
        // spaces after each comma.
        assertTrue(shown.toString(), shown.contains("王五,  男,  35岁") && shown.contains("处方：草药2味")
                && shown.contains("合计（不含运费）：¥37.80"));
        // The edit label opens the same online route the other tests use, carrying draft id 41.
        PrescriptionOrderTest.findText(drafts.getWindow().getDecorView(), "编辑").performClick();
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("prescribe/onlineTag", next.getStringExtra("route"));
        assertEquals(41, next.getBundleExtra("arguments").getInt("prescription_id"));
    }

    @Test
    public void savingAsDraftSendsTheFormUnderTheDraftsId() throws Exception {
        Activity online = openDraft();
        // The draft button does not post at once: it first shows a confirm dialog fragment tagged
        // ConfirmDialogF.
        online.findViewById(com.kw13.app.appmt.R.id.draftBtn).performClick();
        AppDriver.settle(300);
        // ConfirmDialogF is also the tag dialogTexts looks up, so this confirm and the submit
        // alerts share it.
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) online).getSupportFragmentManager().findFragmentByTag("ConfirmDialogF");
        assertTrue(AppDriver.texts(confirm.getDialog().getWindow().getDecorView()).contains("是否保存药方为草稿？"));
        PrescriptionOrderTest.findText(confirm.getDialog().getWindow().getDecorView(), "保存").performClick();
        AppDriver.settle(500);
        // The savedraft body sends the draft's own id as prescription_id, so the saved form is
        // keyed by draft 41.
        JsonObject form = JsonParser.parseString(last("/api/doctor/prescription/savedraft").body).getAsJsonObject();
        assertEquals(41, form.get("prescription_id").getAsInt());
        assertEquals("王五", form.get("name").getAsString());
        assertTrue(form.get("herbs").getAsString().contains("白芍"));
        // The success toast shows the screen handled the stub's answer to the save.
        assertEquals("草稿储存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void patentMedicineIsChosenFromItsGroupWithAQuantity() throws Exception {
        Activity online = openDraft();
        // tvChangeCpm opens the patent medicine chooser under the route checked below.
        online.findViewById(com.kw13.app.appmt.R.id.tvChangeCpm).performClick();
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("prescribe/online/edit/cpms", next.getStringExtra("route"));
        Activity cpms = AppDriver.launch(next);
        AppDriver.settle(500);
        // Tapping a group name opens a plain Dialog listing its medicines, which
        // ShadowDialog.getLatestDialog returns.
        PrescriptionOrderTest.findText(cpms.getWindow().getDecorView(), "补益类").performClick();
        AppDriver.settle(300);
        Dialog group = ShadowDialog.getLatestDialog();
        // The medicine's name is rendered with a trailing space, so the expected string must keep
        // it.
        assertTrue(AppDriver.texts(group.getWindow().getDecorView()).containsAll(Arrays.asList("六味地黄丸 ", "¥25.00")));
        // The name's text view has no listener of its own; clickableAround climbs to the row that
        // has one.
        clickableAround(PrescriptionOrderTest.findText(group.getWindow().getDecorView(), "六味地黄丸 ")).performClick();
        AppDriver.settle(300);
        // The quantity dialog is taken as the first fragment of the chooser's manager; another
        // fragment added before it would break this lookup.
        DialogFragment quantity = (DialogFragment) ((FragmentActivity) cpms).getSupportFragmentManager().getFragments().get(0);
        View quantityView = quantity.getDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(quantityView).containsAll(Arrays.asList("六味地黄丸", "盒")));
        ((EditText) quantityView.findViewById(com.kw13.app.appmt.R.id.input_value)).setText("2");
        quantityView.findViewById(com.kw13.app.appmt.R.id.btn_ok).performClick();
        AppDriver.settle(300);
        // The header's chosen count rises from 0 to 1 once the quantity is confirmed.
        assertTrue(AppDriver.texts(cpms.getWindow().getDecorView()).toString(), AppDriver.texts(cpms.getWindow().getDecorView()).contains("已选养生方(1)"));
        Toolbar toolbar = cpms.findViewById(com.kw13.app.appmt.R.id.toolbar);
        // The toolbar's first menu item is the confirm action; performIdentifierAction runs it as
        // a tap would, setting RESULT_OK with the chosen medicines.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(cpms).getResultCode());
        Intent chosen = shadowOf(cpms).getResultIntent();
        // the prescription takes the chosen medicine and prices it with the herbs
        shadowOf(online).receiveResult(next, Activity.RESULT_OK, chosen);
        AppDriver.settle(500);
        JsonObject price = JsonParser.parseString(last("/api/doctor/prescription/v3/calculate/price").body).getAsJsonObject();
        // cpms is a JSON string inside the price body, so it is parsed a second time; medicine 7
        // with dose "2" matches the group pick and the typed quantity.
        JsonObject cpm = JsonParser.parseString(price.get("cpms").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(7, cpm.get("id").getAsInt());
        assertEquals("2", cpm.get("dose").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(cpms).getResultCode());
    }

    @Test
    public void chosenPatentMedicineTappedTwiceOnItsDeleteIsRemoved() throws Exception {
        // The chooser is opened with one medicine already chosen by parcelling a CpmsData under
        // data, without going through the online screen.
        com.kw13.app.model.bean.CpmBean cpm = new com.kw13.app.model.bean.CpmBean();
        cpm.setId(7);
        cpm.setName("六味地黄丸");
        com.kw13.app.decorators.prescription.online.CpmsData data = new com.kw13.app.decorators.prescription.online.CpmsData();
        data.getMedicines().add(cpm);
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        Activity cpms = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescribe/online/edit/cpms", args));
        AppDriver.settle(500);
        // The delete icon is looked up inside rv_choose, the list of chosen medicines.
        View delete = cpms.findViewById(com.kw13.app.appmt.R.id.rv_choose).findViewById(com.kw13.app.appmt.R.id.ic_delete);
        delete.performClick();
        delete.performClick();   // a double tap: the second lands on the row on its way out
        AppDriver.settle(300);
        // After both taps the count reads 0: the second tap, landing on a row being removed, must
        // not throw or leave the row behind.
        assertTrue(AppDriver.texts(cpms.getWindow().getDecorView()).toString(), AppDriver.texts(cpms.getWindow().getDecorView()).contains("已选养生方(0)"));
    }

    /**
     * Climbs from a view to the nearest ancestor with a click listener; callers must pass a view
     * under a clickable one, since the loop has no stop of its own at the root.
     */
    private static View clickableAround(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    @Test
    public void herbsAreAddedWithTheirDoseInTheSelector() throws Exception {
        Activity online = openDraft();
        // tvAddHerb opens the herb selector under its default route.
        online.findViewById(com.kw13.app.appmt.R.id.tvAddHerb).performClick();
        Intent selector = AppDriver.awaitStartedActivity(2000);
        assertEquals("prescribe/online/edit/herb/default", selector.getStringExtra("route"));
        Activity select = AppDriver.launch(selector);
        // the first time, the selector's guide shows first; the herbs load once it is closed
        Intent guide = AppDriver.awaitStartedActivity(1000);
        assertEquals("prescribe/online/edit/herbsNew/guide", guide.getStringExtra("route"));
        // Returning RESULT_OK with no data from the guide is what lets the selector go on to load
        // the herbs.
        shadowOf(select).receiveResult(guide, Activity.RESULT_OK, null);
        AppDriver.settle(800);
        // typed on the selector's own keyboard: G C finds 甘草 (gan cao)
        PrescriptionOrderTest.findText(select.getWindow().getDecorView(), "G").performClick();
        AppDriver.settle(100);
        PrescriptionOrderTest.findText(select.getWindow().getDecorView(), "C").performClick();
        AppDriver.settle(500);
        // The search result is clicked by its text; it joins the chosen list after the draft's two
        // herbs.
        PrescriptionOrderTest.findText(select.getWindow().getDecorView(), "甘草").performClick();
        AppDriver.settle(500);
        // the herb joins the chosen ones; its dose is typed into its row
        androidx.recyclerview.widget.RecyclerView chosen = select.findViewById(com.kw13.app.appmt.R.id.rv_selection);
        // Position 2 is the new herb's row after the two draft herbs; scrolling there makes its
        // row view exist before it is searched for.
        chosen.scrollToPosition(2);
        AppDriver.settle(200);
        View row = PrescriptionOrderTest.findText(chosen, "甘草");
        while (row.findViewById(com.kw13.app.appmt.R.id.et_input) == null) row = (View) row.getParent();
        ((EditText) row.findViewById(com.kw13.app.appmt.R.id.et_input)).setText("6");
        AppDriver.settle(300);
        // the running totals take the new herb: 3 herbs, 9 + 9 + 6 g, 0.3 x 18 + 0.2 x 6 yuan
        assertTrue(AppDriver.texts(select.getWindow().getDecorView()).contains("共 3味、 24g、 6.6元"));
        // tv_confirm sets the chosen herbs as the selector's result, which is then passed to the
        // online screen just as a real return would be.
        select.findViewById(com.kw13.app.appmt.R.id.tv_confirm).performClick();
        AppDriver.settle(300);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(online).receiveResult(selector, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        AppDriver.settle(1000);   // the app takes one click a second
        online.findViewById(com.kw13.app.appmt.R.id.submitBtn).performClick();
        assertNotNull("submit opened no preview", AppDriver.awaitStartedActivity(3000));
        JsonObject review = JsonParser.parseString(last("/api/doctor/prescription/review").body).getAsJsonObject();
        // herbs is a JSON string inside the review body; index 2 is the added herb, id 3, with the
        // 6 g typed into its row.
        JsonObject added = JsonParser.parseString(review.get("herbs").getAsString()).getAsJsonArray().get(2).getAsJsonObject();
        assertEquals(3, added.get("id").getAsInt());
        // The weight is compared as a double within 0.001, so 6 and 6.0 in the body both pass.
        assertEquals(6.0, added.get("weight").getAsDouble(), 0.001);
    }

    /** The pharmacy lacks a chosen herb and the look-up of its replacements fails: the selector still shows the chosen herbs. */
    @Test
    public void chosenHerbsShowWhenTheReplacementLookUpFails() throws Exception {
        // Reads the shared stub into a Gson object so this test edits a copy and leaves the file
        // other tests use untouched.
        JsonObject data = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/test/resources/stub/prescribe-online.json")), "UTF-8")).getAsJsonObject();
        // Removing index 1 from the pharmacy's herb list takes out 白芍, so a chosen herb is missing
        // from the pharmacy and the selector asks for its replacements.
        data.getAsJsonObject("GET /api/doctor/prescription/v4/herbs").getAsJsonObject("data").getAsJsonArray("herbs").remove(1);   // no 白芍
        // The replacement look-up answers with a failure and status 500, added as a new stub entry
        // keyed by method and path.
        data.add("POST /api/doctor/prescription/replace_herbs", JsonParser.parseString("{\"success\": false, \"status_code\": 500, \"msg\": \"服务繁忙\", \"data\": null}"));
        // The edited stub goes to a temp file that is deleted when the JVM exits.
        java.nio.file.Path file = java.nio.file.Files.createTempFile("prescribe-lack", ".json");
        file.toFile().deleteOnExit();
        java.nio.file.Files.write(file, data.toString().getBytes("UTF-8"));
        // The running server is stopped before the new one starts, and the field is reassigned so
        // teardown stops the new one.
        server.stop();
        server = AppDriver.startServer(file.toString(), null);
        Activity online = openDraft();
        online.findViewById(com.kw13.app.appmt.R.id.tvAddHerb).performClick();
        Intent selector = AppDriver.awaitStartedActivity(2000);
        Activity select = AppDriver.launch(selector);
        shadowOf(select).receiveResult(AppDriver.awaitStartedActivity(1000), Activity.RESULT_OK, null);   // the guide, closed
        AppDriver.settle(800);
        // The look-up was really made, so the check below covers its failure path rather than a
        // skipped call.
        assertNotNull(last("/api/doctor/prescription/replace_herbs"));
        List<String> chosen = AppDriver.texts(select.findViewById(com.kw13.app.appmt.R.id.rv_selection));
        // Both chosen herbs still show, including the one the pharmacy lacks.
        assertTrue(chosen.toString(), chosen.contains("桂枝") && chosen.contains("白芍"));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")   // a phone: the form scrolls under the toolbar, above the submit bar
    public void photoPrescriptionIsUploadedAndSubmitted() throws Exception {
        // Setting verify_state to Verified and running initApp again makes the home screen offer
        // the photo prescription entry.
        com.kw13.app.DoctorApp.getDoctor().verify_state = "Verified";   // a verified doctor's home opens the photo prescription
        com.kw13.app.DoctorApp.getInstance().initApp();
        Activity home = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "main"));
        AppDriver.settle(800);
        // The entry's label sits inside a clickable tile, hence clickableAround.
        clickableAround(PrescriptionOrderTest.findText(home.getWindow().getDecorView(), "拍照开方")).performClick();
        Intent open = AppDriver.awaitStartedActivity(1000);
        assertEquals("prescribe/picTag", open.getStringExtra("route"));
        Activity pic = AppDriver.launch(open);
        AppDriver.settle(1000);   // the app takes one click a second
        androidx.recyclerview.widget.RecyclerView photos = pic.findViewById(com.kw13.app.appmt.R.id.rvPhoto);
        // With no photo chosen yet, the first cell of the photo list is the add tile.
        photos.getChildAt(0).findViewById(com.kw13.app.appmt.R.id.photo_iv).performClick();
        // the add tile opens the image picker, which hands back the chosen photos
        Intent selector = AppDriver.awaitStartedActivity(1000);
        // The picker is started by component as KwMultiImageSelector, not by route, so the check
        // reads the component's class name.
        assertEquals(KwMultiImageSelector.class.getName(), selector.getComponent().getClassName());
        // photo writes two small JPEG files into the cache dir, so the uploads have real files
        // behind their Uris.
        java.util.ArrayList<android.net.Uri> picked = new java.util.ArrayList<>(Arrays.asList(photo("rx1.jpg"), photo("rx2.jpg")));
        // The picked Uris come back as a parcelable list under select_result, the same key the
        // chat photo test uses.
        shadowOf(pic).receiveResult(selector, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        AppDriver.settle(1000);
        // the patient is filled in further down the form
        reach(pic.<EditText>findViewById(com.kw13.app.appmt.R.id.etPatientName)).setText("孙七");
        reach(pic.findViewById(com.kw13.app.appmt.R.id.rbGenderWomen)).performClick();
        reach(pic.<EditText>findViewById(com.kw13.app.appmt.R.id.etPatientAge)).setText("30");
        reach(pic.<EditText>findViewById(com.kw13.app.appmt.R.id.etPatientPhone)).setText("13600136000");
        AppDriver.settle(600);
        onScreen(pic.findViewById(com.kw13.app.appmt.R.id.submitBtn)).performClick();
        Intent result = AppDriver.awaitStartedActivity(3000);
        assertNotNull("submitting opened no result", result);
        assertEquals("prescribe/result", result.getStringExtra("route"));
        assertEquals(90, result.getBundleExtra("arguments").getInt("prescription_id"));
        // the photos went up first, and the prescription carries their uploaded paths
        StubServer.Request upload = last("/api/upload/image");
        // Each upload is a form post with type Prescription and a file field, which the stub
        // records as a file: URI string.
        assertEquals("Prescription", upload.form.get("type"));
        assertTrue(upload.form.get("file").startsWith("file:"));
        // One upload per photo: two photos give two upload requests ahead of the prescription
        // post.
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("/api/upload/image")).count());
        JsonObject form = JsonParser.parseString(last("/api/doctor/prescription/V2/uploadImagePublicPrescription").body).getAsJsonObject();
        // The images array carries the paths the stub's upload answer returned, not the local file
        // Uris.
        assertEquals("https://127.0.0.1/img/rx1.jpg", form.getAsJsonArray("images").get(0).getAsString());
        assertEquals(2, form.getAsJsonArray("images").size());
        assertEquals("孙七", form.get("name").getAsString());
        // The women radio is sent as sex F, the age and phone as strings.
        assertEquals("F", form.get("sex").getAsString());
        assertEquals("30", form.get("age").getAsString());
        assertEquals("13600136000", form.get("phone").getAsString());
        // The photo screen has called finish once the result screen starts.
        assertTrue(pic.isFinishing());
    }

    @Test
    public void femalePatientIsSentWithHerSex() throws Exception {
        Activity online = openDraft(44);
        // Draft 44's patient is female, so the women radio starts checked and the man radio does
        // not.
        assertTrue(((android.widget.RadioButton) online.findViewById(com.kw13.app.appmt.R.id.rbGenderWomen)).isChecked());
        assertFalse(((android.widget.RadioButton) online.findViewById(com.kw13.app.appmt.R.id.rbGenderMan)).isChecked());
        online.findViewById(com.kw13.app.appmt.R.id.submitBtn).performClick();
        Intent preview = AppDriver.awaitStartedActivity(3000);
        assertNotNull("submit opened no preview", preview);
        OnlinePrescriptionForm form = preview.getBundleExtra("arguments").getParcelable("data");
        assertEquals("赵六", form.name);
        // Sex is set to F in the parcelled form, checked before any preview is launched.
        assertEquals("F", form.sex);
    }

    /**
     * Opens draft 41 on the prescribe/wechat route, a form whose views use submit_btn and
     * patient_layout ids rather than submitBtn.
     */
    private static Activity openWechatDraft() throws Exception {
        Bundle args = new Bundle();
        args.putInt("prescription_id", 41);
        Activity wechat = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescribe/wechat", args));
        AppDriver.settle(1500);
        return wechat;
    }

    @Test
    public void wechatPrescriptionTakesTheDraftsHerbsToItsPreview() throws Exception {
        Activity wechat = openWechatDraft();
        List<String> shown = AppDriver.texts(wechat.getWindow().getDecorView());
        // The herb names show inside longer strings on this form, so each text is matched with
        // contains.
        assertTrue(shown.toString(), shown.contains("养生方") && shown.stream().anyMatch(t -> t.contains("桂枝")) && shown.stream().anyMatch(t -> t.contains("白芍")));
        wechat.findViewById(com.kw13.app.appmt.R.id.submit_btn).performClick();
        Intent preview = AppDriver.awaitStartedActivity(3000);
        assertNotNull("submit opened no preview", preview);
        // This form's preview route is prescribe/online/preview, not previewTag.
        assertEquals("prescribe/online/preview", preview.getStringExtra("route"));
        OnlinePrescriptionForm form = preview.getBundleExtra("arguments").getParcelable("data");
        // herbs is a JSON array string holding the draft's two herbs.
        assertEquals(2, JsonParser.parseString(form.herbs).getAsJsonArray().size());
        assertTrue(last("/api/doctor/prescription/review").body.contains("桂枝"));
    }

    @Test
    public void secretePrescriptionIsNamedAndReachesItsPoster() throws Exception {
        Bundle args = new Bundle();
        args.putInt("prescription_id", 41);
        // The secret route gets open_again true with draft 41, as the chat online test also
        // passes.
        args.putBoolean("open_again", true);
        Activity secrete = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescribe/secrete", args));
        AppDriver.settle(1500);
        View name = secrete.findViewById(com.kw13.app.appmt.R.id.layout_prescription_name);
        // The name field's label carries an asterisk, shown as 处方名称*.
        assertTrue(AppDriver.texts(name).contains("处方名称*"));
        ((EditText) name.findViewById(com.kw13.app.appmt.R.id.content_input)).setText("桂枝汤加减");
        ((EditText) secrete.findViewById(com.kw13.app.appmt.R.id.price_content_input)).setText("10");   // a secret prescription asks for its extra amount
        secrete.findViewById(com.kw13.app.appmt.R.id.submit_btn).performClick();
        AppDriver.settle(300);
        // the poster notice is agreed to, then the prescription is checked and stored
        Dialog tip = ShadowDialog.getLatestDialog();
        // The notice's ok button comes from proxylib's resources, not the app's R.
        tip.findViewById(com.kw13.proxylib.R.id.ok_btn).performClick();
        Intent poster = AppDriver.awaitStartedActivity(3000);
        assertNotNull("submit opened no poster", poster);
        assertEquals("prescribe/secrete/poster", poster.getStringExtra("route"));
        // The store is made before the poster opens, so its body is already recorded.
        JsonObject form = JsonParser.parseString(last("/api/doctor/prescription/v3/storePublicPrescription").body).getAsJsonObject();
        assertEquals("桂枝汤加减", form.get("prescription_name").getAsString());
        // The secret route's submission is typed SecretPr and carries the draft's two herbs.
        assertEquals("SecretPr", form.get("prescription_type").getAsString());
        assertEquals(2, JsonParser.parseString(form.get("herbs").getAsString()).getAsJsonArray().size());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")   // a phone: the form scrolls under the toolbar, above the submit bar
    public void chatPhotoPrescriptionOpensWithThePatientAndUploadsTwoPhotos() throws Exception {
        // tapInTheChat swaps to the chat stub for the tap and back to the online stub before it
        // returns.
        Intent take = tapInTheChat("拍照开方");
        assertEquals("Prescription/take", take.getStringExtra("route"));
        Activity pic = AppDriver.launch(take);
        AppDriver.settle(1000);   // the app takes one click a second
        // The photo screen shows the chat's patient, so the patient travels in from the chat.
        assertTrue(AppDriver.texts(pic.getWindow().getDecorView()).toString(), AppDriver.texts(pic.getWindow().getDecorView()).contains("李患者"));
        androidx.recyclerview.widget.RecyclerView photos = pic.findViewById(com.kw13.app.appmt.R.id.grid_list_photo);
        photos.getChildAt(0).findViewById(com.kw13.app.appmt.R.id.photo_iv).performClick();
        Intent selector = AppDriver.awaitStartedActivity(1000);
        java.util.ArrayList<android.net.Uri> picked = new java.util.ArrayList<>(Arrays.asList(photo("rx1.jpg"), photo("rx2.jpg")));
        shadowOf(pic).receiveResult(selector, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        AppDriver.settle(1000);
        // the patient's details, the pharmacy and the medicine time are a scroll away
        reach(PrescriptionOrderTest.findText(pic.findViewById(com.kw13.app.appmt.R.id.patient_layout), "李患者"));
        reach(pic.findViewById(com.kw13.app.appmt.R.id.layout_pharmacy));
        reach(pic.findViewById(com.kw13.app.appmt.R.id.medicine_time_layout));
        // The submit button is outside the scrolling form, so it is only checked to be visible.
        onScreen(pic.findViewById(com.kw13.app.appmt.R.id.btn_submit)).performClick();
        Intent result = AppDriver.awaitStartedActivity(3000);
        assertNotNull("submitting opened no result", result);
        assertEquals("prescribe/result", result.getStringExtra("route"));
        // Two photos give two upload requests, as on the home screen's photo prescription.
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("/api/upload/image")).count());
        JsonObject form = JsonParser.parseString(last("/api/doctor/prescription/V2/uploadImagePublicPrescription").body).getAsJsonObject();
        assertEquals(2, form.getAsJsonArray("images").size());
        // patient_id is the chat's patient 21, sent as a string.
        assertEquals("21", form.get("patient_id").getAsString());
    }

    /** Taps the function in patient 21's chat, as its panel shows it; the screen it opens, to be served prescribing answers. */
    private Intent tapInTheChat(String function) throws Exception {
        // The chat stub serves patient 21 and the chat's function panel.
        server.stop();
        server = AppDriver.startServer("src/test/resources/stub/chat-patient.json", null);
        // user_type Doctor plus initApp makes the chat panel list the prescription functions.
        com.kw13.app.DoctorApp.getDoctor().user_type = "Doctor";   // a doctor's chat offers the prescriptions
        com.kw13.app.DoctorApp.getInstance().initApp();
        Bundle patient = new Bundle();
        patient.putString("patient_id", "21");
        Activity chat = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "patient/chat", patient));
        AppDriver.settle(1000);
        View functions = chat.findViewById(com.kw13.app.appmt.R.id.function_rv);
        // RecyclerView makes child views only after measure and layout, so the grid is given a
        // fixed 1080 by 800 pixel size before its texts are searched.
        functions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        functions.layout(0, 0, 1080, 800);   // the function grid, laid out as the panel shows it
        clickableAround(PrescriptionOrderTest.findText(functions, function)).performClick();
        // The started intent is captured while the chat stub is still serving.
        Intent opened = AppDriver.awaitStartedActivity(2000);
        server.stop();
        // Back on the online stub, so the opened screen loads its prescription data from it.
        server = AppDriver.startServer("src/test/resources/stub/prescribe-online.json", null);
        return opened;
    }

    /** Scrolls the view's scroll view, as a finger would, until the view is on the screen. */
    public static <T extends View> T reach(T view) throws InterruptedException {
        // top sums each ancestor's getTop from the view up to the ScrollView's direct child,
        // giving the view's offset inside the scrolled content.
        int top = 0;
        View child = view;
        while (!(child.getParent() instanceof android.widget.ScrollView)) {
            // Reaching a parent that is not a View (the window root) means no ScrollView encloses
            // the view, so the test fails naming it.
            if (!(child.getParent() instanceof View)) throw new AssertionError(view + " is in no scroll view");
            top += child.getTop();
            child = (View) child.getParent();
        }
        ((View) child.getParent()).scrollTo(0, top);
        AppDriver.settle(100);
        // The check after scrolling still fails if the view stays partly hidden, such as under a
        // bar overlapping the ScrollView.
        return onScreen(view);
    }

    /** The view, once it is wholly inside the screen. */
    public static <T extends View> T onScreen(T view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect is false when nothing shows; the height must equal the view's own,
        // so a view cut by an edge fails, and a zero height never passes.
        assertTrue(view + " is off the screen", view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight() && seen.height() > 0);
        return view;
    }

    private static android.net.Uri photo(String name) throws Exception {
        // Files go in the app's cache dir; a second call with the same name overwrites the earlier
        // file.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // An 8 by 8 bitmap compressed as JPEG at quality 80 makes a valid image file; the try
            // closes the stream before the Uri is handed out.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        return android.net.Uri.fromFile(photo);
    }

    @Test
    public void medicineDetailOpensFromTheMedicineListWithItsData() throws Exception {
        // An empty CpmsData opens the chooser with nothing chosen; this getIntent overload takes
        // the parcelable itself.
        Activity cpms = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescribe/online/edit/cpms", new com.kw13.app.decorators.prescription.online.CpmsData()));
        AppDriver.settle(500);
        PrescriptionOrderTest.findText(cpms.getWindow().getDecorView(), "补益类").performClick();
        AppDriver.settle(300);
        Dialog group = ShadowDialog.getLatestDialog();
        clickableAround(PrescriptionOrderTest.findText(group.getWindow().getDecorView(), "六味地黄丸 ")).performClick();
        AppDriver.settle(300);
        DialogFragment quantity = (DialogFragment) ((FragmentActivity) cpms).getSupportFragmentManager().getFragments().get(0);
        // The quantity dialog's detail button opens the medicine detail route.
        quantity.getDialog().getWindow().getDecorView().findViewById(com.kw13.app.appmt.R.id.btn_medicine_see_detail).performClick();
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("medicine/detail", next.getStringExtra("route"));
        Activity detail = AppDriver.launch(next);
        AppDriver.settle(800);
        StubServer.Request asked = last("/api/doctor/prescription/infodetail");
        // The detail page asks infodetail with id 7, the medicine picked from the group.
        assertEquals("7", asked.queryParam("id"));
        List<String> shown = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("六味地黄丸", "liuwei dihuang wan", "熟地黄、山茱萸、山药", "口服，一次8丸")));
    }

    /** The materials' tags fail to load: saving keeps the materials chosen before, on the screen and in the sheet. */
    @Test
    public void subsidiaryMaterialsChosenBeforeStayWhenTheirTagsFailToLoad() throws Exception {
        server.stop();
        // The refused stub serves the failing tags request here.
        server = AppDriver.startServer("src/test/resources/stub/prescribe-refused.json", null);
        com.kw13.app.model.bean.SubsidiaryMaterials honey = new com.kw13.app.model.bean.SubsidiaryMaterials();
        honey.id = 3;
        honey.name = "蜂蜜";
        Bundle args = new Bundle();
        // Honey, id 3, is passed to the edit screen as already chosen under data.
        args.putParcelableArrayList("data", new java.util.ArrayList<>(Arrays.asList(honey)));
        Activity edit = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescribe/online/edit/subsidiarymaterials", args));
        java.util.List<com.kw13.app.model.bean.SubsidiaryMaterials> confirmed = new java.util.ArrayList<>();
        // The tag dialog is built straight on the edit activity; its Param takes 3, 5 and the
        // chosen list, and the callback collects what is confirmed.
        new com.kw13.app.decorators.prescription.edit.AuEditTagDialog((com.kw13.lib.base.BusinessActivity) edit).show(
                new com.kw13.app.decorators.prescription.edit.AuEditTagDialog.Param(3, 5, Arrays.asList(honey)), list -> {
                    confirmed.addAll(list);
                    // The callback is a Kotlin lambda, so it must return Unit.
                    return kotlin.Unit.INSTANCE;
                });
        AppDriver.settle(1000);   // one click a second
        assertNotNull(last("/api/doctor/prescription/subsidiarymaterials"));
        // Confirming after the tags failed still returns the earlier choice, id 3.
        ShadowDialog.getLatestDialog().findViewById(com.kw13.app.appmt.R.id.tv_confirm).performClick();
        assertEquals(3, confirmed.get(0).id);
        Toolbar toolbar = edit.findViewById(com.kw13.app.appmt.R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        // The edit screen's result keeps the same material under data.
        assertEquals(3, shadowOf(edit).getResultIntent().<com.kw13.app.model.bean.SubsidiaryMaterials>getParcelableArrayListExtra("data").get(0).id);
    }

    /** The pharmacy's introduction, with a colour and a percentage in it, reaches the page whole. */
    @Test
    public void pharmacyIntroductionWithAHashAndAPercentReachesThePage() throws Exception {
        // The dialog is built on the opened online screen, which gives it an activity to attach
        // to.
        com.kw13.app.decorators.prescription.edit.PharmacyDetailDialog detail = new com.kw13.app.decorators.prescription.edit.PharmacyDetailDialog(openDraft());
        detail.setHtmlContent("<p style=\"color:#e60012\">道地药材 100%20 自采</p>");
        org.robolectric.shadows.ShadowWebView.LoadData page = shadowOf(detail.getHtmlView()).getLastLoadData();
        // other than base64, the page is read as a URL: it ends at the hash, and %20 turns into a space
        assertEquals("base64", page.encoding);
        // Decoding the base64 payload gives back the exact HTML, hash and %20 included.
        assertTrue(new String(android.util.Base64.decode(page.data, android.util.Base64.DEFAULT), "UTF-8").contains("<p style=\"color:#e60012\">道地药材 100%20 自采</p>"));
    }

    /** The medicine editor asks for the pharmacies though the usage tags are loaded already (by the prescription); a medicine that no pharmacy stocks opens without an error. */
    @Test
    public void medicineWithoutPharmaciesOpensWithoutAnError() throws Exception {
        FragmentActivity online = (FragmentActivity) openDraft();
        com.kw13.app.model.bean.MedicineBean medicine = new com.kw13.app.model.bean.MedicineBean();
        medicine.setId(9);
        medicine.setName("板蓝根颗粒");
        // Counting toasts first lets the test check that no new toast appears, whatever toasts
        // came earlier.
        int toasts = ShadowToast.shownToastCount();
        // The no-op callback is a Kotlin lambda returning Unit.
        new com.kw13.app.decorators.prescription.choose.MedicineEditDialogF(false).show(online.getSupportFragmentManager(), medicine, m -> kotlin.Unit.INSTANCE);
        AppDriver.settle(800);
        assertNotNull(last("/api/doctor/prescription/medicine/info"));
        // The latest toast is the assertion message, so a failure shows which error appeared.
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), toasts, ShadowToast.shownToastCount());
    }

    /** The system recreates the screen (a rotation, a restore) under the herb and medicine sheets: they close, having nothing to rebuild from. */
    @Test
    public void herbAndMedicineSheetsCloseWhenTheScreenIsRecreated() throws Exception {
        Bundle args = new Bundle();
        args.putInt("prescription_id", 41);
        // AppDriver.start hands back the ActivityController, needed here to recreate the activity.
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = AppDriver.start(
                IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescribe/onlineTag", args));
        FragmentActivity screen = (FragmentActivity) controller.get();
        // The herb sheet is shown under tag herbs with an empty list and a no-op callback.
        new com.kw13.app.decorators.prescription.choose.HerbChangeDialog(new java.util.ArrayList<>(), herb -> kotlin.Unit.INSTANCE).show(screen.getSupportFragmentManager(), "herbs");
        com.kw13.app.model.bean.MedicineBean medicine = new com.kw13.app.model.bean.MedicineBean();
        medicine.setId(9);
        new com.kw13.app.decorators.prescription.choose.MedicineEditDialogF(false).show(screen.getSupportFragmentManager(), medicine, m -> kotlin.Unit.INSTANCE);
        AppDriver.settle(300);
        // recreate destroys the activity and builds a new one from saved state; the fragment
        // manager restores shown fragments, so null below means the sheets removed themselves.
        screen = (FragmentActivity) controller.recreate().get();
        AppDriver.settle(300);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("herbs"));
        // The medicine sheet is looked up by the tag MedicineEditDialogF, which its show call
        // uses.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("MedicineEditDialogF"));
    }

    /** MedicineDetailDecorator: a detail whose image list holds a single picture still shows the medicine. */
    @Test
    public void medicineDetailWithASinglePictureShowsItsData() throws Exception {
        com.kw13.app.model.bean.CpmBean cpm = new com.kw13.app.model.bean.CpmBean();
        cpm.setId(8);
        cpm.setName("金匮肾气丸");
        cpm.setShow_detail("Y");   // as MedicineDetailDecorator.start opens it
        Activity detail = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "medicine/detail",
                com.kw13.app.decorators.prescription.choose.CheckMedicine.fromIMedcine(cpm)));
        AppDriver.settle(800);
        List<String> shown = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("金匮肾气丸", "jingui shenqi wan", "口服，一次20粒")));
        // With a single picture the image area is not shown, while the name, pinyin and usage
        // still are.
        assertFalse(detail.findViewById(com.kw13.app.appmt.R.id.medicine_img_show).isShown());
        assertFalse(detail.isFinishing());
    }

    // ---- the rules the submit rests on

    /** The texts of the alert or confirm dialog the screen shows, or null. */
    static List<String> dialogTexts(Activity activity) {
        // Returns null if no confirm fragment is attached or its dialog is not created yet; tests
        // wrap it in String.valueOf so a null still gives a message.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("ConfirmDialogF");
        return dialog == null || dialog.getDialog() == null ? null : AppDriver.texts(dialog.getDialog().getWindow().getDecorView());
    }

    @Test
    public void incompleteUsageStopsTheSubmitWithAnAlert() throws Exception {
        // the dosage (days between doses, doses a day, times) must all be filled in
        Activity noTimes = openDraft(42);
        noTimes.findViewById(com.kw13.app.appmt.R.id.submitBtn).performClick();
        AppDriver.settle(500);
        // The alert text is the app's empty_usage string, read from the activity so the comparison
        // uses the same resources.
        assertTrue(String.valueOf(dialogTexts(noTimes)), dialogTexts(noTimes).contains(noTimes.getString(com.kw13.app.appmt.R.string.empty_usage)));
        // and when to take the medicine
        AppDriver.settle(600);   // one click a second
        // Draft 43 has its dosage but no medicine time.
        Activity noTiming = openDraft(43);
        noTiming.findViewById(com.kw13.app.appmt.R.id.submitBtn).performClick();
        AppDriver.settle(500);
        assertTrue(String.valueOf(dialogTexts(noTiming)), dialogTexts(noTiming).contains(noTiming.getString(com.kw13.app.appmt.R.string.medicine_time_title)));
        // Neither draft starts a screen or sends the review request.
        assertNull(AppDriver.awaitStartedActivity(300));
        assertFalse(server.requests().stream().anyMatch(r -> r.path.equals("/api/doctor/prescription/review")));
    }

    @Test
    public void refusedSubmissionStaysOnThePreviewWithTheServersReason() throws Exception {
        Activity online = openDraft();
        online.findViewById(com.kw13.app.appmt.R.id.submitBtn).performClick();
        Intent preview = AppDriver.awaitStartedActivity(3000);
        // The server is swapped after the preview intent is captured, so the review passed and
        // only the store is refused.
        server.stop();
        server = AppDriver.startServer("src/test/resources/stub/prescribe-refused.json", null);
        Activity previewScreen = AppDriver.launch(preview);
        AppDriver.settle(1000);   // the app takes one click a second
        previewScreen.findViewById(com.kw13.app.appmt.R.id.submitBtn).performClick();
        AppDriver.settle(800);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/api/doctor/prescription/v3/storePublicPrescription")));
        // The refused stub's message is shown as a toast.
        assertEquals("该药房暂停接单", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.awaitStartedActivity(300));
        // The preview stays open, not finishing, so the doctor can change it and submit again.
        assertFalse(previewScreen.isFinishing());
    }

    @Test
    public void photoPrescriptionIsNotSentWithoutAPhoto() throws Exception {
        // Opened straight by route, with no photo added.
        Activity pic = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescribe/picTag"));
        AppDriver.settle(1000);   // the app takes one click a second
        assertTrue(AppDriver.texts(pic.getWindow().getDecorView()).contains("拍照开方"));
        pic.findViewById(com.kw13.app.appmt.R.id.submitBtn).performClick();
        AppDriver.settle(300);
        assertTrue(String.valueOf(dialogTexts(pic)), dialogTexts(pic).contains("请先添加图片"));
        // No request whose path contains picture or upload is made.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains("picture") || r.path.contains("upload")));
        assertNull(AppDriver.awaitStartedActivity(300));
    }

    @Test
    public void patientWithoutAPhoneIsNotSent() throws Exception {
        Activity wechat = openWechatDraft();
        View patient = wechat.findViewById(com.kw13.app.appmt.R.id.patient_layout);
        ((EditText) patient.findViewById(com.kw13.app.appmt.R.id.phone_holder).findViewById(com.kw13.app.appmt.R.id.content_input)).setText("");
        wechat.findViewById(com.kw13.app.appmt.R.id.submit_btn).performClick();
        AppDriver.settle(500);
        assertTrue(String.valueOf(dialogTexts(wechat)), dialogTexts(wechat).contains("患者手机号不能为空"));
        assertNull(AppDriver.awaitStartedActivity(300));
        // The phone check stops the submit before the review request.
        assertFalse(server.requests().stream().anyMatch(r -> r.path.equals("/api/doctor/prescription/review")));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")   // a phone: the form scrolls under the toolbar, above the submit bar
    public void chatOnlinePrescriptionOpensWithThePatientAndReachesThePreview() throws Exception {
        com.kw13.app.model.bean.PatientBean patient = new com.kw13.app.model.bean.PatientBean();
        patient.id = "21";
        patient.name = "王五";
        Bundle args = new Bundle();   // as PrescriptionOpenHelper.startDefaultPrescriptionForConsult opens it
        args.putString("from", "fromMessage");
        args.putInt("prescription_id", 41);
        args.putBoolean("open_again", true);
        // patient_info carries patient 21 as a PatientBean with no phone set, so the phone checked
        // below comes from the screen's own loading for that patient.
        args.putParcelable("patient_info", patient);
        Activity online = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescribe/online", args));
        AppDriver.settle(1500);
        View phone = online.findViewById(com.kw13.app.appmt.R.id.phone_holder).findViewById(com.kw13.app.appmt.R.id.content_input);
        // reach also proves the phone field is inside the scrolling form.
        assertEquals("13900139000", reach((EditText) phone).getText().toString());
        reach(online.findViewById(com.kw13.app.appmt.R.id.medicine_time_layout));
        onScreen(online.findViewById(com.kw13.app.appmt.R.id.submit_btn)).performClick();
        Intent preview = AppDriver.awaitStartedActivity(3000);
        assertNotNull("submit opened no preview", preview);
        OnlinePrescriptionForm form = preview.getBundleExtra("arguments").getParcelable("data");
        assertEquals("王五", form.name);
        assertEquals(2, JsonParser.parseString(form.herbs).getAsJsonArray().size());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")   // a phone: the form scrolls under the toolbar, above the submit bar
    public void followUpPrescriptionFromTheChatScrollsToThePatientAndSubmits() throws Exception {
        Intent open = tapInTheChat("复诊开方");   // the patient's last prescription (45) is opened again
        assertEquals("prescribe/onlineTag", open.getStringExtra("route"));
        Activity online = AppDriver.launch(open);
        AppDriver.settle(1500);
        // the patient's fields lie below the screen's first view; each says what it asks for
        int[] fields = {com.kw13.app.appmt.R.id.etPatientPhone, com.kw13.app.appmt.R.id.etPatientName, com.kw13.app.appmt.R.id.etPatientAge,
                com.kw13.app.appmt.R.id.etPatientMonth, com.kw13.app.appmt.R.id.etPatientSymptom, com.kw13.app.appmt.R.id.etPatientDiagnose};
        // Each patient field is scrolled to and must carry a non-empty hint.
        for (int id : fields) {
            EditText field = reach(online.<EditText>findViewById(id));
            assertTrue(field + " has no hint", field.getHint() != null && field.getHint().length() > 0);
        }
        // Symptom and diagnosis are typed after the hint check and arrive in the form as symptom
        // and diagnoses.
        reach(online.<EditText>findViewById(com.kw13.app.appmt.R.id.etPatientSymptom)).setText("恶寒发热");
        reach(online.<EditText>findViewById(com.kw13.app.appmt.R.id.etPatientDiagnose)).setText("外感风寒");
        AppDriver.settle(600);
        onScreen(online.findViewById(com.kw13.app.appmt.R.id.submitBtn)).performClick();
        Intent preview = AppDriver.awaitStartedActivity(3000);
        assertNotNull("submit opened no preview", preview);
        assertEquals("prescribe/previewTag", preview.getStringExtra("route"));
        assertTrue(last("/api/doctor/prescription/review").body.contains("桂枝"));
        OnlinePrescriptionForm form = preview.getBundleExtra("arguments").getParcelable("data");
        assertEquals("李患者", form.name);
        assertEquals("13800000021", form.phone);
        assertEquals("外感风寒", form.diagnoses);
        assertEquals("恶寒发热", form.symptom);
        // from_pr_id 45 ties the new prescription to the one reopened from the chat.
        assertEquals("45", form.from_pr_id);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")   // a phone: the 规格 row is a scroll away
    public void packingSpecificationIsAskedForAndSent() throws Exception {
        // the pharmacy's package info lists two packing specifications
        java.nio.file.Path data = java.nio.file.Files.createTempFile("prescribe-spec", ".json");
        data.toFile().deleteOnExit();
        String json = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/test/resources/stub/prescribe-online.json")), "UTF-8");
        // A plain string replace on the stub text: it only matches if the file writes the empty
        // array exactly as in the pattern, space included; otherwise the test runs with no
        // specifications.
        java.nio.file.Files.write(data, json.replace("\"packing_specification\": []", "\"packing_specification\": [\"6g/袋\", \"9g/袋\"]").getBytes("UTF-8"));
        server.stop();
        server = AppDriver.startServer(data.toString(), null);
        Activity online = openDraft();
        // The specifications row is shown once the pharmacy lists packing specifications.
        View row = reach(online.findViewById(com.kw13.app.appmt.R.id.specificationsArea));
        assertTrue(AppDriver.texts(row).toString(), AppDriver.texts(row).containsAll(Arrays.asList("规格", "请选择")));
        // without a choice the submit stops at an alert, before the server's check
        onScreen(online.findViewById(com.kw13.app.appmt.R.id.submitBtn)).performClick();
        AppDriver.settle(1000);
        // The alert text is the app's empty_package_info string.
        assertTrue(String.valueOf(dialogTexts(online)), dialogTexts(online).contains(online.getString(com.kw13.app.appmt.R.string.empty_package_info)));
        assertNull(AppDriver.awaitStartedActivity(300));
        // The alert comes before the review call, so no review is recorded yet.
        assertNull(last("/api/doctor/prescription/review"));
        ((DialogFragment) ((FragmentActivity) online).getSupportFragmentManager().findFragmentByTag("ConfirmDialogF")).dismiss();
        // the row opens the 规格 picker; the chosen one is shown and sent
        row.performClick();
        AppDriver.settle(300);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(picker).toString(), AppDriver.texts(picker).containsAll(Arrays.asList("规格", "6g/袋", "9g/袋")));
        clickableAround(PrescriptionOrderTest.findText(picker, "9g/袋")).performClick();
        AppDriver.settle(1000);   // one click a second
        // The row now shows the chosen specification in place of 请选择.
        assertTrue(AppDriver.texts(row).toString(), AppDriver.texts(row).contains("9g/袋"));
        onScreen(online.findViewById(com.kw13.app.appmt.R.id.submitBtn)).performClick();
        Intent preview = AppDriver.awaitStartedActivity(3000);
        assertNotNull("submit opened no preview", preview);
        assertNotNull(last("/api/doctor/prescription/review"));
        OnlinePrescriptionForm form = preview.getBundleExtra("arguments").getParcelable("data");
        // The chosen specification travels to the preview in the parcelled form.
        assertEquals("9g/袋", form.packing_specification);
    }
}
