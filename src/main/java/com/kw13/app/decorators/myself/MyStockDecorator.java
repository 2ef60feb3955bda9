/*
 * Shows the doctor's reward units. onViewCreated sets the title and calls loadStock, which shows a
 * loading indicator and requests getMyStock through netTransformer. On success it hides the
 * indicator and passes the bean through bindStock to showStock; on error it hides the indicator
 * after the base error handling. showStock writes the total and a monthly line whose wording
 * depends on whether current credit exceeds the limit. The menu item opens the award description
 * page, and the history link opens the stock detail route.
 */
package com.kw13.app.decorators.myself;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.MathUtils;
import com.zenlenix.utils.lang.StringUtils;
import com.kw13.app.DoctorHttp;
import com.kw13.app.R;
import com.kw13.app.decorators.web.SimpleWebViewDecorator;
import com.kw13.app.model.bean.MyStockBean;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;

public class MyStockDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator {

    @BindView(R.id.total_stock_show)
    public TextView totalStock;
    @BindView(R.id.detail_stock_show)
    public TextView detailStock;

    private void showStock(MyStockBean stock) {
        // A null bean leaves both text views unchanged.
        if (null == stock) {
            return;
        }

        // changeColor wraps the number in colour markup, and Html.fromHtml renders it in the
        // TextView.
        totalStock.setText(Html.fromHtml("你共获得 " + StringUtils.changeColor("#FC7878", stock.stock + "", true) + " 单位"));

        // Above stockCreditLimit credits the reward is credit / 100, truncated: for example 1250 gives 12.
        // Exactly stockCreditLimit falls to the else branch.
        if (stock.currentStockCredit > stock.stockCreditLimit) {
            detailStock.setText(Html.fromHtml("您当月获得" + StringUtils.changeColor("#FC7878", stock.currentStockCredit + "", false) + "个处方订单积分，可获得" + StringUtils.changeColor("#FC7878",( stock.currentStockCredit / 100) + "", false) + "单位奖励，奖励将在月底发放"));
        } else {
            // At or below the limit it shows the remaining credits, limit minus current, passed
            // through MathUtils.round with 2. For example, a limit of 1000 and a current credit of
            // 640 gives 360.
            detailStock.setText(Html.fromHtml("您当月获得" + StringUtils.changeColor("#FC7878", stock.currentStockCredit + "", false) + "个处方订单积分，离奖励还差" + StringUtils.changeColor("#FC7878", MathUtils.round(stock.stockCreditLimit - stock.currentStockCredit,2) + "", false) + "个积分"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getDecorators().setTitle("我的奖励");
        loadStock();
    }

    private void loadStock() {
        // Each callback calls hideLoading, so the indicator clears on both success and failure.
        showLoading();
        DoctorHttp.api().getMyStock()
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<MyStockBean>() {
                    @Override
                    public void onSuccess(MyStockBean myStockBean) {
                        MyStockDecorator.this.hideLoading();
                        bindStock(MyStockDecorator.this, myStockBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // SimpleNetAction's own error handling runs first, then the indicator is
                        // hidden.
                        super.onError(e);
                        MyStockDecorator.this.hideLoading();
                    }
                });
    }

    @Override
    public void inflateMenu(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.menu_bonus_descrition);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_bonus_descriton) {
            SimpleWebViewDecorator.Companion.openAwardDesc(getActivity());
        }
        // Returns false for every item, including the handled award item.
        return false;
    }

    @OnClick(R.id.stock_history_tv)
    public void stockHistoryClick() {
        IntentUtils.gotoActivity(getDecorated(), "myself/stockDetail");
    }

    /**
     * A static entry point that takes the decorator explicitly; the success callback above uses it
     * to reach the private showStock.
     */
    public static void bindStock(MyStockDecorator decorator, MyStockBean data) {
        decorator.showStock(data);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_stock;
    }
}
