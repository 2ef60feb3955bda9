/*
 * Abstract base for a paged list screen with pull-to-refresh, where page 1 replaces the list or
 * shows the empty layout and later pages append. reload and loadMore both go through requestData,
 * which subscribes to the subclass's observable for one page, turns the response into a list with
 * getListFrom, and stops the refresh spinner on success or error. Subclasses supply the request,
 * the list extraction and the display hooks. The view fields are only set in onViewInflated, so no
 * request may start before inflation.
 */
package com.kw13.lib.decorators;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlenix.network.JsonDataResponse;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.SoftInputUtils;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.lib.R;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;

import java.util.List;

import rx.Observable;

/**
 * 下拉刷新以及上拉加载更多逻辑
 */
public abstract class RefreshLoadBaseDecorator<ResponseBean, DataBean> extends BaseDecorator
		implements Decorator.InstigateGetLayoutId, Decorator.InstigateGetAdapter,
		Decorator.RequestInstigator {

	public RecyclerView recyclerView;
	public SwipeRefreshLayout refresh;
	public TextView emptyShow;
	public View contentLayout, emptyLayout;

	/**
	 * Hides the soft keyboard whenever the list's scroll state changes, so scrolling the results
	 * dismisses an open input.
	 */
	private final RecyclerView.OnScrollListener hideSoftInputListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			SoftInputUtils.hideSoftInput();
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_refresh_list;
	}

	@Override
	public void onViewInflated(@NonNull View contentView) {
		super.onViewInflated(contentView);
		refresh = contentView.findViewById(R.id.refresh);
		refresh.setColorSchemeResources(R.color.theme);
		contentLayout = contentView.findViewById(R.id.content_layout);
		emptyShow = contentView.findViewById(R.id.empty_show);
		emptyLayout = contentView.findViewById(R.id.empty_layout);
		recyclerView = contentView.findViewById(R.id.recycler);
	}

	@Override
	public void loadMore(final int page) {
		requestData(page);
	}

	private void requestData(final int page) {

		// Page 1 counts as a fresh load: its result replaces the list, or shows the empty layout,
		// instead of being appended.
		final boolean isFirstPage = page == 1;
		getRequestObservable(page)
				.compose(netTransformer())
				.subscribe(new SimpleNetAction<ResponseBean>() {
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						e.printStackTrace();
						refresh.setRefreshing(false);
					}

					@Override
					public void onSuccess(ResponseBean response) {
						List<DataBean> datas = getListFrom(response);
						refresh.setRefreshing(false);
						if (isFirstPage) {
							if (CheckUtils.isAvailable(datas)) {
								initListShow(datas);
								showContentLayout();
								// The listener is attached on a posted runnable after the list is
								// shown. Removing it before adding keeps it registered only once,
								// even when page 1 loads repeatedly.
								recyclerView.post(new Runnable() {
									@Override
									public void run() {
										recyclerView.removeOnScrollListener(hideSoftInputListener);
										recyclerView.addOnScrollListener(hideSoftInputListener);
									}
								});
							} else {
								showEmptyLayout();
							}
						} else {
							// Later pages are appended even when empty, and never switch to the
							// empty layout.
							appendListShow(datas);
						}
					}
				});
	}


	@Override
	public void reload() {
		refresh.setRefreshing(true);
		requestData(1);
		// Paging is reset on the chain only after the page-1 request has started. The request runs
		// asynchronously, so its result arrives after this reset.
		getDecorators().resetPage();
	}

	public void showContentLayout() {
		contentLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
	}

	public void showEmptyLayout() {
		contentLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	public void setEmptyIcon(@DrawableRes int iconRes) {
		ViewUtils.setDrawable(emptyShow, iconRes);
	}

	public void setEmptyText(String text) {
		ViewUtils.setText(emptyShow, text);
	}

	/**
	 * Returns the request for one page, numbered from 1; requestData composes it with
	 * netTransformer and subscribes to it.
	 */
	public abstract Observable<JsonDataResponse<ResponseBean>> getRequestObservable(int page);

	/**
	 * Extracts the list from a successful response; for page 1, CheckUtils.isAvailable on this
	 * list decides between the content and empty layouts.
	 */
	public abstract List<DataBean> getListFrom(ResponseBean responseBean);

	public abstract void initListShow(List<DataBean> data);

	public abstract void clearListShow();

	public abstract void appendListShow(List<DataBean> data);
}
