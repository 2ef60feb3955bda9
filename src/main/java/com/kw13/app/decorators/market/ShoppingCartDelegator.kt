/*
 * Drives a cart bar and its slide-up item panel inside the decorator's activity. init must run
 * first: it binds views, attaches the list adapter, subscribes cartObserver to
 * ShoppingCartDataUtil's live cart list, and asks for a rebuild. Each emitted list resizes the
 * panel, rebinds the rows, refreshes the bar through update and is saved back. Row buttons change
 * an item's num and pass the item to ShoppingCartDataUtil.updateItemNum. The showItemArea flag is
 * shared by open, close, toggle and back, which keeps panel visibility and the BuriedManager page
 * push and pop paired, and onDestory must be called to drop the observer.
 */
package com.kw13.app.decorators.market

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.hide
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.model.bean.ShoppingCartItemBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.utils.buried.BuriedManager

class ShoppingCartDelegator(private val decorator: BaseDecorator) {
    /**
     * Built once in initRecycler; cartObserver writes to it, so it must exist before the observer
     * is registered.
     */
    lateinit var mAdapter: UniversalRVAdapter<ShoppingCartItemBean>
    /**
     * Root view for every findViewById here; calling any method other than init first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var container: View
    /**
     * True from openItemArea until closeItemArea; it is cleared at once when closing, before the
     * exit animation finishes.
     */
    private var showItemArea = false
    /**
     * Fixed panel height in pixels, converted from dp for this activity and applied once the cart
     * holds three or more items.
     */
    private val itemAreaHeight: Int = DisplayUtils.dpToPxInt(decorator.activity, 325)
    private var holderLayout: RelativeLayout? = null
    private var scrollHolder: NestedScrollView? = null
    /**
     * Returns true only when an open panel was closed, so the caller can treat the back press as
     * consumed; otherwise the caller handles it.
     */
    fun back(): Boolean {
        if (showItemArea) {
            closeItemArea()
            return true
        }
        return false
    }

    /**
     * Window coordinates of the count badge as [x, y], filled in by getLocationInWindow.
     */
    fun getShopCardLocation(): IntArray {
        val location = IntArray(2)
        container.findViewById<TextView>(R.id.tv_card_item_count)
                .getLocationInWindow(location)
        return location
    }

    /**
     * 创建视图
     */
    fun init(view: View) {
        this.container = view
        holderLayout = container.findViewById(R.id.ry_holder)
        scrollHolder = container.findViewById(R.id.sc_holder)
        // Tapping the panel's outer area closes the panel through back.
        container.findViewById<RelativeLayout>(R.id.rly_item_area)
                .onClick { back() }
        container.findViewById<ImageView>(R.id.iv_card).onClick { toggleItemArea() }
        container.findViewById<RelativeLayout>(R.id.rly_card_area).onClick { toggleItemArea() }
        container.findViewById<RelativeLayout>(R.id.rly_show_card_area).onClick { toggleItemArea() }
        container.findViewById<RelativeLayout>(R.id.rly_confirm_area).onClick {
            OrderSubmitDecorator.start(decorator.activity)
        }
        // The adapter is created before observing because LiveData.observeForever can deliver the
        // current value immediately, and cartObserver uses mAdapter.
        initRecycler()
        ShoppingCartDataUtil.getShopCardLiveData().observeForever(cartObserver)
        // Requests a rebuild; the result arrives through cartObserver rather than being returned
        // here.
        refresh()
    }

    fun onDestory() {
        // A forever observer is never removed by a lifecycle, so without this call the live data
        // keeps this delegator and its views referenced.
        ShoppingCartDataUtil.getShopCardLiveData().removeObserver(cartObserver)
    }

    private val cartObserver = Observer<ArrayList<ShoppingCartItemBean>> { t: ArrayList<ShoppingCartItemBean> ->
        updateItemAreaHeight(t.size)
        mAdapter.data = t
        mAdapter.notifyDataSetChanged()
        update()
        ShoppingCartDataUtil.saveData(t)
        // An emptied cart closes an open panel, matching openItemArea, which refuses to open on an
        // empty cart.
        if (t.isEmpty()) {
            if (showItemArea) {
                closeItemArea()
            }
        }
    }

    private fun updateItemAreaHeight(itemCount: Int) {
        val layoutParams = holderLayout?.layoutParams
        if (layoutParams != null) {
            // With 2 items a fixed height goes back to WRAP_CONTENT, and with 5 items it becomes
            // itemAreaHeight; layoutParams are reassigned only when the height actually changes.
            if (itemCount < 3) {
                if (layoutParams.height == itemAreaHeight) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holderLayout?.layoutParams = layoutParams
                }
            } else {
                if (layoutParams.height != itemAreaHeight) {
                    layoutParams.height = itemAreaHeight
                    holderLayout?.layoutParams = layoutParams
                }
            }
        }
    }

    // 刷新购物车数据
    fun refresh() {
        // The cast throws ClassCastException if the activity is not a BusinessActivity; with no
        // doctor the id falls back to "0".
        ShoppingCartDataUtil.rebuildData(decorator.activity as BusinessActivity,
                DoctorApp.getDoctor()?.id ?: "0")
    }

    /**
     * 初始化列表
     */
    private fun initRecycler() {
        // Re-running init reuses the existing adapter and only attaches it to the newly found
        // RecyclerView.
        if (!::mAdapter.isInitialized) {
            mAdapter = object : UniversalRVAdapter<ShoppingCartItemBean>(decorator.activity, R.layout.item_market_card) {
                override fun onBindViewHolder(holder: UniversalRVVH?, item: ShoppingCartItemBean?, position: Int) {
                    if (holder != null && item != null) {
                        // 是否正常在售
                        val isOnSale = "OnSale" == item.state
                        val tvLimit = holder.getView<TextView>(R.id.tv_limit)
                        holder.setText(R.id.tv_item_name, safeValue(item.name))
                        // The sku label is blanked for a default sku carrying the literal default
                        // name. Otherwise it is joined to the description: desc "A" with sku "B"
                        // gives "A+B", an empty desc gives "B", and an unavailable sku leaves "A".
                        val skuName = if (item.isDefaultSku && "默认" == safeValue(item.skuName)) "" else safeValue(item.skuName)
                        val sb = StringBuffer(safeValue(item.desc))
                        if (sb.length > 0 && CheckUtils.isAvailable(skuName)) {
                            sb.append("+")
                            sb.append(skuName)
                        } else if (CheckUtils.isAvailable(skuName)) {
                            sb.append(skuName)
                        }
                        holder.setText(R.id.tv_item_desc, safeValue(sb.toString()))
                        val imageView = holder.getView<ImageView>(R.id.iv_item_img)
                        imageView.loadImg(safeValue(item.img))
                        holder.setText(R.id.tv_item_coast, item.item_price.toString())
                        holder.setText(com.kw13.app.appmt.R.id.tv_item_count, item.num.toString())
                        if (isOnSale) {
                            holder.setVisible(R.id.tv_good_error_msg, false)
                            tvLimit.hide()
                        } else {
                            holder.setVisible(R.id.tv_good_error_msg, true)
                            holder.setText(R.id.tv_good_error_msg, safeValue(item.state_text))
                            // The remaining-stock label appears only for the three shortage states
                            // and only when num exceeds stock; for example num 5 with stock 2
                            // shows the count 2.
                            val isNotEnough = ("UnderStock" == item.state || "Sellout" == item.state || "NotEnoughStock" == item.state) && item.num > item.stock
                            if (isNotEnough) {
                                tvLimit.show()
                                tvLimit.text = "仅剩" + item.stock
                            } else {
                                tvLimit.hide()
                            }
                        }
                        // Listeners are rebound on every bind and capture this row's item; adding
                        // is skipped when canAdd returns false.
                        holder.setOnClickListener(com.kw13.app.appmt.R.id.rly_add_area, View.OnClickListener {
                            if (item.canAdd()) {
                                ++item.num
                                ShoppingCartDataUtil.updateItemNum(item)
                            }
                        })
                        holder.setOnClickListener(com.kw13.app.appmt.R.id.rly_remove_area, View.OnClickListener {
                            // When num exceeds a positive stock, the first tap clamps it to stock
                            // and marks the item OnSale instead of decrementing, so num 5 with
                            // stock 2 becomes 2. Otherwise num drops by one, and the result is
                            // handed to updateItemNum either way.
                            if (item.num > item.stock && item.stock > 0) {
                                item.num = item.stock
                                item.state = "OnSale"
                                tvLimit.hide()
                            } else {
                                --item.num
                            }
                            ShoppingCartDataUtil.updateItemNum(item)
                        })
                        // Hides the divider on the last row, comparing against the adapter's own
                        // itemCount.
                        holder.setVisible(com.kw13.app.appmt.R.id.v_line, position != itemCount - 1)
                    }
                }
            }
        }
        val recyclerView = container.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.adapter = mAdapter
    }

    /**
     * 更新
     */
    fun update() {
        // Counts and prices come from ShoppingCartDataUtil, not from the adapter's list.
        val itemCount = ShoppingCartDataUtil.getItemCount()
        val hasItem = itemCount > 0
        val cardItemCount = container.findViewById<TextView>(R.id.tv_card_item_count)
        cardItemCount.visibility = if (hasItem) View.VISIBLE else View.INVISIBLE
        container.findViewById<TextView>(R.id.tv_card_item_count)
                .text = itemCount.toString()
        val ivCard = container.findViewById<ImageView>(R.id.iv_card)
        ivCard.isEnabled = hasItem
        // The label is reset on every call, so the balance warning set below clears once the
        // balance suffices again.
        container.findViewById<TextView>(R.id.tv_confirm_text).text = "立即兑换"
        val rlyConfirmArea = container.findViewById<RelativeLayout>(R.id.rly_confirm_area)
        // There are four outcomes: an empty cart disables the button with the unable drawable; a
        // subtotal above silver_bean_num disables it and shows the warning label; a subtotal
        // within balance but hasError disables it; anything else enables it.
        if (hasItem) {
            if (ShoppingCartDataUtil.getItemSubPrice() <= DoctorApp.getDoctor().silver_bean_num) {
                if (!ShoppingCartDataUtil.hasError()) {
                    rlyConfirmArea.isEnabled = true
                    rlyConfirmArea.setBackgroundResource(R.drawable.ic_market_confirm_enable)
                } else {
                    rlyConfirmArea.isEnabled = false
                    rlyConfirmArea.setBackgroundResource(R.drawable.bg_circle_corner_green_to_white_g_45)
                }
            } else {
                rlyConfirmArea.isEnabled = false
                rlyConfirmArea.setBackgroundResource(R.drawable.bg_circle_corner_green_to_white_g_45)
                container.findViewById<TextView>(R.id.tv_confirm_text).text = "银豆不足"
            }
        } else {
            rlyConfirmArea.isEnabled = false
            rlyConfirmArea.setBackgroundResource(R.drawable.ic_market_confirm_unable)
        }
        container.findViewById<TextView>(R.id.tv_no_item)
                .setVisible(!hasItem)
        container.findViewById<RelativeLayout>(R.id.rly_item_price_area)
                .setVisible(hasItem)
        container.findViewById<TextView>(R.id.tv_price).text = ShoppingCartDataUtil.getItemSubPrice().toString()
    }

    /**
     * 打开购物车列表界面
     */
    private fun openItemArea() {
        // Both guards keep the page push single per open and keep an empty panel from showing.
        if (showItemArea) {
            return
        }
        if (ShoppingCartDataUtil.getItemCount() <= 0) {
            return
        }
        // Paired with popPage in closeItemArea; the showItemArea checks keep each push matched by
        // exactly one pop.
        BuriedManager.pushPage("MarketShoppingCart", true)
        container.findViewById<RelativeLayout>(R.id.rly_item_area).setVisible(true)
        val animation = AnimationUtils.loadAnimation(decorator.activity, R.anim.actionsheet_dialog_in)
        container.findViewById<LinearLayout>(R.id.lly_item_area).startAnimation(animation)
        showItemArea = true
    }

    /**
     * All three cart views route through this, so the flag alone decides the direction.
     */
    private fun toggleItemArea() {
        if (showItemArea) {
            closeItemArea()
        } else {
            openItemArea()
        }
    }

    /**
     * 关闭购物车列表界面
     */
    private fun closeItemArea() {
        if (!showItemArea) {
            return
        }
        // Returns early if the panel is already closed, so back and the empty-cart path cannot pop
        // twice.
        BuriedManager.popPage()
        val animation = AnimationUtils.loadAnimation(decorator.activity, R.anim.actionsheet_dialog_out)
        container.findViewById<LinearLayout>(R.id.lly_item_area).startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                // The outer area is hidden only after the exit animation ends, so the slide-out
                // stays visible while it plays.
                container.findViewById<RelativeLayout>(R.id.rly_item_area).setVisible(false)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
        })
        showItemArea = false
    }

}
