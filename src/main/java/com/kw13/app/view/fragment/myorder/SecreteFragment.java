/*
 * Runs the secret-prescription tab of the order list on top of MyOrderBaseFragment, with
 * ShareListVM holding the rows. initViewModel connects the view model's row events (open again,
 * share and publish toggles, detail and delete) to OrderAdapterHelper and a confirm dialog, and it
 * binds a copy of the item list to the layout. Each loaded page is pushed both into the view model
 * and into the row adapter. An RxBus event only marks the list stale, and the reload then runs on
 * the next start.
 */
package com.kw13.app.view.fragment.myorder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.zenlenix.adapter.rvadapter.AbsBaseRVAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.kw13.app.R;
import com.kw13.app.decorators.order.OrderAdapterHelper;
import com.kw13.app.global.KwEvent;
import com.kw13.app.model.response.GetPrescriptions2;
import com.kw13.lib.view.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;

public class SecreteFragment extends MyOrderBaseFragment<ShareListVM> {

    /**
     * Set by the SECRETE_PRESCRIPTION_UPDATE event and cleared in onSafeStart after the reload
     * that it triggers.
     */
    public boolean pendingReload = false;

    @Override
    public void initViewModel() {
        viewModel.onShareOpenAgain(getViewLifecycleOwner(),
                shareListBean -> {
                    KwEvent.onEvent("again_use_mystrey_prescription", null);
                    OrderAdapterHelper.onSecreteOpenAgain(getDecoratedActivity(), shareListBean);
                });
        viewModel.onSecreteStateChange(getViewLifecycleOwner(), (shareListVM, isOpen) -> OrderAdapterHelper.onShareChangeState(getDecoratedActivity(), shareListVM, isOpen));
        viewModel.onPublishStateChange(getViewLifecycleOwner(), (shareListVM, isOpen) -> OrderAdapterHelper.onPublishChangeState(getDecoratedActivity(), shareListVM, isOpen));
        viewModel.onShowDetail(getViewLifecycleOwner(), sharePrescriptionsBean -> {
            // Opens the detail only while this tab is visible.
            if (isVisible())
                OrderAdapterHelper.viewPresDetail(getDecoratedActivity(), sharePrescriptionsBean.id);
        });
        // Each change emits a new ArrayList copy of the item list, so the binding gets a different
        // list object every time.
        LiveData transform = Transformations.map(viewModel.getItemList(), list -> new ArrayList<>(list));
        dataBinding.setList(transform);

        viewModel.onDelete(getViewLifecycleOwner(), sharePrescriptionsBean -> {
            DialogFactory.confirm(getFragmentManager(),
                    getString(R.string.dialog_title),
                    getString(R.string.secrete_prescription_delete_hint),
                    getString(R.string.no),
                    getString(R.string.yes),
                    view -> viewModel.delete(this, sharePrescriptionsBean, this::reload));
        });
    }

    @Override
    public ShareListVM createViewModel() {
        return new ShareListVM();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_order_shared_bind;
    }

    @Override
    public void onLoadMoreSuccess(GetPrescriptions2 result, boolean reset) {
        // The page is stored in the view model and, as converted items, in the adapter; reset
        // replaces the rows, otherwise they are appended.
        viewModel.appendItems(result.prescriptions, reset);
        List<Object> toList = new ArrayList<>();
        for (GetPrescriptions2.PrescriptionOrderBean bean : result.prescriptions) {
            toList.add(viewModel.createItemFromOrderBean(bean));
        }
        if (reset)
            ((AbsBaseRVAdapter) getAdapter()).setData(toList);
        else
            ((AbsBaseRVAdapter) getAdapter()).addData(toList);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onSafeCreate so the state is in place for every request the base
        // class makes.
        state = STATES[2];
        super.onSafeCreate(savedInstanceState);
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no bus event reaches the fragment after that
        // point.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        TextView emptyIndicator = view.findViewById(com.kw13.proxylib.R.id.empty_show);
        emptyIndicator.setText(getString(R.string.secrete_prescription_order_empty));
    }

    @Subscribe(tags = {@Tag("SECRETE_PRESCRIPTION_UPDATE")})
    public void onSecreteChanged(String none) {
        // Only flags the change; the reload waits for the next onSafeStart.
        pendingReload = true;
    }

    @Override
    public void onSafeStart() {
        super.onSafeStart();
        if(pendingReload){
            reload();
            pendingReload = false;
        }
    }
}
