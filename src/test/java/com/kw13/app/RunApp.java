package com.kw13.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.kw13.lib.account.AccountManager;
import com.kw13.lib.decorator.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import stubserver.StubServer;

/**
 * Not a test: starts the app (its name matches none of surefire's includes, so `mvn test` skips it).
 *   mvn -q test -Dtest=RunApp [-Dstub.data=file.json] [-Dtoken=t] [-Droute=name -Dextras="k=v;k2=v2"] [-Dqualifiers=w360dp-h780dp]
 * Starts the server stand-in with the data file, creates the Application (logged in with the
 * token, if given), then launches LauncherActivity as a tap on the icon would and follows it to the
 * screen it opens; or, given a route, opens that route's screen once the launcher is done. Prints
 * the texts shown, saves a PNG and prints the requests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        StubServer server = AppDriver.startServer(System.getProperty("stub.data", "stubs/server/data/start.json"),
                "target/stub-requests.log");
        try {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w360dp-h780dp"));   // a common phone
            // Native graphics look up their NIO buffer classes on first use; done first on one of
            // Glide's decode threads, for a picture that fails to decode, the lookup fails and the
            // whole process aborts. Touch a bitmap's pixels through a buffer here, on the main thread, first.
            Bitmap warmUp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            ByteBuffer pixels = ByteBuffer.allocate(warmUp.getByteCount());
            warmUp.copyPixelsToBuffer(pixels);
            pixels.rewind();
            warmUp.copyPixelsFromBuffer(pixels);
            Application app = RuntimeEnvironment.getApplication();
            String token = System.getProperty("token", "");
            if (!token.isEmpty()) AccountManager.getInstance().saveToken(token);
            Activity activity = AppDriver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LauncherActivity.class));
            Intent next = AppDriver.awaitStartedActivity(15000);
            String route = System.getProperty("route", "");
            if (!route.isEmpty()) {
                next = IntentUtils.getIntent(app, route, AppDriver.extras(System.getProperty("extras")));
                if (next == null) throw new AssertionError("no route named " + route);
            }
            if (next != null) {
                System.out.println("=== opening " + next + " " + next.getExtras());
                activity = AppDriver.launch(next);
            }
            AppDriver.settle(1500);
            View root = activity.getWindow().getDecorView();
            System.out.println("=== " + activity.getClass().getName() + " is showing:");
            for (String t : AppDriver.texts(root)) System.out.println("  " + t);
            File png = new File("target/screenshots/" + (route.isEmpty() ? "launch" : route.replace('/', '_')) + ".png");
            png.getAbsoluteFile().getParentFile().mkdirs();
            int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot: " + png.getAbsolutePath());
            System.out.println("=== requests the app made:");
            for (StubServer.Request r : server.requests()) System.out.println("  " + r.method + " " + r.path);
        } finally {
            server.stop();
        }
    }
}
