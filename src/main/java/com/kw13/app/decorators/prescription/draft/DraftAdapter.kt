/*
 * Shows prescription drafts in a RecyclerView, with an optional footer row after the items.
 * getChildItemCount adds one slot when footerVisible is set through show() or hide(), and
 * getChildItemViewType maps every position at or past list.size to that footer. Each item row
 * shows the patient, the draft's contents, its price and its edit time. Tapping the row or its
 * edit button opens the draft through PrescriptionOpenHelper. Delete asks for confirmation, calls
 * the delete API while a loading dialog is up, and on success removes the draft from list.
 */
package com.kw13.app.decorators.prescription.draft

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.loadPatientCircleImg
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeToInt
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.response.GetPrescriptions2
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.app.widget.BaseEmptyRecyclerAdapter
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory
import java.util.Locale

class DraftAdapter(val decorator: BaseDecorator, tip: String) :
        BaseEmptyRecyclerAdapter<GetPrescriptions2.PrescriptionOrderBean>(tip) {

    companion object {
        const val ITEM_VIEW_TYPE = 1
        const val BOTTOM_VIEW_TYPE = 2
    }

    /**
     * Read by getChildItemCount; when true, one extra position after the last draft holds the
     * footer view.
     */
    var footerVisible = false

    /**
     * One dialog is shared by every delete in this adapter; it is shown before the request and
     * dismissed in onFinish, whether the request succeeds or fails.
     */
    val loadingDialog=DraftLoadingDialog(decorator.activity);

    override fun getChildItemCount(): Int {
        // For example, 3 drafts with the footer visible give 4 positions: 0 to 2 are drafts and 3
        // is the footer.
        return if (footerVisible) super.getChildItemCount() + 1 else super.getChildItemCount()
    }

    override fun getChildItemViewType(position: Int): Int {
        // Uses list.size rather than the child count, so with 3 drafts, position 3 is
        // BOTTOM_VIEW_TYPE.
        return if (position < list.size) ITEM_VIEW_TYPE else BOTTOM_VIEW_TYPE
    }

    override fun getChildView(parent: ViewGroup, viewType: Int): View {
        val result =
                if (viewType == ITEM_VIEW_TYPE) {
                    parent.inflate(R.layout.item_prescribe_draft).apply {
                        // Draft rows get 14dp start and end margins converted to pixels, while the
                        // footer row below spans the full width with no margins.
                        layoutParams = RecyclerView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            marginStart = DisplayUtils.dip2px(parent.context, 14)
                            marginEnd = DisplayUtils.dip2px(parent.context, 14)
                        }
                    }
                } else {
                    parent.inflate(R.layout.item_draf_bottom).apply {
                        layoutParams = RecyclerView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                }
        return result
    }

    override fun onChildBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
        // Footer rows need no binding, so only draft rows are filled in.
        if (getChildItemViewType(position) == ITEM_VIEW_TYPE) {
            val itemView = holder.itemView
            var item = getItem(position)
            itemView.findViewById<ImageView>(R.id.icon_iv)
                    .loadPatientCircleImg(item.avatar)

            // Any sex value other than "M", including null, is shown as 女.
            val sexString = StringBuilder().append(",  ").append(if ("M" == item.patient_sex) "男" else "女").toString()
            val ageString = StringBuilder().append(",  ").append(item.patient_age.safeToInt())
                    .append("岁").toString()
            // When the name is null or empty, sex and age are left out and only 未知患者 is shown.
            itemView.findViewById<TextView>(R.id.info_tv)
                    .setText(
                            (if (item.patient_name.isNullOrEmpty()) "未知患者"
                            else "${item.patient_name}$sexString$ageString").toString())
            itemView.findViewById<TextView>(R.id.tv_draft_type).text = item.source_text
            itemView.findViewById<TextView>(R.id.code_tv).text = "处方编号：${item.id}"

            // Joins only the nonzero counts with commas. For example, herb 5, medicine 0 and
            // product 2 give 草药5味,养生方2件. If all three counts are zero, the row shows only the 处方：
            // label.
            StringBuilder().let {
                if (item.herb_count > 0) {
                    it.append(String.format(Locale.CHINA, "草药%d味", item.herb_count))
                }
                if (item.medicine_count > 0) {
                    if (it.isNotEmpty()) {
                        it.append(",")
                    }
                    it.append(String.format(Locale.CHINA, "成药%d件", item.medicine_count))
                }
                if (item.product_count > 0) {
                    if (it.isNotEmpty()) {
                        it.append(",")
                    }
                    it.append(String.format(Locale.CHINA, "养生方%d件", item.product_count))
                }
                itemView.findViewById<TextView>(R.id.detail_tv)
                        .text = "处方：$it"
            }
            itemView.findViewById<TextView>(R.id.total_price_tv)
                    .text = "合计（不含运费）：¥${item.total_price}"

            itemView.findViewById<TextView>(R.id.date_tv).text = "编辑时间：${item.updated_at}"

            // Both click handlers call getItem(position) when tapped, using the position captured
            // when the row was bound.
            itemView.onClick {
                openPrescriptionDraft(getItem(position))
            }

            itemView.findViewById<TextView>(R.id.edit_tv).onClick {
                openPrescriptionDraft(getItem(position))
            }

            itemView.findViewById<TextView>(R.id.delete_tv).onClick {
                // The confirm action uses the item captured at bind time. On success it removes
                // every list entry with that id and refreshes the whole adapter.
                DialogFactory.confirm(decorator.activity.supportFragmentManager, "确定删除该草稿", View.OnClickListener {
                    loadingDialog.show()
                    DoctorHttp.api()
                            .delPrescriptionOrder(item.id)
                            .compose(decorator.netTransformer())
                            .subscribe(simpleNetAction {
                                onSuccess {
                                    list.removeAll { it.id == item.id }
                                    notifyDataSetChanged()
                                }
                                onFinish {
                                    loadingDialog.dismiss()
                                }
                            })

                })

            }
        }
    }

    /**
     * Picks the opener from isWechatSource; the WeChat path also passes 50081 along with the draft
     * id.
     */
    private fun openPrescriptionDraft(item: GetPrescriptions2.PrescriptionOrderBean) {
            var bundle = Bundle()
            bundle.putInt("prescription_id", item.id)
            if (item.isWechatSource) {
                PrescriptionOpenHelper.startWechatPrescriptionForDraft(
                        decorator.activity,
                        item.id,
                        50081)
            } else {
                PrescriptionOpenHelper.startDefaultPrescriptionForDraft(
                        decorator.activity,
                        item.id)
            }
    }

    /**
     * Only clears the flag and does not notify the adapter, so the footer stays until the list is
     * next refreshed.
     */
    fun hide() {
        footerVisible = false
    }

    /**
     * Only sets the flag; like hide(), it does not notify the adapter.
     */
    fun show() {
        footerVisible = true
    }
}
