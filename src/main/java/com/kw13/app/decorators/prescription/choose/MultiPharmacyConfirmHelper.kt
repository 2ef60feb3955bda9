/*
 * Checks whether the chosen medicines come from more than one pharmacy before an action continues.
 * The medicines are grouped by pharmacy_id. With zero or one group, onConfirm runs at once and
 * true is returned. With more groups, the lazily built confirm dialog gets its texts and listeners
 * and is shown, and false is returned so the caller knows the action now waits on the user.
 */
package com.kw13.app.decorators.prescription.choose

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zenlenix.app.BaseActivity
import com.kw13.app.R
import com.kw13.app.extensions.gone
import com.kw13.app.model.bean.MedicineBean
import com.kw13.lib.view.dialog.CustomConfirmDialogF

/**
 * 多药房检查辅助类
 * @see checkMultiPharmacy 具体参考相关重载方法
 * @param medicines 需要检查的成药
 */
class MultiPharmacyConfirmHelper(val activity: BaseActivity, val medicines:List<MedicineBean>) {
    /**
     * Built on first need and reused by later calls on the same helper. Its texts and listeners
     * are rewritten on each check.
     */
    private val dialog by lazy {
        CustomConfirmDialogF().also {
            it.setContentResLayout(
                activity,
                R.layout.dialog_confirm_replace_medicine
            )
        }
    }

    /**
     * 多药房检查方法-不需要取消按钮的回调
     *
     * @param onConfirm
     */
    fun checkMultiPharmacy(onConfirm:()->Unit){
        // Discards the Boolean result of the full overload.
        this.checkMultiPharmacy(onConfirm,null)
    }

    /**
     * 多药房检查方法
     *
     * @param onConfirm 确定按钮回调
     * @param onCancel 取消按钮回调
     */
    fun checkMultiPharmacy(onConfirm:()->Unit,onCancel:(()->Unit)? = null):Boolean{
        // For example, pharmacy_id values 1, 1 and 2 give two keys and show the dialog. An empty
        // list gives zero keys and runs onConfirm directly.
        val listMap = medicines.groupBy { it.pharmacy_id }
        if (listMap.size > 1) {
            // 存在多药房

            dialog.contentViewHolder.rootView.apply {
                val tvTitle = findViewById<TextView>(R.id.titleShow)
                tvTitle.text = "所选成药中有不同药房"
                val tvContent = findViewById<TextView>(R.id.contentShow)
                tvContent.text = "是否分包发出"
                // The pharmacy line of the shared layout is hidden for this use.
                findViewById<TextView>(R.id.pharmacyShow).gone()
                // 改变确认按钮文字
                val positiveBtn = findViewById<Button>(R.id.ok_btn)
                positiveBtn.text = "是"

                // 改变取消按钮文字
                val negativeBtn = findViewById<Button>(R.id.cancel_btn)
                negativeBtn.text = "修改药单"
            }
            // Listeners are set again on every call, so they point to the callbacks of the latest
            // check.
            dialog.setOnOkListener(
                View.OnClickListener {
                    onConfirm.invoke()
                })
            dialog.onCancelListener(
                View.OnClickListener {
                    onCancel?.invoke()
                })
            dialog.show(activity.supportFragmentManager)
            // false means onConfirm has not run yet. It runs later only if the OK button is
            // pressed.
            return false
        } else {
            onConfirm.invoke()
            return true
        }
    }

}
