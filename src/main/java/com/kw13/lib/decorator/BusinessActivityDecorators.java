/*
 * Holds the decorators of one DecoratedActivity in a list and routes the activity's calls to them.
 * Lifecycle calls go to every decorator in list order. A query such as the layout id or adapter
 * takes the answer of the first decorator that implements its interface (first), while an event
 * goes to each implementer (all). It also runs the bottom tabs: setupTabs finds the tab group and
 * takes back restored tab fragments, switchTab shows one fragment and hides the others, and
 * showFirstTab picks tab 0 when nothing else did. The tab state kept here (tabFragmentNames,
 * tabGroup, currentTab, tabFragments, badges) is shared by these methods, so setupTabs must run
 * before switchTab can show a fragment or initBadgeView can add a badge.
 */
package com.kw13.lib.decorator;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.decorator.base_classes.AbstractDecorator;
import com.obvitro.decorator.base_classes.AbstractDecorators;
import com.obvitro.recyclerviewtools.adapter.WrapAdapter;
import com.zenlenix.network.JsonDataResponse;
import com.kw13.lib.KwLibConstants;
import com.kw13.lib.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The decorators of one decorated activity. Each call is passed to the decorators that answer it,
 * in the order the route lists them: queries take the first answer, events go to all.
 */
public class BusinessActivityDecorators extends AbstractDecorators {

    /**
     * Set as the decorated object of every decorator passed to add.
     */
    public final DecoratedActivity activity;
    /**
     * The order of addition is the order of every dispatch, and it decides which decorator answers
     * a query.
     */
    public final List<Decorator> list = new ArrayList<>();

    /** Fragments of the bottom tabs, by index; created on first show. */
    public ArrayList<String> tabFragmentNames;
    /**
     * Keyed by tab index; holds the fragments switchTab created and those setupTabs found again by
     * tag.
     */
    public final SparseArray<Fragment> tabFragments = new SparseArray<>();
    public final SparseArray<CountBadge> badges = new SparseArray<>();
    public ViewGroup tabGroup;
    /**
     * -1 until a tab is shown; showFirstTab reads it to tell whether a tab was already chosen.
     */
    public int currentTab = -1;

    public BusinessActivityDecorators(DecoratedActivity activity) {
        this.activity = activity;
    }

    /**
     * Links the decorator to this activity and this group before it joins the list; a decorator
     * added after onCreate misses the lifecycle calls that already ran.
     */
    public void add(Decorator decorator) {
        decorator.decorated = activity;
        decorator.decorators = this;
        ((AbstractDecorator<DecoratedActivity>) decorator).decorators = this;
        list.add(decorator);
    }

    public List<Decorator> getList() {
        return list;
    }

    /**
     * Returns the first decorator in list order that is an instance of type, or null when none is;
     * one decorator that implements several interfaces is found by each of them.
     */
    @SuppressWarnings("unchecked")
    public <T> T first(Class<T> type) {
        for (Decorator d : list) {
            if (type.isInstance(d)) {
                return (T) d;
            }
        }
        return null;
    }

    /**
     * Builds a new list in list order, empty when nothing matches, so the dispatch loops below
     * never iterate the live list.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> all(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Decorator d : list) {
            if (type.isInstance(d)) {
                result.add((T) d);
            }
        }
        return result;
    }

    // ---- title

    public String getTitle() {
        // A toolbar_title TextView in the layout takes precedence over the activity title, in
        // setTitle as well as here.
        TextView titleView = activity.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            return titleView.getText().toString();
        }
        // Null when the activity has no title.
        return activity.getTitle() == null ? null : activity.getTitle().toString();
    }

    public void setTitle(String title) {
        TextView titleView = activity.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            activity.setTitle(title);
        }
    }

    // ---- lists

    public RecyclerView.Adapter getAdapter() {
        Decorator.InstigateGetAdapter instigator = first(Decorator.InstigateGetAdapter.class);
        return instigator == null ? null : instigator.getAdapter();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        Decorator.InstigateGetLayoutManager instigator = first(Decorator.InstigateGetLayoutManager.class);
        // Without an InstigateGetLayoutManager the list gets a LinearLayoutManager, which is
        // vertical by default.
        return instigator == null ? new LinearLayoutManager(activity) : instigator.getLayoutManager();
    }

    public void setupRecyclerView(RecyclerView recyclerView, WrapAdapter wrap, RecyclerView.Adapter inner) {
        // Iterates a copy, so a decorator added during the call does not disturb the loop; the
        // added one is not called this time.
        for (Decorator d : new ArrayList<>(list)) {
            d.setupRecyclerView(recyclerView, wrap, inner);
        }
    }

    public void loadMore(int page) {
        for (Decorator.RequestInstigator instigator : all(Decorator.RequestInstigator.class)) {
            instigator.loadMore(page);
        }
    }

    public void reload() {
        for (Decorator.RequestInstigator instigator : all(Decorator.RequestInstigator.class)) {
            instigator.reload();
        }
    }

    public String getRequestId() {
        // Only the first RequestInstigator reports the request id, though loadMore and reload go
        // to all of them.
        Decorator.RequestInstigator instigator = first(Decorator.RequestInstigator.class);
        return instigator == null ? null : instigator.getRequestId();
    }

    public void canLoadMore(boolean canLoadMore) {
        for (Decorator.LoadMoreInstigator instigator : all(Decorator.LoadMoreInstigator.class)) {
            instigator.canLoadMore(canLoadMore);
        }
    }

    public void resetPage() {
        for (Decorator.LoadMoreInstigator instigator : all(Decorator.LoadMoreInstigator.class)) {
            instigator.resetPage();
        }
    }

    // ---- search, edit, login

    public void onFilterText(String filterText) {
        for (Decorator.ISearchDecorator d : all(Decorator.ISearchDecorator.class)) {
            d.onFilterText(filterText);
        }
    }

    public void onClearTextFilter() {
        for (Decorator.ISearchDecorator d : all(Decorator.ISearchDecorator.class)) {
            d.onClearTextFilter();
        }
    }

    public void setSearchQuery(String query) {
        for (Decorator.ISearchInstigator d : all(Decorator.ISearchInstigator.class)) {
            d.setSearchQuery(query);
        }
    }

    public void onSubmitMenuClick(String content) {
        for (Decorator.SubmitInstigator d : all(Decorator.SubmitInstigator.class)) {
            d.onSubmitMenuClick(content);
        }
    }

    public Observable<JsonDataResponse<Object>> requestSecurityCode(String phone) {
        return first(Decorator.SecurityCodeRequester.class).requestSecurityCode(phone);
    }

    public void weixinLogin(String code) {
        for (Decorator.WeixinLoginInstigator d : all(Decorator.WeixinLoginInstigator.class)) {
            d.weixinLogin(code);
        }
    }

    // ---- bottom tabs: the tab group's children pick the fragments named by "list_fragment_name"

    /**
     * Called by the activity once the views exist, before the decorators' onViewCreated: finds the
     * tab group and its pages. No page is shown yet (see showFirstTab).
     */
    public void setupTabs(Bundle savedInstanceState) {
        // Only the first ITabsInstigator names the tab group. Without one, tabGroup stays null,
        // which makes showFirstTab and initBadgeView do nothing.
        Decorator.ITabsInstigator instigator = first(Decorator.ITabsInstigator.class);
        if (instigator == null) {
            return;
        }
        tabGroup = activity.findViewById(instigator.getTabGroupId());
        // Null when the intent has no names; switchTab then only changes the checked button and
        // currentTab.
        tabFragmentNames = activity.getIntent().getStringArrayListExtra(KwLibConstants.KEY.LIST_FRAGMENT_NAME);
        if (tabGroup == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // After recreation the FragmentManager still holds the tab fragments under tab_0, tab_1
        // and so on; putting them back in tabFragments makes switchTab show them instead of adding
        // a second copy.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            Fragment restored = fm.findFragmentByTag(tabTag(i));
            if (restored != null) {
                tabFragments.put(i, restored);
            }
        }
        if (tabGroup instanceof RadioGroup) {
            ((RadioGroup) tabGroup).setOnCheckedChangeListener((group, checkedId) -> {
                // indexOfChild gives -1 when the checked view is not a direct child, and that
                // change is ignored; index == currentTab is the echo of the check() that switchTab
                // itself makes.
                int index = group.indexOfChild(group.findViewById(checkedId));
                if (index >= 0 && index != currentTab) {
                    switchTab(index);
                }
            });
        } else {
            // Groups that are not a RadioGroup switch on each click, even when that tab is already
            // current.
            for (int i = 0; i < tabGroup.getChildCount(); i++) {
                final int index = i;
                tabGroup.getChildAt(i).setOnClickListener(v -> switchTab(index));
            }
        }
    }

    /**
     * Called after the decorators' onViewCreated: shows the first tab unless one of them already
     * switched to another.
     */
    public void showFirstTab() {
        // currentTab >= 0 means a decorator already called switchTab during onViewCreated, so that
        // choice is kept.
        if (tabGroup != null && currentTab < 0) {
            switchTab(0);
        }
    }

    public String tabTag(int index) {
        // The same tag is used to add the fragment and to find it again after recreation; index 2
        // gives tab_2.
        return "tab_" + index;
    }

    public void switchTab(int index) {
        // currentTab is set before check(), so the checked-change listener sees index ==
        // currentTab and does not call switchTab a second time. A child without an id, or one
        // already checked, is left as it is.
        if (tabGroup != null && tabGroup instanceof RadioGroup && index < tabGroup.getChildCount()) {
            View child = tabGroup.getChildAt(index);
            if (child.getId() != View.NO_ID && ((RadioGroup) tabGroup).getCheckedRadioButtonId() != child.getId()) {
                currentTab = index;
                ((RadioGroup) tabGroup).check(child.getId());
            }
        }
        // An index with no fragment name still updates currentTab and notifies the listeners. With
        // 3 children and 2 names, for example, tab 2 changes only the checked button.
        if (tabFragmentNames != null && index < tabFragmentNames.size()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Every known fragment is hidden, the one to show included; show() in the same
            // transaction makes it visible again.
            for (int i = 0; i < tabFragments.size(); i++) {
                transaction.hide(tabFragments.valueAt(i));
            }
            Fragment fragment = tabFragments.get(index);
            if (fragment == null) {
                // On first show the fragment is made from its class name by the FragmentManager's
                // factory and added to R.id.container under its tab tag.
                fragment = fm.getFragmentFactory().instantiate(activity.getClassLoader(), tabFragmentNames.get(index));
                tabFragments.put(index, fragment);
                transaction.add(R.id.container, fragment, tabTag(index));
            } else {
                transaction.show(fragment);
            }
            // Allows a switch after the state was saved; that change may then be missing from the
            // saved state.
            transaction.commitAllowingStateLoss();
        }
        // Set on every path; the ITabChangeInstigators hear the index after the fragment
        // transaction is committed.
        currentTab = index;
        onTabChange(index);
    }

    public void onTabChange(int index) {
        for (Decorator.ITabChangeInstigator d : all(Decorator.ITabChangeInstigator.class)) {
            d.onTabChange(index);
        }
    }

    /**
     * A red count badge drawn over the top right of the tab at index; hidden until it has a
     * count.
     */
    public void initBadgeView(int index) {
        // Screens without a tab group and indexes past the last tab get no badge.
        if (tabGroup == null || index >= tabGroup.getChildCount()) {
            return;
        }
        View anchor = tabGroup.getChildAt(index);
        CountBadge badge = new CountBadge(anchor);
        badges.put(index, badge);
        // Drawn in the tab's overlay, so it sits over the tab without changing its layout; it has
        // no bounds until setCount runs.
        anchor.getOverlay().add(badge);
    }

    /** The count goes to the first badge made by initBadgeView. */
    public void setBadgeCount(int count) {
        // SparseArray keys are kept sorted, so keyAt(0) is the lowest tab index that has a badge.
        if (badges.size() > 0) {
            setBadgeCount(badges.keyAt(0), count);
        }
    }

    public void setBadgeCount(int index, int count) {
        CountBadge badge = badges.get(index);
        if (badge != null) {
            badge.setCount(count);
        }
    }

    public void hideBadge() {
        if (badges.size() > 0) {
            hideBadge(badges.keyAt(0));
        }
    }

    public void hideBadge(int index) {
        CountBadge badge = badges.get(index);
        if (badge != null) {
            // A count of 0 makes draw return early, which is how the badge hides.
            badge.setCount(0);
        }
    }

    public static class CountBadge extends Drawable {
        public final View anchor;
        public final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        public int count;

        public CountBadge(View anchor) {
            this.anchor = anchor;
            float density = anchor.getResources().getDisplayMetrics().density;
            background.setColor(Color.RED);
            text.setColor(Color.WHITE);
            text.setTextSize(10 * density);
            text.setTextAlign(Paint.Align.CENTER);
        }

        public void setCount(int count) {
            this.count = count;
            float density = anchor.getResources().getDisplayMetrics().density;
            // Bounds follow the anchor's width at the time of the call. At density 2 and width 100
            // px: size 32, left 50 + 12 = 62, top 4, so the bounds are (62, 4, 94, 36), a circle
            // to the right of the tab's middle.
            int size = (int) (16 * density);
            int left = anchor.getWidth() / 2 + (int) (6 * density);
            int top = (int) (2 * density);
            setBounds(left, top, left + size, top + size);
            invalidateSelf();
            // Invalidating the anchor makes its overlay redraw with the new count and bounds.
            anchor.invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            // Zero and negative counts draw nothing.
            if (count <= 0) {
                return;
            }
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            canvas.drawCircle(cx, cy, getBounds().width() / 2f, background);
            // Counts above 99 read 99+, which keeps the label short enough for the fixed 16 dp
            // circle.
            String label = count > 99 ? "99+" : String.valueOf(count);
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // until the glyphs are centred vertically on cy.
            canvas.drawText(label, cx, cy - (text.descent() + text.ascent()) / 2, text);
        }

        @Override
        public void setAlpha(int alpha) {
            background.setAlpha(alpha);
            text.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Only the circle takes the filter; the text keeps its colour.
            background.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    // ---- activity lifecycle, passed on in order

    public void onPreCreate() {
        // Each lifecycle loop iterates a copy, so decorators added during a call join only later
        // calls.
        for (Decorator d : new ArrayList<>(list)) d.onPreCreate();
    }

    public void onCreate(Bundle savedInstanceState) {
        for (Decorator d : new ArrayList<>(list)) d.onCreate(savedInstanceState);
    }

    public void onViewInflated(View contentView) {
        for (Decorator d : new ArrayList<>(list)) d.onViewInflated(contentView);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        for (Decorator d : new ArrayList<>(list)) d.onViewCreated(view, savedInstanceState);
    }

    public void onStart() {
        for (Decorator d : new ArrayList<>(list)) d.onStart();
    }

    public void onResume() {
        for (Decorator d : new ArrayList<>(list)) d.onResume();
    }

    public void onPause() {
        for (Decorator d : new ArrayList<>(list)) d.onPause();
    }

    public void onStop() {
        for (Decorator d : new ArrayList<>(list)) d.onStop();
    }

    public void onDestroy() {
        for (Decorator d : new ArrayList<>(list)) d.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        for (Decorator d : new ArrayList<>(list)) d.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Decorator d : new ArrayList<>(list)) d.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Decorator d : new ArrayList<>(list)) d.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * True when a BackInstigator handled the back press; otherwise every decorator hears it.
     */
    public boolean onBack() {
        // Asked in list order; the first true ends the loop, and the later BackInstigators are not
        // asked.
        for (Decorator.BackInstigator d : all(Decorator.BackInstigator.class)) {
            if (d.onBack()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the back press to the decorators that take it over (override onBackPressed); false
     * when none does, and the activity handles it itself.
     */
    public boolean onBackPressed() {
        boolean taken = false;
        for (Decorator d : new ArrayList<>(list)) {
            try {
                // getMethod finds the public onBackPressed of the runtime class. Its declaring
                // class differs from Decorator only when the decorator's class, or a class between
                // it and Decorator, overrides it. Every such decorator is called, not just the
                // first.
                if (d.getClass().getMethod("onBackPressed").getDeclaringClass() != Decorator.class) {
                    d.onBackPressed();
                    taken = true;
                }
            } catch (NoSuchMethodException e) {
                // every decorator has it
            }
        }
        return taken;
    }

    public int getLayoutId() {
        Decorator.InstigateGetLayoutId instigator = first(Decorator.InstigateGetLayoutId.class);
        // 0 means no layout id, and DecoratedActivity then keeps the bare content frame.
        return instigator == null ? 0 : instigator.getLayoutId();
    }
}
