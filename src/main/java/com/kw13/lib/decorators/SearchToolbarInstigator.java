/*
 * Drives a search toolbar by wiring its back button, its search menu item and the embedded
 * SearchView. Each query change or submit becomes a filter call on the decorator chain, and a
 * blank query clears the filter instead. The query hint comes from a Bundle nested in the intent
 * extras under BUNDLE_KEY, which the static configFor writes when a route is built.
 */
package com.kw13.lib.decorators;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.zenlenix.utils.Basic;
import com.zenlenix.utils.SoftInputUtils;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.obvitro.router.AbstractRouter;
import com.kw13.lib.R;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.router.PluginFactory;

/**
 * 搜索标题栏
 */

public class SearchToolbarInstigator extends Decorator
		implements Decorator.ISearchInstigator, Toolbar.OnMenuItemClickListener, View.OnClickListener, SearchView.OnQueryTextListener {

	public static final String BUNDLE_KEY = "SearchToolbarInstigator";

	public SearchView.SearchAutoComplete searchText;
	public Toolbar toolbar;
	public SearchView searchView;

	@Override
	public void onViewInflated(View contentView) {
		toolbar = getDecorated().findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_nav_back);
		toolbar.setNavigationOnClickListener(this);
		toolbar.setOnMenuItemClickListener(this);

		searchView = toolbar.findViewById(R.id.toolbar_searchView);
		searchText = searchView.findViewById(R.id.search_src_text);
		searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Basic.getResources().getDimensionPixelSize(R.dimen.text_size_m));
		searchText.setTextColor(Basic.getResources().getColor(R.color.black3));
		// getExtras() must be non-null here; only the nested bundle may be missing, in which case
		// no hint is set.
		Bundle bundle = getDecorated().getIntent().getExtras().getBundle(BUNDLE_KEY);
		if (bundle != null) {
			searchView.setQueryHint(bundle.getString("queryHint"));
		}
		// Expanding the view and requesting focus opens the search field ready for typing, instead
		// of leaving it collapsed to an icon.
		searchView.setIconified(false);
		searchView.setOnQueryTextListener(this);
		searchView.requestFocus(View.FOCUS_UP, null);
	}

	@Override
	public void setSearchQuery(String query) {
		if (searchView != null) {
			ViewUtils.setText(searchText, query);
			applyQueryFilter(query);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is passed on to this activity's caller whatever it is. On RESULT_OK the
		// current query text is submitted again, so the filter is reapplied.
		getDecorated().setResult(resultCode);
		if (resultCode == Activity.RESULT_OK) {
			onQueryTextSubmit(searchView.getQuery().toString());
		}
	}

	@Override
	public void onClick(View v) {// 返回
		getDecorated().finish();
		SoftInputUtils.hideSoftInput(getDecorated());
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		if (R.id.menu_item_search == menuItem.getItemId()) {// 搜索
			SoftInputUtils.hideSoftInput(getDecorated());
			onQueryTextSubmit(searchView.getQuery().toString());
			return true;
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String s) {
		applyQueryFilter(s);
		// Returning false lets the SearchView also perform its default action.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String s) {
		applyQueryFilter(s);
		return false;
	}


	/**
	 * Router hook, reached by reflection. A params plugin keyed by BUNDLE_KEY writes the route
	 * params into the bundle, which onViewInflated later reads back; it always returns true.
	 */
	public static boolean configFor(AbstractRouter<Bundle, Bundle>.RouteContext context, Object params, Bundle bundle) {
		PluginFactory.createParamsPlugin(SearchToolbarInstigator.BUNDLE_KEY)
				.outputFor(context, params, bundle);
		return true;
	}

	/**
	 * A query that CheckUtils.isAvailable rejects clears the filter, so emptying the field removes
	 * it.
	 */
	private void applyQueryFilter(String s) {
		if (CheckUtils.isAvailable(s)) {
			getDecorators().onFilterText(s);
		} else {
			getDecorators().onClearTextFilter();
		}
	}
}
