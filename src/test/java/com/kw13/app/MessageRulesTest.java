/*
 * Tests chat and message rules against stub servers written per test. serve wraps JSON entries in
 * an object, writes them to a temp file, starts the server on it and logs in as a doctor, so tests
 * that need the server call serve before opening a screen. chatWith builds the entries a chat with
 * patient 21 needs, with the history answer from the caller. sent makes a doctor's text message
 * dated a given number of milliseconds before now. pressAndHold uses textView to find a message by
 * its exact text, long-presses it and returns the popup menu. stopServer allows a test that
 * started no server and logs out in every case.
 */
package com.kw13.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.kw13.app.appmt.R;
import com.kw13.app.decorators.message.MessageScheduleTypeView;
import com.kw13.lib.view.dialog.ConfirmDialogF;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the chat jobs rest on: the recall time limit, empty lists, server errors, empty input. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MessageRulesTest {
    /**
     * Common status fields spliced at the front of every successful stub body.
     */
    private static final String OK = "\"success\": true, \"status_code\": 200, \"msg\": \"\"";
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
        MainTabsTest.logout();
    }

    /** Starts the server with the given entries (a JSON object body) written to a file. */
    private void serve(String entries) throws Exception {
        // One temp file per call keeps each test's entries apart; deleteOnExit removes it when the
        // JVM ends.
        File data = File.createTempFile("chat-rules", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), ("{" + entries + "}").getBytes(StandardCharsets.UTF_8));
        server = AppDriver.startServer(data.getPath(), null);
        // Login follows server start, the same order MainTabsTest uses.
        MainTabsTest.loginAsDoctor();
    }

    /**
     * Each key is a method and a path; every entry but the chat history answers with OK, and
     * messages is inserted as the raw history body, so a test can also make the history fail.
     */
    private static String chatWith(String messages) {
        return "\"GET /api/doctor/patient/21/info\": {" + OK + ", \"data\": {\"patient\": {\"id\": \"21\", \"name\": \"李患者\"}, \"schedules\": []}},"
                + "\"GET /api/doctor/message/consultation/info\": {" + OK + ", \"data\": {}},"
                + "\"GET /api/doctor/message_template_new/classes\": {" + OK + ", \"data\": {\"list\": [{\"explain\": \"常用\", \"value\": \"Common\"}]}},"
                + "\"GET /api/doctor/message_template_new/list\": {" + OK + ", \"data\": {\"list\": []}},"
                + "\"GET /api/message/patient/21/chat/v1\": " + messages;
    }

    private static String sent(int id, String content, long agoMillis) {
        // Formats to the minute in the default time zone, so a message sent 0 ms ago can read up
        // to a minute old; ten minutes and zero stay well on either side of the two-minute limit.
        String at = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - agoMillis));
        return "{\"id\": " + id + ", \"from\": \"sent\", \"type\": \"Text\", \"sender_type\": \"Doctor\", \"content\": \"" + content
                + "\", \"created_at\": \"" + at + "\"}";
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals text, or null;
     * partial matches don't count.
     */
    static TextView textView(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Long-presses the message and returns the operation menu it pops up. */
    private static PopupWindow pressAndHold(Activity chat, String message) throws Exception {
        TextView row = textView(chat.findViewById(R.id.recycler), message);
        assertNotNull(message + " is not shown", row);
        // Long-presses the text view itself; the menu is read afterwards as the app's latest
        // popup.
        row.performLongClick();
        AppDriver.settle(100);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void ownMessageCanBeRecalledOnlyWithinTwoMinutes() throws Exception {
        // Message 301 is ten minutes old and 302 was just sent, on either side of the two-minute
        // recall limit.
        serve(chatWith("{" + OK + ", \"data\": {\"patient\": {\"id\": \"21\", \"name\": \"李患者\"}, \"blacklisted\": \"N\", \"messages\": ["
                + sent(301, "十分钟前的话", 10 * 60 * 1000L) + "," + sent(302, "刚说的话", 0) + "]}}"));
        Activity chat = MainTabsTest.open("patient/chat", ChatTest.patient("21"));

        PopupWindow old = pressAndHold(chat, "十分钟前的话");
        List<String> oldMenu = AppDriver.texts(old.getContentView());
        assertTrue(oldMenu.toString(), oldMenu.contains("复制"));
        // The old message must still offer copy but no recall.
        assertFalse(oldMenu.toString(), oldMenu.contains("撤回"));
        old.dismiss();

        PopupWindow recent = pressAndHold(chat, "刚说的话");
        TextView recall = textView(recent.getContentView(), "撤回");
        // The click below goes to the parent of the recall label, the menu item that holds it.
        assertNotNull("a message just sent offers no recall", recall);
        ((View) recall.getParent()).performClick();
        AppDriver.settle(500);
        StubServer.Request destroy = server.requests().stream().filter(r -> r.path.equals("/api/doctor/message/destroy")).findFirst().orElse(null);
        assertNotNull("the recall was not sent", destroy);
        // The destroy request must name the recalled message by its id, 302.
        assertEquals("302", destroy.form.get("message_id"));
    }

    @Test
    public void assistantSeesTheDoctorsCallStateAndAJsonCardWithNoLines() throws Exception {
        // The system card's JSON content is an empty array, so it has no lines, and only its title
        // is expected to show.
        serve(chatWith("{" + OK + ", \"data\": {\"patient\": {\"id\": \"21\", \"name\": \"李患者\"}, \"blacklisted\": \"N\", \"messages\": ["
                + "{\"id\": 303, \"from\": \"sent\", \"type\": \"VideoTime\", \"sender_type\": \"Doctor\", \"content\": \"通话时长 05:00\", \"created_at\": \"2026-12-16 08:50\"},"
                + "{\"id\": 304, \"from\": \"received\", \"type\": \"notification_apply_appointment_offline\", \"sender_type\": \"System\","
                + " \"title\": \"线下预约申请\", \"content_type\": \"json\", \"content\": \"[]\", \"created_at\": \"2026-12-16 08:51\"}]}}"));
        // Switches to an assistant after serve logged in a doctor, then opens the assistant's chat
        // route.
        ChatTest.loginAsAssistant();
        List<String> texts = MainTabsTest.shown(MainTabsTest.open("assistant/chat", ChatTest.patient("21")));
        assertTrue(texts.toString(), texts.contains("通话时长 05:00") && texts.contains("线下预约申请"));
    }

    @Test
    public void aWithdrawnImageLeavesTheImagePlaceholderWhole() throws Exception {
        // An image message is followed by a tip withdrawing it, linked through media_id 401.
        serve(chatWith("{" + OK + ", \"data\": {\"patient\": {\"id\": \"21\", \"name\": \"李患者\"}, \"blacklisted\": \"N\", \"messages\": ["
                + "{\"id\": 401, \"from\": \"sent\", \"type\": \"Image\", \"sender_type\": \"Doctor\", \"image\": \"http://127.0.0.1:18080/p.png\", \"created_at\": \"2026-12-16 08:50\"},"
                + "{\"id\": 402, \"from\": \"sent\", \"type\": \"DoctorTip\", \"media_type\": \"WithdrawMessage\", \"media_id\": \"401\", \"content\": \"你撤回了一条消息\", \"created_at\": \"2026-12-16 08:51\"}]}}"));
        Activity chat = MainTabsTest.open("patient/chat", ChatTest.patient("21"));
        assertTrue(MainTabsTest.shown(chat).contains("你撤回了一条消息"));
        // every image row shows this shared bitmap while it loads: a recycled one crashes the next draw
        assertFalse(((android.graphics.drawable.BitmapDrawable) chat.getDrawable(R.drawable.bg_chat_to_userr)).getBitmap().isRecycled());
    }

    @Test
    public void historyServerErrorIsShownAndItsOkClosesTheChat() throws Exception {
        // The history request fails with status 500 and a message, which must appear in a
        // ConfirmDialogF.
        serve(chatWith("{\"success\": false, \"status_code\": 500, \"msg\": \"服务器繁忙\"}"));
        Activity chat = MainTabsTest.open("patient/chat", ChatTest.patient("21"));
        // Finds the alert among the activity's fragments, since it is shown as a fragment.
        ConfirmDialogF alert = (ConfirmDialogF) ((FragmentActivity) chat).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfirmDialogF).findFirst().orElse(null);
        assertNotNull("no alert was shown", alert);
        assertEquals("服务器繁忙", ((TextView) alert.getView().findViewById(R.id.message_tv)).getText().toString());
        alert.getView().findViewById(R.id.ok_btn).performClick();
        AppDriver.settle(100);
        // Pressing ok must finish the chat.
        assertTrue(chat.isFinishing());
    }

    @Test
    public void emptyConversationListShowsItsEmptyText() throws Exception {
        // Only the conversation list is stubbed, answering an empty list with zero unread.
        serve("\"GET /api/doctor/message/consultations/v4\": {" + OK + ", \"data\": {\"unread_count\": 0, \"list\": []}}");
        Activity main = MainTabsTest.open("main", null);
        main.findViewById(R.id.tab_1).performClick();
        AppDriver.settle(800);
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_show).getVisibility());
        // The empty text must be the one for the All tag, the tag the list request uses.
        assertEquals(main.getString(R.string.empty_message_type_all), ((TextView) main.findViewById(R.id.empty_show)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.recycler).getVisibility());
    }

    @Test
    public void emptyQuickReplyIsNotSent() throws Exception {
        serve("\"GET /api/doctor/message_template_new/classes\": {" + OK + ", \"data\": {\"list\": [{\"explain\": \"常用\", \"value\": \"Common\"}]}}");
        Bundle args = new Bundle();
        args.putInt("type", 0);
        // Opens the add screen and fires its submit menu action with nothing typed.
        Activity add = MainTabsTest.open("message/reply/add", args);
        ((Toolbar) add.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_submit, 0);
        AppDriver.settle(500);
        assertFalse(server.requests().stream().anyMatch(r -> r.path.endsWith("/message_template_new/create")));
        // String.valueOf turns the toast's CharSequence into a string before comparing.
        assertEquals(add.getString(R.string.empty_quick_reply), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void scheduleBadgeResizesWhenItsLabelOrStrokeChanges() throws Exception {
        // A bare platform Activity hosts the badge, so only the badge's own measurement matters.
        Activity a = Robolectric.buildActivity(Activity.class).setup().visible().get();
        MessageScheduleTypeView badge = new MessageScheduleTypeView(a);
        badge.setLabelText("图文");
        a.setContentView(badge);   // its size comes from its content alone
        AppDriver.settle(100);
        // The width with the short label is the baseline; the longer label must make it wider.
        int shortWidth = badge.getWidth();
        badge.setLabelText("图文问诊预约");
        AppDriver.settle(100);
        assertTrue(shortWidth + " -> " + badge.getWidth(), badge.getWidth() > shortWidth);
        int width = badge.getWidth();
        badge.setStrokeWidth(5);   // from 1px, drawn on both sides
        AppDriver.settle(100);
        // Going from 1 px to 5 px adds 4 px on each side, so the width grows by 8.
        assertEquals(width + 8, badge.getWidth());
    }
}
