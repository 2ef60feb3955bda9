package com.kw13.lib.decorator;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.decorator.base_classes.AbstractDecorator;
import com.obvitro.recyclerviewtools.adapter.WrapAdapter;
import com.zenlenix.network.JsonDataResponse;

import rx.Observable;

/**
 * One piece of a screen. A decorated activity holds the decorators of its route and passes its
 * lifecycle to each of them in order; the nested interfaces are the questions the activity (or
 * another decorator, through getDecorators()) asks the decorators that answer them.
 */
public class Decorator extends AbstractDecorator<DecoratedActivity> {

    /**
     * The group this decorator belongs to, typed as the activity's decorators; it hides the
     * untyped field of AbstractDecorator (both are set when the decorator is added), so that
     * `decorators.switchTab(1)` reads the same from Java and Kotlin.
     */
    public BusinessActivityDecorators decorators;

    public BusinessActivityDecorators getDecorators() {
        return decorators;
    }

    public void onPreCreate() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Called once the layout is set on the activity, before onViewCreated.
     */
    public void onViewInflated(View contentView) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onBackPressed() {
    }

    /**
     * Called for each decorator once the list decorator has put the adapter into its RecyclerView.
     */
    public void setupRecyclerView(RecyclerView recyclerView, WrapAdapter wrap, RecyclerView.Adapter inner) {
    }

    /** The content layout of the screen. */
    public interface InstigateGetLayoutId {
        int getLayoutId();
    }

    /** Status bar colour of the screen. */
    public interface InstigateGetStatusBarColor {
        int getStatusBarColor();
    }

    /** Back key and toolbar back: true when handled. */
    public interface BackInstigator {
        boolean onBack();
    }

    public interface IMenuDecorator extends Toolbar.OnMenuItemClickListener {
        void inflateMenu(Toolbar toolbar);

        @Override
        boolean onMenuItemClick(MenuItem item);
    }

    /** Receives the filter text of a search bar. */
    public interface ISearchDecorator {
        void onFilterText(String filterText);

        void onClearTextFilter();
    }

    /** A search bar that can be given a query. */
    public interface ISearchInstigator {
        void setSearchQuery(String query);
    }

    /** Supplies the adapter of the screen's list. */
    public interface InstigateGetAdapter {
        RecyclerView.Adapter getAdapter();
    }

    /** Supplies the layout manager of the screen's list; a vertical list when none does. */
    public interface InstigateGetLayoutManager {
        RecyclerView.LayoutManager getLayoutManager();
    }

    /** Loads the screen's data page by page (pages start at 1). */
    public interface RequestInstigator {
        void loadMore(int page);

        void reload();

        /** The id of the running request. */
        String getRequestId();
    }

    /** Bottom tabs: the id of the group of tab buttons. */
    public interface ITabsInstigator {
        int getTabGroupId();
    }

    public interface ITabChangeInstigator {
        void onTabChange(int index);
    }

    public interface WeixinLoginInstigator {
        void weixinLogin(String code);
    }

    public interface SecurityCodeDecorator {
        void setupSecurityCodeButton(EditText phoneInput, TextView codeButton);
    }

    /** Sends a security code to the phone number. */
    public interface SecurityCodeRequester {
        Observable<JsonDataResponse<Object>> requestSecurityCode(String phone);
    }

    /** Takes the text of a submit menu. */
    public interface SubmitInstigator {
        void onSubmitMenuClick(String content);
    }

    /** Paging state for decorators that load more. */
    public interface LoadMoreInstigator {
        void canLoadMore(boolean canLoadMore);

        void resetPage();
    }
}
