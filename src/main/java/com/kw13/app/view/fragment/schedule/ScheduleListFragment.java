/*
 * Shows one tab of a doctor's schedule list. The "state" argument picks the tab: "Processing" is a
 * single-page list of in-progress schedules, and any other state gets a paged list with a
 * load-more footer. Pull-to-refresh, filter and sort changes, RxBus events and OK activity results
 * all go through reload, which resets paging and fetches page 1. Page 1 replaces the adapter's
 * data and later pages are appended. Row actions reach ScheduleActionListener, which asks for
 * confirmation, calls the close or finish endpoint and reloads this fragment when the call
 * succeeds.
 */
package com.kw13.app.view.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlenix.network.KwLifecycleObserver;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.utils.lang.ListUtils;
import com.obvitro.recyclerviewtools.adapter.WrapAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.kw13.app.DoctorConstants;
import com.kw13.app.DoctorHttp;
import com.kw13.app.decorators.message.SingleChatWitchPatientDecorator;
import com.kw13.app.decorators.schedule.ShareScheduleHelper;
import com.kw13.app.decorators.schedule.adapter.SchedulesRVAdapter;
import com.kw13.app.global.KwEvent;
import com.kw13.app.model.bean.ScheduleBean;
import com.kw13.app.model.request.CompleteScheduleRecent;
import com.kw13.app.model.response.GetOfflineSchedules;
import com.kw13.app.model.response.GetPatientInfo;
import com.kw13.lib.base.BusinessFragment;
import com.kw13.lib.utils.buried.BuriedManager;
import com.kw13.lib.view.delegate.LoadMoreDelegate;
import com.kw13.lib.view.dialog.DialogFactory;
import com.kw13.lib.view.dialog.OnOkCancelClick;
import com.kw13.lib.view.iview.ILoadMoreView;
import com.kw13.proxylib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleListFragment extends BusinessFragment implements SwipeRefreshLayout.OnRefreshListener{
    public RecyclerView recyclerView;
    public TextView emptyView;
    public SwipeRefreshLayout refreshLayout;

    public LoadMoreDelegate loadMoreDelegate;
    public SchedulesRVAdapter adapter;

    /**
     * Set from the arguments in onSafeCreate before any view work. "Processing" selects the
     * single-page list, and "Complete" also turns on load-more and the adapter's completed mode.
     */
    public String state;

    public static final String OFFLINE_SCHEDULES = "offline_schedules";

    public ShareScheduleHelper shareHelper;

    /**
     * An empty filter together with an empty sortBy makes loadPage call the plain list endpoint
     * instead of the limited one.
     */
    public String filter = "";
    public String sortBy = "";

    // Accessors used by the listener classes in this package
    public static ShareScheduleHelper getShareHelper(ScheduleListFragment fragment) {
        // The static accessors let the static nested listener classes reach this fragment's
        // helper, reload and observer through the fragment reference they hold.
        return fragment.shareHelper;
    }

    public static void reload(ScheduleListFragment fragment) {
        fragment.reload();
    }

    public static KwLifecycleObserver getLifecycleObserver(ScheduleListFragment fragment) {
        return fragment.mLifecycleObserver;
    }

    public static KwLifecycleObserver getLifecycleObserverForClose(ScheduleListFragment fragment) {
        // Returns the same observer as getLifecycleObserver, so close and finish requests share
        // one lifecycle binding.
        return fragment.mLifecycleObserver;
    }

    @Override
    public int getContentLayoutId() {
        return com.kw13.app.R.layout.fragment_schedule_offline_list;
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        super.onSafeActivityResult(requestCode, resultCode, data);
        // The patient-selection result always goes to the share helper, whatever its result code.
        // Any other request reloads the list only when it returns RESULT_OK.
        if (requestCode == DoctorConstants.RequestCode.SELECT_PATEINT) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK){
            reload();
        }
    }

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // The arguments must carry "state", because reload calls state.equals and would throw on
        // null.
        state = getArguments().getString("state");
        RxBus.get().register(this);
        // The delegate calls loadMore for pages after the first. Its request id includes state, so
        // each tab gets a distinct id.
        loadMoreDelegate = (LoadMoreDelegate) addViewDelegate(new LoadMoreDelegate(new ILoadMoreView() {
            @Override
            public void loadMore(int page) {
                loadPage(page);
            }

            @Override
            public String getRequestId() {
                return "/api/doctor/schedule/v5/index?flag=" + state;
            }

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return ScheduleListFragment.this.getLifecycle();
            }
        }));
        shareHelper = new ShareScheduleHelper(getBaseActivity());
        shareHelper.setFrom(1);
    }

    @Override
    public void onSafeDestroy() {
        RxBus.get().unregister(this);
        super.onSafeDestroy();
    }

    @Override
    public void onSafeSaveInstanceState(Bundle outState) {
        // Stores the current rows so that onSafeViewCreated can restore them without a network
        // call.
        outState.putParcelableArrayList(OFFLINE_SCHEDULES, adapter.getDatas());
    }

    @Override
    public void onSafeStop() {
        super.onSafeStop();
        // Clears the spinner so it is not left showing if a request is cut off while stopped.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler);
        emptyView = view.findViewById(R.id.empty_show);
        refreshLayout = view.findViewById(R.id.refresh);
        setupList();
        refreshLayout.setOnRefreshListener(this);
        // A fresh start fetches page 1, while a restored one reuses the saved rows as they were.
        if (savedInstanceState == null){
            reload();
        } else {
            List<ScheduleBean> beans = savedInstanceState.getParcelableArrayList(OFFLINE_SCHEDULES);
            adapter.setData(beans);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(
            tags = {
                    @Tag("scheduled_change"),
                    @Tag("close_scheduled"),
            }
    )
    public void update(String event) {
        // Only the in-progress tab reacts to "scheduled_change" and "close_scheduled". The event
        // payload is ignored.
        if ("Processing".equals(state)) {
            reload();
        }
    }

    public void updateFilter(String filter) {
        // Passing the current filter again clears it and toggles it off. For example, a filter of
        // "a" with updateFilter("a") becomes "", and a second updateFilter("a") sets it back to
        // "a".
        if (CheckUtils.isAvailable(this.filter) && this.filter.equals(filter)) {
            this.filter = "";
        } else {
            this.filter = filter;
        }

        showLoading();
        reload();
    }

    public void updateSortBy(String sortBy) {
        this.sortBy = sortBy;

        showLoading();
        reload();
    }

    private void setupList(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter's second argument switches on its completed-list mode for the "Complete"
        // state only.
        adapter = new SchedulesRVAdapter(getContext(), "Complete".equals(state));
        adapter.setListener(new ScheduleActionListener(this));
        // Paged tabs are wrapped so the delegate can attach its load-more handling through the
        // WrapAdapter. The in-progress tab uses the bare adapter and never pages.
        if (!"Processing".equals(state)) {

            WrapAdapter wrapAdapter = new WrapAdapter(adapter);

            recyclerView.setAdapter(wrapAdapter);
            loadMoreDelegate.setupRecyclerView(recyclerView, wrapAdapter, adapter);
            emptyView.setText("暂无已完成预约");
        } else {
            recyclerView.setAdapter(adapter);
            emptyView.setText("暂无进行中预约");
        }
    }

    private void reload(){
        refreshLayout.setRefreshing(true);
        // Paging is re-enabled here, because an earlier empty page may have switched it off in
        // appendSchedules. It is enabled only for the "Complete" state.
        loadMoreDelegate.canLoadMore(state.equals("Complete"));
        loadMoreDelegate.setCritical(1);
        // Rewinds the delegate's page counter so that following loadMore calls continue from page
        // 1.
        loadMoreDelegate.resetPage();
        loadPage(1);
    }

    private void onSchedulesLoaded(GetOfflineSchedules result){
        if (result != null){
            // The response carries both lists, and the one matching this tab's state replaces the
            // rows.
            if ("Processing".equals(state)) {
                adapter.setData(result.getProcessing());
            } else {
                adapter.setData(result.getComplete());
            }
            adapter.notifyDataSetChanged();
        }
        // Runs even for a null result, so the empty text still reflects the adapter's current
        // count.
        updateEmptyView();
    }

    private void updateEmptyView(){
        if (adapter.getItemCount() == 0){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void appendSchedules(List<ScheduleBean> beans){
        // Changing adapter data while RecyclerView is computing layout, as during a
        // scroll-triggered load-more, makes RecyclerView throw. Posting retries the same call
        // after the current layout pass.
        if (recyclerView.isComputingLayout()){
            recyclerView.post(() -> appendSchedules(beans));
        }else {
            // An empty or null page is taken as the end of the data, so paging stops and the rows
            // stay as they are.
            if (beans == null || ListUtils.isEmpty(beans)){
                loadMoreDelegate.canLoadMore(false);
                return;
            }
            adapter.addData(beans);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the limited endpoint when either filter or sortBy is set, and passes both even if one
     * is empty.
     */
    private void loadPage(int page) {
        (!CheckUtils.isAvailable(filter) && !CheckUtils.isAvailable(sortBy)
                ? DoctorHttp.api().getScheduleList(page, state)
                : DoctorHttp.api().getScheduleListWithLimit(page, state, filter, sortBy))
                .compose(netTransformer()).subscribe(new SimpleNetAction<GetOfflineSchedules>() {
            @Override
            public void onSuccess(GetOfflineSchedules result) {
                hideLoading();
                // Page 1 replaces the rows and stops the spinner. Later pages append only
                // getComplete, because only non-processing tabs page.
                if (page == 1){
                    refreshLayout.setRefreshing(false);
                    onSchedulesLoaded(result);
                }else {
                    appendSchedules(result.getComplete());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                try {
                    // A failed first page stops the spinner and refreshes the empty view. A failed
                    // later page leaves the loaded rows untouched.
                    if (page == 1){
                        refreshLayout.setRefreshing(false);
                        updateEmptyView();
                    }
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles row actions for one fragment. Network results are bound to that fragment's lifecycle
     * observer, and the list reloads on success.
     */
    public static class ScheduleActionListener implements SchedulesRVAdapter.ScheduleControlListener {
        public final ScheduleListFragment fragment;

        public ScheduleActionListener(ScheduleListFragment scheduleListFragment) {
            this.fragment = scheduleListFragment;
        }

        public void onClose(ScheduleBean bean) {
            // The close request runs only after the confirm dialog is accepted. The loading
            // indicator appears on subscribe and is hidden on either completion or error.
            DialogFactory.confirm(this.fragment.getChildFragmentManager(), "关闭后患者将不能再购买，\n确认关闭吗？", (v) -> DoctorHttp.api().closeOtherSchedule(bean.id)
                    .compose(ScheduleListFragment.getLifecycleObserverForClose(fragment).netTransformer())
                    .doOnSubscribe(() -> fragment.showLoading())
                    .doOnCompleted(() -> fragment.hideLoading())
                    .doOnError(throwable -> fragment.hideLoading())
                    .subscribe(new CloseSuccessAction(this, bean)));
        }

        public void onFinish(ScheduleBean bean, ScheduleBean.XPatientBean patientBean) {
            String title;
            // Chooses the consultation wording from the schedule type, and any other type,
            // including null, gets the offline wording.
            if ("Gratuitous".equals(bean.type)) {
                title = "图文义诊";
            } else if ("Online".equals(bean.type)) {
                title = "图文问诊";
            } else {
                title = "线下问诊";
            }

            // The confirm dialog uses the cancel and end labels, and FinishConfirm sends the
            // finish request when OK is pressed.
            DialogFactory.confirm(
                    this.fragment.getChildFragmentManager(),
                    "是否结束当前患者" + title,
                    "取消",
                    "结束",
                    new FinishConfirm(this, patientBean, bean)
            );
        }

        public void onSend(ScheduleBean bean) {
            ScheduleListFragment.getShareHelper(this.fragment).setType(bean.type);
            // Shares just this one schedule id, after setting the helper's type to the schedule's
            // type.
            ScheduleListFragment.getShareHelper(this.fragment).showShareDialog(Collections.singletonList(bean.id), true);
        }

        public void onPatientClick(ScheduleBean.XPatientBean xPatientBean) {
            // A patient who has logged out gets an alert instead of opening a chat.
            if (xPatientBean.is_logout) {
                DialogFactory.alert(this.fragment.requireActivity().getSupportFragmentManager(), "当前患者已注销");
                return;
            }

            // Prefers patientId and falls back to patient_id when it is 0. For example, patientId
            // 0 and patient_id 57 start a chat with "57".
            int userId = xPatientBean.patientId != 0 ? xPatientBean.patientId : xPatientBean.patient_id;
            SingleChatWitchPatientDecorator.start(this.fragment.requireActivity(), userId + "");
        }
    }

    public static class CloseSuccessAction extends SimpleNetAction<Object> {
        public final ScheduleActionListener listener;
        public final ScheduleBean bean;

        public CloseSuccessAction(ScheduleActionListener listener, ScheduleBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public void onSuccess(Object data) {
            // The typed analytics event fires only for "Online" or "Offline", but the "a2005"
            // click event is sent for every type.
            if ("Online".equals(bean.type)) {
                KwEvent.onEvent("schedule_close_online_schedule", null);
            } else if ("Offline".equals(bean.type)) {
                KwEvent.onEvent("schedule_close_offline_schedule", null);
            }

            Map<String, String> map = new HashMap<>();
            map.put("type", SafeValueUtils.getString(bean.type));
            BuriedManager.onClickEven("a2005", map);

            // The broadcast makes every registered in-progress tab reload through update, and this
            // fragment then reloads itself directly as well.
            RxBus.get().post("close_scheduled", "");
            ToastUtils.show("关闭成功！");
            ScheduleListFragment.reload(listener.fragment);
        }
    }

    public static class FinishConfirm implements OnOkCancelClick {
        public final ScheduleActionListener listener;
        public final ScheduleBean.XPatientBean patientBean;
        public final ScheduleBean scheduleBean;

        public FinishConfirm(ScheduleActionListener listener, ScheduleBean.XPatientBean patientBean, ScheduleBean scheduleBean) {
            this.listener = listener;
            this.patientBean = patientBean;
            this.scheduleBean = scheduleBean;
        }

        @Override
        public void onOk() {
            // Builds a request with one schedule entry. Its id comes from the patient's
            // schedule_id and its type from the parent schedule, with ids converted to strings.
            CompleteScheduleRecent param = new CompleteScheduleRecent();
            ArrayList<GetPatientInfo.ProgressSchedule> schedules = new ArrayList<>();
            GetPatientInfo.ProgressSchedule schedule = new GetPatientInfo.ProgressSchedule();
            schedule.id = patientBean.schedule_id + "";
            schedule.type = this.scheduleBean.type;
            schedules.add(schedule);
            param.patient_id = patientBean.patient_id + "";
            param.schedules = schedules;
            DoctorHttp.api().completeScheduleRecent(param)
                    .compose(ScheduleListFragment.getLifecycleObserver(listener.fragment).netTransformer())
                    .doOnSubscribe(() -> listener.fragment.showLoading())
                    .doOnCompleted(() -> listener.fragment.hideLoading())
                    .doOnError(throwable -> listener.fragment.hideLoading())
                    .subscribe(new FinishSuccessAction(this));
        }

        @Override
        public void onCancel() {

        }
    }

    public static class FinishSuccessAction extends SimpleNetAction<Object> {
        public final FinishConfirm clickListener;

        public FinishSuccessAction(FinishConfirm clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onSuccess(Object o) {
            // Refreshes the list after the patient's schedule has been finished on the server.
            ScheduleListFragment.reload(clickListener.listener.fragment);
        }
    }
}
