/*
 * Runs the submitted-orders tab on top of MyOrderBaseFragment, with SubmitListVM holding the rows.
 * initViewModel turns each row event from the view model into an action: reopening, sending to a
 * patient, service and detail pages, chat, cancel, delete and logistics. Cancel and delete pass
 * reload to OrderAdapterHelper as their callback. RxBus events either reload from the top or apply
 * new filter values. The share dialog and WeChat helper are created after initViewModel registers
 * the handlers that use them, so those handlers read the fields when they run rather than when
 * they are registered.
 */
package com.kw13.app.view.fragment.myorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.zenlenix.adapter.rvadapter.AbsBaseRVAdapter;
import com.zenlenix.app.DLog;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.kw13.app.DoctorConstants;
import com.kw13.app.R;
import com.kw13.app.decorators.message.SingleChatWitchPatientDecorator;
import com.kw13.app.decorators.order.OrderAdapterHelper;
import com.kw13.app.decorators.prescription.online.PrescribeShareDialog;
import com.kw13.app.decorators.prescription.online.WechatSubmitHelper;
import com.kw13.app.decorators.web.SimpleWebViewDecorator;
import com.kw13.app.global.KwEvent;
import com.kw13.app.model.push.FilterOrderEvent;
import com.kw13.app.model.response.GetPrescriptions2;
import com.kw13.lib.decorator.DecoratedActivity;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.view.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab for submitted orders. It is the only tab that sends filter values.
 */
public class SubmitFragment extends MyOrderBaseFragment<SubmitListVM> {
    /**
     * Created in onSafeViewCreated; used to send an order to a patient unless the WeChat path
     * applies.
     */
    public PrescribeShareDialog shareDialog;
    /**
     * Used instead of the share dialog for orders that are WeChat-sourced and still pending
     * submission.
     */
    public WechatSubmitHelper wechatHelper;

    @Override
    public void initViewModel() {
        DecoratedActivity activity = getDecoratedActivity();
        viewModel.onOpenAgain(getViewLifecycleOwner(), bean -> {
            // Merged orders (is_merge equal to Y) are not reopened; a toast is shown instead.
            if (TextUtils.equals(bean.is_merge, "Y")) {
                ToastUtils.show(R.string.merge_order_again_tip, 0);
            } else {
                Map<String, String> map = new HashMap<>();
                // The order id goes into the analytics event as a string.
                map.put("prescriptionId", "" + bean.id);
                KwEvent.onEvent("again_use_prescription", map);
                OrderAdapterHelper.onSubmitOpenAgain(activity, bean);
            }
        });
        viewModel.onSubmitSendPatient(getViewLifecycleOwner(), bean -> {
            // Example: a WeChat-sourced order that is still pending goes to wechatHelper.share,
            // while any other order, pending or not, opens the share dialog with its id.
            if (bean.isWechatSource() && bean.isSubmitPending()) {
                wechatHelper.share(bean.id);
            } else {
                shareDialog.setPrescribeId(bean.id);
                shareDialog.show();
            }
        });
        viewModel.onService(getViewLifecycleOwner(), submitViewModel -> {
            // The service and detail pages open only while this tab is visible.
            if (isVisible())
                OrderAdapterHelper.onSubmitViewService(activity, submitViewModel);
        });
        viewModel.onShowSubmitDetail(getViewLifecycleOwner(), submitViewModel -> {
            if (isVisible())
                OrderAdapterHelper.onSubmitViewDetail(activity, submitViewModel);
        });
        viewModel.onShowChat(getViewLifecycleOwner(), submitViewModel -> {
            String patientId = submitViewModel.getBean().patient_id;
            patientId = CheckUtils.isAvailable(patientId) ? patientId : "";

            // A deregistered patient gets an alert first. Otherwise, chat opens only when a
            // patient id is available, and if none is available a different alert is shown.
            if (submitViewModel.getBean().is_patient_logout) {
                DialogFactory.alert(requireActivity().getSupportFragmentManager(), "当前患者已注销");
            } else {
                if (CheckUtils.isAvailable(patientId)) {
                    SingleChatWitchPatientDecorator.start(requireActivity(), patientId);
                } else {
                    DialogFactory.alert(requireActivity().getSupportFragmentManager(), "该患者尚未创建账号，无法进入聊天页面");
                }
            }
        });
        // Cancel and delete both reload from page 1 through the callback they pass.
        viewModel.onSubmitCancel(getViewLifecycleOwner(), bean -> OrderAdapterHelper.onOrderCancel(activity, bean, this::reload));
        viewModel.onSubmitDelete(getViewLifecycleOwner(), bean -> OrderAdapterHelper.onOrderDelete(activity, bean, this::reload));
        viewModel.onViewLogistics(getViewLifecycleOwner(), bean -> {
            // orders with sub-prescriptions get the native logistics page, others the web one
            if (CheckUtils.isAvailable(bean.subPres)) {
                DLog.d("OrderList", "有子列表项");
                IntentUtils.gotoActivity(activity, "prescription/myorder/logistics",
                        new IntentUtils.SimpleSetArgs(Integer.valueOf(bean.id)));
            } else {
                DLog.d("OrderList", "无子列表项");
                SimpleWebViewDecorator.Companion.openLogistics(activity, bean.delivery_url);
            }
        });
        // Each change emits a new ArrayList copy for the layout binding.
        LiveData transform = Transformations.map(viewModel.getItemList(), list -> {
                    return new ArrayList<>(list);
                }
        );
        dataBinding.setList(transform);
    }

    @Override
    public SubmitListVM createViewModel() {
        return new SubmitListVM();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_order_submit_bind;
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
        // STATES[1] is the state that sends the submit type and the filters, and it must be set
        // before super.onSafeCreate.
        state = STATES[1];
        super.onSafeCreate(savedInstanceState);
        RxBus.get().register(this);
    }

    @Override
    public void onSafeDestroy() {
        RxBus.get().unregister(this);
        super.onSafeDestroy();
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        super.onSafeActivityResult(requestCode, resultCode, data);
        // Only a successful reopen through the WeChat flow closes the host activity; the base
        // class has already reloaded the list for any RESULT_OK.
        if (requestCode == DoctorConstants.RequestCode.ONLINE_WECHAT_OPEN_AGAIN && Activity.RESULT_OK == resultCode) {
            getDecoratedActivity().finish();
        }
    }

    @Subscribe(tags = {@Tag("refresh_order_list")})
    public void onRefreshOrderList(String sender) {
        // Scrolls to the top before reloading page 1, so the new first page is shown from its
        // start.
        dataBinding.recycler.scrollToPosition(0);
        reload();
    }

    @Subscribe(tags = {@Tag("refresh_order_list_by_filter")})
    public void onRefreshOrderListByFilter(FilterOrderEvent event) {
        // The manufacturer id is turned into a string, so if it is -1 it matches setFilter's "-1"
        // check. The event is also handed to the layout binding.
        setFilter(String.valueOf(event.getManufactureId()), event.getKey());
        dataBinding.setFilter(event);
    }

    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        shareDialog = new PrescribeShareDialog(getDecoratedActivity());
        wechatHelper = new WechatSubmitHelper(getDecoratedActivity());
    }
}
