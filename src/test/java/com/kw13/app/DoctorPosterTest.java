/*
 * Robolectric tests that open doctor-side screens by route, drive them with clicks and typed text,
 * and check both what the screens show and the HTTP requests they send to a local stub server.
 * Before each test the server is started from doctor-poster.json, and the account is given a token
 * and a verified doctor. After each test the server is stopped, so every test begins with an empty
 * request log. Assertions on traffic go through sent, which filters that log by exact path in
 * arrival order, while find, shownPage and inView locate views and DeviceMediaStore receives saved
 * images. One test replaces the server with one serving a temporary copy of the data, which it
 * rewrites partway through.
 */
package com.kw13.app;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kw13.app.appmt.R;
import com.kw13.app.databinding.ActivitySharePosterBinding;
import com.kw13.app.decorators.doctor.consilia.ConsiliaSelectTypeDialog;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.app.model.response.DoctorPosterBean;
import com.kw13.app.widget.RichEditor;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.view.dialog.ConfirmDialogF;
import com.kw13.lib.wxapi.WxShareBean;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.zenlenix.widget.imagezoomdrag.ImageScaleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static com.kw13.app.DoctorCertTest.doctor;
import static com.kw13.app.DoctorCertTest.click;
import static com.kw13.app.DoctorCertTest.open;
import static com.kw13.app.DoctorCertTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posters (list, detail), articles (edit -> request), consilia search; then the article rules. */
@RunWith(RobolectricTestRunner.class)
public class DoctorPosterTest {
    /**
     * The running stub server. It is replaced inside questionAnsweredFromThePoolLeavesIt, and sent
     * and the After hook read this field, so both act on whichever server is current.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test. The account setup follows it, so screens opened later find
        // token-1 and a doctor of status Verified.
        server = AppDriver.startServer("src/test/resources/stub/doctor-poster.json", null);
        AccountManager.getInstance().saveToken("token-1");
        AccountManager.getInstance().save(doctor("Verified"));
    }

    @After
    public void stopServer() {
        // When a test has swapped servers, this stops the replacement, because that is the one the
        // field then holds.
        server.stop();
    }

    /**
     * Compares the path only, since the query is kept in its own field (see the image_id check).
     * Results stay in the order the server received them, which is why get(0) is the first
     * matching call.
     */
    private List<StubServer.Request> sent(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /**
     * Walks the tree depth-first, parent before children, adding each view of the given type that
     * isShown. A hidden parent's children are visited too but fail isShown as well. The same list
     * is filled and returned, so callers can chain stream() or get(0).
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.isShown()) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    private static ArrayList<DoctorPosterBean.ImageBean> posters(int... ids) {
        ArrayList<DoctorPosterBean.ImageBean> list = new ArrayList<>();
        for (int id : ids) list.add(new DoctorPosterBean.ImageBean(id, "http://127.0.0.1:18080/res/p" + id + ".png", null, null, null));
        return list;
    }

    @Test
    public void posterListShowsTheCategoriesAndOpensAPoster() throws Exception {
        Activity a = open("doctor/poster_acticle/0", null);
        List<String> texts = AppDriver.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("节气养生"));
        assertTrue(texts.toString(), texts.contains("搜索海报"));
        // the category row's image strip: [Template 31, 32, 33]; tapping 33 opens the detail at its
        // place among the plain posters
        RecyclerView strip = null;
        // If several lists had three items, the last one found would win. If none has three, strip
        // stays null and the assertNotNull below fails.
        for (RecyclerView r : find(a.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>())) {
            if (r.getAdapter() != null && r.getAdapter().getItemCount() == 3) strip = r;
        }
        assertNotNull("no poster strip of the category", strip);
        // Adapter position 2 is the third item. findViewHolderForAdapterPosition returns null for
        // a position that is not laid out, which would throw here.
        click(strip.findViewHolderForAdapterPosition(2).itemView);
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("doctor/poster_detail", next.getStringExtra("route"));
        Bundle args = next.getBundleExtra("arguments");
        // The strip shows three items but the detail receives a list of two, so one of them is
        // left out and 33 sits at index 1.
        assertEquals(1, args.getInt("index"));
        assertEquals(2, args.getParcelableArrayList("list").size());
    }

    @Test
    public void posterDetailGeneratesThePosterWithTheDoctorsQrCode() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("title", "节气养生");
        extras.putParcelableArrayList("list", posters(32, 33));
        // Index 1 selects 33, the second of posters(32, 33). The QR request below must name this
        // id.
        extras.putInt("index", 1);
        DoctorBean doctor = doctor("Verified");
        // The avatar URL is on the stub server, so the poster screen's fetch of /res/a7.png is
        // recorded and can be checked later.
        doctor.avatar = "http://127.0.0.1:18080/res/a7.png";
        AccountManager.getInstance().save(doctor);
        Activity a = open("doctor/poster_detail", extras);
        assertEquals("节气养生", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        click(a.findViewById(R.id.generation_poster));
        Intent next = AppDriver.awaitStartedActivity(3000);
        // The query must be exactly image_id=33, so any extra parameter would fail this check.
        assertEquals("image_id=33", sent("/api/doctor/teaching/image/image_doctor_qrcode").get(0).query);
        assertEquals("doctor/generation_poster", next.getStringExtra("route"));
        Bundle args = next.getBundleExtra("arguments");
        assertEquals(33, args.getInt("image_id"));
        assertEquals("http://127.0.0.1:18080/res/qr7.png", args.getString("poster_qr_code"));
        // Gives the action-log request time to reach the server before its log is read.
        settle(300);
        StubServer.Request log = sent("/api/doctor/teaching/image/action_log").get(0);
        assertEquals("Click", log.form.get("action"));
        // Uses contains rather than equals, so the image_id value may carry more than the bare id.
        assertTrue(log.form.get("image_id"), log.form.get("image_id").contains("33"));
        // the poster screen loads the poster, the QR code and the avatar from the server and shows the poster made of them
        Activity poster = AppDriver.launch(next);
        settle(3000);
        // The latest toast text goes into the failure message, so a screen that closed itself
        // reports what it showed.
        assertFalse(ShadowToast.getTextOfLatestToast(), poster.isFinishing());
        // Each of the three images must have been requested from the stub server at least once.
        for (String image : List.of("/res/p33.png", "/res/qr7.png", "/res/a7.png")) assertFalse(image, sent(image).isEmpty());
        // Counts only regular, non-empty files whose name is exactly 32 characters from 0-9 and
        // a-f. Other cache files are ignored, and exactly one such file must exist.
        File[] made = poster.getExternalCacheDir().listFiles(f -> f.isFile() && f.getName().matches("[0-9a-fA-F]{32}") && f.length() > 0);
        assertEquals(1, made.length);
    }

    @Test
    public void editedArticleIsSavedAndReturned() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("id", "21");
        Activity a = open("doctor/poster_article/edit", extras);
        EditText title = a.findViewById(R.id.etTitle);
        // The title comes from the stub's article 21, so the form is filled from the server before
        // it is edited.
        assertEquals("春季养肝", title.getText().toString());
        title.setText("春季养肝护肝");
        click(a.findViewById(R.id.tvSave));
        String body = sent("/api/doctor/teaching/article/21/update").get(0).body;
        assertTrue(body, body.contains("春季养肝护肝"));
        // The body still holds text that was not edited, so the update sends the whole article and
        // not only the changed title.
        assertTrue(body, body.contains("少酸多甘"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(a).getResultCode());
    }

    /** The system recreates the screen (a rotation, a restore) under an article's reward: the reward closes, having nothing to rebuild from. */
    @Test
    public void articleRewardClosesWhenTheScreenIsRecreated() throws Exception {
        // start is used instead of open to keep the controller, which recreate needs.
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = AppDriver.start(
                com.kw13.lib.decorator.utils.IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "doctor/poster_acticle/0", new Bundle()));
        new com.kw13.app.view.dialog.ArticleRewardDialog(5, 2).show(((androidx.fragment.app.FragmentActivity) controller.get()).getSupportFragmentManager(), "reward");
        // Lets the dialog's show transaction commit before the screen is recreated.
        settle(300);
        // recreate destroys the activity and rebuilds it from saved state, the path a rotation
        // takes. The rebuilt instance is the one checked.
        androidx.fragment.app.FragmentActivity again = (androidx.fragment.app.FragmentActivity) controller.recreate().get();
        settle(300);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("reward"));
    }

    @Test
    public void newArticleIsCreatedOnce() throws Exception {
        Activity a = open("doctor/poster_article/edit", null);
        ((EditText) a.findViewById(R.id.etTitle)).setText("秋季润燥");
        ((EditText) a.findViewById(R.id.etDesc)).setText("简介");
        ((RichEditor) a.findViewById(R.id.reText)).setHtml("<p>多饮温水</p>");
        click(a.findViewById(R.id.tvSave));
        // Waits long enough for a repeated create to arrive, so the count below catches a double
        // send.
        settle(800);
        List<StubServer.Request> creates = sent("/api/doctor/teaching/article/create");
        assertEquals(1, creates.size());
        assertTrue(creates.get(0).body, creates.get(0).body.contains("秋季润燥"));
    }

    @Test
    public void posterNoticeCarriesTheUploadedImageUrl() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 JPEG gives the screen a real, decodable image to upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        Bundle extras = new Bundle();
        extras.putString("title", "节气养生");
        extras.putParcelable("image", Uri.fromFile(photo));
        extras.putInt("id", 33);
        Activity a = open("poster/share", extras);
        // The share screen uses data binding, so its views are reached through the binding of the
        // content view.
        ActivitySharePosterBinding b = DataBindingUtil.getBinding(DoctorCertTest.content(a));
        b.contentEt.setText("本周的养生海报");
        click(b.publish);
        settle(800);
        JsonObject body = JsonParser.parseString(sent("/api/doctor/article/store").get(0).body).getAsJsonObject();
        // The images field must be a JSON array holding exactly one server URL, not the local file
        // URI passed in the extras.
        assertEquals("[\"http://127.0.0.1:18080/res/n1.png\"]", body.get("images").toString());
        // The id passed in the extras comes back as business_type_id.
        assertEquals(33, body.get("business_type_id").getAsInt());
    }

    @Test
    public void posterSearchByAHistoryTagListsThePosters() throws Exception {
        Activity a = open("doctor/poster/search", null);
        List<String> texts = AppDriver.texts(a.getWindow().getDecorView());
        // All three history tags from the stub must be on screen before one is tapped.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("春季", "养生", "节气")));
        TextView tag = find(a.getWindow().getDecorView(), TextView.class, new ArrayList<>()).stream()
                .filter(t -> "春季".contentEquals(t.getText())).findFirst().get();
        click(tag);
        // The tapped tag's text is sent as key_word.
        assertEquals("春季", sent("/api/doctor/teaching/image/search").get(0).queryParam("key_word"));
        RecyclerView posters = a.findViewById(R.id.article_recycler);
        assertTrue(posters.isShown());
        assertEquals(2, posters.getAdapter().getItemCount());
        // After a search, the result list is shown and the tag panel is hidden.
        assertFalse(a.findViewById(R.id.layout_search_tag).isShown());
    }

    @Test
    public void consiliaSearchListsTheMatchingCases() throws Exception {
        Activity a = open("consilia/search", null);
        // Takes the first shown SearchView in the tree. Passing true to setQuery submits the query
        // as well as setting it.
        SearchView search = find(a.getWindow().getDecorView(), SearchView.class, new ArrayList<>()).get(0);
        search.setQuery("咳嗽", true);
        settle(1200);   // the key is throttled 400 ms
        StubServer.Request r = sent("/api/medical/index").get(0);
        assertEquals("咳嗽", r.queryParam("keyword"));
        // A new search asks for page 1.
        assertEquals("1", r.queryParam("page"));
        List<String> texts = AppDriver.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("久咳医案"));
    }

    @Test
    public void patientQuestionIsAnswered() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("id", 5);
        Activity a = open("kd/question/detail", extras);
        // The question is loaded by the id given in the extras.
        assertEquals("question_id=5", sent("/api/doctor/kd/question/show").get(0).query);
        List<String> texts = AppDriver.texts(a.getWindow().getDecorView());
        // The patient line, the question and the time hint all come from the stub and must appear
        // exactly as given.
        assertTrue(texts.toString(), texts.contains("王*，女，35岁"));
        assertTrue(texts.contains("经常失眠怎么办？"));
        assertTrue(texts.contains("请您在10分钟内完成患者提问"));
        ((EditText) a.findViewById(R.id.ascontent_input)).setText("睡前一小时避免看手机，规律作息，可以配合酸枣仁汤调理。");
        click(a.findViewById(R.id.tv_commit));
        StubServer.Request answer = sent("/api/doctor/kd/question/solve").get(0);
        // The answer is sent as form fields, not as a JSON body.
        assertEquals("5", answer.form.get("question_id"));
        // Uses startsWith, so the check holds whatever the screen does to the end of the text.
        assertTrue(answer.form.get("answer").startsWith("睡前一小时"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(a).getResultCode());
    }

    @Test
    public void questionAnsweredFromThePoolLeavesIt() throws Exception {
        // a copy of the data, so that the server lists the question no more once it is answered
        String stub = new String(Files.readAllBytes(Paths.get("src/test/resources/stub/doctor-poster.json")), StandardCharsets.UTF_8);
        // The copy lives in a temp file that is removed when the JVM exits, so the shared stub
        // file stays unchanged for other tests.
        File data = File.createTempFile("questions", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), stub.getBytes(StandardCharsets.UTF_8));
        // The server from the Before hook is stopped and replaced by one serving the copy. The
        // After hook then stops this one.
        server.stop();
        server = AppDriver.startServer(data.getPath(), null);
        Activity list = open("kd/answer_quickly", null);
        assertTrue(AppDriver.texts(list.getWindow().getDecorView()).contains("经常失眠怎么办？"));
        // The parent of the content view is the row that takes the tap.
        click((View) list.findViewById(R.id.question_content_show).getParent());
        Intent open = AppDriver.awaitStartedActivity(2000);
        Activity detail = AppDriver.launch(open);
        settle(800);
        ((EditText) detail.findViewById(R.id.ascontent_input)).setText("睡前一小时避免看手机，规律作息，可以配合酸枣仁汤调理。");
        click(detail.findViewById(R.id.tv_commit));
        // replaceFirst swaps the questions array for an empty one. Because . does not match line
        // breaks by default, the pattern only matches when the array is written on one line, and
        // the greedy .* runs to the last ] on that line. The rewrite happens after the answer is
        // sent, so the detail screen still saw the question.
        Files.write(data.toPath(), stub.replaceFirst("\"questions\": \\[.*\\]", "\"questions\": []").getBytes(StandardCharsets.UTF_8));
        // Hands the detail's result code and intent back to the list as if the detail had
        // returned. The list is then expected to reload from the rewritten data.
        shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        settle(800);
        assertFalse(AppDriver.texts(list.getWindow().getDecorView()).contains("经常失眠怎么办？"));
    }

    // --- rules of the article form

    @Test
    public void articleWithoutTitleOrBodyIsNotSent() throws Exception {
        Activity a = open("doctor/poster_article/edit", null);
        // With every field empty, the title rule is the first one hit.
        click(a.findViewById(R.id.tvSave));
        assertEquals("文章标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etTitle)).setText("秋季润燥");
        ((EditText) a.findViewById(R.id.etDesc)).setText("简介");
        click(a.findViewById(R.id.tvSave));
        // With title and description filled, the empty body is the next rule hit.
        assertEquals("文章内容不能为空", ShadowToast.getTextOfLatestToast());
        // Each append adds the 9 characters of <p>养生</p>. The loop stops at the first length over
        // 20000: 2222 appends give 19998, and 2223 give 20007, just past the limit.
        StringBuilder big = new StringBuilder();
        while (big.length() <= 20000) big.append("<p>养生</p>");
        ((RichEditor) a.findViewById(R.id.reText)).setHtml(big.toString());
        click(a.findViewById(R.id.tvSave));
        assertEquals("正文内容不能超过2万字符", ShadowToast.getTextOfLatestToast());
        // None of the three attempts sent a create, and the form stays open.
        assertTrue(sent("/api/doctor/teaching/article/create").isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void answerShorterThan20CharactersIsNotSent() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("id", 5);
        Activity a = open("kd/question/detail", extras);
        ((EditText) a.findViewById(R.id.ascontent_input)).setText("   多喝热水，早点睡觉。   ");
        // The text is 10 characters with three spaces on each side, 16 in all, so it is under 20
        // whether or not it is trimmed.
        click(a.findViewById(R.id.tv_commit));
        // This rule is reported in a dialog, not a toast.
        assertEquals("字数不能少于20", DoctorCertTest.dialogMessage());
        assertTrue(sent("/api/doctor/kd/question/solve").isEmpty());
        assertFalse(a.isFinishing());
    }

    // --- notices

    private static Uri photo(String name) throws Exception {
        // Writes an 8x8 JPEG under the given name in the app cache and returns its file URI.
        // Reusing a name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return Uri.fromFile(file);
    }

    private JsonObject published() {
        // Parses the first store request's body as JSON. If no store request was sent, get(0)
        // throws.
        return JsonParser.parseString(sent("/api/doctor/article/store").get(0).body).getAsJsonObject();
    }

    @Test
    public void addedNoticeIsPublishedWithItsImagesAndOffersToBeSent() throws Exception {
        // open returns the notice list, and tapping add must start the article/edit route.
        click(open("notice/list", null).findViewById(R.id.add_tv));
        Intent add = AppDriver.awaitStartedActivity(1000);
        assertEquals("article/edit", add.getStringExtra("route"));
        Activity a = AppDriver.launch(add);
        ((EditText) a.findViewById(R.id.et_title)).setText("春节停诊通知");
        ((EditText) a.findViewById(R.id.et_content)).setText("除夕至初三停诊");
        click(a.findViewById(R.id.add_image_tv));
        Intent selector = AppDriver.awaitStartedActivity(1000);
        ArrayList<Uri> picked = new ArrayList<>(Arrays.asList(photo("n1.jpg"), photo("n2.jpg")));
        // Delivers the two images as the picker's result under select_result, without running a
        // picker.
        shadowOf(a).receiveResult(selector, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        click(a.findViewById(R.id.publish_tv));
        Intent success = AppDriver.awaitStartedActivity(3000);
        assertNotNull("publishing opened nothing", success);
        assertEquals("notice/notice_success", success.getStringExtra("route"));
        // One upload per picked image.
        assertEquals(2, sent("/api/upload/image").size());
        JsonObject body = published();
        assertEquals("春节停诊通知", body.get("title").getAsString());
        assertEquals("除夕至初三停诊", body.get("content").getAsString());
        // Two entries, one per upload, each being the URL the stub answered for that upload.
        assertEquals("[\"http://127.0.0.1:18080/res/n1.png\",\"http://127.0.0.1:18080/res/n1.png\"]", body.get("images").toString());
        assertEquals(1, body.get("notify_type").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void editedNoticeOpensFilledAndKeepsItsIdAndPatients() throws Exception {
        // The list's edit button opens the same editor route as add, filled with the existing
        // notice.
        click(open("notice/list", null).findViewById(R.id.edit_tv));
        Intent edit = AppDriver.awaitStartedActivity(1000);
        assertEquals("article/edit", edit.getStringExtra("route"));
        Activity a = AppDriver.launch(edit);
        assertEquals("元旦停诊通知", ((EditText) a.findViewById(R.id.et_title)).getText().toString());
        assertEquals("1月1日停诊一天", ((EditText) a.findViewById(R.id.et_content)).getText().toString());
        // The stub notice has one image, shown as one row.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.images_ll)).getChildCount());
        // notice_some is checked, matching the two patients sent as notify_patients below.
        assertTrue(((RadioButton) a.findViewById(R.id.notice_some)).isChecked());
        click(a.findViewById(R.id.publish_tv));
        assertTrue(sent("/api/upload/image").isEmpty());   // the image is on the server already
        JsonObject body = published();
        // The stub notice's id 5 is sent back as article_id.
        assertEquals(5, body.get("article_id").getAsInt());
        assertEquals("21,22", body.get("notify_patients").getAsString());
    }

    // --- the poster detail shows the poster, which is browsed and saved as a file

    /** The pager's page on screen. */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // With no page margin, ViewPager places each page at its position times the page
            // width, and scrollX is the current item's offset. The page whose left edge equals
            // scrollX is therefore the one on screen; for example, width 360 at item 1 gives
            // scrollX 360.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        // Fails the test when no page is aligned, for example mid-scroll.
        throw new AssertionError("no page shown");
    }

    /** The media store of a device the app targets (Android 10): it takes the file's path and keeps what is written. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * The file opened by the last openFile call. It is null until the app opens one.
         */
        File saved;

        @Override public boolean onCreate() { return true; }
        /**
         * Every insert answers with the given URI plus id 1, whatever values it receives.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Each open targets the same gallery.png in the cache, in the mode the caller asks
            // for, so a later save overwrites an earlier one.
            saved = new File(getContext().getCacheDir(), "gallery.png");
            return ParcelFileDescriptor.open(saved, ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * The remaining operations do nothing and return null or 0.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void tappedPosterIsBrowsedAndSaved() throws Exception {
        // Registers the provider under the authority media, the one MediaStore URIs use, so the
        // app's writes to the media store land here.
        DeviceMediaStore gallery = Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        Bundle extras = new Bundle();
        extras.putString("title", "节气养生");
        extras.putParcelableArrayList("list", posters(34, 35));
        extras.putInt("index", 1);
        Activity detail = open("doctor/poster_detail", extras);
        ViewPager pager = detail.findViewById(R.id.poster_vp);
        // The pager must be sized to a 2:3 width-to-height ratio; for example, width 360 gives
        // height 540. Integer division drops any remainder.
        assertEquals(pager.getWidth() * 3 / 2, pager.getHeight());
        // Tapping the page on screen must open the browser at the same index 1.
        click(shownPage(pager));
        Intent next = AppDriver.awaitStartedActivity(2000);
        assertEquals("poster/poster_browse", next.getStringExtra("route"));
        assertEquals(1, next.getBundleExtra("arguments").getInt("index"));
        Activity browse = AppDriver.launch(next);
        settle(3000);
        ViewPager pages = (ViewPager) DoctorCertTest.content(browse);
        // Each page view's tag holds its view holder, which gives access to the save button and
        // the photo view.
        ImageScaleActivity.BaseImagePageAdapter.ViewHolder page = (ImageScaleActivity.BaseImagePageAdapter.ViewHolder) shownPage(pages).getTag();
        assertTrue("the poster did not load", page.saveButton.isShown() && page.photoView.hasImage());
        click(page.saveButton);
        settle(1000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // saved is set by openFile, so a non-empty file means the image bytes were written through
        // the provider.
        assertTrue("nothing saved", gallery.saved.length() > 0);
    }

    /** True when v lies wholly inside the scroll view's viewport as it is scrolled now. */
    private static boolean inView(View scroll, View v) {
        int[] s = new int[2], at = new int[2];
        scroll.getLocationInWindow(s);
        v.getLocationInWindow(at);
        return at[1] >= s[1] && at[1] + v.getHeight() <= s[1] + scroll.getHeight();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void newConsiliaWithAddedRecordsScrollsToSaveAndSaves() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("id", -1);   // as the case list's 新建医案 opens it
        Activity a = open("consilia/new", extras);
        // Three added records make the form taller than the 780dp-high screen set for this test.
        for (int i = 0; i < 3; i++) click(a.findViewById(R.id.lly_add_record));
        NestedScrollView scroll = a.findViewById(R.id.scroll_view);
        TextView save = a.findViewById(R.id.tv_control);
        View preview = a.findViewById(R.id.tvPreView);
        assertEquals("保存", save.getText().toString());
        // Scrolled to the top, the save button must sit below the viewport.
        scroll.scrollTo(0, 0);
        settle(100);
        assertFalse("保存 fits without scrolling", inView(scroll, save));
        // Asking for the child's full height goes past the scroll range, and NestedScrollView
        // clamps it to its maximum scroll.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());   // to the end
        settle(100);
        assertTrue("保存 not reached by scrolling", inView(scroll, save));
        assertTrue("预览 not reached by scrolling", inView(scroll, preview));
        ((EditText) a.findViewById(R.id.et_consilia_title)).setText("久咳医案");
        click(save);
        // Saving posts to /api/medical with the title in the body.
        String body = sent("/api/medical").get(0).body;
        assertTrue(body, body.contains("久咳医案"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void consiliaTypeTheServerFailsToDeleteIsNotReportedDeleted() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("id", -1);
        Activity a = open("consilia/new", extras);
        click(a.findViewById(R.id.rly_type));
        // The type list dialog is found by its tag in the activity's fragment manager.
        Fragment types = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("ConsiliaSelectTypeDialog");
        RecyclerView list = types.requireView().findViewById(R.id.recycler);
        // The first row's control opens a child dialog with a delete option, and the confirm
        // dialog then appears in the same child manager.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fly_control));
        click(types.getChildFragmentManager().findFragmentByTag("ConsiliaSelectTypeControlDialog").requireView().findViewById(R.id.tv_delete));
        Fragment confirm = types.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ConfirmDialogF).findFirst().get();
        click(confirm.requireView().findViewById(R.id.ok_btn));
        // Exactly one request reaches the category-3 path.
        assertEquals(1, sent("/api/medical/category/3").size());
        // There must be no success toast. The index path is requested only once, so the type list
        // is not fetched again after the failed delete.
        assertFalse(ShadowToast.showedToast("删除成功"));
        assertEquals(1, sent("/api/medical/category/index").size());
    }

    /** The system recreates the case editor (a rotation, a restore) under the type list: the list closes, having nothing to rebuild from. */
    @Test
    public void consiliaTypeListClosesWhenTheScreenIsRecreated() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("id", -1);
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = AppDriver.start(
                com.kw13.lib.decorator.utils.IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "consilia/new", extras));
        // Lets the editor load before the type list is opened.
        settle(300);
        // Opens the type list, then recreates the activity while the list is up.
        click(controller.get().findViewById(R.id.rly_type));
        FragmentActivity again = (FragmentActivity) controller.recreate().get();
        settle(300);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("ConsiliaSelectTypeDialog"));
    }

    /** The preselected type is gone from the list (deleted); the type then tapped is what the caller keeps. */
    @Test
    public void consiliaTypeTappedAfterThePreselectedOneWentIsKept() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("id", -1);
        FragmentActivity a = (FragmentActivity) open("consilia/new", extras);
        List<String> picked = new ArrayList<>();
        // The dialog is built directly so that its listener can be set. Its arguments are used as
        // given.
        ConsiliaSelectTypeDialog types = ConsiliaSelectTypeDialog.Companion.getInstance(false, true, 9);
        types.setOnItemSelect(t -> {
            // Records each selected type's name, or null for a null type. Only the last record is
            // checked.
            picked.add(t == null ? null : t.getName());
            // The listener is a Kotlin function that returns Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        types.show(a.getSupportFragmentManager());
        // Waits for the type list to load from the stub.
        settle(800);
        click(((RecyclerView) types.requireView().findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView);
        // The name of the tapped first row must be the last selection recorded.
        assertEquals("咳嗽", picked.get(picked.size() - 1));
    }

    @Test
    public void imageShareOfADrawableBuildsItsRequest() {
        WxShareBean share = new WxShareBean();
        // The image is given as a drawable resource id, not as a file or a bitmap.
        share.imgResId = R.drawable.bg_chat_from_user;
        // toReq for the session scene must produce image data from that resource.
        assertNotNull("no image in the request", ((WXImageObject) share.toReq(WxShareBean.SCENE_SESSION).message.mediaObject).imageData);
    }
}
