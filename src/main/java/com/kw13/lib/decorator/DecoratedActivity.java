/*
 * Hosts a routed screen. onCreate makes each decorator named in the intent by reflection, then
 * takes them through creation in a fixed order: pre-create, create, status bar colour, content
 * layout, toolbar, onViewInflated, tab setup, onViewCreated and the first tab. Later lifecycle
 * calls, activity results, new intents and back presses go to BusinessActivityDecorators, which
 * passes them on. A WeChat login code arrives over RxBus and reaches the login decorators the same
 * way.
 */
package com.kw13.lib.decorator;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.kw13.lib.KwLibConstants;
import com.kw13.lib.R;
import com.kw13.lib.base.BusinessActivity;
import com.kw13.lib.router.KwRouter;
import com.kw13.lib.wxapi.model.WeixinAuthResp;

import java.util.ArrayList;

/**
 * The host of a routed screen: it makes the decorators named in its intent ("decorators.builder")
 * and passes its lifecycle to them. The layout comes from the first InstigateGetLayoutId, the
 * status bar colour from InstigateGetStatusBarColor, the toolbar menu from the IMenuDecorators.
 */
public class DecoratedActivity extends BusinessActivity {

    /**
     * Created at the start of onCreate; null before that.
     */
    public BusinessActivityDecorators decorators;
    /**
     * The root of the screen's layout, or the content frame itself when no layout id is given.
     */
    public View contentView;

    /**
     * Hands the code of a WeChat login, which WXEntryActivity posts, to the decorators that log in
     * with it; registered only on screens that have such a decorator.
     */
    public final Object weixinAuthListener = new Object() {
        @Subscribe(tags = {@Tag(KwLibConstants.EventType.WX_AUTH_SUCCESS)})
        public void onWeixinAuth(WeixinAuthResp resp) {
            // Every WeixinLoginInstigator gets the code, in list order.
            decorators.weixinLogin(resp.code);
        }
    };

    public BusinessActivityDecorators getDecorators() {
        return decorators;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The decorators are made and added before super.onCreate, so the list is complete when
        // the superclass runs.
        decorators = new BusinessActivityDecorators(this);
        ArrayList<String> names = getIntent().getStringArrayListExtra(KwRouter.KEY_DECORATORS);
        if (names != null) {
            for (String name : names) {
                try {
                    // Each name needs a public no-argument constructor; a missing class or
                    // constructor ends onCreate with an IllegalStateException.
                    decorators.add((Decorator) Class.forName(name).newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot make decorator " + name, e);
                }
            }
        }
        super.onCreate(savedInstanceState);
        // Registered only when a login decorator exists; onDestroy makes the same check before it
        // unregisters.
        if (decorators.first(Decorator.WeixinLoginInstigator.class) != null) {
            RxBus.get().register(weixinAuthListener);
        }
        decorators.onPreCreate();
        decorators.onCreate(savedInstanceState);

        // Only the first InstigateGetStatusBarColor is asked, and the colour is set before the
        // layout.
        Decorator.InstigateGetStatusBarColor statusBar = decorators.first(Decorator.InstigateGetStatusBarColor.class);
        if (statusBar != null) {
            getWindow().setStatusBarColor(statusBar.getStatusBarColor());
        }
        int layoutId = decorators.getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            // Child 0 of the content frame is the root inflated from layoutId.
            contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        } else {
            contentView = findViewById(android.R.id.content);
        }
        setupToolbar();
        decorators.onViewInflated(contentView);
        // setupTabs runs before onViewCreated and showFirstTab runs after it, so a decorator can
        // choose a tab in onViewCreated without tab 0 replacing it.
        decorators.setupTabs(savedInstanceState);
        decorators.onViewCreated(contentView, savedInstanceState);
        decorators.showFirstTab();
    }

    /**
     * A layout with a Toolbar (id toolbar) gets a back button and the IMenuDecorators' menus; the
     * first of them that takes a click ends it.
     */
    public void setupToolbar() {
        View view = findViewById(R.id.toolbar);
        if (!(view instanceof Toolbar)) {
            return;
        }
        Toolbar toolbar = (Toolbar) view;
        // The toolbar's back arrow takes the same path as the back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        final java.util.List<Decorator.IMenuDecorator> menus = decorators.all(Decorator.IMenuDecorator.class);
        for (Decorator.IMenuDecorator menu : menus) {
            menu.inflateMenu(toolbar);
        }
        if (!menus.isEmpty()) {
            // The menus are asked in list order; the first that returns true takes the click.
            toolbar.setOnMenuItemClickListener((MenuItem item) -> {
                for (Decorator.IMenuDecorator menu : menus) {
                    if (menu.onMenuItemClick(item)) {
                        return true;
                    }
                }
                return false;
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        decorators.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        decorators.onResume();
    }

    @Override
    public void onPause() {
        // Decorators hear pause, stop and destroy before the superclass does, and start and resume
        // after it.
        decorators.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        decorators.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (decorators.first(Decorator.WeixinLoginInstigator.class) != null) {
            RxBus.get().unregister(weixinAuthListener);
        }
        decorators.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new intent, both for the decorators and for later
        // calls.
        setIntent(intent);
        decorators.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        decorators.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        decorators.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // BackInstigators are asked first, then the decorators that override onBackPressed; the
        // activity goes back itself only when neither takes the press.
        if (decorators.onBack()) {
            return;
        }
        if (!decorators.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
