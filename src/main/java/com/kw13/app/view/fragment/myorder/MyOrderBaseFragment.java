/*
 * Drives a paged, pull-to-refresh list of prescription orders for the order tabs, with subclasses
 * choosing the state, view model, row layout and how a loaded page enters the list. On creation a
 * LoadMoreDelegate is attached and the view model built. Once the view exists, the recycler is
 * wrapped for load-more, subclass bindings are set up and page 1 is requested. Every load goes
 * through request, which maps state to a type string, calls the list API and passes the result to
 * onLoadMoreSuccess with a reset flag that is true only for page 1.
 */
package com.kw13.app.view.fragment.myorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlenix.interfaces.Callback1;
import com.zenlenix.network.SimpleNetAction;
import com.obvitro.recyclerviewtools.adapter.WrapAdapter;
import com.kw13.app.DoctorHttp;
import com.kw13.app.R;
import com.kw13.app.databinding.FragmentMyOrderBindBinding;
import com.kw13.app.decorators.order.OrderAdapterHelper;
import com.kw13.app.model.response.GetPrescriptions2;
import com.kw13.lib.base.DataBindFragment;
import com.kw13.lib.databinding.adapter.AdapterProvider;
import com.kw13.lib.decorator.DecoratedActivity;
import com.kw13.lib.view.delegate.LoadMoreDelegate;
import com.kw13.lib.view.iview.ILoadMoreView;

/**
 * T is the list view model; subclasses set state before calling super.onSafeCreate so it is in
 * place for the first request.
 */
public abstract class MyOrderBaseFragment<T extends BaseOrdersVM> extends DataBindFragment<FragmentMyOrderBindBinding, T> implements SwipeRefreshLayout.OnRefreshListener, ILoadMoreView {
    /**
     * Index 1 is the only state that sends a type together with the filter values, index 2 sends
     * only a type, and index 0 sends an empty type.
     */
    public static final String[] STATES = {"Draft", "NewSubmit", "SecretPr"};
    /**
     * Set by each subclass from STATES; a null or unmatched value leaves the request type empty.
     */
    public String state;
    /**
     * Built once by getAdapter and reused; the recycler itself holds a WrapAdapter around it.
     */
    public RecyclerView.Adapter adapter;
    /**
     * Both filters are sent only for the STATES[1] tab and change only through setFilter; an empty
     * string means no filter.
     */
    public String filterManufactureId = "";
    public String filterKey = "";

    public LoadMoreDelegate loadMoreDelegate;

    public abstract T createViewModel();

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_my_order_bind;
    }

    public abstract int getItemLayoutId();


    public abstract void onLoadMoreSuccess(GetPrescriptions2 prescriptions2, boolean reset);

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // The delegate is driven through setupRecyclerView and resetPage, and it calls back
        // loadMore with a page number.
        loadMoreDelegate = (LoadMoreDelegate) addViewDelegate(new LoadMoreDelegate(this));
        loadMoreDelegate.setCritical(0);
        viewModel = createViewModel();
    }

    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        dataBinding.refresh.setOnRefreshListener(this);
        dataBinding.refresh.setColorSchemeResources(R.color.theme);
        ((BaseOrdersVM) viewModel).onItemLongClick(getViewLifecycleOwner(), new Callback1<GetPrescriptions2.PrescriptionOrderBean>() {
            @Override
            public void call(GetPrescriptions2.PrescriptionOrderBean prescriptionOrderBean) {
                OrderAdapterHelper.showCopyIdDialog(prescriptionOrderBean, getActivity());
            }
        });
        // Order matters: the adapter and load-more wiring exist before the subclass binds its list
        // in initViewModel, and the first request is made only after the binding is set.
        setupRecycler();
        initViewModel();
        dataBinding.setItemLayout(getItemLayoutId());
        setViewModel(viewModel);
        // onRefresh goes straight to reload, which already turns the spinner on.
        onRefresh();
        dataBinding.refresh.setRefreshing(true);
    }

    public abstract void initViewModel();

    public DecoratedActivity getDecoratedActivity() {
        return (DecoratedActivity) getActivity();
    }

    private void setupRecycler() {
        RecyclerView recycler = dataBinding.recycler;
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView.Adapter adapter = getAdapter();
        WrapAdapter wrapAdapter = new WrapAdapter(adapter);
        recycler.setAdapter(wrapAdapter);
        loadMoreDelegate.setupRecyclerView(recycler, wrapAdapter, adapter);

    }

    /**
     * The subclasses cast the result to AbsBaseRVAdapter to set or add rows, so any replacement
     * must keep that type.
     */
    public RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            adapter = AdapterProvider.createRVAdapter(getActivity(), getActivity(), getItemLayoutId(), null, null);
        }
        return adapter;
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onSafeStop() {
        super.onSafeStop();
        // Hides the spinner when the fragment stops, even if a page-1 request is still running.
        dataBinding.refresh.setRefreshing(false);
    }

    public void reload() {
        dataBinding.refresh.setRefreshing(true);
        // Resets the delegate's page counter so that later loadMore calls continue from page 1.
        loadMoreDelegate.resetPage();
        request(1);
    }

    @Override
    public void loadMore(int page) {
        request(page);
    }

    @Override
    public String getRequestId() {
        // Keys the request by state, for example state NewSubmit gives the path ending in
        // flag=NewSubmit.
        return "/api/doctor/prescription/V2/indexnew?flag=" + state;
    }

    private void request(final int page) {
        // Example: state NewSubmit sends type prescription_history_submit plus the current
        // filters, SecretPr sends prescription_history_secrete with empty filters, and Draft sends
        // an empty type.
        String type = "";
        if (STATES[1].equals(state))
            type = "prescription_history_submit";
        else if (STATES[2].equals(state)) {
            type = "prescription_history_secrete";
        }
        // the first page goes through the caching api, later pages through the plain one
        (page == 1 ? DoctorHttp.cacheApi() : DoctorHttp.api()).getPrescriptionList(type, state, page, state, STATES[1].equals(state) ? filterManufactureId : "", STATES[1].equals(state) ? filterKey : "")
                .compose(netTransformer()).subscribe(new SimpleNetAction<GetPrescriptions2>() {
            @Override
            public void onSuccess(GetPrescriptions2 result) {
                // page == 1 becomes the reset flag, so the first page replaces the rows and later
                // pages append to them.
                stopRefresh(page);
                onLoadMoreSuccess(result, page == 1);
            }

            @Override
            public void onError(Throwable e) {
                // Failures still clear the page-1 spinner after the default error handling.
                super.onError(e);
                stopRefresh(page);
            }
        });
    }

    /**
     * Only reload turns the spinner on for page 1, so only page 1 turns it off and load-more pages
     * leave it alone.
     */
    private void stopRefresh(int page) {
        if (page == 1)
            dataBinding.refresh.setRefreshing(false);
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        super.onSafeActivityResult(requestCode, resultCode, data);
        if (requestCode == 50080)
            reload();
        if (resultCode == Activity.RESULT_OK)
            reload();
    }

    /**
     * Reloads from the top only when a value differs, and null arguments throw. Example: with both
     * filters empty, setFilter("12", "abc") stores both and reloads, while repeating the same call
     * changes nothing and makes no request.
     */
    public void setFilter(String manufactureId, String key) {
        boolean isChanged = false;
        if (!manufactureId.equals(filterManufactureId)) {
            // "-1" clears the manufacturer filter
            if ("-1".equals(manufactureId))
                filterManufactureId = "";
            else
                filterManufactureId = manufactureId;
            isChanged = true;
        }
        if (!key.equals(filterKey)) {
            filterKey = key;
            isChanged = true;
        }
        if (isChanged) {
            dataBinding.recycler.scrollToPosition(0);
            reload();
        }
    }
}
