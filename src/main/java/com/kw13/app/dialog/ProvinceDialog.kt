/*
 * A bottom-anchored province picker that shows provinces in a grid and passes the user's choice to
 * `listener`. On the first `show()` it fetches the address data, maps it to a province list and
 * fills the adapter; later shows reuse that list. The province given to `show(province)` is
 * checked by id, either right after loading or at once when the list is already there. Data
 * binding sends the buttons to `close` and `confirm`, and both dismiss before reporting.
 */
package com.kw13.app.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.adapter.ProvinceAdapter
import com.kw13.app.databinding.DialogProvinceBinding
import com.kw13.app.model.bean.Province
import com.kw13.app.model.response.AddressAll
import com.kw13.app.widget.GridItemDecoration
import com.kw13.lib.base.BusinessActivity
import rx.functions.Func1

class ProvinceDialog(val activity: BusinessActivity) : Dialog(activity, R.style.ActionSheetDialogStyle) {
    private val adapter = ProvinceAdapter()
    var listener: OnSelectListener? = null
    /**
     * Set by `show(province)` and kept afterwards, so a plain `show()` checks the last province
     * given again.
     */
    var initProvince: Province? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_province, null)
        setContentView(view)
        val binding = DialogProvinceBinding.bind(view)
        binding.handlers = this
        val dimenPixelSize = context.resources.getDimensionPixelSize(R.dimen.dialog_enjoin_item_divider)
        val decoration = GridItemDecoration(dimenPixelSize)
        binding.tabooList.addItemDecoration(decoration)
        val itemAnimator = DefaultItemAnimator()
        // With change animations off, a changed item such as a newly checked cell rebinds in place
        // without the default cross-fade.
        itemAnimator.supportsChangeAnimations = false
        binding.tabooList.itemAnimator = itemAnimator
        binding.tabooList.adapter = adapter
        // Full width and bottom gravity give the sheet layout; the window is assumed present once
        // the content view is set.
        window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes.gravity = Gravity.BOTTOM

        // Back and outside taps do nothing, so the dialog closes only through close, confirm or a
        // failed load.
        setCancelable(false)
    }

    private fun selectInitProvince() {
        // If no initial province is set, the current check is left as is; every row whose id
        // matches is passed to `checked`.
        val province = initProvince ?: return
        adapter.data.forEachIndexed { index, any ->
            if (any.id == province.id)
                adapter.checked(index)
        }
    }

    interface OnSelectListener {
        fun onSelect(province: Province?)
    }

    /**
     * Loading shows on subscribe and hides on terminate, so it clears on both success and error;
     * on error the dialog dismisses without notifying the listener.
     */
    private fun loadProvinces() {
        DoctorHttp.api().address
                .doOnSubscribe { activity.showLoading() }
                .doOnTerminate { activity.hideLoading() }
                .compose(activity.netTransformer())
                .map(ProvinceListMapper)
                .subscribe(object : SimpleNetAction<List<Province>>() {
                    override fun onSuccess(data: List<Province>) {
                        adapter.refresh(data)
                        selectInitProvince()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        dismiss()
                    }
                })
    }


    /**
     * Keeps only the province list of the address response.
     */
    object ProvinceListMapper : Func1<AddressAll, List<Province>> {
        override fun call(t: AddressAll): List<Province> {
            return t.provinces
        }
    }

    /**
     * Reports null to mean no choice was made.
     */
    fun close(view: View) {
        dismiss()
        listener?.onSelect(null)
    }

    fun confirm(view: View) {
        dismiss()
        // Whatever the adapter holds as selected, possibly nothing, is passed on unchanged.
        val provinces = adapter.selectItem
        listener?.onSelect(provinces)
    }

    fun show(province: Province?) {
        initProvince  = province
        show()
    }
    override fun show() {
        super.show()
        // An empty adapter triggers a fetch: the first show loads and then checks the province in
        // `onSuccess`, and a later show checks it at once. If the server returns no provinces,
        // every show fetches again.
        if (adapter.itemCount == 0) loadProvinces() else selectInitProvince()
    }
}
