/*
 * Runs a silver-bean shop screen: a doctor profile header, a looping banner, a paged goods list
 * inside a NestedScrollView, and a shopping-cart panel. onPreCreate registers on RxBus and builds
 * the load-more, refresh and cart helpers, and onViewCreated wires the views, observes cart live
 * data and then loads the banner and page 1. Cart contents are copied onto each good's SKU
 * selectCount by syncCartSelection, both after every page load and on every cart change. reload
 * resets paging and refreshes header, goods and cart, and the "refresh_market_product" bus event
 * also triggers it. The bus registration lasts until onDestroy.
 */
package com.kw13.app.decorators.market

import android.animation.Animator
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.window.UserWindowCompat
import com.obvitro.recyclerviewtools.adapter.WrapAdapter
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.jude.rollviewpager.RollPagerView
import com.jude.rollviewpager.adapter.LoopPagerAdapter
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.decorators.web.ActivityWebDecorator
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.MarketGood
import com.kw13.app.model.bean.ShoppingCartItemBean
import com.kw13.app.model.response.GetHomeConfig
import com.kw13.app.view.RectanglePointHintView
import com.kw13.app.view.fragment.index.DoctorHomeRouterController
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.delegate.SwipeToRefreshDelegate
import com.kw13.lib.view.iview.ILoadMoreView
import com.kw13.lib.view.iview.ISwipeToRefreshView

/**
 * A decorator on a host activity that fills the load-more and swipe-refresh view contracts and
 * hands back handling to the cart helper.
 */
class MarketDecorator constructor() : BaseDecorator(), Decorator.InstigateGetLayoutId,
        ILoadMoreView, ISwipeToRefreshView, Decorator.BackInstigator {

    companion object {
        /**
         * Returned by getRequestId as this screen's request id.
         */
        const val GOODS_PATH = "/api/shop/goods"
    }

    /**
     * Created lazily by getAdapter during onViewCreated; loadMore uses it without an isInitialized
     * check, so it relies on that setup running before any page request.
     */
    lateinit var adapter: UniversalRVAdapter<MarketGood.Good>

    lateinit var loadMoreDelegate: LoadMoreDelegate

    lateinit var refreshDelegate: SwipeToRefreshDelegate

    private lateinit var bannerAdapter: BannerImageAdapter

    private lateinit var shoppingCartDelegator: ShoppingCartDelegator

    /**
     * The latest cart contents from live data; it starts empty, so a page that loads before the
     * first emission has every SKU selection cleared.
     */
    private var shoppingCartItems: ArrayList<ShoppingCartItemBean> = ArrayList()

    /**
     * One dialog instance for the decorator's lifetime; onPause dismisses it if it is showing or
     * attached.
     */
    val attrSelectDialog: MarketItemAttrSelectDialogFragment = MarketItemAttrSelectDialogFragment()

    override fun onPreCreate() {
        super.onPreCreate()
        // Paired with unregister in onDestroy, so @Subscribe methods receive events for the whole
        // create-to-destroy span.
        RxBus.get().register(this)
        // addViewDelegate returns a general type, so the casts recover the concrete delegates used
        // later for paging and refresh.
        loadMoreDelegate = addViewDelegate(LoadMoreDelegate(this)) as LoadMoreDelegate
        refreshDelegate = addViewDelegate(SwipeToRefreshDelegate(this)) as SwipeToRefreshDelegate
        shoppingCartDelegator = ShoppingCartDelegator(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val outColor = ContextCompat.getColor(activity, R.color.activity_rank_bg)
        UserWindowCompat(activity).setNavigationBarColor(outColor)

    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, so the cart and the bean count catch up with
        // changes made on other screens.
        shoppingCartDelegator.update()
        bindDoctorInfo()
    }

    private fun bindDoctorInfo() {
        val doctor = DoctorApp.getDoctor()
        ImageViewAttrAdapter.loadCircleImage(
                activity.findViewById(R.id.civ_icon),
                doctor.avatar.safeValue(), ContextCompat.getDrawable(activity, R.drawable.ic_doctor_default),
                DisplayUtils.dip2px(activity, 3), ContextCompat.getColor(activity, R.color.activity_rank_bg))
        // safeValue guards null profile fields; a missing level shows as "LV1" because of the "1"
        // default.
        activity.findViewById<TextView>(R.id.tv_doctor_name).text = "${doctor.name.safeValue()}医生"
        activity.findViewById<TextView>(R.id.tv_level).text = "LV${doctor.level.safeValue("1")}"
        activity.findViewById<TextView>(R.id.tv_yd_count).text = doctor.silver_bean_num.safeValue().toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KwEvent.onEvent("home_silverbean_mall", null)
        decorators.setTitle("银豆商城")
        view.findViewById<TextView>(R.id.toolbar_right_text).show()
        view.findViewById<TextView>(R.id.toolbar_right_text).text = "兑换记录"
        view.findViewById<TextView>(R.id.toolbar_right_text).onClick {
            RecordListDecorator.start(activity)
        }
        // The banner starts with no items; loadCenterImage replaces the list once the banner
        // request succeeds.
        bannerAdapter = BannerImageAdapter(view.findViewById(R.id.banner), emptyList()).apply {
            // Routes a tap by URL prefix: "http" (which also covers https) opens a web view;
            // "activity-42" splits into ["activity","42"] and opens activity 42, while a missing
            // or non-numeric part is caught and only printed; any other value goes to the home
            // router. An unavailable URL does nothing.
            itemClickListener = {
                if (CheckUtils.isAvailable(it.url)) {
                    if (it.url!!.startsWith("http")) {
                        SimpleWebViewDecorator.openWeb(activity, it.url, it.activity_name)
                    } else if (it.url!!.startsWith("activity")) {
                        try {
                            val activityId = it.url!!.split("-")[1].toInt()
                            ActivityWebDecorator.open(activity, activityId)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        DoctorHomeRouterController.gotoRouter(activity, it.url!!, netLifecycleObserver)
                    }
                }
            }
        }
        view.findViewById<RollPagerView>(R.id.banner).setAdapter(bannerAdapter)
        val hintView = RectanglePointHintView(activity, 0xffffffff.toInt(), 0xffc4c4c4.toInt())
        view.findViewById<RollPagerView>(R.id.banner).setHintView(hintView)
        // Loads the font from assets on every onViewCreated call.
        activity.findViewById<TextView>(R.id.tv_yd_count).typeface = Typeface.createFromAsset(decorated.assets, "fonts/Oswald-Medium.ttf")

        val shoppingCardLayout = view.findViewById<View>(R.id.layout_shopping_card)
        shoppingCartDelegator.init(shoppingCardLayout)

        // Observed with the activity as lifecycle owner; it!! throws if the live data ever emits
        // null.
        ShoppingCartDataUtil.getShopCardLiveData().observe(activity,
                Observer {
                    shoppingCartItems = it!!
                    // With no goods loaded yet, the list is only stored, and the next loadMore
                    // applies it through syncCartSelection.
                    if (::adapter.isInitialized && adapter.datas.size > 0) {
                        syncCartSelection(shoppingCartItems)
                        adapter.notifyDataSetChanged()
                    }
                })

        // The same adapter instance is passed to the wrapper and to the load-more delegate, so
        // data set on it shows through the wrapper.
        val wrapAdapter = WrapAdapter(getAdapter())
        loadMoreDelegate.setupRecyclerView<Any>(activity.findViewById(R.id.recycler), wrapAdapter, getAdapter())
        activity.findViewById<RecyclerView>(R.id.recycler).adapter = wrapAdapter
        // The recycler does not scroll by itself, so the outer scroll view's listener below is
        // what detects the end of the list.
        activity.findViewById<RecyclerView>(R.id.recycler).isNestedScrollingEnabled = false
        activity.findViewById<NestedScrollView>(R.id.nestScrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val child: View? = v.getChildAt(0)
            // Fires only when the scroll position exactly equals content height minus viewport
            // height; for a 3000px child in an 1800px view that is scrollY 1200. The child!!
            // assumes the scroll view has a child.
            if (scrollY == child!!.measuredHeight - v.measuredHeight && loadMoreDelegate.isCanLoadMore()) {
                loadMoreDelegate.loadMore()
            }
        })

        activity.findViewById<TextView>(R.id.tv_get_yd).onClick {
            SimpleWebViewDecorator.openTaskHome(activity, true)
        }
        activity.findViewById<ImageView>(R.id.civ_icon).onClick {
            gotoActivity("myself/detail")
        }
        activity.findViewById<TextView>(R.id.tv_level).onClick {
            SimpleWebViewDecorator.openLevel(decorated)
        }
        initNormalItemDivider()
        loadCenterImage()
        // The loading indicator shown here is hidden in loadMore's onFinish, whether the request
        // succeeds or not.
        showLoading()
        loadMore(1)
    }

    override fun onPause() {
        super.onPause()
        if (attrSelectDialog.isVisible || attrSelectDialog.isAdded) {
            attrSelectDialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
        shoppingCartDelegator.onDestory()
    }

    @Subscribe(tags = [Tag("refresh_market_product")])
    fun refreshMarket(event: String) {
        reload()
    }

    /**
     * Resets the page counter before requesting page 1, so later load-more calls continue from
     * page 2 again.
     */
    override fun reload() {
        bindDoctorInfo()
        loadMoreDelegate.resetPage()
        loadMore(1)
        shoppingCartDelegator.refresh()
    }

    override fun getLayoutId(): Int = R.layout.activity_market

    override fun getRequestId(): String = GOODS_PATH

    private fun initNormalItemDivider() {
        val divider = object : RecyclerView.ItemDecoration() {}
        activity.findViewById<RecyclerView>(R.id.recycler).addItemDecoration(divider)
    }

    private fun loadCenterImage() {
        // The holder is made visible only when the list is non-empty; otherwise it keeps its
        // layout-defined visibility.
        DoctorHttp.api().getHomeBanner("SilverBeanShop").compose(netTransformer()).subscribe(simpleNetAction {
            onSuccess {
                if (it.list.isNotNullOrEmpty()) {
                    activity.findViewById<ConstraintLayout>(R.id.cly_img_holder).setVisible(true)
                    bannerAdapter.bannerItems = it.list!!
                    bannerAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Page 1 replaces the data and switches between the empty view and the list; later pages
     * append.
     */
    override fun loadMore(page: Int) {
        DoctorHttp.api().getMarketShopGoods(page).compose(netTransformer()).subscribe(simpleNetAction {
            onSuccess {
                try {
                    if (it.list != null) {
                        if (page == 1) {
                            activity.findViewById<RelativeLayout>(R.id.empty_layout).setVisible(it.list.isNullOrEmpty())
                            activity.findViewById<RecyclerView>(R.id.recycler).setVisible(it.list.isNotNullOrEmpty())
                            adapter.setData(it.list!!)
                        } else {
                            adapter.addData(it.list!!)
                        }
                        // Newly loaded goods carry their own selectCount values, so the stored
                        // cart is applied again after every page.
                        syncCartSelection(shoppingCartItems)
                        // A full page signals more: 10 or more items keeps paging on, while 7
                        // items stops it. A null list or any exception also stops paging.
                        loadMoreDelegate.canLoadMore(it.list!!.size >= 10)
                    } else {
                        loadMoreDelegate.canLoadMore(false)
                    }
                } catch (e: Exception) {
                    loadMoreDelegate.canLoadMore(false)
                } finally {
                    // Runs even after an exception, so whatever the adapter holds is redrawn.
                    adapter.notifyDataSetChanged()
                }

            }
            onFinish {
                loadMoreDelegate.hideLoading()
                hideLoading()
            }
        })
    }

    /**
     * Passes this decorator into the adapter, which gives the adapter a way back into this class.
     */
    private fun getAdapter(): RecyclerView.Adapter<*> {
        if (!::adapter.isInitialized) {
            adapter = MarketGoodAdapter(this, activity, R.layout.item_market)
        }
        return adapter
    }

    /**
     * Takes the tapped view's position in window coordinates as the animation's start point.
     */
    private fun animAdd(view: View, good: MarketGood.Good, index: Int) {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        animAddFromLocation(location, good, index)
    }

    private fun animAddFromLocation(location: IntArray, good: MarketGood.Good, index: Int) {
        val locationCart = shoppingCartDelegator.getShopCardLocation()
        ShoppingCardAnimUtil.add(activity, activity.window, location, locationCart, object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // Clamps the selection after the flight to the cart. For example, with total_stock 5,
            // a selectCount of 7 becomes 1; then if the SKU counts add up to 6, the SKU at index
            // is set to 0. Nothing is redrawn here.
            override fun onAnimationEnd(animation: Animator?) {
                // Keep the selection within the available stock
                if (good.selectCount > good.total_stock) {
                    good.selectCount = 1;
                }
                var count = 0
                for (sku in good.sku_list) {
                    count += sku.selectCount
                }
                if (count > good.total_stock) {
                    good.sku_list[index].selectCount = 0;
                    return
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }

    /**
     * First clears selectCount on every SKU of goods that had any selection, then sets each SKU
     * whose id matches a cart item's skuId to that item's num. Example: cart [{skuId 3, num 2}]
     * with SKU 3 previously at 5 and SKU 4 at 1 leaves 3 at 2 and 4 at 0. Cart items with no match
     * are ignored, and an empty cart clears all selections.
     */
    private fun syncCartSelection(list: java.util.ArrayList<ShoppingCartItemBean>) {
        val tmpItems = java.util.ArrayList<MarketGood.Good>()
        for (good in adapter.datas) {
            var isAdd = false
            for (sku in good.sku_list) {
                if (sku.selectCount > 0) {
                    isAdd = true
                    break
                }
            }
            if (isAdd) {
                tmpItems.add(good)
            }
        }
        for (good in tmpItems) {
            for (tmpSku in good.sku_list) {
                tmpSku.selectCount = 0
            }
        }
        // The inner break leaves only the SKU loop, so the same skuId in several goods sets each
        // of them.
        for (item in list) {
            for (good in adapter.datas) {
                if (good == null) {
                    continue
                }
                if (good.sku_list.isNotEmpty()) {
                    for (sku in good.sku_list) {
                        if (sku.id == item.skuId) {
                            sku.selectCount = item.num
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Back presses are passed straight to the cart helper, and its result is returned unchanged.
     */
    override fun onBack(): Boolean {
        return shoppingCartDelegator.back()
    }

    /**
     * A looping pager adapter in which getRealCount reports the actual item count; bannerItems is
     * replaced as a whole and must be followed by notifyDataSetChanged.
     */
    class BannerImageAdapter constructor(viewPager: RollPagerView, imgs: List<GetHomeConfig.BannerItem>) : LoopPagerAdapter(viewPager) {

        var bannerItems = imgs

        var itemClickListener: ((GetHomeConfig.BannerItem) -> Unit)? = null

        override fun getRealCount(): Int {
            return bannerItems.size
        }

        /**
         * The item_home_banner root must be an ImageView or the cast throws. The click listener is
         * read at tap time, so one set after the view is built still applies.
         */
        override fun getView(container: ViewGroup, position: Int): View {
            return (R.layout.item_home_banner.inflate(container.context, container, false) as ImageView).apply {
                val item = bannerItems[position]
                ImageViewAttrAdapter.loadRoundImage(this, item.image,
                        ContextCompat.getDrawable(context, R.drawable.ic_banner_default), DisplayUtils.dip2px(context, 8))
                onClick {
                    itemClickListener?.invoke(item)
                }
            }
        }
    }

}
