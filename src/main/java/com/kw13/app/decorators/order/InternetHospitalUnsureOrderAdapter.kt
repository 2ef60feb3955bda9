/*
 * Renders a prescription order's detail page as a RecyclerView of sections. Each item's itemType
 * (0 to 7) picks both a layout and one bind method. The bind methods read a PrescriptionBean and
 * fill views in two ways: nested RecyclerViews for herbs, medicines and cpms, and rows inflated
 * into LinearLayouts that are emptied first so rebinding never duplicates them. Two callback
 * fields pass clicks to the host. The detail toggle writes showDetail back into the bean, so the
 * expanded state outlives view recycling.
 */
package com.kw13.app.decorators.order

import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.AbsBaseRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.MathUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.decorators.prescription.online.getFanweiWithWithSign
import com.kw13.app.decorators.prescription.online.getHerbFullText
import com.kw13.app.decorators.prescription.online.getPoisonStrWithSign
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setInvisible
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.HospitalUnsureOrderAdapterBean
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.lib.utils.StringConverter
import com.kw13.lib.view.itemdecoration.RecyclerDivider
import com.kw13.lib.widget.photogrid.PhotoGridLayout

class InternetHospitalUnsureOrderAdapter : AbsBaseRVAdapter<HospitalUnsureOrderAdapterBean, UniversalRVVH>() {

    /**
     * Called with the prescription's id when its save-template area is tapped; when null, the tap
     * does nothing.
     */
    var onSaveTemplate: ((PID: Int) -> Unit)? = null
    /**
     * Called when the patient section's inquiry link is tapped. That link is only visible when the
     * bean has inquiryData.
     */
    var onToInquiry: (() -> Unit)? = null

    // view type -> layout
    private val layoutIdMap = mapOf(
        0 to R.layout.item_hospital_prescription_info_tag,
        1 to R.layout.item_hospital_prescription_share_info_tag,
        2 to R.layout.item_hospital_prescription_patient_info,
        3 to R.layout.item_hospital_prescription_main,
        4 to R.layout.item_hospital_original_info_tag,
        5 to R.layout.item_hospital_prescription_advice_tag,
        6 to R.layout.item_hospital_prescription_comment_tag,
        7 to R.layout.layout_prescribe_prescription_cost_tag
    )

    /**
     * The bean supplies the view type directly, so every itemType must be a key in layoutIdMap.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalRVVH {
        // getValue throws NoSuchElementException for any view type missing from layoutIdMap, so
        // adding a new itemType needs a new layout entry too.
        return UniversalRVVH.getHolder(parent.context, parent, layoutIdMap.getValue(viewType))
    }

    override fun onBindViewHolder(holder: UniversalRVVH, position: Int) {
        holder.apply {
            // Types 0 to 7 match layoutIdMap one to one. Any other type falls to the empty else
            // branch and stays unbound.
            val itemViewType = getItemViewType(position)
            val bean = getItem(position)
            val data = bean.data
            val isChild = bean.isChild

            when (itemViewType) {
                0 -> bindOrderStatus(this, data)
                1 -> bindEffect(this, data)
                2 -> bindPatientInfo(this, data)
                3 -> bindDefaultPrescriptionMain(this, data, isChild)
                4 -> bindPharmacy(this, data)
                5 -> bindUsage(this, data)
                6 -> bindOptional(this, data)
                7 -> bindPrices(this, data)
                else -> {
                }
            }
        }
    }

    /**
     * isChild controls whether the prescription id and the control area are shown. Each herbs,
     * medicines or cpms block is bound and shown only when its list is available.
     */
    private fun UniversalRVVH.bindDefaultPrescriptionMain(holder: UniversalRVVH, data: PrescriptionBean, isChild: Boolean) {
        val secretTag = if (data.is_secret.isY) "（保密）" else "（不保密）"
        val idText = if (isChild) "${data.id}" else ""
        val hasHerb = CheckUtils.isAvailable(data.herbs)
        val hasMedicine = CheckUtils.isAvailable(data.medicines)
        val hasCpm = CheckUtils.isAvailable(data.cpms)
        if (hasHerb) bindHerbs(holder, data)
        if (hasMedicine) bindMedicines(holder, data)
        if (hasCpm) bindCpms(holder, data)
        holder.run {
            setText(R.id.tvPrescriptionSecurity, secretTag)
            setText(R.id.tvPrescriptionId, idText)
            setVisible(R.id.tvPrescriptionId, isChild)
            setVisible(R.id.flyControlHolder, isChild)
            setVisible(R.id.llyHerbArea, hasHerb)
            setVisible(R.id.llyMedicinesArea, hasMedicine)
            setVisible(R.id.llyCpmsArea, hasCpm)
            // The click handler captures this bean's id at bind time, so a recycled holder reports
            // the id of the row it was last bound to.
            getView<View>(R.id.llySaveTemplate).onClick { onSaveTemplate?.invoke(data.id) }
            // Icon, label and detail visibility are first set from the stored showDetail, so a
            // recycled view shows the state the user last chose.
            getView<ImageView>(R.id.icPrescriptionDetailState).setImageResource(if (data.showDetail) R.drawable.ic_hide_prescription_detail else R.drawable.ic_show_prescription_detail)
            setText(R.id.tvPrescriptionDetailState, if (data.showDetail) "收起处方详情" else "查看处方详情")
            setVisible(R.id.llyMainInfoHolder, data.showDetail)
            // The toggle flips showDetail in the bean itself and then updates the same three views
            // in place, without asking the adapter to rebind.
            getView<View>(R.id.llyHideMain).onClick {
                data.showDetail = !data.showDetail
                val iconId = if (data.showDetail) R.drawable.ic_hide_prescription_detail else R.drawable.ic_show_prescription_detail
                val showText = if (data.showDetail) "收起处方详情" else "查看处方详情"
                getView<ImageView>(R.id.icPrescriptionDetailState).setImageResource(iconId)
                setText(R.id.tvPrescriptionDetailState, showText)
                setVisible(R.id.llyMainInfoHolder,data.showDetail)
            }
        }
    }

    /**
     * Binds the summary card: name, purchase state, id, effect lines and sales count. The purchase
     * label depends only on whether state equals "SecretPr".
     */
    private fun UniversalRVVH.bindEffect(holder: UniversalRVVH, data: PrescriptionBean) {
        val titleStr = data.prescription_name
        val stateStr = if ("SecretPr" == data.state) {
            "（允许购买）"
        } else {
            "（禁止购买）"
        }
        val numStr = "${data.id}"
        // The colour is read from the application's resources, not from the holder's context.
        val effectColor = DoctorApp.getInstance().resources.getColor(R.color.black3)
        val effectStr = SpannableString("主治功效：${data.effect_function}")
        // Colouring spans characters 0 to 5, which is exactly the five-character label, colon
        // included. A new label of another length would need new span bounds.
        effectStr.setSpan(ForegroundColorSpan(effectColor), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        val reactStr = SpannableString("不良反应：${data.effect_adverse_reaction}")
        reactStr.setSpan(ForegroundColorSpan(effectColor), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        val bannedStr = SpannableString("禁用禁服：${data.effect_forbidden}")
        bannedStr.setSpan(ForegroundColorSpan(effectColor), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // sales_num is turned into an Int through SafeValueUtils before the unit suffix is
        // appended.
        val sellStr = "${SafeValueUtils.toInt(data.sales_num)}份"

        holder.apply {
            setText(R.id.tvPrescriptionName, titleStr)
            setText(R.id.tvPrescriptionState, stateStr)
            setText(R.id.tvPrescriptionNum, numStr)
            setText(R.id.tvPrescriptionEffect, effectStr)
            setText(R.id.tvPrescriptionAdverseReaction, reactStr)
            // The adverse-reaction and forbidden lines are always filled but hidden when their
            // field is not available. The effect line is always shown.
            setVisible(R.id.tvPrescriptionAdverseReaction, CheckUtils.isAvailable(data.effect_adverse_reaction))
            setText(R.id.tvPrescriptionBannedMatter, bannedStr)
            setVisible(R.id.tvPrescriptionBannedMatter, CheckUtils.isAvailable(data.effect_forbidden))
            setText(R.id.tvPrescriptionSellCount, sellStr)
        }
    }

    private fun UniversalRVVH.bindOrderStatus(holder: UniversalRVVH, data: PrescriptionBean) {
        // If orderStatus contains any of these five terminal statuses, it is shown as is.
        // Otherwise "..." is appended. With several matches, the last one in array order is kept,
        // but only emptiness is tested.
        val filterStatus = arrayOf("已发货", "已退款", "已取消", "已退货", "已签收")
        var status = ""
        val statusText: String?
        for (fs in filterStatus) {
            if (data.orderStatus.contains(fs)) {
                status = fs
            }
        }
        statusText = "${data.orderStatus}${if (status.isEmpty()) "..." else ""}"
        // A merged order ("Y") lists its children's ids joined by "、". Any other value shows the
        // order's own id.
        val prescriptionNumText = if ("Y" == data.is_merge) {
            data.merge_childs.map { it.id }.joinToString(separator = "、")
        } else {
            "${data.id}"
        }
        // Province, city, zone and street go on one line, and name and phone on a second. Null
        // parts become the safeValue default. A null shipping_info shows the "not filled in"
        // placeholder.
        val address = if (data.shipping_info != null) {
            val info = data.shipping_info
            "${info.province.safeValue()}${info.city.safeValue()}${info.zone.safeValue()}${info.address.safeValue()}\n${info.name.safeValue()} ${info.phone.safeValue()}"
        } else {
            "未填写"
        }
        holder.setText(R.id.tvPrescriptionState, statusText)
        holder.setText(R.id.tvPrescriptionNum, prescriptionNumText)
        holder.setText(R.id.tvPrescriptionAddress, address)
    }

    /**
     * Builds "name sex age" text, the diagnosis and the creation time. The diagnosis row is hidden
     * when its text is not available.
     */
    private fun UniversalRVVH.bindPatientInfo(holder: UniversalRVVH, data: PrescriptionBean) {
        val name = data.patient_name.safeValue()
        val sex = StringConverter.getSexZH(data.patient_sex)
        val age = data.patient_age.safeValue()
        var month = ""
        // age_month is read as two comma-separated parts, and the second part is the month count.
        // For example, age "3" with "1,5" gives "3岁5个月". The months are dropped when the age is 6
        // or more or when the split does not give exactly two parts.
        if (CheckUtils.isAvailable(data.age_month)) {
            val monthArr = data.age_month.split(",")
            if (monthArr.size == 2) {
                if (SafeValueUtils.toInt(age) < 6) {
                    month = monthArr[1]
                }
            }
        }
        val ageStr = StringBuffer("${age}岁")
        if (CheckUtils.isAvailable(month)) {
            ageStr.append("${month}个月")
        }
        val patientText = "$name $sex $ageStr"
        // For merged orders, each child's diagnoses are joined with "、". Otherwise the order's own
        // diagnoses are used.
        val diseaseText = if ("Y" == data.is_merge) {
            data.merge_childs.map { it.diagnoses }.joinToString("、")
        } else {
            data.diagnoses.safeValue()
        }
        val timeText = data.created_time.safeValue()
        holder.run {
            getView<View>(R.id.tvToPatientInquiry).onClick { onToInquiry?.invoke() }
            setText(R.id.tvPatient, patientText)
            setText(R.id.tvDiagnose, diseaseText)
            setText(R.id.tvTime, timeText)
            setVisible(R.id.rlyDiagnose, CheckUtils.isAvailable(diseaseText))
            setVisible(R.id.tvToPatientInquiry, data.inquiryData != null)
        }
    }

    /**
     * pages holds the full herb list so that herb texts and the toxic and contraindication
     * summaries below can be built from it.
     */
    private fun UniversalRVVH.bindHerbs(holder: UniversalRVVH, data: PrescriptionBean) {
        val pages = HerbsPageData()
        pages.medicines = data.herbs.toMutableList()

        val specialHerbs = ArrayList<HerbsBean>()
        val normalHerbs = ArrayList<HerbsBean>()
        // Each herb lands in exactly one of the two lists, based on how wide its full text is.
        splitHerbsByWidth(pages, data.herbs, specialHerbs, normalHerbs)

        // Narrow herbs come first and wide ones last. The span lookup below relies on this order
        // to tell them apart by position alone.
        val herbs = ArrayList<HerbsBean>()
        herbs.addAll(normalHerbs)
        herbs.addAll(specialHerbs)

        val layoutManager = GridLayoutManager(DoctorApp.getInstance(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The grid has two columns. Positions below normalHerbs.size take one span, so two
                // fit per row. Wide herbs take both spans and get a row of their own.
                return if (position < normalHerbs.size) 1 else 2
            }
        }
        val medicineAdapter = object : UniversalRVAdapter<HerbsBean>(holder.itemView.context, R.layout.item_simple_text) {
            override fun onBindViewHolder(holder: UniversalRVVH, item: HerbsBean, position: Int) {
                (holder.itemView as TextView).text = pages.getHerbFullText(item)
            }
        }
        medicineAdapter.setData(herbs)
        val rvHerbs = holder.getView<RecyclerView>(com.kw13.app.appmt.R.id.rvHerbs)
        rvHerbs.layoutManager = layoutManager
        rvHerbs.adapter = medicineAdapter
        // Holders are reused, so the divider is added only when no decoration exists yet. Without
        // this check, every rebind would stack another divider.
        if (rvHerbs.itemDecorationCount <= 0) {
            rvHerbs.addItemDecoration(RecyclerDivider.Build().setType(64).setSize(DisplayUtils.dip2px(DoctorApp.getInstance(), 14)).build())
        }

        //设置药房
        val pharmacy = safe(content = data.manufacture_name, defaultValue = "-").plus(" ").plus(data.herb_pharmacy.safeValue())
        val pharmacyImg = data.herb_pharmacy_logo

        val poises = pages.getPoisonStrWithSign()
        val fanwei = pages.getFanweiWithWithSign()
        // The red-coloured labels are prefixed to the herb summaries and set as HTML text. Each
        // line is hidden when its summary is not available.
        val poisesCount = StringUtils.changeColor("#C85151", "含毒性药物:")
        val fanweiCount = StringUtils.changeColor("#C85151", "含十八反十九畏药物:")

        holder.run {
            setText(com.kw13.app.appmt.R.id.tvPharmacyName, pharmacy)
            getView<ImageView>(R.id.ivPharmacyIcon).loadImg(pharmacyImg)
            val tvToxicHerbs = getView<TextView>(com.kw13.app.appmt.R.id.tvToxicHerbs)
            val tvContraindications = getView<TextView>(com.kw13.app.appmt.R.id.tvContraindications)
            ViewUtils.setHtmlText(tvToxicHerbs, poisesCount + poises)
            ViewUtils.setHtmlText(tvContraindications, fanweiCount + fanwei)
            tvToxicHerbs.setVisible(CheckUtils.isAvailable(poises))
            tvContraindications.setVisible(CheckUtils.isAvailable(fanwei))
        }
        val otherHolder = holder.getView<LinearLayout>(R.id.llyMainOtherList)
        // Rows are cleared before they are rebuilt. The order is: excipients (only if present),
        // usage, dose count, and packing specification (only if available).
        otherHolder.removeAllViews()
        if (data.subsidiaryMaterials.isNotNullOrEmpty) {
            val value = data.subsidiaryMaterials.map { it.name }.joinToString("、")
            addTitleValueRow(otherHolder, "辅料", value)
        }
        addTitleValueRow(otherHolder, "用法", data.herb_usage.safeValue())
        addTitleValueRow(otherHolder, "剂数", "${data.dose}剂")
        //规格
        if (CheckUtils.isAvailable(data.packing_specification)) {
            addTitleValueRow(otherHolder, "规格", data.packing_specification.safeValue())
        }

    }

    /**
     * Each cpms entry becomes "name *amountunit", with the amount printed through formatFloat. The
     * holder parameter is not read; the recycler view is found through the receiver.
     */
    private fun UniversalRVVH.bindCpms(holder: UniversalRVVH, data: PrescriptionBean) {
        val list = data.cpms.map {
            val formatNum = formatFloat(it.value)
            val valueUnit = it.compatUnit
            "${it.name} *$formatNum$valueUnit"
        }
        bindRecyclerList(getView(R.id.rvCpm), list)
    }

    /**
     * Same line format as bindCpms, rendered into the medicines list.
     */
    private fun UniversalRVVH.bindMedicines(holder: UniversalRVVH, data: PrescriptionBean) {
        val list = data.medicines.map {
            val formatNum = formatFloat(it.value)
            val valueUnit = it.compatUnit
            "${it.name} *$formatNum$valueUnit"
        }
        bindRecyclerList(getView(com.kw13.app.appmt.R.id.rvMedicines), list)
    }

    /**
     * Image strings are parsed into Uris and copied into an ArrayList for the photo grid. The
     * pharmacy row is shown only when herb_pharmacy is available, even though the name and logo
     * are always set.
     */
    private fun UniversalRVVH.bindPharmacy(holder: UniversalRVVH, data: PrescriptionBean) {
        //设置药房
        val pharmacy = safe(content = data.manufacture_name, defaultValue = "-").plus(" ").plus(data.herb_pharmacy.safeValue())
        val pharmacyImg = data.herb_pharmacy_logo
        val imgList = data.images.map { Uri.parse(it) }
        holder.run {
            val gridPhoto = getView<PhotoGridLayout>(R.id.grid_list_photo)
            gridPhoto.setPhotoList(ArrayList(imgList))
            setText(com.kw13.app.appmt.R.id.tvPharmacyName, pharmacy)
            getView<ImageView>(R.id.ivPharmacyIcon).loadImg(pharmacyImg)
            setVisible(R.id.llyPharmacyHolder, CheckUtils.isAvailable(data.herb_pharmacy))
        }
    }

    /**
     * A merged order inflates one block per child, showing that child's id and usage text. Any
     * other order adds a single usage text. The holder is cleared first so rebinds do not repeat
     * the blocks.
     */
    private fun UniversalRVVH.bindUsage(holder: UniversalRVVH, data: PrescriptionBean) {
        val adviceHolder = holder.getView<LinearLayout>(R.id.llyUsageHolder)
        adviceHolder.removeAllViews()
        if ("Y" == data.is_merge) {
            data.merge_childs.forEach {
                val layout = adviceHolder.inflate(R.layout.item_merge_value)
                val tvId = layout.findViewById<TextView>(R.id.tvPrescriptionId)
                val llyList = layout.findViewById<LinearLayout>(R.id.llyListHolder)
                tvId.text = it.id.safeValue().toString()
                addTextView(llyList, it.usage)
                adviceHolder.addView(layout)
            }
        } else {
            addTextView(adviceHolder, data.usage.safeValue())
        }
    }

    /**
     * The doctor remark comes first when available. After it come the pharmacy and service
     * remarks, either per child for merged orders or once for the order itself.
     */
    private fun UniversalRVVH.bindOptional(holder: UniversalRVVH, data: PrescriptionBean) {
        val commentHolder = holder.getView<LinearLayout>(R.id.llyCommentHolder)
        commentHolder.removeAllViews()

        if (CheckUtils.isAvailable(data.doctor_remark)) {
            addTitleValueRow(commentHolder, "医生备注", data.doctor_remark)
        }

        // Each of the two remarks adds a row only when its text is available, so an empty remark
        // produces no row.
        val addComment: (ViewGroup, String, String) -> Unit = { group, pharm, service ->
            if (CheckUtils.isAvailable(pharm)) {
                addTitleValueRow(group, "药房备注", pharm)
            }
            if (CheckUtils.isAvailable(service)) {
                addTitleValueRow(group, "客服备注", service)
            }
        }

        if ("Y" == data.is_merge) {
            data.merge_childs.forEach {
                val v = commentHolder.inflate(R.layout.item_merge_value)
                val tvId = v.findViewById<TextView>(R.id.tvPrescriptionId)
                val llyList = v.findViewById<LinearLayout>(R.id.llyListHolder)
                tvId.text = it.id.safeValue().toString()
                // The first string argument feeds the "药房备注" row and the second feeds the "客服备注"
                // row.
                addComment(llyList, it.service_comment.safeValue(), it.comment.safeValue())
                commentHolder.addView(v)
            }
        } else {
            addComment(commentHolder, data.service_comment.safeValue(), data.comment.safeValue())
        }
    }

    /**
     * Every cost defaults to "0.00" when missing. The item costs pass through formatPrice, while
     * the service, diagnose and total values are shown as received.
     */
    private fun UniversalRVVH.bindPrices(holder: UniversalRVVH, data: PrescriptionBean) {
        val herbPrice = formatPrice(data.herb_price.safeValue("0.00"))
        val prePrice = formatPrice(data.manufacture_price.safeValue("0.00"))
        val chinesePrice = formatPrice(data.medicine_price.safeValue("0.00"))
        val cpmPrice = formatPrice(data.product_price.safeValue("0.00"))
        val servicePrice = data.price.safeValue("0.00")
        val zjPrice = data.diagnose_price.safeValue("0.00")
        val totalPrice = data.total_price.safeValue("0.00")
        // The shipping_info ship price is preferred when it is available. Otherwise the
        // order-level ship_price is used, including when shipping_info is null.
        val deilverPrice = if (data.shipping_info != null) {
            if (CheckUtils.isAvailable(data.shipping_info.ship_price)) {
                data.shipping_info.ship_price
            } else {
                data.ship_price
            }
        } else {
            data.ship_price
        }

        val hasSecret = "Y" == data.is_secret_pr
        val isSecretPr = "SecretPr" == data.pr_type
        holder.run {
            setText(com.kw13.app.appmt.R.id.tvHerbCoast, "￥$herbPrice")
            setText(R.id.tvManufactureCost, "￥$prePrice")
            setText(com.kw13.app.appmt.R.id.tvMedicineCoast, "￥$chinesePrice")
            setText(com.kw13.app.appmt.R.id.tvCpmCoast, "￥$cpmPrice")
            setText(R.id.tvDeliveryCost, "￥${formatPrice(deilverPrice.safeValue("0.00"))}")
            setText(R.id.tvConsultCost, "￥$servicePrice")
            setText(R.id.tvZjCost, "￥$zjPrice")
            setText(R.id.tvAdditionCost, "￥$servicePrice")
            setText(R.id.tvTotalCoast, totalPrice)
            // For the "SecretPr" type, the consult group is hidden and the zj and addition groups
            // are shown. Otherwise, zj becomes INVISIBLE, keeping its space, rather than gone.
            // Delivery shows only when is_secret_pr is not "Y" and a delivery price exists.
            setVisible(com.kw13.app.appmt.R.id.consult_group, !isSecretPr)
            getView<View>(com.kw13.app.appmt.R.id.zj_group).setInvisible(!isSecretPr)
            setVisible(com.kw13.app.appmt.R.id.delivery_group, !hasSecret && CheckUtils.isAvailable(deilverPrice))
            setVisible(R.id.addition_group, isSecretPr)
        }
    }

    /**
     * The text is parsed to a double, rounded to 2 places by MathUtils.round, and printed with
     * Double.toString, which drops trailing zeros. For example, "0.00" becomes "0.0" and "12.30"
     * becomes "12.3".
     */
    private fun formatPrice(price: String): String = MathUtils.round(SafeValueUtils.toDouble(price), 2).toDouble().toString()

    /**
     * Prints whole values without a decimal part and keeps fractional ones. For example, 2.0f
     * gives "2" because 2 < 2.0 is false, while 2.5f gives "2.5".
     */
    private fun formatFloat(price: Float): String {
        val intPrice = price.toInt()
        val hasFraction = intPrice < price
        val formatValue = if (hasFraction) price else intPrice
        return formatValue.toString()
    }

    /**
     * Inflates one title/value row into holder and appends it at the end, so rows appear in call
     * order.
     */
    private fun addTitleValueRow(holder: ViewGroup, title: String, value: String) {
        val layout = holder.inflate(R.layout.item_simple_title_text)
        val titleTv = layout.findViewById<TextView>(com.kw13.lib.R.id.tvTitle)
        titleTv.text = title
        val valueTv = layout.findViewById<TextView>(R.id.tvValue)
        valueTv.text = value
        holder.addView(layout)
    }

    /**
     * The item_simple_text layout's root must itself be a TextView, or the cast throws.
     */
    private fun addTextView(holder: ViewGroup, content: String) {
        val textView = holder.inflate(R.layout.item_simple_text) as TextView
        textView.text = content
        holder.addView(textView)
    }

    /**
     * A new adapter and a new LinearLayoutManager are set on every bind. The divider is added only
     * once per RecyclerView instance, as in bindHerbs.
     */
    private fun bindRecyclerList(recyclerView: RecyclerView, list: List<String>) {
        val medicineAdapter = object : UniversalRVAdapter<String>(recyclerView.context, R.layout.item_simple_text) {
            override fun onBindViewHolder(holder: UniversalRVVH, item: String, position: Int) {
                (holder.itemView as TextView).text = item
            }
        }
        medicineAdapter.setData(list)
        recyclerView.adapter = medicineAdapter
        recyclerView.layoutManager = LinearLayoutManager(DoctorApp.getInstance())
        if (recyclerView.itemDecorationCount <= 0) {
            recyclerView.addItemDecoration(RecyclerDivider.Build().setType(64).setSize(DisplayUtils.dip2px(DoctorApp.getInstance(), 18)).build())
        }
    }

    //根据宽度分割
    private fun splitHerbsByWidth(pages: HerbsPageData, data: List<HerbsBean>, specialHerbs: ArrayList<HerbsBean>, normalHerbs: ArrayList<HerbsBean>) {
        // The threshold is half the screen width minus 100. For example, a 1080-pixel-wide screen
        // gives 540 − 100 = 440. A herb whose text, measured with size argument 16, is wider than
        // that goes to specialHerbs.
        val mPadding = 100
        val splitWidth = (DisplayUtils.getScreenWidth(DoctorApp.getInstance()) / 2).toFloat() - mPadding

        data.forEach { it ->
            val temp = pages.getHerbFullText(it)
            if (DisplayUtils.getTextWidth(DoctorApp.getInstance(), temp, 16) > splitWidth) {
                specialHerbs.add(it)
            } else {
                normalHerbs.add(it)
            }
        }
    }
}
