/*
 * Robolectric tests showing that screens get their views by data binding, ButterKnife and Kotlin
 * synthetic accessors, and that every data-bound layout listed by the app and lib modules inflates
 * and binds. Before each test a stub server is started from launch.json and a token is saved;
 * after it, the server stops. Screens are opened by route with IntentUtils. AppDriver.settle then
 * runs the main looper so that server answers reach the views before they are inspected.
 */
package com.kw13.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kw13.app.appmt.R;
import com.kw13.app.databinding.ActivityQuickReplyAddBinding;
import com.kw13.app.view.fragment.index.MyselfFragment;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.decorator.utils.IntentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The three ways screens get their views: data binding, ButterKnife and Kotlin synthetic accessors. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // With no log file (null), the stub only answers from its data file.
        server = AppDriver.startServer("src/test/resources/stub/launch.json", null);
        AccountManager.getInstance().saveToken("token-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void quickReplyInputAndCounterFollowTheViewModel() throws Exception {
        Bundle args = new Bundle();
        args.putString("text", "你好");
        // The "text" argument prefills the new quick reply.
        Activity activity = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "message/reply/add", args));
        AppDriver.settle(300);
        // The first EditText in the tree is taken as the reply input. findBinding returns non-null
        // only when that view belongs to a data-bound layout.
        EditText input = find(activity.getWindow().getDecorView(), EditText.class);
        ActivityQuickReplyAddBinding binding = DataBindingUtil.findBinding(input);
        assertNotNull("the screen is not data-bound", binding);
        assertEquals("你好", input.getText().toString());
        int max = activity.getResources().getInteger(R.integer.quick_replay_max_length);
        // The counter reads length/max: "你好" is 2 characters, so it shows "2/" + max, with max
        // read from the resource the layout uses.
        assertTrue(AppDriver.texts(binding.getRoot()).contains("2/" + max));

        // "你好，请按时服药" is 8 characters, the comma included, so after two-way binding the counter
        // must read "8/" + max.
        input.setText("你好，请按时服药");   // typed text goes back into the LiveData and the counter follows
        AppDriver.settle(100);
        assertEquals("你好，请按时服药", binding.getViewModel().getContent().getValue());
        assertTrue(AppDriver.texts(binding.getRoot()).contains("8/" + max));
    }

    @Test
    public void butterKnifeBindsTheLoginDecoratorsClicks() throws Exception {
        Activity login = AppDriver.launch(IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "doctor_login"));
        // Tapping the password-login title must show the password panel and hide the code panel,
        // which proves the ButterKnife-bound click listener fired.
        login.findViewById(R.id.title_login_pwd).performClick();
        AppDriver.settle(100);
        assertEquals(View.VISIBLE, login.findViewById(R.id.pwd_login_ll).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.code_login_ll).getVisibility());
    }

    @Test
    public void myselfTabShowsTheDoctorThroughSyntheticViews() throws Exception {
        // The launcher starts the main screen itself, so its intent is awaited for up to 10 s and
        // launched by hand.
        AppDriver.launch(new Intent().setClassName("com.kw13.app.appmt", LauncherActivity.class.getName()));
        FragmentActivity main = (FragmentActivity) AppDriver.launch(AppDriver.awaitStartedActivity(10000));
        AppDriver.settle(500);
        ((android.view.ViewGroup) main.findViewById(R.id.bottom_tab)).getChildAt(4).performClick();
        AppDriver.settle(500);
        MyselfFragment myself = null;
        // A null result after the scan means the tab click never added the fragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyselfFragment) myself = (MyselfFragment) f;
        }
        assertNotNull("main has no myself tab", myself);
        // The name shown comes from the doctor data served by the stub.
        assertEquals("张医生", ((TextView) myself.getView().findViewById(R.id.tvDoctorName)).getText().toString());
    }

    @Test
    public void everyDataBoundLayoutBinds() throws Exception {
        // A themed context lets layouts that refer to theme attributes resolve them during
        // inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.DoctorAppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        List<SparseIntArray> lookups = new ArrayList<>();
        // The keys of each generated lookup table are the layout resource ids of the data-bound
        // layouts in that module, the app's first and the lib's second.
        lookups.add(com.kw13.app.DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP);
        lookups.add(com.kw13.lib.DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP);
        for (SparseIntArray lookup : lookups) {
            for (int i = 0; i < lookup.size(); i++) {
                int layout = lookup.keyAt(i);
                String name = context.getResources().getResourceEntryName(layout);
                try {
                    // Inflating against a fresh FrameLayout parent without attaching gives the
                    // root proper layout params but adds it nowhere.
                    ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, new FrameLayout(context), false);
                    // A null binding means the layout was inflated but has no binding class behind
                    // it.
                    if (binding == null) failed.add(name + ": no binding");
                    else binding.executePendingBindings();
                } catch (Throwable t) {
                    // The innermost cause is recorded because inflation errors usually arrive
                    // wrapped in outer exceptions.
                    Throwable cause = t;
                    while (cause.getCause() != null) cause = cause.getCause();
                    failed.add(name + ": " + cause);
                }
            }
        }
        // This keeps a missing or empty app lookup from passing the test with nothing checked.
        assertTrue(lookups.get(0).size() > 50);
        // Failures are gathered first so that one run names every layout that fails to bind, not
        // just the first.
        assertEquals("data-bound layouts that don't bind:\n" + String.join("\n", failed), 0, failed.size());
    }

    /**
     * Depth-first, parent before children: returns the first view of the given type, or null when
     * there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
