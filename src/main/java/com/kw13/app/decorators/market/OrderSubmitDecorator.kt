/*
 * Drives a confirm-order screen for a market cart that is paid in silver beans. On view creation
 * it sets up the address delegator, the confirm button handler and the list adapter, then loads
 * order details for the cart held in ShoppingCartDataUtil. The loaded detail is stored in mData,
 * and the converted goods are written back into the shared cart LiveData, which bindDetail then
 * shows through the adapter. canSubmit and mData together decide whether the confirm button is
 * enabled. Submitting sends the address and the cart items: success clears the cart and opens the
 * success screen, while per-item error data marks cart items and refreshes the button.
 */
package com.kw13.app.decorators.market

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.network.JsonDataResponse
import com.zenlenix.network.JsonDataResponse.ErrorData
import com.zenlenix.network.NetFailureAction
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.widget.WholeShowRV
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeToInt
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toast
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.ShoppingCartItemBean
import com.kw13.app.model.request.CommitMarketOrder
import com.kw13.app.model.response.MarketOrderDetail
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory
import rx.Observer

/**
 * 确认订单页面
 */
class OrderSubmitDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    override fun getLayoutId(): Int = R.layout.activity_market_confirm_order
    /**
     * Assigned only in loadData's success callback. bindDetail and refreshConfirmButton read it,
     * so they must not run before a load succeeds; onActivityResult guards this with
     * isInitialized.
     */
    lateinit var mData : MarketOrderDetail
    /**
     * Set false when the loaded cart reports an error or when submission returns error data; only
     * a later error-free load sets it back to true.
     */
    private var canSubmit = true
    lateinit var marketOrderAddressDelegator: OrderReceivingAddressDelegator
    //初始化recyclerView 的adapter
    lateinit var adapter : UniversalRVAdapter<ShoppingCartItemBean>
    /**
     * Builds the adapter only once. Each row shows the name, the sku description with its
     * quantity, the price and the image, plus an error line and a divider.
     */
    private fun initRv(){

        if(!::adapter.isInitialized){
            adapter = object : UniversalRVAdapter<ShoppingCartItemBean>(activity, R.layout.item_market_confirm){
                override fun onBindViewHolder(holder: UniversalRVVH?, item: ShoppingCartItemBean?, position: Int) {
                    if(holder != null && item != null){
                        holder.setText(com.kw13.lib.R.id.tv_name,item.name)
                        // Worked example: a default sku named "默认" with num 2 shows "x2", while a
                        // sku named "红色" with num 2 shows "红色x2".
                        val desc = if(item.isDefaultSku && ("默认" == item.skuName.safeValue())){
                            ""
                        }else{
                            item.skuName.safeValue()
                        }
                        holder.setText(R.id.tv_desc,desc+"x"+item.num)
                        holder.setText(R.id.tv_coast,item.item_price.toString())
                        holder.getView<ImageView>(com.kw13.app.appmt.R.id.iv_img).loadImg(item.img)
                        // Visibility depends on the cart-wide hasError, not on this item, so every
                        // row shows its error line whenever any error exists; the text is the
                        // item's own state_text.
                        holder.setVisible(R.id.tv_good_error_msg,ShoppingCartDataUtil.hasError())
                        holder.setText(R.id.tv_good_error_msg,item.state_text.safeValue())
                        // The divider is hidden only on the last row; with 3 items, positions 0
                        // and 1 show it and position 2 does not.
                        holder.setVisible(com.kw13.app.appmt.R.id.v_line,position != itemCount-1)
                    }
                }
            }
            // The adapter is attached only here, so later changes go through adapter.data and
            // notifyDataSetChanged.
            val recyclerView: WholeShowRV = activity.findViewById(R.id.recycler)
            recyclerView.adapter = adapter
        }
    }

    //获取数据 并且赋值

    /**
     * 获取订单详情
     */
    private fun loadData(){
        // A null param means there is nothing to confirm, so the screen closes instead of sending
        // a request.
        val param = ShoppingCartDataUtil.formMarketOrderDetailData()
        if(param != null){
            showLoading()
            DoctorHttp.api().getMarketOrderDetail(param).compose(netTransformer()).subscribe(simpleNetAction {
                onSuccess {
                    mData = it

                    //更新数据
                    val data = ArrayList<ShoppingCartItemBean>()
                    // Goods whose conversion returns null are dropped, so the cart can end up
                    // shorter than the server's goods list.
                    for(good in it.goods){
                        good.toShoppingCartItem()?.apply {
                            data.add(this)
                        }
                    }
                    // The shared cart is replaced with the server's items before hasError is
                    // checked, so canSubmit reflects the fresh data.
                    ShoppingCartDataUtil.getShopCardLiveData().value = data
                    canSubmit = !ShoppingCartDataUtil.hasError()
                    if(!canSubmit){
                        // Asks other screens to reload product data when the loaded cart has
                        // problems.
                        RxBus.get().post("refresh_market_product","")
                    }
                    // bindDetail must come after mData is assigned, because it reads it.
                    bindDetail()
                }
                onFinish {
                    hideLoading()
                }
            })
        }else{
            // finish
            decorated.finish()
        }
    }

    /**
     * When the address is missing or the cart is null or empty, nothing is sent and no feedback is
     * shown.
     */
    private fun submitOrder(){
        val address = marketOrderAddressDelegator.result
        val data = ShoppingCartDataUtil.getShopCardLiveData().value
        if(address != null && data != null && data.isNotEmpty()){
            val param = CommitMarketOrder.build(address,data)
            showLoading()
            // The raw Observer receives both successful and failed responses, so onNext can branch
            // on isSuccess and err_data itself.
            DoctorHttp.api().commitMarketOrder(param).compose(netLifecycleObserver.normalTransformer()).subscribe(object : Observer<JsonDataResponse<Any>?>{
                override fun onCompleted() {
                    hideLoading()
                }

                override fun onError(throwable: Throwable?) {
                    hideLoading()
                    NetFailureAction().call(throwable)
                }

                override fun onNext(result: JsonDataResponse<Any>?) {
                    if(result != null ){
                        if(result.isSuccess){
                            //提交成功
                            ShoppingCartDataUtil.clean()
                            RxBus.get().post("refresh_market_product","")
                            DoctorApp.getInstance().updateUserInfo()
                            OrderSubmitSuccessDecorator.start(activity)
                            // Finishing after starting the success screen means pressing back from
                            // there does not return to the cleared order.
                            activity.finish()
                        }else if(!result.isSuccess){
                            //提交失败
                            if(result.err_data != null && result.err_data.isNotEmpty()){
                                handleSubmitErrors(result.err_data)
                            }else{
                                this@OrderSubmitDecorator.toast(result.erroMsg)
                            }
                        }
                    }
                }
            })
        }

    }

    private fun disableConfirmButton(){
        activity.findViewById<TextView>(R.id.btn_confirm).isEnabled = false
        activity.findViewById<TextView>(R.id.btn_confirm).alpha = 0.6f
    }

    private fun enableConfirmButton(){
        activity.findViewById<TextView>(R.id.btn_confirm).isEnabled = true
        activity.findViewById<TextView>(R.id.btn_confirm).alpha = 1f
    }

    /**
     * The button is enabled only when canSubmit holds and silver_bean is at least total_price. For
     * example, 80 beans against a total of 100 disables it, and 100 against 100 enables it.
     */
    private fun refreshConfirmButton(){
        if(canSubmit){
            if(mData.silver_bean < mData.total_price){
                // 银豆不足
                disableConfirmButton()
            }else{
                enableConfirmButton()
            }
        }else{
            // 购物车数据无法提交订单
            disableConfirmButton()
        }
    }

    /**
     * 绑定订单详情
     */
    private fun bindDetail(){
        activity.findViewById<TextView>(R.id.tv_user_yd).text = mData.silver_bean.toString()
        activity.findViewById<TextView>(R.id.tv_all_cost).text = mData.total_price.toString()
        activity.findViewById<TextView>(R.id.tv_passer_type).text = mData.express_name
        //更新数据
        ShoppingCartDataUtil.getShopCardLiveData().value?.apply {
            adapter.data = this
            adapter.notifyDataSetChanged()
        }
        // Hands the server's address to the delegator, whose result submitOrder later reads.
        marketOrderAddressDelegator.update(mData.user_address)
        refreshConfirmButton()
    }

    private fun handleSubmitErrors(data: List<ErrorData>){
        //提交失败
        canSubmit = false
        // Works on the current cart list, or an empty list, and mutates the matching items in
        // place.
        val currentCardList = SafeValueUtils.getValue(ShoppingCartDataUtil.getShopCardLiveData(), ArrayList())
        var errorMsg = ""
        var hasMoneyError = false
        var hasStorageError = false
        var hasSliverError = false
        // Silver-bean errors put the error's value in the balance label and keep the last such
        // message. Goods errors set flags by state and copy state, text and stock onto the cart
        // item whose skuId equals type_id; ids with no matching item are ignored.
        data.forEach{errorData ->
            if(errorData.type == ErrorData.ERROR_TYPE_SILVERBEAN){
                //余额不足
                activity.findViewById<TextView>(R.id.tv_user_yd).text = errorData.value
                errorMsg = errorData.state_text
                DoctorApp.getInstance().updateUserInfo()
                hasMoneyError = true
            }else if(errorData.type == ErrorData.ERROR_TYPE_GOODS){
                //商品异常
                if(ErrorData.GOOD_ERROR_NOT_ENOUGHT_STOCK == errorData.state){
                    hasSliverError = true
                }else if(ErrorData.GOOD_ERROR_STORAGE == errorData.state){
                    hasStorageError = true
                }
                currentCardList.find {
                    it.skuId == errorData.type_id
                }?.apply {
                    this.state = errorData.state
                    this.state_text = errorData.state_text
                    // The error value is parsed as the new stock count, falling back to 0 when it
                    // is not a number.
                    this.stock = errorData.value.safeToInt(0)
                }
            }
        }
        // Writing the list back lets LiveData observers and hasError see the new item states.
        ShoppingCartDataUtil.getShopCardLiveData().value = currentCardList
        adapter.data = currentCardList
        adapter.notifyDataSetChanged()
        // A bean shortage message wins over any goods message, and a fixed text is used when the
        // server's text is empty.
        if(hasMoneyError){
            toast(errorMsg.safeValue("当前账户银豆不足"))
        }else if(hasStorageError || hasSliverError){
            val sp = StringBuffer("商品")
            if(hasStorageError){
                sp.append("已下架")
            }
            if(hasSliverError){
                // 前面已有下架提示时用"或"连接
                if(sp.length > 2){
                    sp.append("或")
                }
                sp.append("库存不足")
            }
            toast(sp.toString())
        }
        refreshConfirmButton()
        RxBus.get().post("refresh_market_product","")
    }


    /**
     * The delegator handles the result first, for example a returning address edit. The button is
     * re-evaluated only once details have loaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        marketOrderAddressDelegator.onActivityResult(requestCode, resultCode, data)
        //当从收获地址页面返回时，刷新订单 是否正常的状态
        if(::mData.isInitialized){
            refreshConfirmButton()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KwEvent.onEvent("home_silverbean_exchange",null)
        decorators.setTitle("确认订单")
        marketOrderAddressDelegator = OrderReceivingAddressDelegator(this)
        marketOrderAddressDelegator.init(view.findViewById(R.id.layout_address_holder))
        // A missing address opens a dialog that leads to address editing. Otherwise the confirm
        // dialog shows ShoppingCartDataUtil's subtotal, not mData.total_price.
        activity.findViewById<TextView>(R.id.btn_confirm).onClick {
            //弹框确认支付
            val hasError = marketOrderAddressDelegator.isEmpty()
            if(hasError){
                DialogFactory.confirm(decorated.supportFragmentManager,
                        "提示","请添加收货地址","添加",View.OnClickListener {
                    //跳转地址编辑页面
                    marketOrderAddressDelegator.gotoEdit()
                })
            }else{
                DialogFactory.confirm(activity.supportFragmentManager,"确定支付"+ShoppingCartDataUtil.getItemSubPrice()+"银豆?",
                        View.OnClickListener {
                            //提交订单
                            //上传支付事件
                            KwEvent.onEvent("home_silverbean_exchange_exchange",null)
                            submitOrder()
                        })
            }
        }
        // The delegator and adapter must exist before loadData, because its success path calls
        // bindDetail, which uses both.
        initRv()
        loadData()
    }

    companion object{
        /**
         * Opens the screen by a route string with no order data; loadData reads everything from
         * ShoppingCartDataUtil.
         */
        fun start(context: Context,){
            IntentUtils.gotoActivity(context,"market/confirm")
        }
    }
}
