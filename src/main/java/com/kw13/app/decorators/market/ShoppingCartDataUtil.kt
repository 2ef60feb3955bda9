/*
 * Keeps one user's shopping cart as a LiveData list in memory and as JSON in the default shared
 * preferences, under a key made of the user alias, an underscore and a fixed suffix. rebuildData
 * sets that alias and loads the stored list, asking the server to refresh it before posting it.
 * updateShoppingCard and updateItemNum change quantities in memory and post the list. saveData
 * writes a given list to storage, and clean empties both storage and memory. The read helpers sum
 * quantities and prices and check items before checkout.
 */
package com.kw13.app.decorators.market

import androidx.lifecycle.MutableLiveData

import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.MarketGood
import com.kw13.app.model.bean.ShoppingCartItemBean
import com.kw13.app.model.bean.ShoppingCartSaveBean
import com.kw13.app.model.request.RequestMarketOrderDetail
import com.kw13.app.model.request.RequestShopCartBean
import com.kw13.lib.KwApp
import com.kw13.lib.base.BusinessActivity

/**
 * 购物车管理
 */
object ShoppingCartDataUtil {

    /**
     * Set only by rebuildData; every storage read and write builds its key from this value.
     */
    private var userAlias = ""
    private var prefsKeySuffix = "shoppingCardData9"

    //内存中的购物车数据
    private val SHOP_CART_DATA: MutableLiveData<ArrayList<ShoppingCartItemBean>> = MutableLiveData()

    /**
     * Maps each item to its sku id and quantity. It returns null for an empty list so that
     * checkAndUpdateDataInfo skips the network call.
     */
    private fun buildRequest(list: List<ShoppingCartItemBean>): RequestShopCartBean? {
        val requestParams = list.map {
            RequestShopCartBean.RequestCartInfoBean(it.skuId, it.num)
        }
        val isAvailable = requestParams.isNotEmpty()
        return when {
            isAvailable -> RequestShopCartBean(requestParams)
            else -> null
        }
    }

    fun clean() {
        //1.清空本地数据
        PreferencesUtils2.getDefaultSp(KwApp.getInstance())
                .putString(userAlias + "_" + prefsKeySuffix, "")
        //2.清空内存数据
        SHOP_CART_DATA.postValue(ArrayList())
    }

    /**
     * Built from the list last delivered to the LiveData. It returns null when the cart is empty
     * or has not been loaded yet.
     */
    fun formMarketOrderDetailData(): RequestMarketOrderDetail? {
        val newList = mutableListOf<RequestMarketOrderDetail.RequestMarketCartInfoBean>()
        (getShopCardLiveData().value ?: arrayListOf()).forEach {
            newList.add(RequestMarketOrderDetail.RequestMarketCartInfoBean(
                    it.skuId,
                    it.num
            ))
        }

        val isAvailable = newList.isNotEmpty()
        return when {
            isAvailable -> RequestMarketOrderDetail(newList)
            else -> null
        }
    }

    /**
     * When the server check succeeds, the callback receives the items the server returned,
     * converted to cart items. When it fails, or when the list is empty, the callback receives the
     * list that was passed in.
     */
    private fun checkAndUpdateDataInfo(activity: BusinessActivity, list: List<ShoppingCartItemBean>, function: (List<ShoppingCartItemBean>) -> Unit) {
        val request = buildRequest(list)
        when {
            request != null ->
                DoctorHttp.api().getMarketShopCartData(request)
                        .compose(activity.netTransformer())
                        .subscribe(simpleNetAction {
                            onSuccess {
                                val newItems = mutableListOf<ShoppingCartItemBean>()
                                it.list.forEach {
                                    newItems.add(it.toShoppingCartItem())
                                }
                                function(newItems)
                            }
                            onError {
                                // A failed check keeps the stored cart as it was saved.
                                function(list)
                            }
                        })
            else -> function(list)
        }
    }

    /**
     * 从本地存储同步数据到内存
     * 通过activity
     */
    fun rebuildData(activity: BusinessActivity, alia: String) {
        userAlias = alia
        val shoppingCartDataJson = PreferencesUtils2.getDefaultSp(KwApp.getInstance())
                .getString(userAlias + "_" + prefsKeySuffix)
        val isJsonValid = CheckUtils.isAvailable(shoppingCartDataJson)
        when {
            isJsonValid -> {
                val shopCartSaveBean = GsonUtils.getGson().fromJson(shoppingCartDataJson, ShoppingCartSaveBean::class.java)
                // A saved list with no items needs no server check, so an empty list is posted
                // straight away.
                val isLocalSaved = shopCartSaveBean.data.isNotEmpty()
                when {
                    //本地存储了值，需要和list一块波发给后台进行数据的校验
                    isLocalSaved -> checkAndUpdateDataInfo(activity, shopCartSaveBean.data) {
                        postValue(ArrayList(it))
                    }
                    //本地存储的list是空的，不需要转换后台校验
                    isLocalSaved.not() -> postValue(ArrayList())
                }
            }
            else -> {
                //本地没有存储数据，重置List
                postValue(ArrayList())
            }
        }
    }


    /**
     * The increment or decrement is applied to the converted item. updateItemNum then copies that
     * quantity onto any entry with the same sku id. A null conversion changes nothing.
     */
    fun updateShoppingCard(item: MarketGood.Good, isAdd: Boolean, skuId: Int) {
        val itemBean = item.toShoppingCartItem(skuId)
        if (itemBean != null) {
            when {
                isAdd -> itemBean.num++
                isAdd.not() -> itemBean.num--
            }
            this.updateItemNum(itemBean)
        }
    }

    /**
     * An existing entry with the same sku id takes the new quantity. A new item is added only when
     * its quantity is above 0. For example, an existing entry with quantity 1 that is updated to 0
     * is removed, and a new item with quantity 0 is never added.
     */
    fun updateItemNum(data: ShoppingCartItemBean) {
        val bySKUId = getItemBeanBySKUId(data.skuId)
        val list = SHOP_CART_DATA.value

        when {
            bySKUId != null -> bySKUId.num = data.num
            //添加
            data.num > 0 -> list?.add(data)
        }
        if (bySKUId != null && bySKUId.num <= 0) {
            list?.remove(bySKUId)
        }
        // The list is changed in place, and the same instance is posted so that observers are
        // notified.
        postValue(list)
    }

    fun postValue(data: ArrayList<ShoppingCartItemBean>?) {
        SHOP_CART_DATA.postValue(data)
    }

    fun getItemBeanBySKUId(skuId: Int): ShoppingCartItemBean? {
        return SHOP_CART_DATA.value?.find {
            it.skuId == skuId
        }
    }

    fun getShopCardLiveData(): MutableLiveData<ArrayList<ShoppingCartItemBean>> {
        return SHOP_CART_DATA
    }

    /**
     * 保存到本地存储
     */
    fun saveData(data: ArrayList<ShoppingCartItemBean>) {
        val shopCartSaveBean = ShoppingCartSaveBean(data)
        val shoppingCartDataJson = GsonUtils.getGson().toJson(shopCartSaveBean)
        PreferencesUtils2.getDefaultSp(KwApp.getInstance())
                .putString(userAlias + "_" + prefsKeySuffix, shoppingCartDataJson)
    }

    /**
     * 购物车数量统计
     */
    fun getItemCount(): Int {
        // Adds up the quantities rather than counting entries. The result is 0 before the cart is
        // loaded.
        var count = 0
        SHOP_CART_DATA.value?.forEach {
            count += it.num
        }
        return count
    }

    /**
     * 总价计算
     */
    fun getItemSubPrice(): Int {
        // Adds up each item's subPrice as an Int.
        var defaultSubPrice = 0
        SHOP_CART_DATA.value?.forEach {
            defaultSubPrice += it.subPrice
        }
        return defaultSubPrice
    }

    /**
     * 检查订单状态，当进行结算的时候
     * 对数据错误的商品进行判定，如果有问题，则不执行结算行为
     */
    fun hasError(): Boolean {
        // Returns true if any item has the state "Storage" or asks for more than its stock. It
        // returns false when the list has not been loaded.
        val list = getShopCardLiveData().value
        return when {
            list != null -> {
                val hasErrorState = list.any {
                    it.state.equals("Storage")
                }
                when {
                    hasErrorState -> true
                    else -> list.any {
                        it.num > it.stock
                    }
                }
            }
            else -> false
        }
    }
}
