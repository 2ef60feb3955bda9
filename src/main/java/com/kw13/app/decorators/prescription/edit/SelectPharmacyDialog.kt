/*
 * Shows a bottom-sheet dialog where the user first picks a processing method and then a pharmacy
 * for a herb prescription, and reports the pick through the onSave callback. show() must store
 * Param and the callback before the dialog is created, because onCreate builds the views from
 * param. requestMethods then loads the methods, sets method and selectItem, and refreshPharmacies
 * loads the pharmacies for the method at selectItem. When delivery is limited and the method name
 * contains PROXY_DECOCTION, the address tips, the row styling and which rows can be clicked depend
 * on whether a province is known from patientLocation or from param.province.
 */
package com.kw13.app.decorators.prescription.edit

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ResourcesHelper
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.dialog.AlertDialog
import com.kw13.app.dialog.ProvinceDialog
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.Province
import com.kw13.app.model.bean.SlicesMethodBean
import com.kw13.app.model.response.GetPharmacyDetail
import com.kw13.app.model.response.PharmacyBean
import com.kw13.app.model.response.UsagesInfo
import com.kw13.app.util.buried.BuriedDialog
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.base.ImageHelper
import com.kw13.lib.view.itemdecoration.FixedSpaceItemDecoration

import java.util.Locale

/**
 * Holds the shared selection state: method and selectItem point at the chosen method row, and
 * pharmacy is the last saved pharmacy. Adapters and click handlers read and update this state
 * directly.
 */
class SelectPharmacyDialog(val activity: BusinessActivity) :
    BuriedDialog(activity, R.style.ActionSheetDialogStyle) {
    companion object {
        /**
         * Method names are matched against this by substring to decide delivery rules, and by
         * exact equality in updateAddressTip.
         */
        const val PROXY_DECOCTION = "代煎"
    }

    /**
     * Stays null until requestMethods finds a match or a method row is clicked. Pharmacies are
     * only loaded once it is set, which is what the method!! in bindClick relies on.
     */
    var method: SlicesMethodBean? = null
    /**
     * A value of 0 means no method row was clicked, or the clicked method had no pharmacies list.
     * bindClick then falls back to param.pharmacyInitCount.
     */
    var methodPharmacyCount = 0
    private lateinit var mContentView: View
    lateinit var methodRv: RecyclerView
    lateinit var pharmacyRv: RecyclerView
    private lateinit var param: Param
    private lateinit var methodAdapter: UniversalRVAdapter<SlicesMethodBean>
    private lateinit var pharmacyAdapter: UniversalRVAdapter<PharmacyBean>
    var onSave: ((method: SlicesMethodBean, count: Int, pharmacy: PharmacyBean) -> Unit)? = null
    var pharmacy: PharmacyBean? = null
    private var pharmacyDetailDialog: PharmacyDetailDialog? = null
    /**
     * Index into methodAdapter that refreshPharmacies and updateAddressTip read. It defaults to 0
     * and must always match the selected method.
     */
    private var selectItem = 0
    private lateinit var provinceDialog: ProvinceDialog
    /**
     * Set in show() from the two Param flags before onCreate runs, so every later binding sees the
     * final value.
     */
    private var limitDelivery = false

    /**
     * Runs on the first show(), after param has been stored. Sizes the window to full screen width
     * and 500dp high, anchored to the bottom.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

        val mWindow = window!!
        val lp = mWindow.attributes
        mWindow.setBackgroundDrawable(ColorDrawable(ResourcesHelper.getColor(R.color.window_bg_theme)))
        lp.width = DisplayUtils.getScreenWidth(context)
        lp.height = DisplayUtils.dip2px(context, 500)
        mWindow.setGravity(Gravity.BOTTOM)
    }


    /**
     * param and onSave are assigned before super.show() because the first show() triggers
     * onCreate, and initView reads param.showTip and param.province there. Calling the plain
     * show() first would reach an uninitialized lateinit.
     */
    fun show(param: Param, onSave: (method: SlicesMethodBean, count: Int, pharmacy: PharmacyBean) -> Unit) {
        this.param = param
        this.onSave = onSave
        // Drugs delivered to the patient limit the choice to pharmacies that deliver there.
        limitDelivery = param.limitDelivery || param.drugDelivery
        super.show()
    }

    private fun initView() {
        mContentView = R.layout.dialog_pharmacy_select.inflate(context, null, false)
        setContentView(mContentView)
        val tipRoot = mContentView.findViewById<LinearLayout>(R.id.lly_tip_holder)
        // Only the initial state. updateAddressTip later sets this holder's visibility from the
        // delivery state, whatever showTip said.
        tipRoot.setVisible(param.showTip)

        provinceDialog = ProvinceDialog(activity)
        provinceDialog.initProvince = param.province
        provinceDialog.listener = object : ProvinceDialog.OnSelectListener {
            override fun onSelect(province: Province?) {
                // Reloads when the list is empty, even for a null or unchanged province, or when a
                // non-null province with a different id is picked. For example, picking the
                // current province again while pharmacies are shown does nothing. Picking any
                // province right after a method click reloads, because that click cleared the
                // list.
                if (pharmacyAdapter.isEmpty || (province != null && (param.province?.id != province.id))) {
                    param.province = province
                    // The caller is told about the new province before the reload, and the reload
                    // reads param.province.
                    param.onProvinceChangeListener?.invoke(province)
                    refreshPharmacies()
                    updateAddressTip() // 刷新地址提示
                }
            }
        }
        mContentView.findViewById<AppCompatTextView>(R.id.tv_address_select)
            .onClick { provinceDialog.show() }

        // checkedView remembers the selected row so a click can deselect it without rebinding the
        // whole list.
        methodAdapter = object : UniversalRVAdapter<SlicesMethodBean>(context, R.layout.item_herbs_method) {
            var checkedView: View? = null
            override fun onBindViewHolder(holder: UniversalRVVH, item: SlicesMethodBean, position: Int) {
                val nameView = holder.convertView as TextView
                nameView.text = item.name
                nameView.isSelected = item.id == method?.id
                if (nameView.isSelected) {
                    checkedView = nameView
                }
                nameView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Clicking the method that is already selected is ignored.
                        if (item.id != method?.id) {
                            checkedView?.isSelected = false
                            v.isSelected = true
                            checkedView = v
                            method  = item
                            methodPharmacyCount = item.pharmacies?.size ?: 0
                            selectItem = position
                            // Clears the old method's pharmacies at once, so they are not shown
                            // while the new request runs or while the no-address alert waits.
                            pharmacyAdapter.setData(emptyList())
                            pharmacyAdapter.notifyDataSetChanged()
                            // Only limited-delivery methods containing PROXY_DECOCTION need a
                            // province. With a patient province the list loads directly. With no
                            // province at all, the alert asks: ignoring loads without a province
                            // (id 0), and selecting opens provinceDialog, whose onSelect then
                            // reloads.
                            if (limitDelivery) {
                                if (item.name.contains(PROXY_DECOCTION)) {
                                    if (param.patientLocation != null && param.patientLocation?.provinceId != null) {
                                        refreshPharmacies()
                                    } else {
                                        if (param.province == null) {
                                           val dialog =  AlertDialog.Builder(activity)
                                                .setContent(activity.getString(R.string.pharmacy_no_address_2))
                                                .setCancelListener(
                                                    activity.getString(R.string.pharmacy_no_address_ignore)
                                                ) { dialog: DialogInterface, which: Int ->
                                                    dialog.dismiss()
                                                    refreshPharmacies()
                                                }
                                                .setConfirmListener(
                                                    activity.getString(R.string.to_select)
                                                ) { dialog, _ ->
                                                    dialog.dismiss()
                                                    provinceDialog.show()
                                                }
                                                .create()
                                            // Not cancelable, so the user must press one of the
                                            // two buttons and the list cannot stay empty without a
                                            // choice.
                                            dialog.setCancelable(false)
                                            dialog.show()
                                        } else {
                                            refreshPharmacies()
                                        }
                                    }
                                } else {
                                    refreshPharmacies()
                                }
                            } else {
                                refreshPharmacies()
                            }
                            // Runs right after the request starts, so the tip reflects the new
                            // method at once.
                            updateAddressTip()
                        }
                    }
                })
            }
        }
        methodRv = mContentView.findViewById(R.id.recyclerView)
        methodRv.adapter = methodAdapter

        pharmacyAdapter =
            object : UniversalRVAdapter<PharmacyBean>(context, R.layout.item_herbs_pharmacy) {
                // Resolved once per adapter and used as the card background for pharmacies that
                // cannot deliver.
                val disableColor = ContextCompat.getColor(this@SelectPharmacyDialog.context, R.color.pharmacy_item_disable)

                override fun onBindViewHolder(holder: UniversalRVVH, item: PharmacyBean, position: Int) {
                    if (CheckUtils.isAvailable(item.logo_image)) {
                        ImageHelper.loadInto(holder.getView(R.id.logo_show) as ImageView, item.logo_image)
                        holder.setVisible(R.id.logo_show, true)
                    } else {
                        holder.setVisible(R.id.logo_show, false)
                    }
                    holder.setText(R.id.name_show, item.name)

                    //缺药
                    setText(holder.getView(R.id.tv_lack_show) as TextView, item.getLackInfoShow())

                    //相关药材
                    setText(holder.getView(R.id.tv_relative_show) as TextView, item.getRelativeShow())

                    //制作介绍
                    setText(holder.getView(R.id.tv_menufacture_tip_show) as TextView, item.manufacture_explain)

                    //价格
                    setText(holder.getView(R.id.tv_price_show) as TextView, getPriceShow(item, param.dose))
                    // Rows are recycled, so every branch resets label visibility, card color and
                    // alpha. Otherwise a reused dimmed row would keep its 0.49 alpha. All three
                    // branches end in bindClick.
                    if (limitDelivery && method?.name?.contains(PROXY_DECOCTION) == true) {
                        // 不能配送
                        if (param.patientLocation?.provinceId == null && param.province == null) {
                            holder.convertView.findViewById<TextView>(R.id.tv_no_address).visibility = View.VISIBLE
                            holder.convertView.findViewById<TextView>(R.id.tv_can_delivery).visibility = View.GONE
                            holder.convertView.findViewById<CardView>(R.id.card_view)
                                .setCardBackgroundColor(Color.WHITE)
                            holder.convertView.findViewById<ImageView>(R.id.logo_show).alpha = 1f
                            holder.convertView.findViewById<ImageView>(R.id.pharmacy_detail_iv).alpha  = 1f
                            holder.convertView.findViewById<TextView>(R.id.name_show).alpha  = 1f
                            bindClick(holder, item)
                        } else if (!item.can_delivery) {
                            holder.convertView.findViewById<TextView>(R.id.tv_no_address).visibility = View.GONE
                            holder.convertView.findViewById<TextView>(R.id.tv_can_delivery).visibility = View.VISIBLE
                            holder.convertView.findViewById<CardView>(R.id.card_view)
                                .setCardBackgroundColor(disableColor)
                            holder.convertView.findViewById<ImageView>(R.id.logo_show).alpha = 0.49f
                            holder.convertView.findViewById<ImageView>(R.id.pharmacy_detail_iv).alpha = 0.49f
                            holder.convertView.findViewById<TextView>(R.id.name_show).alpha = 0.49f
                            holder.convertView.findViewById<TextView>(R.id.tv_can_delivery).alpha = 0.49f
                            bindClick(holder, item)
                        } else {
                            holder.convertView.findViewById<TextView>(R.id.tv_no_address).visibility = View.GONE
                            holder.convertView.findViewById<TextView>(R.id.tv_can_delivery).visibility = View.GONE
                            holder.convertView.findViewById<CardView>(R.id.card_view)
                                .setCardBackgroundColor(Color.WHITE)
                            holder.convertView.findViewById<ImageView>(R.id.logo_show).alpha = 1f
                            holder.convertView.findViewById<ImageView>(R.id.pharmacy_detail_iv).alpha = 1f
                            holder.convertView.findViewById<TextView>(R.id.name_show).alpha = 1f
                            bindClick(holder, item)
                        }

                    } else {
                        holder.convertView.findViewById<TextView>(R.id.tv_no_address).visibility = View.GONE
                        holder.convertView.findViewById<TextView>(R.id.tv_can_delivery).visibility = View.GONE
                        holder.convertView.findViewById<CardView>(R.id.card_view)
                            .setCardBackgroundColor(Color.WHITE)
                        holder.convertView.findViewById<ImageView>(R.id.logo_show).alpha = 1f
                        holder.convertView.findViewById<ImageView>(R.id.pharmacy_detail_iv).alpha  = 1f
                        holder.convertView.findViewById<TextView>(R.id.name_show).alpha = 1f
                        bindClick(holder, item)
                    }
                }

                // Hides the view whenever the text is not available, so empty lack, replacement or
                // explanation lines take no space.
                fun setText(tipShow: TextView, it: String?) {
                    tipShow.text = it
                    ViewUtils.setVisible(tipShow, CheckUtils.isAvailable(it))
                }

                // Also sets row selection and the detail icon, so it has to run in every styling
                // branch.
                private fun bindClick(holder: UniversalRVVH, item: PharmacyBean) {
                    holder.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Mirrors the dimmed state: a non-delivering pharmacy is blocked only
                            // when patientLocation or param.province is set. Otherwise the click
                            // goes through.
                            if (limitDelivery && method?.name?.contains(PROXY_DECOCTION) == true && !item.can_delivery
                                && (param.patientLocation != null || param.province != null)
                            ) {
                                return
                            }
                            // The dialog is dismissed before onSave runs, so the callback sees it
                            // closed.
                            dismiss()
                            pharmacy = item
                            if (methodPharmacyCount == 0) {
                                methodPharmacyCount = param.pharmacyInitCount
                            }
                            onSave?.invoke(method!!, methodPharmacyCount, pharmacy!!)
                        }
                    })
                    // Marks the row whose id equals the last saved pharmacy.
                    holder.convertView.isSelected = item.id == pharmacy?.id

                    if (item.is_have_introduced) {
                        holder.setVisibility(R.id.pharmacy_detail_iv, View.VISIBLE)
                    } else {
                        holder.setVisibility(R.id.pharmacy_detail_iv, View.GONE)
                    }

                    holder.setOnClickListener(R.id.pharmacy_detail_iv, object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // The loading indicator is hidden by loadPharmacyDetail's onFinish, on
                            // both success and failure.
                            activity.showLoading()
                            loadPharmacyDetail(item.id)
                        }
                    })
                }

            }
        pharmacyRv = mContentView.findViewById(R.id.recyclerView_list)
        pharmacyRv.adapter = pharmacyAdapter
        pharmacyRv.addItemDecoration(FixedSpaceItemDecoration(dip2px(12),
            dip2px(6),
            dip2px(12),
            dip2px(6)))
        mContentView.findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener { dismiss() }
        mContentView.findViewById<TextView>(R.id.btn_cancel)
            .setOnClickListener { dismiss() }
        // Starts the async method request as soon as the views exist, so both lists fill in after
        // creation.
        requestMethods()
    }

    private fun parsePrice(manu_price: String?) = SafeValueUtils.toFloat(manu_price)

    /**
     * Returns an empty string when the pharmacy is null, its price parses to 0, or lack_info is
     * available. Otherwise it always shows the per-dose price, adds the manufacture fee only when
     * dose > 0 and the fee is > 0, and adds the total when dose > 0. Example: per_price 12.5,
     * manu_price 30, price 180, dose 6 gives the per-dose 12.50, the fee 30.00 and the total
     * 180.00.
     */
    fun getPriceShow(pharmacy: PharmacyBean?, dose: Int): String {
        return when {
            pharmacy == null -> ""
            parsePrice(pharmacy.price) == 0f -> ""
            CheckUtils.isAvailable(pharmacy.lack_info) -> ""

            else -> {
                val perPrice = parsePrice(pharmacy.per_price)
                val menufactureFee = parsePrice(pharmacy.manu_price)
                val total = parsePrice(pharmacy.price)
                val builder = StringBuilder()
                val formatArray = ArrayList<Any?>()
                // Pattern pieces and their arguments are appended in pairs, so each %.2f stays
                // aligned with its value whichever parts are skipped.
                builder.append("单剂:%.2f ")
                formatArray.add(perPrice)
                if (dose > 0) {
                    if (menufactureFee > 0) {
                        builder.append("总制作费:%.2f  ")
                        formatArray.add(menufactureFee)
                    }
                    builder.append("总价:%.2f ")
                    formatArray.add(total)
                }
                // Locale.CHINA fixes the decimal separator to a dot, whatever the device locale.
                String.format(Locale.CHINA, builder.toString(), *formatArray.toTypedArray())
            }
        }
    }


    /**
     * Joins the names of replace_info with the separator after the fixed prefix. Two entries A and
     * B give the prefix followed by A、B. A null list passes null into safeValue.
     */
    fun PharmacyBean.getRelativeShow(): String =
        replace_info?.joinToString("、", "*有相关药材：") { safe(it.name) }.safeValue()

    fun PharmacyBean.getLackInfoShow(): String =
        lack_info?.joinToString("、", "*该药房没有：") { safe(it.name) }.safeValue()

    /**
     * mid is matched against method ids and usagesInfo manufacture_id, pid is passed to the
     * pharmacy request, and dose is the default dose count.
     */
    data class Param(
        var herbsList: List<HerbsBean>,
        var mid: Int,
        var pid: Int, var dose: Int,
        val usagesInfo: List<UsagesInfo>? = null,
        var patientLocation: Address? = null,
        var showTip: Boolean = true,
        var selectDefaultMethod: Boolean = false,
        var pharmacyInitCount: Int = 0,
        var drugDelivery: Boolean = false,
        var showTaKeWhere: Boolean = false
    ) {
        var onNoAddressListener: (() -> Unit)? = null
        // Combined with drugDelivery in show(). Either flag turns on the delivery rules.
        var limitDelivery = false
        // In refreshPharmacies, 0 takes the dose from usageIn and any other value takes it from
        // usageOut.
        var usageType = 0
        // The province picked by hand. It is read after patientLocation's province when building
        // the request and the tips.
        var province: Province? = null
        var onProvinceChangeListener: ((Province?) -> Unit)? = null
        var type: String? = null
        // Runs only at construction. type comes from the last usagesInfo entry whose
        // manufacture_id equals mid and stays null if none match. Changing mid later does not
        // update it.
        init {
            usagesInfo?.forEach {
                if (it.manufacture_id == mid) {
                    type = it.type
                }
            }
        }
    }

    /**
     * Chooses the dose for the selected method. For example, with mid 3, a selected id of 5, an
     * entry for 5 whose usageIn.dose is 7 and usageType 0, it loads with dose 7. Selecting mid
     * itself, or a method with no entry, uses param.dose.
     */
    private fun refreshPharmacies() {
        val item = methodAdapter.getItem(selectItem)
        if (param.mid == item.id) {
            loadPharmacies(item, param.herbsList, param.dose)
        } else {
            val usagesInfo = param.usagesInfo?.firstOrNull { it.manufacture_id == item.id }
            if (usagesInfo != null) {
                loadPharmacies(item, param.herbsList, if (param.usageType == 0) {
                    // Requires the usage data for the current usageType whenever an entry exists
                    // for the method.
                    usagesInfo.usageIn!!.dose
                } else {
                    usagesInfo.usageOut!!.dose
                })
            } else {
                loadPharmacies(item, param.herbsList, param.dose)
            }
        }

    }

    private fun requestMethods() {
        activity.showLoading()
        PharmacyHelp.requestMethods(activity) {
            activity.hideLoading()
            // If several methods share mid's id, the last one wins.
            it?.forEachIndexed { index, bean ->
                if (bean.id == param.mid) {
                    method = bean
                    selectItem = index
                }
            }
            // Without a match, the first method is selected only when selectDefaultMethod is set.
            // Otherwise nothing is selected and no pharmacies load.
            if (method == null && it.isNotNullOrEmpty() && param.selectDefaultMethod) {
                method = it!![0]
                selectItem = 0
            }
            methodAdapter.setData(it)
            methodAdapter.notifyDataSetChanged()

            // The tip is refreshed before the pharmacy request so it is right even when no method
            // is selected.
            updateAddressTip()
            method?.let {
                refreshPharmacies()
            }
        }
    }

    /**
     * Swaps the tip holder for the no-address layout only when delivery is limited, the method
     * contains PROXY_DECOCTION and neither patientLocation nor param.province gives a province.
     * The location tip is refreshed in both cases.
     */
    private fun updateAddressTip() {
        val item = methodAdapter.getItem(selectItem)
        val proxy = item.name.contains(PROXY_DECOCTION)
        val hasLocation = param.patientLocation?.provinceId != null
        if (limitDelivery && proxy && !hasLocation && param.province == null) {
            mContentView.findViewById<LinearLayout>(R.id.no_address_layout).visibility = View.VISIBLE
            mContentView.findViewById<LinearLayout>(R.id.lly_tip_holder).visibility = View.GONE
            // click is true only when the method name equals PROXY_DECOCTION exactly, not merely
            // contains it.
            updateLocationTip(item.name == PROXY_DECOCTION)
        } else {
            mContentView.findViewById<LinearLayout>(R.id.no_address_layout).visibility = View.GONE
            mContentView.findViewById<LinearLayout>(R.id.lly_tip_holder).visibility = View.VISIBLE
            updateLocationTip(item.name == PROXY_DECOCTION)
        }
    }

    /**
     * Precedence: patientLocation wins when limitDelivery or showTaKeWhere is set, then the
     * hand-picked province when limitDelivery is set, then the generic text. Each branch returns
     * after writing the text.
     */
    private fun updateLocationTip(click: Boolean = false) {
        param.patientLocation?.apply {
            // showTaKeWhere names where the patient takes the drugs even without limitDelivery.
            if (limitDelivery || param.showTaKeWhere) {
                val sb = StringBuilder()
                    .append("当前患者在").append(province.safeValue()).append(city.safeValue())
                    .append("  建议与患者沟通后选择药房").toString()
                val ss = SpannableString(sb)
                // Starts at 5, the length of the five-character prefix. For a province of 2
                // characters and a city of 3, characters 5 to 10 turn red.
                ss.setSpan(ForegroundColorSpan(Color.RED), 5,
                    5 + province.safeValue().length + city.safeValue().length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                val tv_location = mContentView.findViewById<TextView>(R.id.tv_location_tip)
                tv_location.text = ss
                return
            }
        }
        if (limitDelivery) {
            param.province?.apply {

                // The clickable span covers the name plus the following '>' (hence +1), so tapping
                // either reopens the province picker.
                if (click) {
                    val sb = StringBuilder()
                        .append("当前患者在").append(name).append(">  建议与患者沟通后选择药房").toString()
                    val ss = SpannableString(sb)
                    ss.setSpan(ProvinceSpan(), 5,
                        5 + name!!.length + 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    val tv_location = mContentView.findViewById<TextView>(R.id.tv_location_tip)
                    tv_location.text = ss
                    // LinkMovementMethod is what makes the ClickableSpan respond to taps. The
                    // transparent highlight hides the press flash.
                    tv_location.movementMethod = LinkMovementMethod.getInstance()
                    tv_location.highlightColor = Color.TRANSPARENT
                    return
                }

                val sb = StringBuilder()
                    .append("当前患者在").append(name).append("  建议与患者沟通后选择药房").toString()
                val ss = SpannableString(sb)
                ss.setSpan(ForegroundColorSpan(Color.RED), 5,5 + name!!.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                val tv_location = mContentView.findViewById<TextView>(R.id.tv_location_tip)
                tv_location.text = ss
                return
            }
        }
        val tv_location = mContentView.findViewById<TextView>(R.id.tv_location_tip)
        tv_location.text = "请与患者沟通后选择药房"
    }

    /**
     * Overriding updateDrawState without calling super keeps ClickableSpan's default underline and
     * link color off and draws the text red instead.
     */
    inner class ProvinceSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            provinceDialog.show(param.province)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.RED
        }

    }

    /**
     * Creates the detail dialog lazily on the first success and reuses it afterwards, replacing
     * its title and HTML each time.
     */
    private fun loadPharmacyDetail(id: Int) {
        DoctorHttp.api().getPharmacyDetail(id)
            .compose(activity.netTransformer())
            .subscribe(simpleNetAction<GetPharmacyDetail> {
                onSuccess {
                    run {
                        if (pharmacyDetailDialog == null) {
                            pharmacyDetailDialog = PharmacyDetailDialog(activity)
                        }
                        pharmacyDetailDialog!!.setPharmacyTitle(it.name)
                        pharmacyDetailDialog!!.setHtmlContent(it.introduced ?: "")
                        pharmacyDetailDialog!!.show()
                    }
                }
                onFinish { activity.hideLoading() }
            })
    }

    /**
     * count holds the province id sent with the request: the patient's province first, then
     * param.province, else 0. For example, a patient province of 11 is sent even when
     * param.province is 22.
     */
    private fun loadPharmacies(method: SlicesMethodBean, items: List<HerbsBean>, dose: Int) {
        activity.showLoading()
        val count = if (param.patientLocation?.provinceId != null) {
            param.patientLocation?.provinceId!!
        } else if (param.province != null) {
            param.province?.id!!
        } else 0
        PharmacyHelp.requestPharmacies(activity, method.id,
            items,
            dose,
            param.pid,
            count) {
            // A null result leaves the list as it was, which after a method click is the empty
            // list. New data scrolls back to the top.
            it?.also {
                pharmacyAdapter.setData(it)
                pharmacyAdapter.notifyDataSetChanged()
                pharmacyRv.scrollToPosition(0)
            }
        }
    }

}
