/*
 * Lets the user scale every herb quantity by one shared multiple and returns the scaled copy. When
 * the view is created, it sums the starting weights once, lets the plus and minus buttons step the
 * multiple field, and refreshes the labels through updateCounts. Confirm scales a deep copy and
 * then either shows a toast when a check fails or passes the copy to the callback. It dismisses in
 * every case.
 */
package com.kw13.app.decorators.prescription.choose

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.ListUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.extensions.formatNoZero
import com.kw13.app.extensions.onClick
import com.kw13.app.model.bean.HerbsBean
import com.kw13.lib.base.BaseDialogFragment
import java.math.BigDecimal
import java.util.regex.Pattern

class HerbNumDialog
constructor(private val data: HerbsPageData) : BaseDialogFragment() {

    private var ivAdd: ImageView? = null
    private var ivRemove: ImageView? = null
    private var tvPreAllCount: TextView? = null
    private var tvAfterAllCount: TextView? = null
    private var tvCount: TextView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    //前总量
    private var totalWeight = 0f
    //倍数
    private var multiple = 1f
    // Called with the scaled list on a successful confirm. It does nothing until
    // setOnConfirmCallBack sets it.
    private var onConfirmCallBack: (MutableList<HerbsBean>) -> Unit = {}

    fun setOnConfirmCallBack(callBack: (MutableList<HerbsBean>) -> Unit) {
        onConfirmCallBack = callBack
    }

    companion object {
        fun newInstance(data: HerbsPageData): HerbNumDialog {
            return HerbNumDialog(data)
        }
    }

    //获取修改过的列表
    private fun getModifyData(): List<HerbsBean>? {
        val copyList = ListUtils.deepCopy(data.medicines)
        for (herbData in copyList) {
            herbData.value = herbData.value * multiple
        }
        val tag = copyList.any { it.isPackNumError }
        if (tag) {
            return null
        } else {
            return copyList
        }
    }

    //判断list中value出现小数点的情况
    private fun judgeDecimal(list: List<HerbsBean>): Boolean {
        //value是否是整数
        val pattern = Pattern.compile("^\\d+$")
        // An item fails when its pack_size, formatted by formatNoZero, is digits only but its
        // value is not. For example, value 3 at multiple 0.5 gives 1.5 and fails.
        return list.any {
            pattern.matcher(it.pack_size.formatNoZero()).matches() && !pattern.matcher(it.value.formatNoZero()).matches()
        }
    }

    //判断剂量超出待定数值
    private fun judgeMaxValue(list: List<HerbsBean>): Boolean {
        // Values above 9999 fail. For example, 5000 at multiple 2 is rejected, while 4999.5 at
        // multiple 2 gives exactly 9999 and passes.
        return list.any {
            it.value > 9999f
        }
    }


    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        view?.run {
            ivAdd = findViewById(R.id.iv_herb_add)
            ivRemove = findViewById(R.id.iv_herb_remove)
            tvPreAllCount = findViewById(R.id.tv_pre_all_count)
            tvAfterAllCount = findViewById(R.id.tv_after_all_count)
            tvCount = findViewById(com.kw13.app.appmt.R.id.tv_count)
            tvCancel = findViewById(com.kw13.app.appmt.R.id.tv_cancel)
            tvConfirm = findViewById(com.kw13.app.appmt.R.id.tv_confirm)
        }

        // Summed from the unscaled values, so the before label stays fixed while the multiple
        // changes.
        data.medicines.forEach {
            totalWeight += it.value
        }

        // 0.5 jumps to 1, and any other multiple grows by 1, giving the steps 0.5, 1, 2, 3 and so
        // on.
        ivAdd?.onClick {
            val isDecimal = multiple == 0.5f
            multiple = when {
                isDecimal -> 1f
                !isDecimal -> ++multiple
                else -> multiple
            }

            updateCounts()
        }

        // Above 1 it drops by 1, 1 becomes 0.5, and 0.5 stays, so the multiple never falls below
        // 0.5.
        ivRemove?.onClick {
            val isOne = multiple > 1f
            multiple = when {
                isOne -> --multiple
                multiple == 1f -> 0.5f
                else -> multiple
            }
            updateCounts()
        }

        tvCancel?.onClick {
            dismiss()
        }

        tvConfirm?.onClick {
            val list = ListUtils.deepCopy(data.medicines)
            list.forEach {
                // BigDecimal built from the decimal strings keeps the product to those digits, so
                // float rounding does not spoil a whole-number result before judgeDecimal checks
                // it.
                it.value = BigDecimal(it.value.toString()).multiply(BigDecimal(multiple.toString())).toFloat()
            }
            val isDecimal = judgeDecimal(list)
            val isReachMaxValue = judgeMaxValue(list)
            // The decimal message wins when both checks fail. On either failure the callback is
            // skipped, but the dismiss below still runs.
            when {
                isDecimal -> ToastUtils.show("修改失败，药材数量不能出现小数点，请更改药材数量")
                isReachMaxValue -> ToastUtils.show("修改失败，单位药材不能超过10千克")
                else -> onConfirmCallBack(list)
            }

            dismiss()
        }
        //初始化总量和倍数显示
        updateCounts()
    }


    private fun updateCounts() {
        tvPreAllCount?.text = "${totalWeight.formatNoZero()}g"
        // The after total is the before total times the multiple. For example, 30 at multiple 2
        // gives 60.
        tvAfterAllCount?.text = "${(totalWeight * multiple).formatNoZero()}g"
        tvCount?.text = multiple.formatNoZero()
    }

    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_herb_num_edit
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
