/*
 * Inflates every XML file in src/main/res/layout under the app theme and fails with one line per
 * layout that throws. Each file name minus .xml is turned into its R.layout id by reflection. A
 * file containing a merge tag is attached to a throwaway FrameLayout parent, since a merge root
 * can only be inflated into a parent.
 */
package com.kw13.app;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.kw13.app.appmt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Every layout of the app inflates with the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {
    @Test
    public void everyLayoutInflates() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.DoctorAppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        String[] names = new File("src/main/res/layout").list();
        for (String file : names) {
            String name = file.replace(".xml", "");
            // This lookup sits outside the try, so a file with no matching R.layout field stops
            // the whole test instead of being listed.
            int id = R.layout.class.getField(name).getInt(null);
            boolean merge = new String(java.nio.file.Files.readAllBytes(new File("src/main/res/layout", file).toPath())).contains("<merge");
            try {
                inflater.inflate(id, new FrameLayout(context), merge);
            } catch (Throwable t) {
                // Walks to the innermost cause so the report shows the root error rather than the
                // inflater's wrapping exception.
                Throwable cause = t;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(name + ": " + cause);
            }
        }
        assertEquals("layouts that don't inflate:\n" + String.join("\n", failed), 0, failed.size());
    }
}
