/*
 * Checks the router. Every non-empty line of src/test/resources/routes.txt must give an intent
 * from IntentUtils.getIntent with a non-empty decorator list under KwRouter.KEY_DECORATORS, and
 * the failure message lists the routes that don't. A second test checks that a segment after a
 * known route arrives as the content extra and that an unknown route gives null.
 */
package com.kw13.app;

import android.content.Intent;

import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.router.KwRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Every route name that the code opens resolves to decorator classes of the build. */
@RunWith(RobolectricTestRunner.class)
public class RouteTableTest {
    @Test
    public void everyRouteTheCodeOpensHasItsScreen() throws Exception {
        List<String> missing = new ArrayList<>();
        for (String route : Files.readAllLines(Paths.get("src/test/resources/routes.txt"))) {
            if (route.isEmpty()) continue;
            Intent intent = IntentUtils.getIntent(RuntimeEnvironment.getApplication(), route);
            // Collects every failing route instead of stopping at the first, so one run reports
            // them all.
            if (intent == null || intent.getStringArrayListExtra(KwRouter.KEY_DECORATORS).isEmpty()) missing.add(route);
        }
        assertEquals("routes that open nothing: " + missing, 0, missing.size());
    }

    @Test
    public void aRouteWithATrailingParameterPassesItOnAndAnUnknownOneOpensNothing() {
        Intent intent = IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "myself/edit/desc/擅长针灸");
        assertEquals("擅长针灸", intent.getStringExtra("content"));
        assertNull(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "no/such/route"));
    }
}
