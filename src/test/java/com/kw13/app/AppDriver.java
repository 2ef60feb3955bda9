package com.kw13.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Does the host's part for the start runner and the tests: starts activities as Android would. */
public final class AppDriver {
    private AppDriver() {}

    /** The server stand-in on the ports that the app's api_url, api_url_java and socket_url name. */
    public static StubServer startServer(String dataFile, String logFile) throws Exception {
        StubServer server = new StubServer(18080, 18081, java.nio.file.Paths.get(dataFile),
                logFile == null ? null : java.nio.file.Paths.get(logFile));
        server.start();
        // A test starts a fresh app: the last tap of the test before doesn't hold back its first tap.
        DoctorCertTest.resetTapTime();
        return server;
    }

    public static Activity launch(Intent intent) throws Exception {
        return start(intent).get();
    }

    /** As launch, but hands back the controller, so that a test can leave the screen. */
    public static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().visible();
    }

    /** Runs the main looper (and lets background work answer) until an activity is started, or null after timeoutMs. */
    public static Intent awaitStartedActivity(long timeoutMs) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    /** Lets queued main-thread work and network answers run for a while. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Bundle extras(String spec) {
        Bundle b = new Bundle();
        if (spec == null || spec.isEmpty()) return b;
        for (String kv : spec.split(";")) {
            int i = kv.indexOf('=');
            if (i > 0) b.putString(kv.substring(0, i), kv.substring(i + 1));
        }
        return b;
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Fails unless each view is shown with a size of its own and none covers another. */
    public static void assertApart(View... views) {
        android.graphics.Rect[] rects = new android.graphics.Rect[views.length];
        for (int i = 0; i < views.length; i++) {
            int[] at = new int[2];
            views[i].getLocationInWindow(at);
            rects[i] = new android.graphics.Rect(at[0], at[1], at[0] + views[i].getWidth(), at[1] + views[i].getHeight());
            if (!views[i].isShown() || rects[i].isEmpty()) throw new AssertionError("not shown: " + views[i]);
            for (int j = 0; j < i; j++) {
                if (android.graphics.Rect.intersects(rects[i], rects[j])) throw new AssertionError(views[j] + " " + rects[j] + " covers " + views[i] + " " + rects[i]);
            }
        }
    }
}
