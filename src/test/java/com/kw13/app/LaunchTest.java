/*
 * Drives the launcher screen under Robolectric against a stub HTTP server loaded from launch.json.
 * The tests check where the launcher sends a logged-out and a logged-in user, and that a heap dump
 * file gets posted. Each test gets a fresh server in startServer, and stopServer stops it, so
 * requests() holds only that test's traffic. Each test reads the next screen from the route extra
 * of the intent that AppDriver.awaitStartedActivity returns, then checks the server's recorded
 * requests.
 */
package com.kw13.app;

import android.app.Activity;
import android.content.Intent;

import com.kw13.lib.account.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;
import unnamed.OomHeapReportUploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: LauncherActivity checks the version, refreshes the user and opens main or login. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Recreated before each test and stopped after it; tests read its recorded requests to see
     * which endpoints the app called.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer("src/test/resources/stub/launch.json", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loggedOutUserReachesLogin() throws Exception {
        AppDriver.launch(new Intent().setClassName("com.kw13.app.appmt", LauncherActivity.class.getName()));
        // Gives the launcher up to ten seconds to start its next screen; a null result fails the
        // assertNotNull that follows.
        Intent next = AppDriver.awaitStartedActivity(10000);
        assertNotNull("the launcher opened nothing", next);
        assertEquals("doctor_login", next.getStringExtra("route"));
    }

    @Test
    public void aLauncherLeftWithinItsWaitOpensNoLogin() throws Exception {
        // start, unlike launch, returns the controller, so the test can drive the launcher's
        // lifecycle itself.
        ActivityController<? extends Activity> launcher = AppDriver.start(new Intent().setClassName("com.kw13.app.appmt", LauncherActivity.class.getName()));
        AppDriver.settle(500);   // the version check has answered: the two-second wait runs
        launcher.get().finish();   // back
        // Running pause, stop and destroy in that order tears the launcher down before its wait
        // ends; the three-second wait below then expects no screen to start.
        launcher.pause().stop().destroy();
        assertNull("login opened after the launcher was left", AppDriver.awaitStartedActivity(3000));
    }

    @Test
    public void loggedInUserReachesMainAfterVersionCheckAndUserRefresh() throws Exception {
        // A saved token makes the user logged in, so the route expected is main and a user refresh
        // request must appear.
        AccountManager.getInstance().saveToken("token-1");
        AppDriver.launch(new Intent().setClassName("com.kw13.app.appmt", LauncherActivity.class.getName()));
        Intent next = AppDriver.awaitStartedActivity(10000);
        assertNotNull("the launcher opened nothing", next);
        assertEquals("main", next.getStringExtra("route"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("checkVersion")));
        StubServer.Request user = server.requests().stream().filter(r -> r.path.endsWith("/doctor/info/v3")).findFirst().orElse(null);
        assertNotNull("the user was not refreshed", user);
        assertEquals("张医生", DoctorApp.getDoctor().name);
    }

    @Test
    public void aHeapDumpGoesToTheServer() throws Exception {
        // The dump is a three-byte file in the app's cache directory, and the check below only
        // needs the uploaded file field to start with its name.
        File dump = new File(RuntimeEnvironment.getApplication().getCacheDir(), "42.hprof");
        Files.write(dump.toPath(), new byte[] {1, 2, 3});
        new OomHeapReportUploader(RuntimeEnvironment.getApplication()).upload(dump);   // as KOOM is handed it
        StubServer.Request sent = null;
        // Polls up to 100 times at 50 ms, about five seconds, because the upload request can reach
        // the server after upload returns.
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            sent = server.requests().stream().filter(r -> r.path.endsWith("/oom_report")).findFirst().orElse(null);
        }
        assertNotNull("the dump was not sent", sent);
        assertTrue(sent.form.get("file"), sent.form.get("file").startsWith("file:42.hprof"));
    }
}
