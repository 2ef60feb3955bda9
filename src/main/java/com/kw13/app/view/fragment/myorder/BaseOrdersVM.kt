/*
 * Keeps the row view models of an order list in itemList, built from order beans by the subclass's
 * createItemFromOrderBean. appendItems either replaces or extends the list through updateList.
 * longClick carries a long-pressed bean to the callback registered by onItemLongClick, while
 * onEvent is a keyed channel for item actions.
 */
package com.kw13.app.view.fragment.myorder

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.zenlenix.interfaces.Callback1
import com.kw13.app.extensions.updateList
import com.kw13.app.model.response.GetPrescriptions2
import com.kw13.lib.databinding.KwViewModel
import com.kw13.lib.databinding.livedata.DiffLiveData

/**
 * 订单列表viewmodel基类
 */
abstract class BaseOrdersVM<ITEM : BaseOrderItemVM?> : KwViewModel<List<ITEM>?>() {
    val longClick = DiffLiveData.createNoNull<GetPrescriptions2.PrescriptionOrderBean>()
    var onEvent: EventOmitter<ITEM> = EventOmitter()
    var itemList = MutableLiveData<List<ITEM>?>()
    abstract fun createItemFromOrderBean(bean: GetPrescriptions2.PrescriptionOrderBean): ITEM
    fun appendItems(items: List<GetPrescriptions2.PrescriptionOrderBean>?, isClear: Boolean) {
        itemList.updateList { items1: MutableList<ITEM> ->
            if (isClear) {
                items1.clear()
            }
            if (items != null) {
                items1.addAll(
                    items.map {
                        createItemFromOrderBean(it)
                    }
                )
            }
            // The lambda yields the edited list as the new value of itemList.
            items1
        }
    }

    fun onItemLongClick(owner: LifecycleOwner, callback: Callback1<GetPrescriptions2.PrescriptionOrderBean>) {
        // The callback runs only while owner's lifecycle is active, and the observer is removed
        // when owner is destroyed.
        longClick.observe(owner, Observer { orderBean: GetPrescriptions2.PrescriptionOrderBean -> callback.call(orderBean) })
    }
}
