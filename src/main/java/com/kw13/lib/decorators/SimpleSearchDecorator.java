/*
 * Abstract search screen built on the paged refresh list. A filter text is stored as the query and
 * triggers a reload, and every page request carries that query. Results go into a
 * UniversalRVAdapter, which a subclass must supply through setAdapter before any list hook runs.
 * Each change refreshes the adapter, the result count and the result layout.
 */
package com.kw13.lib.decorators;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter;
import com.zenlenix.network.JsonDataResponse;
import com.zenlenix.utils.SafeValueUtils;
import com.kw13.lib.R;
import com.kw13.lib.R2;
import com.kw13.lib.decorator.Decorator;

import java.util.List;

import rx.Observable;

/**
 * 通用搜索界面
 */

public abstract class SimpleSearchDecorator<ResponseBean, DataBean> extends RefreshLoadBaseDecorator<ResponseBean, DataBean>
        implements Decorator.ISearchDecorator {

    @BindView(R2.id.result_count_show)
    public TextView resultCountShow;
    @BindView(R2.id.result_layout)
    public View mResultLayout;
    public String query;
    public UniversalRVAdapter<DataBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_search;
    }

    @Override
    public void onFilterText(String query) {
        this.query = query;
        // reload starts again from page 1, so a new query replaces the current results.
        reload();
    }

    @Override
    public void onClearTextFilter() {
        // Clearing the filter empties the list, but the stored query is kept for later page
        // requests.
        clearListShow();
    }

    public String getQuery() {
        return query;
    }

    public void setAdapter(@NonNull UniversalRVAdapter<DataBean> adapter) {
        this.adapter = adapter;
    }

    /**
     * 请求搜索接口
     */
    public abstract Observable<JsonDataResponse<ResponseBean>> getRequestObservable(String query, int page);

    @Override
    public final Observable<JsonDataResponse<ResponseBean>> getRequestObservable(int page) {
        // Final, so every page request goes through the query-aware overload.
        return getRequestObservable(query, page);
    }

    @Override
    public void initListShow(List<DataBean> data) {
        adapter.setData(data);
        updateUI();
    }

    @Override
    public void clearListShow() {
        adapter.clearData();
        updateUI();
        showContentLayout();
    }

    @Override
    public void appendListShow(List<DataBean> data) {
        adapter.addData(data);
        updateUI();
    }

    public void updateUI() {
        adapter.notifyDataSetChanged();
        // The count shown is the adapter's item count, which after appending is the total across
        // pages, for example 20 + 15 = 35.
        resultCountShow.setText(SafeValueUtils.getString(adapter.getItemCount()));
        mResultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final UniversalRVAdapter<DataBean> getAdapter() {
        return adapter;
    }
}
