/*
 * Shows one market product in detail: name, price, an image carousel, the shipping name, an HTML
 * description in a WebView, and cart controls. The product arrives as a serialized good or as a
 * bare id. onViewCreated reads it, wires the click handlers, draws what it already has, and then
 * fetches fresh detail from the server. Cart changes go through ShoppingCartDataUtil. Its live
 * data feeds syncSelectCounts, which copies per-SKU counts onto currentGood, and then
 * refreshCartControls, which switches between the single add button and the +/- control area. The
 * RxBus registration made in onPreCreate lets a refresh event trigger a refetch; onDestroy removes
 * it.
 */
package com.kw13.app.decorators.market

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.ObjectUtils
import com.zenlenix.window.UserWindowCompat
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.jude.rollviewpager.HintView
import com.jude.rollviewpager.RollPagerView
import com.jude.rollviewpager.adapter.LoopPagerAdapter
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.MarketGood
import com.kw13.app.model.bean.SKU
import com.kw13.app.model.bean.ShoppingCartItemBean
import com.kw13.app.view.weight.NoScrollWebView
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

/**
 * 注意,初始化的时候需要传入good或则goodId
 */
class
MarketItemDetailDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    // Assigned only in onViewCreated, yet onStart and onDestroy read it, so they depend on
    // onViewCreated having run first; otherwise Kotlin throws on the uninitialized lateinit.
    lateinit var marketShoppingCartDelegator: ShoppingCartDelegator
    // One dialog instance is kept and reused for every add click on multi-SKU goods.
    private val attrSelectDialog = MarketItemAttrSelectDialogFragment()
    // Stays null until the arguments supply a good or loadGoodData succeeds; every binding method
    // does nothing while it is null.
    private var currentGood: MarketGood.Good? = null
    // -1 means no usable id was found in the arguments.
    private var goodId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navigationBarColor = ContextCompat.getColor(activity!!, R.color.activity_rank_bg)
        UserWindowCompat(activity!!).setNavigationBarColor(navigationBarColor)
    }

    override fun onDestroy() {
        super.onDestroy()
        marketShoppingCartDelegator.onDestory()
        RxBus.get().unregister(this)
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Registered before the view exists, so the @Subscribe method refreshMarket can receive
        // events; onDestroy unregisters it.
        RxBus.get().register(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from another screen shows the current cart state.
        marketShoppingCartDelegator.update()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        decorators.setTitle("商品详情")
        // Must be created here, before onStart calls update() on it.
        marketShoppingCartDelegator = ShoppingCartDelegator(this)
        marketShoppingCartDelegator.init(view.findViewById<View>(R.id.layout_shopping_card))
        // Each cart emission first overwrites the SKU counts and then redraws the controls that
        // read those counts; that order keeps the displayed count current.
        ShoppingCartDataUtil.getShopCardLiveData().observe(activity!!,
                Observer {
                    syncSelectCounts(it)
                    refreshCartControls()
                })

        //初始化参数
        currentGood = bundleArgs?.getSerializable(PARAMS_DATA) as MarketGood.Good?
        goodId = if (currentGood == null) bundleArgs?.getInt(PARAMS_ID, -1) ?: -1 else currentGood!!.id

        // If neither the serialized good nor PARAMS_ID gives an id, the user is told that loading
        // failed and the activity is finished.
        if (goodId == -1) {
            ToastUtils.show("获取商品详情失败")
            activity!!.finish()
        }

        // Caching is turned off, DOM storage is on, and the wide viewport with overview mode
        // scales the description page to fit the screen width.
        activity!!.findViewById<NoScrollWebView>(R.id.webView).settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            builtInZoomControls = false
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            defaultTextEncodingName = "UTF-8"
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        // Setting a plain WebViewClient makes link navigation stay inside this WebView instead of
        // opening an external browser.
        activity!!.findViewById<NoScrollWebView>(R.id.webView).webViewClient = object : WebViewClient() {}
        activity!!.findViewById<NoScrollWebView>(R.id.webView).webChromeClient = object : WebChromeClient() {}


        activity!!.findViewById<TextView>(R.id.tv_add_card).onClick {
            currentGood?.run {
                //是否有可选属性

                val currentSkuCount = if (sku_list.isEmpty()) {
                    0
                } else if (sku_list.size == 1) {
                    0
                } else {
                    2
                }

                // A good with zero or one SKU (case 0) adds its first SKU directly; one with two
                // or more (case 2) opens the attribute dialog. For example, a sku_list of size 3
                // gives 2, which opens the dialog.
                when (currentSkuCount) {
                    //普通加入
                    0 -> {
                        // Nothing is added unless canAdd() returns true; an empty sku_list also
                        // adds nothing.
                        if (canAdd()) {
                            if (sku_list.isNotEmpty()) {
                                animateAddToCart(sku_list[0].id)
                            }
                        }
                    }
                    //属性选择弹框
                    2 -> {
                        // The dialog receives ObjectUtils.deepClone(this), not currentGood itself.
                        // Its callback either adds the chosen SKU with the animation, checked
                        // first by canAdd(skuId) on currentGood, or removes it.
                        attrSelectDialog.show(activity!!.supportFragmentManager, ObjectUtils.deepClone(this) as MarketGood.Good) { skuId, addAction ->
                            if (addAction) {
                                if (currentGood?.canAdd(skuId) == true) {
                                    animateAddToCart(skuId)
                                }
                            } else {
                                removeFromShoppingCart(skuId)
                            }
                        }
                    }
                }
            }
        }
        // The minus button always acts on the first SKU, matching the single-SKU layout in which
        // refreshCartControls shows this control area.
        activity!!.findViewById<ImageView>(R.id.rly_remove_area).onClick {
            getFirstSku()?.run {
                removeFromShoppingCart(id)
            }
        }
        // The plus button always adds the first SKU, and only when canAdd() allows it.
        activity!!.findViewById<ImageView>(R.id.rly_add_area).onClick {
            //可以加入
            currentGood?.run {
                if (canAdd()) {
                    getFirstSku()?.run {
                        animateAddToCart(id)
                    }
                }
            }
        }
        // The spinner is shown here only when there is nothing to draw yet; loadGoodData shows it
        // again regardless. bindGoodDetail then draws any serialized good at once, before the
        // network reply.
        if (goodId != -1) {
            if (currentGood == null) {
                showLoading()
            }
            loadGoodData()
        }
        bindGoodDetail()
    }

    // The string payload is ignored; any event on this tag refetches the good and refreshes the
    // cart delegator.
    @Subscribe(tags = [Tag("refresh_market_product")])
    fun refreshMarket(event: String) {
        loadGoodData()
        marketShoppingCartDelegator.refresh()
    }


    // Fetches the good by goodId and carries each SKU's selectCount over from the old good by id.
    // For example, old SKU 7 with count 2 keeps 2, and a new SKU 9 gets 0. It then replaces
    // currentGood and rebinds; hideLoading runs in onFinish.
    private fun loadGoodData() {
        showLoading()
        DoctorHttp.api()
                .getMarketGoodDetail(goodId)
                .compose(netTransformer())
                .subscribe(simpleNetAction<MarketGood> {
                    onSuccess {
                        it.goods?.run {
                            sku_list.forEach { newSku->
                                newSku.selectCount = (currentGood?.sku_list?.find { it.id == newSku.id }?.selectCount ?: 0)
                            }
                            currentGood = this
                            bindGoodDetail()
                        }
                    }

                    onFinish {
                        hideLoading()
                    }
                })

    }


    // The animation starts at the add area's window position and ends at the cart icon's location
    // from the delegator. The cart changes only when the callback given to
    // ShoppingCardAnimUtil.add runs.
    private fun animateAddToCart(skuId: Int) {
        val rlyAddArea = activity!!.findViewById<ImageView>(R.id.rly_add_area)
        val loc = IntArray(2)
        rlyAddArea.getLocationInWindow(loc)
        //获取相对于Window的位置。
        ShoppingCardAnimUtil.add(activity!!,
                activity!!.window,
                loc,
                marketShoppingCartDelegator.getShopCardLocation()) {
            addToShoppingCart(skuId)
        }
    }


    // No local count changes here; selectCount is written only by syncSelectCounts and
    // loadGoodData.
    private fun removeFromShoppingCart(skuId: Int) {
        currentGood?.run {
            ShoppingCartDataUtil.updateShoppingCard(this, false, skuId)
        }
    }


    // Same pattern as removeFromShoppingCart, with the add flag set to true.
    private fun addToShoppingCart(skuId: Int) {
        currentGood?.run {
            ShoppingCartDataUtil.updateShoppingCard(this, true, skuId)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_market_item_detail
    }


    // Fills every static view from currentGood and can run twice: once for the serialized good and
    // again after the fetch.
    private fun bindGoodDetail() {
        currentGood?.run {
            activity!!.findViewById<TextView>(R.id.tv_name).text = title
            activity!!.findViewById<TextView>(R.id.tv_price).text = price.toString()
            //购物车处理
            refreshCartControls()
            //图片处理
            val currentCount = if (image_list == null) 1 else if (image_list!!.isEmpty()) 0 else 2
            when (currentCount) {
                1 -> {
                    //封面
                    activity!!.findViewById<RollPagerView>(R.id.rv_img_list).setAdapter(MarketItemImgAdapter(activity!!.findViewById(R.id.rv_img_list), arrayListOf(cover_image)))
                }
                0 -> {
                }
                else -> {
                    //图片详情
                    activity!!.findViewById<RollPagerView>(R.id.rv_img_list).setAdapter(MarketItemImgAdapter(activity!!.findViewById(R.id.rv_img_list), image_list!!))
                }
            }
            // Stops auto-rotation; the hint view shows the position as "n/total".
            activity!!.findViewById<RollPagerView>(R.id.rv_img_list).pause()
            activity!!.findViewById<RollPagerView>(R.id.rv_img_list).setHintView(MyTextHintView(activity!!))

            activity!!.findViewById<TextView>(R.id.tv_passer_type).text = express_name

            // The description is wrapped in a page whose viewport meta disables user scaling; a
            // null description leaves the WebView's previous content.
            description?.run {

                val html = "<!DOCTYPE html>" +
                        "<html>" +
                        "<head>" +
                        "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=no\">" +
                        "<title></title>" +
                        "</head>" +
                        "<body>" +
                        this +
                        "</body>" +
                        "</html>"

                activity!!.findViewById<NoScrollWebView>(R.id.webView)
                        .loadDataWithBaseURL("", html, "text/html", "UTF-8", null)
            }
        }
    }

    // This check differs from the add click: it tests sku_count > 1, not sku_list.size. An empty
    // list changes nothing. sku_count > 1 always shows the add button and hides the control area
    // while keeping its space. Otherwise the first SKU decides: for example, selectCount 3 hides
    // the add button, shows +/- and displays "3", while 0 shows the add button.
    private fun refreshCartControls() {
        currentGood?.run {
            //购物车处理
            //加入,参数的处理,且是否是购物车的加入形式.
            val currentSkuCount = if (sku_list.isEmpty()) {
                0
            } else if (sku_count > 1) {
                1
            } else {
                2
            }
            when (currentSkuCount) {
                1 -> {
                    activity!!.findViewById<TextView>(R.id.tv_add_card).visibility = View.VISIBLE
                    activity!!.findViewById<LinearLayout>(R.id.lly_control_area).visibility = View.INVISIBLE
                }
                2 -> {
                    val skuItem = if (sku_list.isNotEmpty()) {
                        sku_list[0]
                    } else {
                        null
                    }
                    skuItem?.run {
                        val selectCount = this.selectCount
                        if (selectCount > 0) {
                            activity!!.findViewById<TextView>(R.id.tv_add_card).visibility = View.GONE
                            activity!!.findViewById<LinearLayout>(R.id.lly_control_area).visibility = View.VISIBLE
                        } else {
                            activity!!.findViewById<TextView>(R.id.tv_add_card).visibility = View.VISIBLE
                            activity!!.findViewById<LinearLayout>(R.id.lly_control_area).visibility = View.INVISIBLE
                        }
                        activity!!.findViewById<TextView>(R.id.tv_item_count).text = selectCount.toString()
                    }
                }
                else -> {}
            }
        }
    }


    // Every count is reset to 0 first, so SKUs no longer in the cart read 0. Each cart item is
    // then matched by skuId; items for other goods match nothing, and if a skuId appears twice the
    // later item's num wins.
    private fun syncSelectCounts(data: java.util.ArrayList<ShoppingCartItemBean>) {
        currentGood?.sku_list?.forEach {
            it.selectCount = 0
        }
        currentGood?.run {
            data.forEach { cartItem ->
                if (sku_list.isNotEmpty()) {
                    sku_list.find { newSku ->
                        newSku.id == cartItem.skuId
                    }?.run {
                        this.selectCount = cartItem.num
                    }
                }
            }
        }

    }

    // Returns null when currentGood is null or has no SKUs.
    private fun getFirstSku(): SKU? {
        return currentGood?.run {
            if (sku_list.isNotEmpty()) {
                sku_list[0]
            } else {
                null
            }
        }
    }


    /**
     * 图片轮转
     */
    inner class MarketItemImgAdapter(rv: RollPagerView, val imageList: List<String>) : LoopPagerAdapter(rv) {
        /**
         * Builds a fresh ImageView for each page that fills the container and is center-cropped.
         */
        override fun getView(container: ViewGroup, position: Int): View {
            return ImageView(container.context).let {
                it.loadImg(imageList[position])
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                it.layoutParams = ViewGroup.LayoutParams(-1, -1)
                it
            }

        }

        /**
         * The real image count, as opposed to the looping count the pager uses.
         */
        override fun getRealCount(): Int {
            return imageList.size
        }
    }

    //轮播图
    inner class MyTextHintView(context: Context) : FrameLayout(context), HintView {
        lateinit var textView: TextView
        private var length: Int = 0

        /**
         * The page count is stored so setCurrent can show a total; calling setCurrent(0) shows the
         * first page at once.
         */
        override fun initView(length: Int, gravity: Int) {
            this.length = length
            val container = R.layout.layout_market_hint_view.inflate(context, this, false)
            textView = container.findViewById(R.id.tv_text) as TextView
            addView(container)
            setCurrent(0)
        }

        override fun setCurrent(current: Int) {
            // Converts the 0-based index to 1-based, so current 0 with length 4 shows "1/4".
            textView.text = "${current + 1}/$length"
        }

    }

    // Both start overloads open the same route; their keys are the ones onViewCreated reads, with
    // PARAMS_DATA checked before PARAMS_ID.
    companion object {
        const val PARAMS_DATA = "ITEM_DATA"
        const val PARAMS_ID = "ITEM_ID"
        fun start(context: Context, itemData: MarketGood.Good) {
            val bundle = Bundle()
            bundle.putSerializable(PARAMS_DATA, itemData)
            IntentUtils.gotoActivity(context, "market/detail", bundle)
        }

        fun start(context: Context, goodId: Int) {
            val bundle = Bundle()
            bundle.putInt(PARAMS_ID, goodId)
            IntentUtils.gotoActivity(context, "market/detail", bundle)
        }
    }

}
