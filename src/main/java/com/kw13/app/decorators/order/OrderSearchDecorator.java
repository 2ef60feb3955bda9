/*
 * Runs an order search screen for a single order list state. Typed text goes into keyword and a
 * 400 ms throttled LiveData. When the throttle fires with a non-empty keyword, reload() requests
 * pages filtered by orderState and keyword. Each page is pushed into the state's view model, and
 * the view model's observed item list feeds the adapter and the result count. onCreate must read
 * orderState before bindStateViewModel, which picks the item layout and view model for that state
 * and routes each item action to OrderAdapterHelper.
 */
package com.kw13.app.decorators.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlenix.adapter.rvadapter.AbsBaseRVAdapter;
import com.zenlenix.app.DLog;
import com.zenlenix.network.JsonDataResponse;
import com.zenlenix.utils.DisplayUtils;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.app.DoctorHttp;
import com.kw13.app.R;
import com.kw13.app.decorators.message.SingleChatWitchPatientDecorator;
import com.kw13.app.decorators.prescription.online.PrescribeShareDialog;
import com.kw13.app.decorators.prescription.online.WechatSubmitHelper;
import com.kw13.app.decorators.web.SimpleWebViewDecorator;
import com.kw13.app.global.KwEvent;
import com.kw13.app.model.response.GetPrescriptionList;
import com.kw13.app.model.response.GetPrescriptions2;
import com.kw13.app.view.fragment.myorder.BaseOrdersVM;
import com.kw13.app.view.fragment.myorder.MyOrderBaseFragment;
import com.kw13.app.view.fragment.myorder.ShareListVM;
import com.kw13.app.view.fragment.myorder.SubmitListVM;
import com.kw13.lib.databinding.adapter.AdapterProvider;
import com.kw13.lib.databinding.livedata.ThrottleLiveData;
import com.kw13.lib.decorator.DecoratedActivity;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.decorators.RefreshLoadBaseDecorator;
import com.kw13.lib.view.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class OrderSearchDecorator extends RefreshLoadBaseDecorator<GetPrescriptionList, GetPrescriptions2.PrescriptionOrderBean> implements Decorator.ISearchDecorator {
    /**
     * The item layout chosen in bindStateViewModel. It must be set before getAdapter first builds
     * the adapter.
     */
    public int layoutId;
    public AbsBaseRVAdapter adapter;
    public String keyword;
    public String orderState;
    /**
     * Assigned only when orderState equals STATES[1] or STATES[2].
     */
    public BaseOrdersVM<?> viewModel;
    @BindView(R.id.result_layout)
    public View mResultLayout;
    @BindView(R.id.result_count_show)
    public TextView resultCountShow;
    /**
     * Collapses fast keystrokes so that at most one value passes every 400 ms.
     */
    public ThrottleLiveData<Object> searchThrottle = new ThrottleLiveData<>(400L);
    public PrescribeShareDialog shareDialog;
    public WechatSubmitHelper wechatSubmitHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_search;
    }

    @Override
    public void appendListShow(List<GetPrescriptions2.PrescriptionOrderBean> items) {
        // init=false asks the view model to add the page to the existing items.
        updateItems(items, false);
    }

    @Override
    public void clearListShow() {
        // An empty list with init=true clears the shown items.
        updateItems(new ArrayList<>(), true);
        showContentLayout();
    }

    @Override
    public final RecyclerView.Adapter getAdapter() {
        // Built once, lazily, from layoutId; later calls reuse the same instance.
        if (adapter == null) {
            adapter = AdapterProvider.createRVAdapter(getActivity(), getActivity(), layoutId, null, null);
        }
        return adapter;
    }

    @Override
    public final Observable<JsonDataResponse<GetPrescriptionList>> getRequestObservable(int pn) {
        // Each page request carries the current state, the keyword and the page number pn.
        return DoctorHttp.api().getPrescriptionList(orderState, keyword, pn);
    }

    @Override
    public void initListShow(List<GetPrescriptions2.PrescriptionOrderBean> list) {
        updateItems(list, true);
    }

    @Override
    public void onClearTextFilter() {
        clearListShow();
        // The keyword is cleared before the throttle is set, so the observer sees an empty keyword
        // and skips the reload.
        keyword = "";
        searchThrottle.setValue("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If no state argument is passed, the submitted-orders state STATES[1] is the default.
        orderState = getBundleArgs().getString("my_orders_state", MyOrderBaseFragment.STATES[1]);
        bindStateViewModel();

        searchThrottle.observe(getActivity(), filter -> {
            // The check reads the keyword field rather than the emitted value, so clearing the
            // text never triggers a search.
            if (CheckUtils.isAvailable(keyword)) reload();
        });
        // The activity must be a DecoratedActivity, or this cast throws.
        wechatSubmitHelper = new WechatSubmitHelper((DecoratedActivity) getActivity());
    }

    @Override
    public void onFilterText(String text) {
        keyword = text;
        searchThrottle.setValue(text);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareDialog = new PrescribeShareDialog(getDecorated());
        // Pull-to-refresh is turned off because results come only from searching.
        view.findViewById(com.kw13.proxylib.R.id.refresh).setEnabled(false);
        RecyclerView lv = view.findViewById(com.kw13.proxylib.R.id.recycler);
        // A 20 dp top padding with clipToPadding off lets items scroll up under the padding area.
        lv.setPadding(lv.getPaddingLeft(), DisplayUtils.dpToPxInt(view.getContext(), 20), lv.getPaddingRight(), lv.getPaddingBottom());
        lv.setClipToPadding(false);
    }

    @Override
    public void onViewInflated(@NonNull View view) {
        super.onViewInflated(view);
        setEmptyText("没有此患者的订单");
    }

    @Override
    public List<GetPrescriptions2.PrescriptionOrderBean> getListFrom(GetPrescriptionList out) {
        return out.getPrescriptions();
    }

    @Override
    public String getRequestId() {
        return "/api/doctor/prescription/V2/indexnew";
    }

    private void updateItems(List<GetPrescriptions2.PrescriptionOrderBean> items, boolean init) {
        viewModel.appendItems(items, init);
    }

    private void bindStateViewModel() {
        if (MyOrderBaseFragment.STATES[1].equals(orderState)) {
            layoutId = R.layout.item_order_submit_bind;
            SubmitListVM vm = new ViewModelProvider(getActivity()).get(SubmitListVM.class);
            vm.onOpenAgain(getDecorated(), bean -> {
                // A merged order (is_merge "Y") cannot be reopened. It shows a tip and returns
                // before any navigation or analytics event.
                if (TextUtils.equals(bean.is_merge, "Y")) {
                    ToastUtils.show(R.string.merge_order_again_tip, Toast.LENGTH_SHORT);
                    return;
                }
                OrderAdapterHelper.onSubmitOpenAgain(getDecorated(), bean);
                // The analytics event carries the prescription id as a string.
                Map<String, String> param = new HashMap<String, String>();
                param.put("prescriptionId", bean.id + "");
                KwEvent.onEvent("again_use_prescription", param);
            });
            vm.onShowSubmitDetail(this, vm1 -> OrderAdapterHelper.onSubmitViewDetail(getDecorated(), vm1));
            vm.onShowChat(this, vm1 -> {
                String patientId = vm1.getBean().patient_id;
                // A patient id that is not available is normalised to an empty string. A
                // logged-out patient is checked first, then a usable id opens the chat, and
                // otherwise an alert explains that no account exists.
                if (!CheckUtils.isAvailable(patientId)) {
                    patientId = "";
                }
                if (vm1.getBean().is_patient_logout) {
                    DialogFactory.alert(getDecorated().getSupportFragmentManager(), "当前患者已注销");
                } else if (CheckUtils.isAvailable(patientId)) {
                    SingleChatWitchPatientDecorator.start(getDecorated(), patientId);
                } else {
                    DialogFactory.alert(getDecorated().getSupportFragmentManager(), "该患者尚未创建账号，无法进入聊天页面");
                }
            });
            vm.onSubmitSendPatient(this, bean -> {
                // A WeChat order still pending submission is shared through the WeChat helper.
                // Every other order reuses the share dialog with its id.
                if (bean.isWechatSource() && bean.isSubmitPending()) {
                    wechatSubmitHelper.share(bean.id);
                } else {
                    shareDialog.setPrescribeId(bean.id);
                    shareDialog.show();
                }
            });
            vm.onViewLogistics(this, bean -> {
                // Orders that have sub prescriptions open the logistics list screen. Orders
                // without them open delivery_url in a web view.
                if (CheckUtils.isAvailable(bean.subPres)) {
                    DLog.d("czh", "有子列表项");
                    IntentUtils.gotoActivity(getDecorated(), "prescription/myorder/logistics", new IntentUtils.SimpleSetArgs(bean.id));
                } else {
                    DLog.d("czh", "无子列表项");
                    SimpleWebViewDecorator.Companion.openLogistics(getDecorated(), bean.delivery_url);
                }
            });

            // reload is the cancel listener, so the list refreshes after a cancel attempt whether
            // it succeeded or failed.
            vm.onSubmitCancel(this, bean -> OrderAdapterHelper.onOrderCancel(getDecorated(), bean, this::reload));

            viewModel = vm;
        } else if (MyOrderBaseFragment.STATES[2].equals(orderState)) {
            layoutId = R.layout.item_order_shared_bind;
            ShareListVM vm = new ViewModelProvider(getActivity()).get(ShareListVM.class);
            vm.onShareOpenAgain(getActivity(), bean -> OrderAdapterHelper.onSecreteOpenAgain(getDecorated(), bean));

            vm.onSecreteStateChange(getActivity(), (vm1, toHide) -> OrderAdapterHelper.onShareChangeState(getDecorated(), vm1, toHide));
            vm.onShowDetail(this, bean -> OrderAdapterHelper.viewPresDetail(getDecorated(), bean.id));

            vm.onPublishStateChange(getActivity(), (itemVM, isExposure) -> OrderAdapterHelper.onPublishChangeState(getDecorated(), itemVM, isExposure));

            viewModel = vm;
            // Deletion goes through a yes/no dialog, and the view model's delete reloads the list
            // afterwards.
            vm.onDelete(this, bean -> DialogFactory.confirm(getActivity().getSupportFragmentManager(),
                    getActivity().getString(R.string.dialog_title), getActivity().getString(R.string.secrete_prescription_delete_hint),
                    getActivity().getString(R.string.no), getActivity().getString(R.string.yes),
                    view -> vm.delete(this, bean, this::reload)));
        }
        // This needs viewModel to have been assigned by one of the branches above.
        viewModel.getItemList().observe(getActivity(), items -> showItems(items));
    }

    private void showItems(List items) {
        // Reads the adapter field directly, so getAdapter must already have built it.
        adapter.setData(items);
        adapter.notifyDataSetChanged();
        // The result count is the size of the whole shown list, not just the last page.
        resultCountShow.setText(SafeValueUtils.getString(items.size()));
        mResultLayout.setVisibility(View.VISIBLE);
    }
}
