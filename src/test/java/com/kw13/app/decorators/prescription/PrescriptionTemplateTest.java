/*
 * Robolectric tests of the prescription-template screens against a StubServer loaded from
 * prescribe-template.json, with the logged-in state from PrescriptionOrderTest.loginDoctor. They
 * cover saving an edited template and checking the update body as JSON, validation dialogs that
 * stop a save before any request, the load screen sending the chosen ids and returning
 * LoadPTemplates, and the chain from index to search, detail and editor. The tests that need
 * category tabs write ptCatogory into the ConfigUtils config after loginDoctor has set one.
 * Robolectric does not start the next Activity by itself, so the tests read each started intent
 * with awaitStartedActivity and launch it when the next screen matters. The last test merges the
 * online-prescription answers with the template answers into one file, restarts the server on it,
 * and passes the load screen's result back to the online screen.
 */
package com.kw13.app.decorators.prescription;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kw13.app.AppDriver;
import com.kw13.app.decorators.prescription.templete.TemplateEditDecorate;
import com.kw13.app.decorators.prescription.special.ConfigUtils;
import com.kw13.app.model.Config;
import com.kw13.app.model.bean.HerbsBean;
import com.kw13.app.model.bean.LoadPTemplates;
import com.kw13.app.model.bean.PTemplateBean;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Prescription templates: editing one and saving it, loading one into a prescription. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTemplateTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer("src/test/resources/stub/prescribe-template.json", null);
        PrescriptionOrderTest.loginDoctor();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The unit is always "g" and the weight is a string, so herb(1, "桂枝", "9") is shown by the
     * editor as "桂枝： 9g".
     */
    private static HerbsBean herb(int id, String name, String weight) {
        HerbsBean h = new HerbsBean();
        h.setId(id);
        h.setName(name);
        h.setWeight(weight);
        h.setUnit("g");
        return h;
    }

    /**
     * Template 12 goes in under TemplateEditDecorate.DATA and gets a new name; saving must post it
     * to pt/12/update, show the toast, set result code 20010 and finish the screen.
     */
    @Test
    public void editedTemplateIsSavedUnderItsId() throws Exception {
        PTemplateBean template = new PTemplateBean();
        template.setId(12);
        template.setName("桂枝汤");
        template.setHerbs(Arrays.asList(herb(1, "桂枝", "9"), herb(2, "白芍", "9")));
        template.setUsage_medicine_timing("饭后服用");
        Bundle args = new Bundle();
        args.putParcelable(TemplateEditDecorate.DATA, template);
        Activity edit = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescribe/template/edit", args));
        AppDriver.settle(500);
        // Exact texts: the editor writes a full-width colon and a space before the weight.
        assertTrue(AppDriver.texts(edit.getWindow().getDecorView()).containsAll(Arrays.asList("桂枝： 9g", "白芍： 9g", "饭后服用")));
        ((EditText) edit.findViewById(com.kw13.app.appmt.R.id.et_name)).setText("桂枝汤加减");
        edit.findViewById(com.kw13.app.appmt.R.id.btn_save).performClick();
        AppDriver.settle(500);
        // The template's id 12 is part of the update path.
        StubServer.Request sent = server.requests().stream().filter(r -> r.path.equals("/api/doctor/v2/pt/12/update")).findFirst().orElse(null);
        assertNotNull("the template was not sent", sent);
        // Parsing the body means field order and spacing do not matter, only the values do.
        JsonObject form = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("桂枝汤加减", form.get("name").getAsString());
        assertEquals(2, form.getAsJsonArray("herbs").size());
        // get(1) is 白芍, so herbs must keep the order they were set in.
        assertEquals("9", form.getAsJsonArray("herbs").get(1).getAsJsonObject().get("weight").getAsString());
        assertEquals("饭后服用", form.get("usage_medicine_timing").getAsString());
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(20010, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
    }

    /**
     * Picking 桂枝汤 and pressing btnLoad must post its id to pt/load and finish with RESULT_OK,
     * carrying the loaded herbs and loadTemplateType 20011; no confirmation step is passed before
     * the result is read.
     */
    @Test
    public void chosenTemplateIsLoadedAndHandedBack() throws Exception {
        Config.PTCategory ordinary = new Config.PTCategory();
        ordinary.name = "常用";
        ordinary.key = "Ordinary";
        // A single Ordinary category, so the list is requested with type=Ordinary.
        ConfigUtils.INSTANCE.getConfigInfo().ptCatogory = Arrays.asList(ordinary);
        Bundle args = new Bundle();
        args.putBoolean("empty_medicine", true);
        args.putBoolean("importUsage", false);
        Activity load = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescribe/template/load/index", args));
        AppDriver.settle(800);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/api/doctor/v2/pt/index") && "Ordinary".equals(r.queryParam("type"))));
        // The list row joins herbs with 、 and no colon: "桂枝9g、白芍9g".
        assertTrue(AppDriver.texts(load.getWindow().getDecorView()).containsAll(Arrays.asList("桂枝汤", "桂枝9g、白芍9g")));
        // The first tap only selects the template, and btnLoad sends the selection.
        clickableAround(PrescriptionOrderTest.findText(load.getWindow().getDecorView(), "桂枝汤")).performClick();
        AppDriver.settle(100);
        load.findViewById(com.kw13.app.appmt.R.id.btnLoad).performClick();
        AppDriver.settle(500);
        StubServer.Request sent = server.requests().stream().filter(r -> r.path.equals("/api/doctor/v2/pt/load")).findFirst().get();
        // The compared string is exact, so any spacing, extra field or other id fails.
        assertEquals("{\"ids\":[12]}", sent.body);
        assertEquals(Activity.RESULT_OK, shadowOf(load).getResultCode());
        Intent result = shadowOf(load).getResultIntent();
        // The two herbs come from the server's answer to the load request.
        LoadPTemplates loaded = result.getParcelableExtra("loadTemplateResult");
        assertEquals(2, loaded.herbs.size());
        assertEquals(20011, result.getIntExtra("loadTemplateType", 0));
    }

    /**
     * Save on an empty editor must stop first at the missing name, and after the dialog is
     * dismissed and a name is given, at the missing herbs.
     */
    @Test
    public void templateNeedsANameAndSomeMedicine() throws Exception {
        Activity edit = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescribe/template/edit", new Bundle()));
        AppDriver.settle(300);
        edit.findViewById(com.kw13.app.appmt.R.id.btn_save).performClick();
        AppDriver.settle(300);
        assertTrue(String.valueOf(OnlinePrescribeTest.dialogTexts(edit)), OnlinePrescribeTest.dialogTexts(edit).contains("模板名不能为空！"));
        ((DialogFragment) ((FragmentActivity) edit).getSupportFragmentManager().findFragmentByTag("ConfirmDialogF")).dismiss();
        // Lets the dismissal finish before the second attempt.
        AppDriver.settle(100);
        ((EditText) edit.findViewById(com.kw13.app.appmt.R.id.et_name)).setText("空方");
        edit.findViewById(com.kw13.app.appmt.R.id.btn_save).performClick();
        AppDriver.settle(300);
        assertTrue(String.valueOf(OnlinePrescribeTest.dialogTexts(edit)), OnlinePrescribeTest.dialogTexts(edit).contains("药材不能为空！"));
        // No request under /api/doctor/v2/pt/ at all shows that both checks stop the save before
        // it reaches the server.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.startsWith("/api/doctor/v2/pt/")));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void templateIndexShowsTheTabsSearchesAndOpensADetail() throws Exception {
        Config.PTCategory ordinary = new Config.PTCategory();
        ordinary.name = "常用";
        ordinary.key = "Ordinary";
        Config.PTCategory classic = new Config.PTCategory();
        classic.name = "经典方";
        classic.key = "Classic";
        // Two categories give two tabs, Ordinary first and Classic second.
        ConfigUtils.INSTANCE.getConfigInfo().ptCatogory = Arrays.asList(ordinary, classic);
        Activity index = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescribe/template/index"));
        AppDriver.settle(800);
        List<String> shown = AppDriver.texts(index.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("常用", "经典方", "桂枝汤")));
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) index.findViewById(com.kw13.app.appmt.R.id.recycler)).getAdapter().getItemCount());
        // The Classic list is requested as well, not only the first tab's.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/api/doctor/v2/pt/index") && "Classic".equals(r.queryParam("type"))));
        // 新建 opens an empty template
        Toolbar toolbar = index.findViewById(com.kw13.app.appmt.R.id.toolbar);
        // The title is checked before the item is fired, so the action tested is 新建's.
        assertEquals("新建", toolbar.getMenu().getItem(0).getTitle().toString());
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        assertEquals("prescribe/template/edit", AppDriver.awaitStartedActivity(1000).getStringExtra("route"));
        // the search finds templates by name and opens one's detail
        index.findViewById(com.kw13.app.appmt.R.id.search_area).performClick();
        Intent searchIntent = AppDriver.awaitStartedActivity(1000);
        assertEquals("prescribe/template/search", searchIntent.getStringExtra("route"));
        // The test launches the search intent itself, because nothing else starts it.
        Activity search = AppDriver.launch(searchIntent);
        AppDriver.settle(300);
        ((SearchView) search.findViewById(com.kw13.lib.R.id.toolbar_searchView)).setQuery("桂枝", true);
        AppDriver.settle(800);
        // Search uses the same index path, with the text in search_key.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/api/doctor/v2/pt/index") && "桂枝".equals(r.queryParam("search_key"))));
        clickableAround(PrescriptionOrderTest.findText(search.getWindow().getDecorView(), "桂枝汤")).performClick();
        Intent detailIntent = AppDriver.awaitStartedActivity(1000);
        assertEquals("prescribe/template/detail", detailIntent.getStringExtra("route"));
        Activity detail = AppDriver.launch(detailIntent);
        AppDriver.settle(800);
        // The detail loads the template by id from pt/12/show.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/api/doctor/v2/pt/12/show")));
        assertEquals("桂枝汤", ((EditText) detail.findViewById(com.kw13.app.appmt.R.id.et_name)).getText().toString());
        // The counter reads 3/20 for the three-character name.
        assertEquals("3/20", ((android.widget.TextView) detail.findViewById(com.kw13.app.appmt.R.id.tv_input_count)).getText().toString());
        assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("桂枝： 9g", "白芍： 9g", "饭后服用")));
        // the detail only shows: no section offers its add or modify control
        for (int section : new int[] {com.kw13.app.appmt.R.id.layout_herbs, com.kw13.app.appmt.R.id.layout_medicine, com.kw13.app.appmt.R.id.layout_cpms}) {
            for (int control : new int[] {com.kw13.app.appmt.R.id.btn_edit, com.kw13.app.appmt.R.id.btn_edit_medicine, com.kw13.app.appmt.R.id.tv_modify_medicine}) {
                View offered = detail.findViewById(section).findViewById(control);
                assertTrue(String.valueOf(offered), offered == null || !offered.isShown());
            }
        }
        // its 编辑 opens the editor on the same template, whose herbs are changed through 修改 and which saves under its id
        Toolbar detailBar = detail.findViewById(com.kw13.app.appmt.R.id.toolbar);
        detailBar.getMenu().performIdentifierAction(detailBar.getMenu().getItem(0).getItemId(), 0);
        Intent edit = AppDriver.awaitStartedActivity(1000);
        assertEquals("prescribe/template/edit", edit.getStringExtra("route"));
        // The editor receives the same template, id 12, under "arguments" and the DATA key.
        PTemplateBean edited = edit.getBundleExtra("arguments").getParcelable(TemplateEditDecorate.DATA);
        assertEquals(12, edited.getId());
        Activity editor = AppDriver.launch(edit);
        AppDriver.settle(500);
        // In the editor, the herbs section's control is shown and reads 修改, unlike in the detail.
        android.widget.TextView modify = editor.findViewById(com.kw13.app.appmt.R.id.layout_herbs).findViewById(com.kw13.app.appmt.R.id.tv_modify_medicine);
        assertTrue(modify.isShown());
        assertEquals("修改", modify.getText().toString());
        editor.findViewById(com.kw13.app.appmt.R.id.btn_save).performClick();
        AppDriver.settle(500);
        // Even an unchanged save goes to the update path for id 12.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/api/doctor/v2/pt/12/update")));
    }

    /** CpmDelegate (special/medicine): a template of herbs alone, no patent medicines, replaces the online prescription's medicines. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")   // a phone: the list shows both templates
    public void herbalTemplateReplacesTheOnlinePrescription() throws Exception {
        // the online screen's draft (桂枝, 白芍) and the templates, served together; 麻黄汤 loads as its herbs alone
        JsonObject data = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/test/resources/stub/prescribe-online.json")), "UTF-8")).getAsJsonObject();
        // JsonObject.add replaces a key that already exists, so where both files answer the same
        // request, the template file's answer wins.
        JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/test/resources/stub/prescribe-template.json")), "UTF-8"))
                .getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        // The load answer is replaced with 麻黄 alone, 6 g, with no patent medicines.
        data.add("POST /api/doctor/v2/pt/load", JsonParser.parseString("{\"success\": true, \"status_code\": 200, \"msg\": \"\", \"data\": {\"herbs\": [{\"id\": 4, \"name\": \"麻黄\", \"weight\": \"6\", \"unit\": \"g\"}]}}"));
        java.nio.file.Path file = java.nio.file.Files.createTempFile("prescribe-online-templates", ".json");
        // The temporary file is removed when the JVM exits.
        file.toFile().deleteOnExit();
        java.nio.file.Files.write(file, data.toString().getBytes("UTF-8"));
        server.stop();
        // The server from @Before is stopped first and replaced with one on the merged file.
        server = AppDriver.startServer(file.toString(), null);
        Config.PTCategory ordinary = new Config.PTCategory();
        ordinary.name = "常用";
        ordinary.key = "Ordinary";
        ConfigUtils.INSTANCE.getConfigInfo().ptCatogory = Arrays.asList(ordinary);
        Bundle args = new Bundle();
        // 41 is the id of the draft the online screen loads with 桂枝 and 白芍.
        args.putInt("prescription_id", 41);
        Activity online = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "prescribe/onlineTag", args));
        // A longer settle than the other screens get.
        AppDriver.settle(1500);
        online.findViewById(com.kw13.app.appmt.R.id.addMedicinesArea).performClick();
        // addMedicinesArea opens a popup, and the template entry is found in the latest popup
        // window's content.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.kw13.app.appmt.R.id.tv_templete_pres).performClick();
        Intent open = AppDriver.awaitStartedActivity(1000);
        assertEquals("prescribe/template/load/index", open.getStringExtra("route"));
        Activity load = AppDriver.launch(open);
        AppDriver.settle(800);
        clickableAround(PrescriptionOrderTest.findText(load.getWindow().getDecorView(), "麻黄汤")).performClick();
        AppDriver.settle(100);
        load.findViewById(com.kw13.app.appmt.R.id.btnLoad).performClick();
        AppDriver.settle(300);
        // the prescription holds herbs, so the list asks first; 是 replaces them
        DialogFragment ask = (DialogFragment) ((FragmentActivity) load).getSupportFragmentManager().findFragmentByTag("ConfirmDialogF");
        assertTrue(AppDriver.texts(ask.getDialog().getWindow().getDecorView()).contains("是否替换处方？"));
        // The 是 button is found inside the dialog's own window, not the Activity's.
        PrescriptionOrderTest.findText(ask.getDialog().getWindow().getDecorView(), "是").performClick();
        AppDriver.settle(500);
        // Same load type as in the plain load test.
        assertEquals(20011, shadowOf(load).getResultIntent().getIntExtra("loadTemplateType", 0));
        // Hands the load screen's code and intent back to the online screen as the result for the
        // intent it started.
        shadowOf(online).receiveResult(open, shadowOf(load).getResultCode(), shadowOf(load).getResultIntent());
        AppDriver.settle(800);
        List<String> shown = AppDriver.texts(online.getWindow().getDecorView());
        // The online screen writes no space after the colon ("麻黄：6g"); 中成药 is still shown, and 桂枝
        // being gone shows the herbs were replaced, not appended to.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("麻黄：6g", "中成药")) && !shown.contains("桂枝：9g"));
        // Receiving the result must leave the online screen open.
        assertFalse(online.isFinishing());
    }

    /**
     * Same climb as in PrescriptionOrderTest, whose copy is private.
     */
    private static View clickableAround(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }
}
