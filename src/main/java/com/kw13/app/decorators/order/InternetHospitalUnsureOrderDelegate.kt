/*
 * Renders a read-only detail screen for one prescription order taken from a
 * WatchPrescriptionDetail. The screen has an order or secret-prescription header, uploaded images,
 * one inflated card per prescription or merged sub-prescription, usage advice, remarks, pharmacy
 * and service comments, and a price breakdown. onViewCreated must run with a non-null decorator
 * before update, because it builds the ChangeInquiryDelegate that update calls straight away.
 * update stores the prescription in a field that renderOrderInfo and onActivityResult later read
 * back. A card's save-template button records the card's id in mergeSubId and opens an editor, and
 * the forwarded onActivityResult then uses that id to create a template through DoctorHttp.
 */
package com.kw13.app.decorators.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.zenlenix.adapter.rvadapter.AbsBaseRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.interfaces.Converter
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.MathUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ListUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.EditWithTagDecorator
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.decorators.prescription.online.getFanweiWithWithSign
import com.kw13.app.decorators.prescription.online.getHerbFullText
import com.kw13.app.decorators.prescription.online.getPoisonStrWithSign
import com.kw13.app.decorators.prescription.online.delegate.ChangeInquiryDelegate
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.CpmBean
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.MedicineBean
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.ChangeInquiryRequestBean
import com.kw13.app.model.response.SecreteInquiryForm
import com.kw13.app.model.response.WatchPrescriptionDetail
import com.kw13.app.view.dialog.TipDialog
import com.kw13.app.widget.ExpandButton
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.BusinessActivityDecorators
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.StringConverter
import com.kw13.lib.widget.photogrid.PhotoGridLayout

class InternetHospitalUnsureOrderDelegate : InternetHospitalViewHoldDelegate<WatchPrescriptionDetail>() {
    @BindView(R.id.order_info_layout)
    lateinit var orderInfoLayout: View

    @BindView(R.id.pic_upload_viewstub)
    lateinit var picUploadViewStub: ViewStub

    @BindView(R.id.rp_layout)
    lateinit var rpLayout: LinearLayout

    @BindView(R.id.usage_advice_viewstub)
    lateinit var usageAdviceStub: ViewStub

    @BindView(R.id.doctor_comment_viewstub)
    lateinit var doctorCommentViewstub: ViewStub

    /**
     * Container passed to renderComments, which hides it when no prescription or merged child has
     * a pharmacy or service comment.
     */
    @BindView(R.id.comment_layout)
    lateinit var comment_layout: View

    /**
     * Whole bottom action bar, hidden by renderOrderInfo when the order state is not active.
     */
    @BindView(R.id.layout_bottom_tab)
    lateinit var bottomLayout: View

    @BindView(R.id.order_price_layout)
    lateinit var priceLayout: View

    /**
     * Opens the electronic prescription; it is shown only for active non-secret orders and always
     * hidden for secret prescriptions.
     */
    @BindView(R.id.view_sure_btn)
    lateinit var viewSureBtn: View

    @BindView(R.id.secrete_name_layout)
    lateinit var screateLayout: View

    @BindView(R.id.view_poster_btn)
    lateinit var btnGeneratePoster: View

    @BindView(R.id.view_change_inquiry_btn)
    lateinit var btnChangeInquiry: View

    /**
     * Holds the poster and change-inquiry buttons; it is shown for secret prescriptions and hidden
     * again for active ordinary orders.
     */
    @BindView(R.id.lly_secrete_holder)
    lateinit var secreteBtnHolder: View

    @BindView(R.id.tv_interrogation)
    lateinit var btnInterrogation: View

    @BindView(com.kw13.proxylib.R.id.tv_time)
    lateinit var timeShow: TextView

    /**
     * Set at the start of update; renderOrderInfo and onActivityResult read it, so calling either
     * before update throws UninitializedPropertyAccessException.
     */
    private lateinit var prescription: PrescriptionBean

    private lateinit var decorators: BusinessActivityDecorators
    /**
     * Created only in onViewCreated when a decorator is present; update and the change-inquiry
     * callback use it unconditionally.
     */
    private lateinit var changeInquiryDelegate: ChangeInquiryDelegate

    fun setDecorators(decorators: BusinessActivityDecorators) {
        this.decorators = decorators
    }

    override fun getViewStubIdRes(): Int {
        return R.id.hospital_unsure_viewStub
    }

    /**
     * super runs first so the base delegate has finished its own setup before the host activity is
     * read from the decorator.
     */
    override fun onViewCreated(mContext: Context?, view: View?, decorator: BaseDecorator?) {
        super.onViewCreated(mContext, view, decorator)
        decorator?.let {
            changeInquiryDelegate = ChangeInquiryDelegate()
            // The host activity is cast to BusinessActivity, so a different activity type fails
            // here with ClassCastException.
            changeInquiryDelegate.init(it.activity as BusinessActivity)
        }
    }

    /**
     *  排版
     */
    fun processData(
        herbsPageData: HerbsPageData,
        sourceList: List<HerbsBean>,
        singleList: MutableList<HerbsBean>,
        doubleList: MutableList<HerbsBean>
    ) {
        // Half the screen width minus 100 px is the room a half-row herb tag gets; on a 1080 px
        // screen that is 540 - 100 = 440 px.
        val herbsWidth = DisplayUtils.getScreenWidth(mContext) / 2 - 100f
        for (herbs in sourceList) {
            val itemStr = herbsPageData.getHerbFullText(herbs)
            // A herb whose full text, measured at size 16, is wider than that room goes to
            // singleList and takes a full row; otherwise it goes to doubleList and shares a row.
            // The caller passes its leftData as singleList and rightData as doubleList.
            if (DisplayUtils.getTextWidth(mContext, itemStr, 16) > herbsWidth) {
                singleList.add(herbs)
            } else {
                doubleList.add(herbs)
            }
        }
    }

    override fun update(hospitalInfo: WatchPrescriptionDetail) {
        prescription = hospitalInfo.prescription
        // The change-inquiry delegate gets the prescription's consultations before any rendering,
        // so the secret header's dialog starts from current data.
        changeInquiryDelegate.update(prescription.simple_consultations)
        // Secret prescriptions get the secret header with its poster and inquiry buttons; all
        // others get the ordinary order information block.
        if (prescription.is_secret_pr == "Y") {
            setUpSecretePrescription(prescription)
        } else {
            renderOrderInfo(prescription)
        }

        // The image stub is inflated only when images exist. A ViewStub can be inflated only once,
        // so a second update with images would throw IllegalStateException.
        if (CheckUtils.isAvailable(prescription.images)) {
            val pic = picUploadViewStub.inflate()
            val mGridLayout = pic.findViewById<PhotoGridLayout>(R.id.grid_list_photo)
            val mList = ArrayList<Uri>()
            // Each image string is parsed with Uri.parse, in order, before the whole list is
            // handed to the photo grid.
            for (s in prescription.images) {
                mList.add(Uri.parse(s))
            }
            mGridLayout?.setPhotoList(mList)

            //处方图管理
            val pharmacyLayout = pic.findViewById<LinearLayout>(com.kw13.app.appmt.R.id.lly_pharmacy_holder)
            // The pharmacy line is shown only when herb_pharmacy is available and is hidden
            // otherwise.
            if (CheckUtils.isAvailable(prescription.herb_pharmacy)) {
                pharmacyLayout.setVisible(true)
                val pharmacyShow = pharmacyLayout.findViewById<TextView>(R.id.tv_pic_pharmacy)
                pharmacyShow?.text = "药房：${prescription.herb_pharmacy}"
            } else {
                pharmacyLayout.setVisible(false)
            }
        }
        renderPrescriptions(rpLayout, prescription)
        // Merged orders list each child's usage as "方<id>：<usage>" on its own line, e.g. children
        // 12 and 13 give "方12：A\n方13：B" once the trailing newline is removed.
        if (prescription.is_merge == "Y") {
            val mergeSb = StringBuilder()
            for (mergeChild in prescription.merge_childs) {
                mergeSb.append(("方" + mergeChild.id) + "：")
                mergeSb.append(mergeChild.usage)
                mergeSb.append("\n")
            }
            // The guard avoids deleting from an empty builder when merge_childs is empty;
            // showSectionStub then skips the section.
            if (mergeSb.isNotEmpty()) {
                mergeSb.delete(mergeSb.length - 1, mergeSb.length)
            }
            showSectionStub(usageAdviceStub, "医嘱", mergeSb.toString())
        } else {
            showSectionStub(usageAdviceStub, "医嘱", prescription.usage)
        }
        // The doctor-remark section is inflated only when a remark exists, so its stub stays
        // uninflated otherwise.
        if (CheckUtils.isAvailable(prescription.doctor_remark)) {
            showSectionStub(doctorCommentViewstub, "医生备注", prescription.doctor_remark)
        }
        renderComments(comment_layout, prescription)
        renderPriceInfo(prescription)
    }

    /**
     * Fills a card's herb section: a two-column tag grid plus pharmacy, dose, usage,
     * specification, poison and fanwei lines.
     */
    private fun setHerbsShow(
        itemView: View, cpm: PrescriptionBean
    ) {
        val recyclerHerbs: RecyclerView = itemView.findViewById(R.id.recyclerHerbs)
        val pharmacyShow: TextView = itemView.findViewById(R.id.pharmacy_show)
        val doseAndUsage: TextView = itemView.findViewById(com.kw13.app.appmt.R.id.dose_and_usage)
        val poisonHerbShow: TextView = itemView.findViewById(R.id.poison_herb_show)
        val fanweiHerbShow: TextView = itemView.findViewById(R.id.fanwei_herb_show)
        val specifications: TextView = itemView.findViewById(R.id.specifications)

        //获取前处理后的诊方数据信息
        val pageData = HerbsPageData()
        val herbs = cpm.herbs
        // pageData gets a copy of the herb list, which the getHerbFullText, getPoisonStrWithSign
        // and getFanweiWithWithSign helpers below read from.
        pageData.medicines = herbs.toMutableList()

        //前处理
        val leftData = ArrayList<HerbsBean>()
        val rightData = ArrayList<HerbsBean>()
        processData(pageData, herbs, leftData, rightData)
        //格子内容
        val layoutManager = GridLayoutManager(mContext, 2)
        // The lookup relies on the adapter order below, where narrow herbs come first. With 3
        // narrow and 2 wide herbs, positions 0–2 take one span each and 3–4 take two, giving rows
        // [0,1], [2], [3], [4].
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position < rightData.size) 1 else 2
            }

        }
        recyclerHerbs.layoutManager = layoutManager
        val adapter: AbsBaseRVAdapter<HerbsBean, UniversalRVVH> =
            object : UniversalRVAdapter<HerbsBean>(mContext, R.layout.item_tag_medicine) {
                override fun onBindViewHolder(
                    viewHolder: UniversalRVVH,
                    item: HerbsBean,
                    position: Int
                ) {
                    val str = pageData.getHerbFullText(item)
                    viewHolder.setText(R.id.tv_tag_name, str)
                }
            }
        // Narrow herbs must come before wide ones here to match the span lookup; swapping the
        // order would put wide tags into half-width cells.
        val traverseData = ArrayList<HerbsBean>()
        traverseData.addAll(rightData)
        traverseData.addAll(leftData)
        adapter.setData(traverseData)
        recyclerHerbs.adapter = adapter

        // Shows manufacture_name, or "-" when it has no value, followed directly by herb_pharmacy
        // with no separator.
        ViewUtils.setText(pharmacyShow, "${safe(content = cpm.manufacture_name, defaultValue = "-")}${cpm.herb_pharmacy.safe()}")
        ViewUtils.setText(doseAndUsage, "剂数：${cpm.dose}剂；" + " 用法：${cpm.herb_usage.safe()}")
        ViewUtils.setText(specifications, "规格：${cpm.packing_specification.safe()}")
        // Poison-line visibility is set from the herb list here, but setLabeledHtml below sets it
        // again from the built string, and that later call decides.
        ViewUtils.setVisible(poisonHerbShow, CheckUtils.isAvailable(pageData.poisonHerbs))
        ViewUtils.setVisible(specifications, cpm.packing_specification.isNotNullOrEmpty())
        setLabeledHtml("*含毒性药物：", pageData.getPoisonStrWithSign(), poisonHerbShow)
        setLabeledHtml("*含十八反十九畏药物：", pageData.getFanweiWithWithSign(), fanweiHerbShow)
    }

    private fun renderPriceInfo(prescription: PrescriptionBean) {

        // The whole price block is hidden only when price is unavailable and total_price is
        // exactly the string "0.00"; totals such as "0" or "0.0" still show it.
        if (!CheckUtils.isAvailable(prescription.price) && "0.00" == prescription.total_price) {
            ViewUtils.setVisible(priceLayout, false)
            return
        }

        // 草药
        priceLayout.findViewById<TextView>(R.id.herbs_cost).let {
            // A missing herb price becomes "0.00" before formatPrice, which turns it into "¥0.0".
            val price = prescription.herb_price.safeValue("0.00")
            it.text = formatPrice(price)
        }
        // 制剂
        priceLayout.findViewById<TextView>(R.id.manufacture_cost).let {
            val price = prescription.manufacture_price.safeValue("0.00")
            it.text = formatPrice(price)
        }

        // 西药
        priceLayout.findViewById<TextView>(R.id.medicine_cost).let {
            val price = prescription.medicine_price.safeValue("0.00")
            it.text = formatPrice(price)
        }

        // 成药
        priceLayout.findViewById<TextView>(R.id.cpm_cost).let {
            val price = prescription.product_price.safeValue("0.00")
            it.text = formatPrice(price)
        }

        // Two separate secret flags are used: is_secret_pr hides the delivery row, while pr_type
        // "SecretPr" relabels the consult row and hides the diagnosis fee.
        val isSecrete = ("Y" == prescription.is_secret_pr)
        val isSecrete2 = "SecretPr" == prescription.pr_type

        // The shipping record's price is preferred when it has a value; otherwise the
        // prescription-level ship_price is used.
        val shippingPrice = if (prescription.shipping_info != null && CheckUtils.isAvailable(prescription.shipping_info.ship_price)) {
            prescription.shipping_info.ship_price
        } else {
            prescription.ship_price
        }
        // 运费
        priceLayout.findViewById<Group>(R.id.delivery_group).let {
            val show = CheckUtils.isAvailable(shippingPrice) && !isSecrete
            it.setVisible(show)
            if (show) {
                priceLayout.findViewById<TextView>(R.id.delivery_cost).text = formatPrice(shippingPrice)
            }
        }

        priceLayout.findViewById<Group>(R.id.consult_group).apply {
            // The consult group copies priceLayout's current visibility, since the early return
            // above has not hidden it.
            this.visibility = priceLayout.visibility
            // 附加费用
            if (isSecrete2) {
                priceLayout.findViewById<TextView>(R.id.consult_show).text = "附加金额"
            }
            // Unlike the rows above, this fee skips formatPrice, so "12.50" shows as "¥ 12.50"
            // with a space and no rounding.
            priceLayout.findViewById<TextView>(R.id.consult_cost).text = "¥ ${prescription.price.safeValue("0.00")}"
        }

        //诊断费
        priceLayout.findViewById<Group>(R.id.zj_group).let {
            val show = !isSecrete2
            it.setVisible(show)
            if (show) {
                priceLayout.findViewById<TextView>(R.id.zj_cost).text = "¥ ${prescription.diagnose_price.safeValue("0.00")}"
            }
        }

        priceLayout.findViewById<TextView>(R.id.cost_sum_show).text = "合计"
        priceLayout.findViewById<TextView>(R.id.cost_sum).text = "¥ ${prescription.total_price.safeValue("0.00")}"

        // This second assignment to cost_sum sets the final sum text.
        ViewUtils.setText(priceLayout.findViewById(R.id.cost_sum), "¥ ${SafeValueUtils.getString(prescription.total_price, "0.00")}")
    }

    private fun setUpSecretePrescription(prescription: PrescriptionBean) {
        orderInfoLayout.gone()
        screateLayout.visibility = View.VISIBLE
        screateLayout.findViewById<TextView>(R.id.prescription_name_show).text = prescription.prescription_name
        // The purchase state reads "允许购买" only when state is exactly "SecretPr"; any other state
        // shows "禁止购买".
        screateLayout.findViewById<TextView>(R.id.purchase_state_show).text = if ("SecretPr" == prescription.state) "允许购买" else "禁止购买"
        screateLayout.findViewById<TextView>(R.id.number_show).text = "处方编号" + SafeValueUtils.getString(prescription.id)
        screateLayout.findViewById<TextView>(R.id.function_show).text = "功效：" + prescription.effect
        // sales_num is converted with SafeValueUtils.toInt before it is put between "已购份数：" and
        // "份".
        screateLayout.findViewById<TextView>(R.id.purchase_show).text = "已购份数：" + SafeValueUtils.toInt(prescription.sales_num) + "份"
        secreteBtnHolder.show()
        btnGeneratePoster.setOnClickListener {
            // The poster screen opens only after the user agrees in the tip dialog; it receives
            // the prescription and share_online = true in the bundle.
            TipDialog().setParams(decorator.activity.getString(R.string.poster_tip), decorator.activity.getString(R.string.agree)) {
                val params = bundleOf("prescription" to prescription, "share_online" to true)
                IntentUtils.gotoActivity(mContext, "prescribe/secrete/poster", params)
            }.show(decorator.activity.supportFragmentManager)
        }
        btnChangeInquiry.setOnClickListener {
            // The dialog returns the edited inquiry forms, which are sent to changeInquiry for
            // this prescription id. Loading is shown on subscribe and hidden on completion or
            // error.
            changeInquiryDelegate.showDialog { inquiry: List<SecreteInquiryForm> ->
                DoctorHttp.api()
                    .changeInquiry(prescription.id.toString(), ChangeInquiryRequestBean(inquiry))
                    .compose(decorator.netTransformer())
                    .doOnSubscribe { decorator.showLoading() }
                    .doOnCompleted { decorator.hideLoading() }
                    .doOnError { decorator.hideLoading() }
                    .subscribe(
                        simpleNetAction {
                            onSuccess {
                                // Only after the server accepts the change is the local delegate
                                // updated, so its shown state never runs ahead of a failed save.
                                changeInquiryDelegate.update(inquiry)
                                ToastUtils.show("保存成功")
                            }
                        }
                    )
            }
        }
        // Secret prescriptions have no electronic-prescription button; renderOrderInfo never runs
        // on this path.
        viewSureBtn.gone()
    }

    private fun renderOrderInfo(prescription: PrescriptionBean) {
        var no = orderInfoLayout.findViewById<TextView>(R.id.number_show)
        // Merged orders list child ids after a line break, joined by "、", e.g. 12 and 13 give
        // "处方编号：\n12、13". With no children, the delete removes the "\n" instead of a separator.
        no.text = if (prescription.is_merge == "Y") {
            val sb = StringBuilder("处方编号：\n")
            for (mergeP in prescription.merge_childs) {
                sb.append(mergeP.id).append("、")
            }
            sb.delete(sb.length - 1, sb.length)
            sb.toString()
        } else {
            "处方编号：" + prescription.id
        }
        // The status comes from the stored field, which update set to this same prescription.
        orderInfoLayout.findViewById<TextView>(R.id.state_show).text = this.prescription.orderStatus
        orderInfoLayout.findViewById<Group>(R.id.ship_group).let {
            // Receiver rows appear only when shipping_info is present. The address joins province,
            // city, zone and address with no separators, and passes the result through safeValue
            // with "未填写" as the default.
            val show = prescription.shipping_info != null
            it.setVisible(show)
            if (show) {
                val shipping = prescription.shipping_info
                orderInfoLayout.findViewById<TextView>(R.id.receiver_name_show).text = "收货人：" + shipping?.name
                orderInfoLayout.findViewById<TextView>(R.id.receiver_phone_show).text = shipping?.phone
                val address = shipping?.province.safe() + shipping?.city.safe() + shipping?.zone.safe() + shipping?.address.safe()
                orderInfoLayout.findViewById<TextView>(R.id.receiver_address_show).text = "收货地址：" + address.safeValue("未填写")
            }
        }

        val name = prescription.patient_name
        val sex: String = StringConverter.getSexZH(prescription.patient_sex)
        val age = prescription.patient_age
        var age_month: String? = null
        // age_month is split on ",", and its second part is used only when there are exactly two
        // parts and the age parses to under 6. For example, age "3" with "3,5" gives "5".
        if (CheckUtils.isAvailable(prescription.age_month)) {
            val age_month_split = prescription.age_month.split(",")
            if (age_month_split.size == 2 && SafeValueUtils.toInt(age) < 6) {
                age_month = age_month_split[1]
            }
        }

        //患者信息
        orderInfoLayout.findViewById<TextView>(R.id.patient_info_show).setVisible(name.isNotNullOrEmpty())
        if (name.isNotNullOrEmpty()) {
            // With age "3" and month "5" this builds "<name>,<sex>,3岁5个月"; the month part is left
            // out when it is "0" or unavailable.
            var content = "$name,$sex"
            content += if (CheckUtils.isAvailable(age)) {
                ",${age}岁"
            } else ""
            content += if (CheckUtils.isAvailable(age_month) && age_month != "0") {
                "${age_month}个月"
            } else ""
            ViewUtils.setText(orderInfoLayout.findViewById<TextView>(R.id.patient_info_show), content)
        }
        //诊疗信息
        orderInfoLayout.findViewById<Group>(R.id.interrogation_group).let {
            // The interrogation entry appears only with inquiry data. Its click opens the
            // interrogation screen with that data and the prescription id.
            val show = prescription.inquiryData != null
            it.setVisible(show)
            if (show) {
                btnInterrogation.setOnClickListener {
                    val params = bundleOf(
                        "obj_arguments" to prescription.inquiryData,
                        "arguments" to prescription.id
                    )
                    IntentUtils.gotoActivity(mContext, "prescription/myOrder/detail/interrogation", params)
                }
            }
        }
        // For merged orders the non-empty child diagnoses are joined with "、" and the trailing
        // separator is removed; otherwise the prescription's own diagnoses are used.
        val diagnoses =
            if (this@InternetHospitalUnsureOrderDelegate.prescription.is_merge == "Y") {
                val sb = StringBuilder()
                for (mergeP in this@InternetHospitalUnsureOrderDelegate.prescription.merge_childs) {
                    if (mergeP.diagnoses.isNotNullOrEmpty()) {
                        sb.append(mergeP.diagnoses)
                        sb.append("、")
                    }
                }
                if (sb.isNotEmpty()) sb.delete(sb.length - 1, sb.length)
                sb.toString()
            } else {
                this@InternetHospitalUnsureOrderDelegate.prescription.diagnoses
            }
        orderInfoLayout.findViewById<TextView>(R.id.diagnosis_show).let {
            ViewUtils.setText(it, "诊断：$diagnoses")
        }
        ViewUtils.setText(timeShow, "开方时间：" + prescription.created_time)
        // Both lines are re-checked after their text is set. The diagnosis line hides when
        // diagnoses is unavailable, even though "诊断：" was already written.
        orderInfoLayout.findViewById<TextView>(R.id.diagnosis_show).setVisible(CheckUtils.isAvailable(diagnoses))
        orderInfoLayout.findViewById<TextView>(R.id.patient_info_show).setVisible(CheckUtils.isAvailable(name))

        // In an active order the secret button holder is hidden and the electronic prescription
        // button opens the viewer for the stored prescription's id; otherwise the whole bottom bar
        // is hidden.
        if (isActiveOrderState(prescription.state)) {
            secreteBtnHolder.gone()
            viewSureBtn.show()
            viewSureBtn.setOnClickListener {
                IntentUtils.gotoActivity(mContext, "prescription/myorder/electronic/prescription", IntentUtils.SimpleSetArgs(this@InternetHospitalUnsureOrderDelegate.prescription.id))
            }
        } else {
            bottomLayout.gone()
        }
    }

    private fun renderPrescriptions(layout: LinearLayout, prescription: PrescriptionBean) {
        // The branch depends on merge_childs having entries, not on is_merge. A single card is
        // added only when herbs, cpms or medicines is non-empty.
        if (prescription.merge_childs.isNotNullOrEmpty()) {
            for (p in prescription.merge_childs) {
                addPrescriptionItem(layout, p, true)
            }
        } else {
            if (prescription.herbs.isNotEmpty() || prescription.cpms.isNotEmpty() || prescription.medicines.isNotEmpty()) addPrescriptionItem(layout, prescription, false)
        }
    }

    private fun addPrescriptionItem(rpLayout: LinearLayout, prescription: PrescriptionBean, isMerge: Boolean) {
        val item = LayoutInflater.from(rpLayout.context)
            .inflate(R.layout.layout_prescription_medicinds, rpLayout, false)
        setupOnlineItemShow(item, prescription, isMerge)
        // -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT, so each card fills the width
        // and wraps its height, with a top margin taken from a dimension resource.
        val layoutParams = LinearLayout.LayoutParams(-1, -2)
        layoutParams.topMargin = rpLayout.resources.getDimensionPixelSize(R.dimen.prescription_detail_item_margin)
        rpLayout.addView(item, layoutParams)
    }

    private fun setupOnlineItemShow(item: View, prescription: PrescriptionBean, isMerge: Boolean) {
        val title = item.findViewById<TextView>(R.id.title_show)
        // Merged cards are titled "方（<id>）"; a single card is titled "处方".
        title.text = if (isMerge) "方（" + prescription.id + "）" else "处方"
        item.findViewById<TextView>(R.id.tv_is_secret_show).text = if (isY(prescription.is_secret)) "保密" else "不保密"
        // Each of the herbs, medicines and cpms sections, with its divider, is made visible and
        // filled only when its list is available; otherwise the layout keeps the section's default
        // visibility.
        if (CheckUtils.isAvailable(prescription.herbs)) {
            ViewUtils.setVisible(item.findViewById<LinearLayout>(R.id.herbs_layout), true)
            ViewUtils.setVisible(item.findViewById<View>(R.id.line_herbs), true)
            setHerbsShow(item, prescription)
        }
        if (CheckUtils.isAvailable(prescription.medicines)) {
            ViewUtils.setVisible(item.findViewById<LinearLayout>(R.id.medicine_layout), true)
            ViewUtils.setVisible(item.findViewById<View>(R.id.line_medicines), true)
            setMedicineShow(item, prescription.medicines)
        }
        if (CheckUtils.isAvailable(prescription.cpms)) {
            ViewUtils.setVisible(item.findViewById<LinearLayout>(R.id.cpm_layout), true)
            ViewUtils.setVisible(item.findViewById<View>(R.id.line_cpms), true)
            setCpmShow(item, prescription.cpms)
        }
        if (CheckUtils.isAvailable(prescription.subsidiaryMaterials)) {
            ViewUtils.setVisible(item.findViewById<TextView>(R.id.subsidiary_materials_show), true)
            // Subsidiary materials are shown as "辅料：" followed by their names joined with "、",
            // each name passed through safe().
            item.findViewById<TextView>(R.id.subsidiary_materials_show).text = prescription.subsidiaryMaterials.joinToString("、", "辅料：") { it.name.safe() }
        }
        item.findViewById<TextView>(R.id.btn_save_template).setOnClickListener {
            // The card's id is saved before the editor opens, because onActivityResult needs it to
            // know which merged sub-prescription to turn into a template.
            mergeSubId = prescription.id
            // The title "设置模板名称" is the value that onActivityResult later checks in the result's
            // "type" extra, so the two strings must stay equal.
            val config = EditWithTagDecorator.Config("设置模板名称", "不超过20个汉字", "", false, 20, "模板名称不能为空", "SaveAsTemplate")
            IntentUtils.gotoActivityForResult(mContext, "prescribe/option/edit", DoctorConstants.RequestCode.EDIT_OPTION_INFO, config)
        }

        // Merged cards collapse and expand their medicine content through the expand button. A
        // single card is always expanded and its expand controls are hidden.
        if (isMerge) {
            val expand = item.findViewById<ExpandButton>(R.id.expand_button)
            expand.onExpandListener = (object : ExpandButton.OnExpandListener {
                override fun onExpand(isExpand: Boolean) {
                    if (isExpand) {
                        item.findViewById<LinearLayout>(R.id.medicines_content_layout).visibility = View.VISIBLE
                    } else {
                        item.findViewById<LinearLayout>(R.id.medicines_content_layout).visibility = View.GONE
                    }
                }
            })
        } else {
            item.findViewById<LinearLayout>(R.id.medicines_content_layout).visibility = View.VISIBLE
            item.findViewById<FrameLayout>(R.id.expand_button_layout).visibility = View.GONE
            item.findViewById<View>(R.id.expand_button_line).visibility = View.GONE
        }

        //只有医生端需要展示保存模板按钮
        val doctor = DoctorApp.getDoctor()
        // The save-template button is visible only when the current account's isDoctor() is true.
        ViewUtils.setVisible(item.findViewById<TextView>(R.id.btn_save_template), doctor.isDoctor())
    }

    /**
     * Defaults to 0 and is written only by a card's save-template click; it is used only for
     * merged prescriptions.
     */
    private var mergeSubId: Int = 0
    /**
     * The host must forward its results here. Only EDIT_OPTION_INFO results with RESULT_OK and
     * type "设置模板名称" are handled; the template is created from mergeSubId for merged orders,
     * otherwise from the prescription id.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DoctorConstants.RequestCode.EDIT_OPTION_INFO && resultCode == Activity.RESULT_OK && data?.getStringExtra("type") == "设置模板名称") {
            val templateName = data?.getStringExtra("content")
            decorator.showLoading()
            val id = if (prescription.is_merge == "Y") mergeSubId else prescription.id
            DoctorHttp.api().createPtFromPrescription(id, templateName)
                .compose(decorator.netTransformer())
                .subscribe(simpleNetAction {
                    onSuccess {
                        decorator.hideLoading()
                        ToastUtils.show("保存模板成功")
                    }
                    // Loading is hidden on both success and error so the indicator is cleared
                    // whatever the request's outcome.
                    onError {
                        decorator.hideLoading()
                    }
                })
        }
    }

    private fun setMedicineShow(item: View, data: List<MedicineBean>) {
        val medicineShow = item.findViewById<TextView>(com.kw13.app.appmt.R.id.medicine_show)
        ViewUtils.setText(medicineShow, ListUtils.join(data, ",", object : Converter.StringConverter<MedicineBean> {
            override fun convert(data: MedicineBean): String {
                // Whole quantities drop their decimals: 2.0 becomes "2" and 2.5 stays "2.5". Items
                // are shown as name*quantity+unit and joined with ",".
                val valueInt = data.value.toInt()
                val valueStr = if (valueInt < data.value) data.value.toString() else valueInt.toString()
                return data.name + "*" + valueStr + data.compatUnit
            }
        }))
    }

    /**
     * Draft, New, Timeout, Canceled, Closed and SubmitPending are treated as inactive; any other
     * state, including unknown ones, counts as active.
     */
    private fun isActiveOrderState(state: String) = state != "Draft" && state != "New" && state != "Timeout" && state != "Canceled" && state != "Closed" && state != "SubmitPending"

    /**
     * Merged orders get one comment item per child that has a pharmacy or service comment, and the
     * section is hidden if none does. Non-merged orders get a single item, or none if both
     * comments are empty.
     */
    private fun renderComments(item: View, prescription: PrescriptionBean) {
        val layout = item.findViewById<LinearLayout>(R.id.mark_list)
        if (prescription.is_merge == "Y") {
            var hasComment = false
            for (mergeP in prescription.merge_childs) {
                if (mergeP.service_comment.isNotNullOrEmpty() || mergeP.comment.isNotNullOrEmpty()) {
                    addCommentItem(layout, mergeP, true)
                    hasComment = true
                }
            }
            if (!hasComment) {
                item.visibility = View.GONE
            }
        } else if (!prescription.service_comment.isNotNullOrEmpty() && !prescription.comment.isNotNullOrEmpty()) {
            item.visibility = View.GONE
        } else {
            addCommentItem(layout, prescription, false)
        }
    }

    private fun addCommentItem(parent: ViewGroup, prescription: PrescriptionBean, isMerge: Boolean) {
        val inflater = LayoutInflater.from(parent.context)
        val item = inflater.inflate(R.layout.item_hospital_sub_content, parent, false)
        parent.addView(item)

        val sb = StringBuilder()
        // For merged children the text starts with "方<id>：" on its own line, followed by "药房备注："
        // and "客服备注：" lines when present, e.g. "方12：\n药房备注：A". The final newline is then removed.
        if (isMerge && (prescription.service_comment.isNotNullOrEmpty() || prescription.comment.isNotNullOrEmpty())) {
            sb.append(("方" + prescription.id) + "：")
            sb.append("\n")
        }
        if (prescription.service_comment.isNotNullOrEmpty()) {
            sb.append("药房备注：")
            sb.append(prescription.service_comment)
            sb.append("\n")
        }
        if (prescription.comment.isNotNullOrEmpty()) {
            sb.append("客服备注：")
            sb.append(prescription.comment)
            sb.append("\n")
        }
        if (sb.isNotEmpty()) {
            sb.delete(sb.length - 1, sb.length)
        }
        item.findViewById<TextView>(R.id.comment_show).text = sb.toString()
    }

    /**
     * The label is prepended and the whole string is rendered as HTML; the view is hidden when
     * value is unavailable, so no bare label is shown.
     */
    private fun setLabeledHtml(label: String = "", value: String, view: TextView) {
        if (CheckUtils.isAvailable(value)) {
            ViewUtils.setHtmlText(view, label + value)
            ViewUtils.setVisible(view, true)
        } else {
            ViewUtils.setVisible(view, false)
        }
    }

    private fun setCpmShow(item: View, data: List<CpmBean>) {
        val cpmShow = item.findViewById<TextView>(com.kw13.app.appmt.R.id.cpm_show)
        ViewUtils.setText(cpmShow, ListUtils.join(data, ",", object : Converter.StringConverter<CpmBean> {
            override fun convert(data: CpmBean): String {
                val valueInt = data.value.toInt()
                // Uses the same quantity format as medicines: whole values lose their decimal
                // part, fractional values keep it.
                val valueStr = if (valueInt < data.value) data.value.toString() else valueInt.toString()
                return data.name + "*" + valueStr + data.compatUnit
            }
        }))
    }

    /**
     * The price is parsed to a double, rounded to two places and printed with Double.toString, so
     * "12.50" gives "¥12.5" and "3" gives "¥3.0".
     */
    private fun formatPrice(price: String): String = "¥" + MathUtils.round(SafeValueUtils.toDouble(price), 2).toDouble().toString()

    /**
     * The stub is inflated only when content has a value. Because a ViewStub inflates once, each
     * section can be filled only once per view.
     */
    private fun showSectionStub(stub: ViewStub?, title: String, content: String?) {
        val value = SafeValueUtils.getString(content)
        if (CheckUtils.isAvailable(value)) {
            val t = stub?.inflate()
            t?.let {
                val xiaoshuTitle: TextView = ViewUtils.getView(it, com.kw13.proxylib.R.id.title_show)
                val xiaoshuValue: TextView = ViewUtils.getView(it, com.kw13.proxylib.R.id.content_show)
                xiaoshuTitle.text = title
                xiaoshuValue.text = value
            }
        }
    }
}
