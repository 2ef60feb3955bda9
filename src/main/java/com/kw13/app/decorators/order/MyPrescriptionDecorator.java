/*
 * Runs the prescription list screen: two tabs, a search entry and a drop-down filter panel with
 * order-state and manufacture-method tag lists. The filter keeps two copies of each choice: tag
 * taps change only the pending values, confirm copies them into the selected values and broadcasts
 * them on the event bus for the list to refresh, and cancel discards them. Opening the panel
 * copies selected back to pending and marks the matching tags. The panel's visibility is driven by
 * two fade animations whose listeners set filterShown and animationIdle, and those flags gate
 * further toggles.
 */
package com.kw13.app.decorators.order;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.interfaces.Callback;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.hwangjr.rxbus.RxBus;
import com.kw13.app.DoctorConstants;
import com.kw13.app.DoctorHttp;
import com.kw13.app.adapter.ManufactureFilterAdapter;
import com.kw13.app.adapter.StateFilterAdapter;
import com.kw13.app.appmt.R;
import com.kw13.app.model.bean.AllManufactureBean;
import com.kw13.app.model.push.FilterOrderEvent;
import com.kw13.app.view.fragment.myorder.MyOrderBaseFragment;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPrescriptionDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId, Decorator.ITabChangeInstigator {
    /**
     * Taken from fixed positions in MyOrderBaseFragment.STATES and passed to the search screen to
     * say which tab it was opened from.
     */
    public static final String TAB_SUBMIT = MyOrderBaseFragment.STATES[1];//已提交
    public static final String TAB_SECRETE = MyOrderBaseFragment.STATES[2];//隐藏处方
    public String currentTab = TAB_SUBMIT;

    public View searchArea, filterArea, filterLayout;
    public ViewGroup stateLayout, methodLayout;

    public List<AllManufactureBean.ManufactureBean> manufactures = new ArrayList<>();
    public ManufactureFilterAdapter manufactureAdapter;
    public List<AllManufactureBean.States> states = new ArrayList<>();
    public StateFilterAdapter stateAdapter;

    public Animation showAnimation, hideAnimation;
    /**
     * True from the start of the show animation until the end of the hide animation; the search
     * tap also clears it directly.
     */
    public boolean filterShown = false;
    /**
     * False while either fade animation runs, and filter-area taps are ignored until it is true
     * again.
     */
    public boolean animationIdle = true;

    /**
     * Pending holds the choice being edited in the open panel, selected holds the last confirmed
     * one; the start values match the "all" entries added in loadFilterData, so those entries
     * begin checked.
     */
    public String selectedStateKey = "", pendingStateKey = "";
    public int selectedManufactureId = -1, pendingManufactureId = -1;
    /**
     * Shared by the panel, cancel and confirm taps, so any of them within 250 ms of the previous
     * one is dropped.
     */
    public long lastClickTime = 0;


    @Override
    public int getLayoutId() {
        return com.kw13.app.R.layout.activity_my_order;
    }


    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        getDecorators().setTitle("处方列表");
        bindViews(view);
    }

    @Override
    public void onTabChange(int index) {
        // Tab 0 is the submitted list and every other index is the hidden list; the filter entry
        // is offered only on tab 0.
        if (index == 0) {
            currentTab = TAB_SUBMIT;
            filterArea.setVisibility(View.VISIBLE);
        } else {
            currentTab = TAB_SECRETE;
            filterArea.setVisibility(View.GONE);
        }
    }

    private void bindViews(View view) {
        searchArea = view.findViewById(R.id.llySearchArea);
        filterArea = view.findViewById(R.id.llyFilterArea);
        filterLayout = view.findViewById(R.id.filter_layout);
        methodLayout = view.findViewById(com.kw13.app.R.id.layout_method);
        stateLayout = view.findViewById(com.kw13.app.R.id.layout_state);
        searchArea.setOnClickListener(v -> {
            // Hides the panel at once, without animation, before leaving for search.
            hideFilter();
            Bundle bundle = new Bundle();
            bundle.putString("my_orders_state", currentTab);
            IntentUtils.gotoActivityForResult(getDecorated(), "prescription/myorder/search", DoctorConstants.RequestCode.REQUEST_MYORDERS, bundle);
        });
        filterArea.setOnClickListener(v -> {
            // A toggle while a fade runs is ignored, so show and hide animations never overlap.
            if (!animationIdle) {
                return;
            }
            if (filterShown) {
                filterLayout.startAnimation(hideAnimation);
            } else {
                // Filter data is fetched here only when both lists are empty; the panel then opens
                // in the callback, which runs only after a successful response that has
                // manufactures.
                if (!CheckUtils.isAvailable(manufactures) && !CheckUtils.isAvailable(states)) {
                    loadFilterData(()->{
                        refreshFilter();
                    });
                } else {
                    refreshFilter();
                }
            }
        });
        filterLayout.setOnClickListener(v -> {
            // Tapping the panel itself closes it, subject to the 250 ms debounce.
            if (System.currentTimeMillis() - lastClickTime > 250) {
                lastClickTime = System.currentTimeMillis();
                filterLayout.startAnimation(hideAnimation);
            }
        });
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(v -> {
            if (System.currentTimeMillis() - lastClickTime > 250) {
                lastClickTime = System.currentTimeMillis();
                // Cancel resets only the pending values; the selected filter and the list stay as
                // they were.
                pendingStateKey = "";
                pendingManufactureId = -1;
                // The fade-out starts 200 ms after the tap.
                filterLayout.postDelayed(() -> filterLayout.startAnimation(hideAnimation), 200);
            }
        });
        tvConfirm.setOnClickListener(v -> {
            if (System.currentTimeMillis() - lastClickTime > 250) {
                lastClickTime = System.currentTimeMillis();
                // Copies pending into selected before building the event, so the next opening of
                // the panel shows these choices checked.
                selectedStateKey = pendingStateKey;
                selectedManufactureId = pendingManufactureId;
                filterLayout.postDelayed(() -> filterLayout.startAnimation(hideAnimation), 200);

                FilterOrderEvent filterOrderEvent = new FilterOrderEvent();
                filterOrderEvent.setManufactureId(selectedManufactureId);
                filterOrderEvent.setKey(selectedStateKey);
                // Listeners for this tag receive the manufacture id and state key; -1 and the
                // initial key are the values of the "all" entries.
                RxBus.get().post("refresh_order_list_by_filter", filterOrderEvent);
            }
        });
        // Titles, adapters and animations are set up before the first load, because a successful
        // load refreshes both adapters.
        initTitles();
        initAdapters();
        initAnimations();
        // Prefetches the filter data with no callback, so the panel is not opened automatically.
        loadFilterData(null);
    }


    private void refreshFilter() {
        // Discards any unconfirmed taps from a previous opening before the tags are marked again.
        pendingStateKey = selectedStateKey;
        pendingManufactureId = selectedManufactureId;
        for (AllManufactureBean.States state : states) {
            // Each tag's check flag is recomputed from the selected values, e.g. with
            // selectedManufactureId 7 only the manufacture with id 7 is checked and the "all"
            // entry (id -1) is not.
            state.isCheck = state.key.equals(selectedStateKey);
        }
        for (AllManufactureBean.ManufactureBean bean : manufactures) {
            bean.setCheck(bean.getId() == selectedManufactureId);
        }

        stateAdapter.refresh(states);
        manufactureAdapter.refresh(manufactures);

        ViewUtils.setVisible(filterLayout, true);
        // showAnimation's start listener sets filterShown, so the flag changes only when the fade
        // actually begins.
        filterLayout.startAnimation(showAnimation);
    }

    private void showFilter() {
        ViewUtils.setVisible(filterLayout, true);
        filterShown = true;
    }

    private void hideFilter() {
        ViewUtils.setVisible(filterLayout, false);
        filterShown = false;
    }

    private void initAnimations() {
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(200);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationIdle = false;
                showFilter();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationIdle = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setDuration(200);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationIdle = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationIdle = true;
                // The panel is hidden and filterShown is cleared only once the fade-out finishes.
                hideFilter();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void loadFilterData(Callback callback) {
        // Skips the request entirely once manufactures are loaded, even if the states list is
        // still empty.
        if (manufactures.size() == 0) {
            showLoading();
            DoctorHttp.api().getAllManufacture().compose(netTransformer())
                    .subscribe(new SimpleNetAction<AllManufactureBean>() {
                        @Override
                        public void onSuccess(AllManufactureBean allManufactureBean) {
                            if (allManufactureBean != null) {
                                if (CheckUtils.isAvailable(allManufactureBean.getManufactures())) {
                                    // Both lists are rebuilt only when the response has
                                    // manufactures; otherwise the lists and the panel sections
                                    // keep their earlier state.
                                    manufactures.clear();
                                    boolean hasMethod = allManufactureBean.getManufactures() != null && allManufactureBean.getManufactures().size() > 0;
                                    if (hasMethod) {
                                        // An "all" entry with id -1 is put first, matching the
                                        // initial selected id.
                                        AllManufactureBean.ManufactureBean allMethodBean = new AllManufactureBean.ManufactureBean();
                                        allMethodBean.setId(-1);
                                        allMethodBean.setName("全部");
                                        manufactures.add(allMethodBean);
                                        manufactures.addAll(allManufactureBean.getManufactures());
                                        manufactureAdapter.refresh(manufactures);
                                    }
                                    methodLayout.setVisibility(hasMethod ? View.VISIBLE : View.GONE);

                                    states.clear();
                                    boolean hasState = allManufactureBean.getStates() != null && allManufactureBean.getStates().size() > 0;
                                    if (hasState) {
                                        AllManufactureBean.States allStatesBean = new AllManufactureBean.States();
                                        // The "all" state entry reuses the initial selected key,
                                        // so it is checked by default.
                                        allStatesBean.key = "";
                                        allStatesBean.name = "全部";
                                        states.add(allStatesBean);
                                        states.addAll(allManufactureBean.getStates());
                                        stateAdapter.refresh(states);
                                    }
                                    stateLayout.setVisibility(hasState ? View.VISIBLE : View.GONE);

                                    if (callback != null) {
                                        callback.call();
                                    }
                                }
                            }
                            // Loading is hidden after success whether or not the response had
                            // data.
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                        }
                    });
        }
    }

    private void initAdapters() {
        RecyclerView recyclerViewState = stateLayout.findViewById(R.id.rv_tags);
        stateAdapter = new StateFilterAdapter(states);
        // Tag taps only record a pending choice; nothing is applied until confirm.
        stateAdapter.setOnTagClickListener(oriderState -> pendingStateKey = oriderState.key);
        recyclerViewState.setAdapter(stateAdapter);
        RecyclerView recyclerViewMethod = methodLayout.findViewById(R.id.rv_tags);
        manufactureAdapter = new ManufactureFilterAdapter(manufactures);
        manufactureAdapter.setOnTagClickListener(item -> pendingManufactureId = item.getId());
        recyclerViewMethod.setAdapter(manufactureAdapter);
    }

    private void initTitles() {
        // Both sections use a layout with the same tv_title and rv_tags ids, so each lookup is
        // scoped to its own section view.
        TextView tvStateTitle = stateLayout.findViewById(com.kw13.proxylib.R.id.tv_title);
        TextView tvMethodTitle = methodLayout.findViewById(com.kw13.proxylib.R.id.tv_title);
        tvStateTitle.setText("订单状态");
        tvMethodTitle.setText("中医制法");
    }

}
