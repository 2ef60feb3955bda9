/*
 * Prepares one submitted prescription order for display and forwards its clicks. The constructor
 * stores the order in bean, builds a child row for each sub-prescription, then derives visibility
 * flags from status text, source and delivery fields. The getters format ids, diagnoses, medicines
 * and prices, listing the child orders instead when merge_childs is non-empty. Every click handler
 * passes this row to the ISubmitAction it was built with.
 */
package com.kw13.app.view.fragment.myorder

import com.zenlenix.utils.SafeValueUtils
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.safe
import com.kw13.app.model.response.GetPrescriptions2.PrescriptionOrderBean

class SubmitItemVM(bean: PrescriptionOrderBean, isSub: Boolean, var action: ISubmitAction) : BaseOrderItemVM() {
    /**
     * True for rows created as sub-prescriptions of another row; the two-argument constructor sets
     * it to false.
     */
    var isSub: Boolean = isSub
    var subOrderList: MutableList<SubmitItemVM> = mutableListOf()
    //合并订单
    val mergeOrder =
            isNotNullOrEmpty(bean.merge_childs)
    var isShowPayUrl = false
    var isShowCancelOrder = false
    var isCancel = false

    constructor(bean: PrescriptionOrderBean, action: ISubmitAction) : this(bean, false, action)

    var isShowSubLogistics = false//显示子处方物流信息
    var isShowViewLogisticsbtn = false//显示子母处方查看物流按钮
    var isShowMainLogistics = false//显示母订单物流信息
    init {
        this.bean = bean
        // Child rows are built before the flags below because isShowCancelOrder also checks each
        // child's state text; the children share this row's action.
        subOrderList.addAll(safe(this.bean.subPres)
                .map {
                    SubmitItemVM(it, true, action)
                }
        )
        // The status text is matched as a substring of a space-separated list, and the pay link
        // shows only when it matches nothing there; wechat-source orders hide it for more
        // statuses, e.g. 待支付 hides it only for them.
        isShowPayUrl = SafeValueUtils.getString(this.bean.statusText).let {
            when (this.bean.isWechatSource) {
                true -> "待发货 已拆单 已发货 退货中 已退货 退款中 已退款 已取消 审核中 待支付 已签收"
                false -> "待发货 已拆单 已发货 退货中 已退货 退款中 已退款 已取消 已签收"
            }.contains(it)
        }.not()
        // Cancelling is offered when this order's status or any child's status appears in the
        // list; non-wechat orders also allow it in 审核中 and 待支付.
        isShowCancelOrder = SafeValueUtils.getString(bean.statusText).let { s1 ->
            when (this.bean.isWechatSource) {
                true -> "待发货 待提交"
                false -> "审核中 待支付 待发货 待提交"
            }.contains(s1)
        } || safe(subOrderList).any {
            SafeValueUtils.getString(it.getStateText()).let { state ->
                when (this.bean.isWechatSource) {
                    true -> "待发货 待提交"
                    false -> "审核中 待支付 待发货 待提交"
                }.contains(state)
            }
        }
        isCancel = "已取消" == bean.statusText
        //子处方物流信息
        if (this.isSub) {
            isShowSubLogistics = this.bean.is_show_delivery == "Y" && this.bean.delivery_info != null
        } else {
            isShowViewLogisticsbtn = this.bean.is_show_delivery == "Y"
            isShowMainLogistics = this.bean.is_show_delivery == "Y" && this.bean.delivery_info != null
        }
    }


    fun getSubmitType(): String {

        return bean.source_text
    }

    fun getOrderNumberShow(): String {
        return if (isNotNullOrEmpty(bean.merge_childs)) {
            val builder = StringBuilder()
            bean.merge_childs.forEach {
                builder.append(it.id).append(",")
            }
            // Drops the trailing comma left by the loop, so children 12 and 15 give "12,15".
            builder.delete(builder.length - 1, builder.length)
            builder.toString()
        } else {
            bean.id.toString()
        }
    }

    fun getSubOrderNumberShow(): String {
        return bean.id.toString()
    }

    fun getStateText(): String {
        return SafeValueUtils.getString(bean.statusText)
    }

    fun getSymptom(): String {
        return if (isNotNullOrEmpty(bean.merge_childs)) {
            val builder = StringBuilder()
            bean.merge_childs.forEach {
                builder.append(it.diagnoses).append("；")
            }
            // Removes the final ； separator, the same way getOrderNumberShow trims its comma.
            builder.delete(builder.length - 1, builder.length)
            builder.toString()
        } else {
            bean.diagnoses ?: ""
        }
    }

    fun getMedicineShow(): String {
        return if (isNotNullOrEmpty(bean.merge_childs)) {
            val builder = StringBuilder()
            bean.merge_childs.forEach {
                // Each child gets its own line starting with its id; the separators test the
                // counts rather than isNotEmpty because sb already holds that prefix, e.g. herbs
                // plus one medicine gives 方(id)：中药-weight-name,成药1件.
                val sb = StringBuilder("方(${it.id})：")
                if (it.herb_count > 0) {
                    sb.append("中药-${it.weight}-${it.manufacture_name}")
                }

                if (it.medicine_count > 0) {
                    if (it.herb_count > 0) sb.append(",")
                    sb.append("成药${it.medicine_count}件")
                }

                if (it.product_count > 0) {
                    if (it.herb_count > 0 || it.medicine_count > 0) sb.append(",")

                    sb.append("养生方${it.product_count}件")
                }
                builder.append(sb.toString()).append("\n")

            }
            // Drops the final newline so the last child's line has none.
            builder.delete(builder.length - 1, builder.length)
            builder.toString()
        } else {
            // Single order: the parts are joined by commas, and the result is empty when all three
            // counts are zero.
            val builder = StringBuilder()
            if (bean.herb_count > 0) {
                builder.append("中药-${bean.weight}-${bean.manufacture_name}")
            }

            if (bean.medicine_count > 0) {
                if (builder.isNotEmpty()) builder.append(",")
                builder.append("成药${bean.medicine_count}件")
            }

            if (bean.product_count > 0) {
                if (builder.isNotEmpty()) builder.append(",")
                builder.append("养生方${bean.product_count}件")
            }

            builder.toString()
        }
    }


    fun getTimeShow(): String {
        return bean.created_at
    }

    fun getTypeShow(): Boolean {
        // True unless is_merge is exactly Y.
        return bean.is_merge != "Y"
    }

    fun onIconClick() {
        action.onShowChat(this)
    }

    fun onOpenAgain() {
        action.onOpenAgain(this)
    }

    fun onClick() {
        action.onShowDetail(this)
    }

    fun getTotalPrice(): String {
        return "¥" + bean.total_price
    }

    fun getTotalPriceShort(): String {
        return "¥" + bean.total_price
    }

    fun onLongClick(): Boolean {
        action.onLongClick(this)
        // Returns true so the long press counts as handled.
        return true
    }

    fun onService() {
        action.onService(this)
    }

    fun onViewLogistics() {
        action.onViewLogistics(this)
    }

    fun onCancelOrder() {
        action.onCancel(this)
    }

    fun onDeleteOrder() {
        action.onDelete(this)
    }

    fun getLogisticsInfo(): String {
        // Falls back to an empty string when there is no delivery_info.
        return SafeValueUtils.getString(bean.delivery_info?.info ?: "")
    }

    fun onSendToPatient() {
        action.onShareSendPatient(this)
    }
}
