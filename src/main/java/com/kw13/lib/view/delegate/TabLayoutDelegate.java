/*
 * Builds a tabbed pager when the host's view is created. Fragment class names from the activity's
 * intent extra are instantiated in order through the fragment manager's FragmentFactory and served
 * by a FragmentPagerAdapter, whose titles come from the tabs list by index. The TabLayout, when
 * present, is bound to the pager so it shows those titles. The tab view hears onTabChange on each
 * page selection and once at start. Activity results are passed to each fragment that is currently
 * added.
 */
package com.kw13.lib.view.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kw13.lib.KwLibConstants;
import com.kw13.lib.R;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.view.iview.ITabView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs over pages: the TabLayout (id tab_layout) shows the tab names, the ViewPager (id viewpager)
 * the fragments named in the activity's "list_fragment_name" extra, one per tab. Page changes go to
 * the tab view; results go to every page.
 */
public class TabLayoutDelegate extends SimpleViewDelegate {

    public final ITabView tabView;
    public final ArrayList<String> tabs;
    /**
     * Index of the page to open first; only values from 1 to the page count minus one move the
     * pager.
     */
    public final int active;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public final List<Fragment> fragments = new ArrayList<>();

    public TabLayoutDelegate(ITabView tabView, ArrayList<String> tabs, int active) {
        this.tabView = tabView;
        this.tabs = tabs;
        this.active = active;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view's context must lead to a FragmentActivity, or this cast throws.
        FragmentActivity activity = (FragmentActivity) IntentUtils.findActivity(view.getContext());
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tab_layout);
        ArrayList<String> names = activity.getIntent().getStringArrayListExtra(KwLibConstants.KEY.LIST_FRAGMENT_NAME);
        if (names != null) {
            for (String name : names) {
                // The default FragmentFactory builds each fragment from its class name through its
                // no-argument constructor.
                fragments.add(activity.getSupportFragmentManager().getFragmentFactory()
                        .instantiate(activity.getClassLoader(), name));
            }
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page reaches RESUMED; its
        // neighbours stay STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // A page without a matching tab name gets a null title, as does every page when
                // tabs is null.
                return tabs != null && position < tabs.size() ? tabs.get(position) : null;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabView.onTabChange(position);
            }
        });
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
        // Page 0 is already current, so setCurrentItem(0) would fire no selection; the tab view is
        // told directly instead. An active index that is out of range also falls back to page 0.
        if (active > 0 && active < fragments.size()) {
            viewPager.setCurrentItem(active, false);
        } else {
            tabView.onTabChange(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Fragment fragment : fragments) {
            // Fragments not yet added, such as pages never shown, are skipped.
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
