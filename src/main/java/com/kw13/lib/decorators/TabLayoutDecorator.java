/*
 * Sets up a tab layout from route params. The static configFor copies the active tab index and the
 * tab names from a params map into the route bundle under tablayout_active and tablayout_tabs.
 * onPreCreate reads these back from the intent to build a TabLayoutDelegate. View creation and
 * activity results go to the delegate, and tab changes go to the decorator chain.
 */
package com.kw13.lib.decorators;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvitro.router.AbstractRouter;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.view.delegate.TabLayoutDelegate;
import com.kw13.lib.view.iview.ITabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabLayoutDecorator extends Decorator implements ITabView {

    public static boolean configFor(AbstractRouter<Bundle, Bundle>.RouteContext context, Object params, Bundle bundle) {
        if (!(params instanceof Map)) {
            return false;
        }

        HashMap<String, Object> paramsMap = (HashMap<String, Object>) params;

        Object active = paramsMap.get("active");
	    Object tabs = paramsMap.get("tab_names");

        if (active != null) {
            try {
                // The active value may be any object, because its string form is parsed; 2 and "2"
                // both give index 2.
                bundle.putInt("tablayout_active", Integer.parseInt(String.valueOf(active)));
            } catch (NumberFormatException nfe) {
                // oh well, it will be 0
            }
        }

        if (tabs instanceof List) {
            // A List here is stored as a string array list, so the tab names must be strings in an
            // ArrayList.
            bundle.putStringArrayList("tablayout_tabs", (ArrayList<String>) tabs);
        }

        return true;
    }

    public TabLayoutDelegate delegate;

    @Override
    public void onPreCreate() {
        Intent intent = getDecorated().getIntent();
        // Without a stored index the first tab, 0, is active; tabs is null when no list was given.
        int active = intent.getIntExtra("tablayout_active", 0);
        ArrayList<String> tabs = intent.getStringArrayListExtra("tablayout_tabs");
        delegate = new TabLayoutDelegate(this, tabs, active);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        delegate.onViewCreated(view, savedInstanceState);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        delegate.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void onTabChange(int position) {
        getDecorators().onTabChange(position);
    }
}
