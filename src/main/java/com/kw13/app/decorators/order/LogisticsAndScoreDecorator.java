/*
 * Lists the pharmacies that ship one prescription, with each one's delivery and credit status. The
 * prescription id comes from the screen's int argument, and page 1 is requested as soon as the
 * view is created and on every reload, while loadMore asks for later pages. Page 1 either replaces
 * the adapter's data or switches to the empty view, and later pages are appended. Each row opens
 * either a logistics page or a credit-detail page for its pharmacy.
 */
package com.kw13.app.decorators.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter;
import com.zenlenix.adapter.rvadapter.UniversalRVVH;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.app.DoctorHttp;
import com.kw13.app.decorators.web.SimpleWebViewDecorator;
import com.kw13.app.model.response.GetLogisticsAndScore;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.proxylib.R;

public class LogisticsAndScoreDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId,
        Decorator.InstigateGetAdapter, Decorator.RequestInstigator{

    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.empty_show)
    public TextView mEmptyShow;
    @BindView(com.kw13.app.R.id.tv_all_score_show)
    public TextView tvScoreAll;

    /**
     * Set by getAdapter, and requestData's success handler writes into it, so getAdapter must have
     * run before a response arrives.
     */
    public UniversalRVAdapter<GetLogisticsAndScore.PharListBean> adapter;
    public int prescriptionId;

    @Override
    public int getLayoutId() {
        return com.kw13.app.R.layout.activity_logistics_score;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDecorators().setTitle("物流与积分");
        mEmptyShow.setVisibility(View.GONE);
        mEmptyShow.setText("暂无物流消息");
        // Falls back to -1 when no int argument was passed, and that value then goes straight into
        // the request and the request id.
        prescriptionId = getIntArgs(-1);
        showLoading();
        reload();
    }

    @Override
    public void reload() {
        requestData(1);
    }

    /**
     * 1.物流详情  2.积分奖励
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
       // The field is assigned and returned in one step, so the request callbacks share the
       // instance the list shows.
       return adapter = new UniversalRVAdapter<GetLogisticsAndScore.PharListBean>(getDecorated(), com.kw13.app.R.layout.item_logistics_score) {
           @Override
           public void onCreateViewHolder(UniversalRVVH holder, int viewType) {
               super.onCreateViewHolder(holder, viewType);
               // Listeners are attached once per holder and read holder.getItem() at click time,
               // so a recycled row always opens the pharmacy it currently shows.
               holder.setOnClickListener(com.kw13.app.R.id.btn_see_logistics, v -> SimpleWebViewDecorator.Companion.openLogistics(mContext, (GetLogisticsAndScore.PharListBean) holder.getItem()));
               holder.setOnClickListener(com.kw13.app.R.id.btn_score_detail, v -> SimpleWebViewDecorator.Companion.openScoreDetail(mContext, (GetLogisticsAndScore.PharListBean) holder.getItem()));
           }

           @Override
           public void onBindViewHolder(UniversalRVVH holder, GetLogisticsAndScore.PharListBean item, int position) {
               holder.setText(com.kw13.app.R.id.tv_pharmacy_name_show, item.name +"("+item.type+")");
               // Only the exact value "Y" counts as arrived; any other value, including null,
               // takes the pending branch.
               if ("Y".equals(item.isArrived)) {
                   holder.setText(com.kw13.app.R.id.tv_score_show, "积分已到账");
                   holder.setVisible(com.kw13.app.R.id.btn_see_logistics,true);
                   holder.setVisible(com.kw13.app.R.id.tv_not_logistics_show,false);
                   // The credit detail button appears only for a non-empty credit that is not the
                   // text "0" or "0.00", e.g. "5" shows it and "0.00" hides it; the comparison is
                   // on the text, not on a parsed number.
                   if(CheckUtils.isAvailable(item.credit) && !"0".equals(item.credit) && !"0.00".equals(item.credit)) {
                       holder.setVisible(com.kw13.app.R.id.btn_score_detail, true);
                   }else{
                       holder.setVisible(com.kw13.app.R.id.btn_score_detail,false);
                   }

               }else {
                   holder.setText(com.kw13.app.R.id.tv_score_show, "积分即将到账");
                   holder.setVisible(com.kw13.app.R.id.btn_see_logistics,false);
                   holder.setVisible(com.kw13.app.R.id.btn_score_detail,false);
                   holder.setVisible(com.kw13.app.R.id.tv_not_logistics_show,true);
               }

           }
       };
    }


    @Override
    public String getRequestId() {
        // Builds the path from the current prescription id, e.g. id 42 gives
        // /api/doctor/prescription/42/deliverycredit.
        return "/api/doctor/prescription/"+prescriptionId+"/deliverycredit";
    }

    @Override
    public void loadMore(int pager) {
        requestData(pager);
    }

    private void requestData(final int page){
        DoctorHttp.api().getLogistics(prescriptionId,page)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<GetLogisticsAndScore>() {
                    @Override
                    public void onSuccess(GetLogisticsAndScore getLogisticsAndScore) {
                        hideLoading();
                        // Page 1 decides between the list and the empty view, and the summary line
                        // above the list is shown only alongside a non-empty first page.
                        if (page == 1) {
                            if(CheckUtils.isAvailable(getLogisticsAndScore.pharList)){
                                mEmptyShow.setVisibility(View.GONE);
                                recycler.setVisibility(View.VISIBLE);
                                tvScoreAll.setVisibility(View.VISIBLE);
                                ViewUtils.setText(tvScoreAll,"药品由以下药房寄出，积分将在药房发货后到账。");
                                adapter.setData(getLogisticsAndScore.pharList);
                                adapter.notifyDataSetChanged();
                            }else {
                                mEmptyShow.setVisibility(View.VISIBLE);
                                recycler.setVisibility(View.GONE);
                                tvScoreAll.setVisibility(View.GONE);
                            }
                        } else {
                            // Later pages are appended without any empty-state check.
                            adapter.addData(getLogisticsAndScore.pharList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Loading is hidden on failure as well, after the base error handling.
                        hideLoading();
                    }
                });
    }
}
