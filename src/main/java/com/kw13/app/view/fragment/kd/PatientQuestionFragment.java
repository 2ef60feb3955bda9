package com.kw13.app.view.fragment.kd;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kw13.app.R;
import com.kw13.lib.base.ItemFragment;
import com.kw13.lib.view.delegate.LoadMoreDelegate;
import com.kw13.lib.view.delegate.SwipeToRefreshDelegate;
import com.kw13.lib.view.iview.ILoadMoreView;
import com.kw13.lib.view.iview.ISwipeToRefreshView;

/**
 * A paged list of questions with pull-to-refresh, load-more, an empty text and, where the list
 * allows it, a tip above. Subclasses make the adapter and load the pages.
 */
public abstract class PatientQuestionFragment extends ItemFragment implements ISwipeToRefreshView, ILoadMoreView {

    public RecyclerView mRecycler;
    public TextView mEmptyShow;
    public TextView mTipShow;
    public LoadMoreDelegate mLoadMoreDelegate;
    public SwipeToRefreshDelegate mRefreshDelegate;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_patient_question;
    }

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        mLoadMoreDelegate = (LoadMoreDelegate) addViewDelegate(new LoadMoreDelegate(this));
        mRefreshDelegate = (SwipeToRefreshDelegate) addViewDelegate(new SwipeToRefreshDelegate(this));
    }

    @Override
    public void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRecycler = view.findViewById(R.id.recycler);
        mEmptyShow = view.findViewById(R.id.empty_show);
        mTipShow = view.findViewById(R.id.tv_tip);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        super.onSafeViewCreated(view, savedInstanceState);
        mTipShow.setVisibility(canShowTip() ? View.VISIBLE : View.GONE);
        initAdapter();
        setWrapAdapter();
        startRequestData();
    }

    /** Makes the list's adapter. */
    public abstract void initAdapter();

    /** Puts the adapter, wrapped for the load-more footer, on mRecycler. */
    public abstract void setWrapAdapter();

    /** Loads one page (pages start at 1). */
    public abstract void requestPageData(int page);

    /** Whether the tip above the list shows. */
    public boolean canShowTip() {
        return true;
    }

    /** Loads the list from its first page. */
    public void startReload() {
        mLoadMoreDelegate.resetPage();
        requestPageData(1);
    }

    /** The first load, when the view is ready. */
    public void startRequestData() {
        reload();
    }

    @Override
    public void reload() {
        startReload();
    }

    @Override
    public void loadMore(int page) {
        requestPageData(page);
    }

    /**
     * After the first page: the list when it has questions, the empty text when not. Ends the
     * pull-to-refresh.
     */
    public void setViewState(boolean hasData) {
        mRefreshDelegate.setRefreshing(false);
        mRecycler.setVisibility(hasData ? View.VISIBLE : View.GONE);
        mEmptyShow.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }
}
