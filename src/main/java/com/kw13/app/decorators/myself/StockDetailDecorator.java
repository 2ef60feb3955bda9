/*
 * Shows the reward history list. onViewCreated sets the title and empty text, builds a vertical
 * RecyclerView with dividers and an adapter for item_score_history rows, and then requests data.
 * requestData fetches the list through DoctorHttp and shows a loading state around the call. It
 * then either fills the adapter or shows the empty tip with the list and top text hidden, which is
 * also what an error does. The three view fields are filled by StockDetailDecorator_ViewBinding.
 */
package com.kw13.app.decorators.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter;
import com.zenlenix.adapter.rvadapter.UniversalRVVH;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.app.DoctorHttp;
import com.kw13.app.appmt.R;
import com.kw13.app.model.bean.MyStockDetailListBean;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.view.itemdecoration.DividerItemDecoration;

public class StockDetailDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId {

    @BindView(com.kw13.proxylib.R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.empty_tip_tv)
    public TextView empty_tip_tv;
    @BindView(com.kw13.app.R.id.top_tv)
    public TextView top_tv;

    /**
     * Created in onViewCreated before requestData is called, so the success callback finds it
     * already set.
     */
    public UniversalRVAdapter<MyStockDetailListBean.ListBean> adapter;

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        getDecorators().setTitle("奖励明细");
        empty_tip_tv.setText("暂无奖励历史");
        // getDecorated() serves as the Context for the layout manager, the divider and the
        // adapter.
        recycler.setLayoutManager(new LinearLayoutManager(getDecorated(), LinearLayoutManager.VERTICAL, false));
        recycler.addItemDecoration(new DividerItemDecoration(getDecorated(), 1));

        adapter = new UniversalRVAdapter<MyStockDetailListBean.ListBean>(getDecorated(), com.kw13.app.R.layout.item_score_history) {
            @Override
            public void onBindViewHolder(UniversalRVVH holder, MyStockDetailListBean.ListBean data, int position) {
                holder.setText(com.kw13.app.R.id.from_show, data.comment);
                holder.setText(com.kw13.proxylib.R.id.tv_time, data.created_at);
                // add is a signed amount held as text. Every "-" is stripped from it, and the "- "
                // or "+ " prefix is chosen from the unmodified data.add. So "-20" shows "- 20单位"
                // and "15" shows "+ 15单位", while a null add skips setting score_show.
                String ade = data.add;
                if (ade != null) {
                    ade = ade.replace("-", "");
                    holder.setText(com.kw13.app.R.id.score_show,(data.add.contains("-")?"- ":"+ ") + ade + "单位");
                }
            }

            @Override
            public void onCreateViewHolder(UniversalRVVH holder, int position) {
                // Every row hides its right arrow when its holder is created.
                super.onCreateViewHolder(holder, position);
                holder.setVisible(com.kw13.app.R.id.arrow_right_show, false);
            }
        };
        recycler.setAdapter(adapter);

        requestData();
    }

    private void requestData() {
        // The loading state shown here is ended by hideLoading in both onSuccess and onError.
        showLoading();
        DoctorHttp.api().getMyStockDetailList()
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<MyStockDetailListBean>() {
                    @Override
                    public void onSuccess(MyStockDetailListBean data) {
                        hideLoading();
                        // A list that CheckUtils reports as unavailable is treated as having no
                        // history. top_tv is only ever hidden in this method and is never shown
                        // again here.
                        if (CheckUtils.isAvailable(data.list)) {
                            empty_tip_tv.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);
                            adapter.setData(data.list);
                            adapter.notifyDataSetChanged();
                        } else {
                            empty_tip_tv.setVisibility(View.VISIBLE);
                            top_tv.setVisibility(View.GONE);
                            recycler.setVisibility(View.GONE);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // The base error handling runs first, and then the same empty state as the
                        // no-data case is shown.
                        super.onError(e);
                        empty_tip_tv.setVisibility(View.VISIBLE);
                        top_tv.setVisibility(View.GONE);
                        recycler.setVisibility(View.GONE);
                    }
                });
    }



    @Override
    public int getLayoutId() {
        return com.kw13.app.R.layout.activity_stock_detail;
    }
}
