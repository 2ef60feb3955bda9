/*
 * Works out and shows the fee breakdown of an online prescription. It collects the herb, made-up
 * medicine and ready-made medicine prices from up to three sibling delegates, gets fresh prices
 * through BasicRepo, and adds two doctor-set fees: a service or extra fee (price) and a diagnose
 * fee (diagnosePrice). init must run before anything else, because it binds the views, creates the
 * lateinit mBasicRepo, registers listeners and loads the studio defaults. Every path ends in
 * updateView, which redraws the totals from the fields, and saveData later reads the total back
 * from the shown text. In secrete mode the diagnose fee is hidden, left out of the total and never
 * saved.
 */
package com.kw13.app.decorators.prescription.special.other

import android.annotation.SuppressLint
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.BaseOnlineDelegateTag
import com.kw13.app.decorators.prescription.special.BasicRepo
import com.kw13.app.decorators.prescription.special.StudioConfigManager
import com.kw13.app.decorators.prescription.special.medicine.CpmDelegate
import com.kw13.app.decorators.prescription.special.medicine.HerbsDelegate
import com.kw13.app.decorators.prescription.special.medicine.MedicineDelegate
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.CaculatePriceResult
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * Every sibling delegate is optional, so each read of one falls back to empty, zero or -1 when it
 * is absent.
 */
class PriceDelegate(decorator: BaseDecorator) : BaseOnlineDelegateTag<PrescriptionBean>(decorator) {
    private var servicePriceTipView: View? = null
    private var priceTipView: View? = null
    private lateinit var mBasicRepo: BasicRepo
    private var coastArea: View? = null
    private var serviceCoastEdit: EditText? = null
    private var coastEdit: EditText? = null
    /**
     * Default service fee from the studio config: secretePrice in secrete mode, onlinePrice
     * otherwise.
     */
    private var defaultSecretePrice: String? = null
    private var defaultDiagnosePrice: String? = null
    /**
     * String fees that updateView renders and saveData submits; null or unavailable is shown as
     * ¥0.
     */
    private var price: String? = null
    private var diagnosePrice: String? = null

    private var showDetailView: View? = null
    private var priceText: TextView? = null
    private var coastDetailArea: View? = null
    private var herbCoastText: TextView? = null
    private var medicineCoastText: TextView? = null
    private var cpmCoastText: TextView? = null
    private var serviceCoastText: TextView? = null
    private var coastText: TextView? = null
    private var madeCoastText: TextView? = null
    private var detailHerbArea: View? = null
    private var detailMedicineArea: View? = null
    private var detailCpmArea: View? = null
    private var detailMadeArea: View? = null
    private var detailCoastArea: View? = null
    private var arrowImage: ImageView? = null

    private var herbsDelegate: HerbsDelegate? = null
    private var medicineDelegate: MedicineDelegate? = null
    private var cpmDelegate: CpmDelegate? = null

    /**
     * Needs the views and mBasicRepo from init, so it must run after they are assigned. Each
     * EditText keeps its watcher in its tag so setTextKeepWatcher can find and detach it.
     */
    private fun bindListener(){
        val defaultTextWatcher1 = object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                price = s?.toString().safeValue()
                // Passing false leaves the EditText alone while the user types, so the cursor is
                // not moved and "5" is not rewritten to "5.0" on every keystroke.
                updateView(false)
            }

        }
        serviceCoastEdit?.addTextChangedListener(defaultTextWatcher1)
        serviceCoastEdit?.tag = defaultTextWatcher1

        val defaultTextWatcher2 = object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                diagnosePrice = s?.toString().safeValue()
                updateView(false)
            }

        }
        coastEdit?.addTextChangedListener(defaultTextWatcher2)
        coastEdit?.tag = defaultTextWatcher2

        showDetailView?.onClick { toggleDetailArea() }

        // A price refresh in any sibling delegate redraws everything, including the fee fields
        // (setPrice defaults to true).
        herbsDelegate?.refreshEvenObs?.observe(decorator.activity, Observer {
            updateView()
        })
        medicineDelegate?.refreshEvenObs?.observe(decorator.activity, Observer {
            updateView()
        })
        cpmDelegate?.refreshEvenObs?.observe(decorator.activity, Observer {
            updateView()
        })

        // Ties the loading indicator to the repo's request state.
        mBasicRepo.loadingState.observe(decorator.activity, Observer {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        servicePriceTipView?.onClick { showPopupWindow(it, "不在患者端展示，计入药费总额") }
        priceTipView?.onClick { showPopupWindow(it, "诊金显示在患者端，患者可见") }
    }

    private fun getPriceLabel():String{
        // Secrete mode gives the service fee a different label, used in the dialog that check
        // shows.
        return if (isSecrete()) "附加金额" else "医事服务费"
    }

    private fun toggleDetailArea() {
        // Expands or collapses the detail area based on its current visibility and flips the arrow
        // to match.
        if (coastDetailArea?.visibility == View.VISIBLE) {
            coastDetailArea?.gone()
            arrowImage?.setImageResource(R.drawable.ic_traingle_down)
        } else {
            coastDetailArea?.show()
            arrowImage?.setImageResource(R.drawable.ic_traingle_up)
        }
    }

    fun calculatePrice(doAction: Boolean = false, callback: (() -> Unit)? = null) {
        // Counts as empty only when every delegate is missing or empty; a missing delegate counts
        // as empty.
        val isEmptyHerbMedicines = (herbsDelegate?.isEmpty() ?: true) && (medicineDelegate?.isEmpty() ?: true) && (cpmDelegate?.isEmpty() ?: true)
        // Without a herbs delegate the request still goes out with pharmacy and method -1 and dose
        // 0.
        val methodId = herbsDelegate?.pageData?.methodId ?: -1
        val pharmacyId = herbsDelegate?.pageData?.pharmacyId ?: -1
        val dose = herbsDelegate?.pageData?.dose ?: 0
        val herbJson = herbsDelegate?.medicineJson ?: ""
        val medicineJson = medicineDelegate?.medicineJson ?: ""
        val cpmJson = cpmDelegate?.medicineJson ?: ""

        // With nothing to price, the network call is skipped and the callback runs at once.
        if (isEmptyHerbMedicines) {
            updateView()
            callback?.invoke()
            return
        }

        mBasicRepo.calculatePriceWithCallBack(pharmacyId, methodId, dose, herbJson,
                medicineJson, cpmJson) { result: CaculatePriceResult?, loadStatus: Boolean ->
            result?.apply {
                // Writes the server's subtotals and per-item prices back into each delegate before
                // redrawing, so updateView sums the new values.
                herbsDelegate?.pageData?.pharmacyHerbsPrice = herbPrice
                medicineDelegate?.price = medicinePrice
                cpmDelegate?.price = cpmPrice
                // Herbs get no missing-item list. Medicine missing items arrive as objects and are
                // reduced to their ids, while the ready-made list is passed on as it is.
                herbsDelegate?.replacePrice(herbs, listOf())
                medicineDelegate?.replacePrice(medicins, medicineLackId.map { m -> m.id })
                cpmDelegate?.replacePrice(cpms, cpmLackId)
                medicineDelegate?.replacePharmacy(replacePharmacyMedicines)
                medicineDelegate?.replaceErrorUsage(medicineUsageErrors)
            }
            updateView()
            // The callback runs only if the caller forced it with doAction or the load reported
            // success, so a failed load with doAction false skips it.
            if(doAction || loadStatus){
                callback?.invoke()
            }
        }
    }

    override fun check(): Boolean {
        // True only when made-up medicine is present and both herbs and ready-made medicine are
        // empty or missing.
        val onlyMedicine = (herbsDelegate?.isEmpty() ?: true) && !(medicineDelegate?.isEmpty()
                ?: true) && (cpmDelegate?.isEmpty() ?: true)
        // Example: no herbs, two medicine items, no ready-made items, price "10", not secrete. The
        // dialog opens, OK sets price to "0", and false blocks submission until check is called
        // again.
        if (onlyMedicine && SafeValueUtils.toDouble(price) > 0 && !isSecrete()) {
            DialogFactory.alert(activity.supportFragmentManager, activity.getString(R.string.dialog_title),
                    "处方只含成药不支持收取${getPriceLabel()}，系统将为您设置为0元", activity.getString(R.string.ok),
                    View.OnClickListener { price = "0"; updateView() })
            return false
        }
        return super.check()
    }

    override fun clear() {
        super.clear()
        // Zeroes the subtotals held by the sibling delegates.
        herbsDelegate?.pageData?.pharmacyHerbsPrice = 0.0
        medicineDelegate?.price = 0.0
        cpmDelegate?.price = 0.0
        price = null
        diagnosePrice = null
        // The defaults are restored only when both are available; if either is missing, both fees
        // stay null and show as ¥0.
        if (CheckUtils.isAvailable(defaultSecretePrice)
                && CheckUtils.isAvailable(defaultDiagnosePrice)) {
            price = defaultSecretePrice
            diagnosePrice = defaultDiagnosePrice
        }
        updateView()
    }


    @SuppressLint("SetTextI18n")
    fun init(view: View, herbsDelegate: HerbsDelegate? = null, medicineDelegate: MedicineDelegate? = null, cpmDelegate: CpmDelegate? = null) {
        super.init(view)
        mBasicRepo = BasicRepo(decorator.netLifecycleObserver)
        this.herbsDelegate = herbsDelegate
        this.medicineDelegate = medicineDelegate
        this.cpmDelegate = cpmDelegate

        serviceCoastEdit = view.findViewById(com.kw13.app.appmt.R.id.etServiceCoast)
        coastEdit = view.findViewById(com.kw13.app.appmt.R.id.etCoast)
        coastArea = view.findViewById(com.kw13.app.appmt.R.id.coastArea)
        showDetailView = view.findViewById(R.id.showDetailCoastArea)
        priceText = view.findViewById(com.kw13.app.appmt.R.id.tvPrice)
        coastDetailArea = view.findViewById(R.id.coastDetailArea)
        herbCoastText = view.findViewById(com.kw13.app.appmt.R.id.tvHerbCoast)
        medicineCoastText = view.findViewById(com.kw13.app.appmt.R.id.tvMedicineCoast)
        cpmCoastText = view.findViewById(com.kw13.app.appmt.R.id.tvCpmCoast)
        madeCoastText = view.findViewById(com.kw13.app.appmt.R.id.tvMadeCoast)
        serviceCoastText = view.findViewById(com.kw13.app.appmt.R.id.tvServiceCoast)
        coastText = view.findViewById(com.kw13.app.appmt.R.id.tvCoast)
        detailHerbArea = view.findViewById(com.kw13.app.appmt.R.id.detailHerbArea)
        detailMedicineArea = view.findViewById(com.kw13.app.appmt.R.id.detailMedicineArea)
        detailCpmArea = view.findViewById(com.kw13.app.appmt.R.id.detailCpmArea)
        detailMadeArea = view.findViewById(com.kw13.app.appmt.R.id.detailMadeArea)
        detailCoastArea = view.findViewById(R.id.detailCoastArea)
        servicePriceTipView = view.findViewById(R.id.ivServicePriceTip)
        priceTipView = view.findViewById(R.id.ivPriceTip)
        arrowImage = view.findViewById(R.id.ivArrow)

        // Secrete mode hides the diagnose fee in both the edit area and the breakdown.
        coastArea?.setVisible(!isSecrete())
        detailCoastArea?.setVisible(!isSecrete())
        bindListener()
        // The config arrives through a callback, so the fields may already hold values from update
        // or from typing by then.
        StudioConfigManager.safelyGetStudioConfig(decorator.netLifecycleObserver) {
            // Each mode has its own preference key for the last seen default, so switching mode
            // does not mix the two values.
            defaultSecretePrice = if (isSecrete()) it.prescribeCfg?.secretePrice else it.prescribeCfg?.onlinePrice
            defaultDiagnosePrice = it.prescribeCfg?.diagnose_price
            val lastServicePrice = if (isSecrete()) PreferencesUtils2.getDefaultSp(decorator.activity).getString("remoteShareServiceCoast")
            else PreferencesUtils2.getDefaultSp(decorator.activity).getString("remoteServiceCoast")
            val lastCoastPrice = PreferencesUtils2.getDefaultSp(decorator.activity).getString("remoteCoast")
            // Price is replaced when unset, or when the studio default differs from the one stored
            // last time. Example: stored "10", new default "15", so price becomes "15" even if it
            // was edited.
            if (!CheckUtils.isAvailable(price)
                    || defaultSecretePrice.safeValue() != lastServicePrice.safeValue()) {
                price = defaultSecretePrice
            }
            // In secrete mode the diagnose fee is never taken from the defaults.
            if ((!CheckUtils.isAvailable(diagnosePrice)
                            || defaultDiagnosePrice.safeValue() != lastCoastPrice)&&!isSecrete()) {
                diagnosePrice = defaultDiagnosePrice
            }
            updateView()
            // Stores the defaults just used, so the next init can tell whether the studio changed
            // them.
            if (isSecrete()) {
                PreferencesUtils2.getDefaultSp(decorator.activity).putString("remoteShareServiceCoast", defaultSecretePrice)
            } else {
                PreferencesUtils2.getDefaultSp(decorator.activity).putString("remoteServiceCoast", defaultSecretePrice)
            }
            PreferencesUtils2.getDefaultSp(decorator.activity).putString("remoteCoast", defaultDiagnosePrice)
        }
    }

    override fun isEmpty(): Boolean {
        // Checks the service fee EditText, not the price field, so a fee set in code but not yet
        // drawn does not count.
        return !CheckUtils.isAvailable(serviceCoastEdit?.text?.toString().safeValue())
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        // Unavailable fees leave the form's existing values untouched.
        if (CheckUtils.isAvailable(price)) {
            form.price = price
        }
        if (CheckUtils.isAvailable(diagnosePrice) && !isSecrete()) {
            form.diagnose_price = diagnosePrice
        }
        // Total and manufacture price are parsed back from the displayed text, so updateView must
        // have run after the last change.
        form.allPrice = SafeValueUtils.toDouble(priceText?.text?.toString().safeValue())
        form.manufacturePrice = SafeValueUtils.toDouble(madeCoastText?.text?.toString().safeValue())
        return super.saveData(form)
    }

    @SuppressLint("SetTextI18n")
    fun updateView(setPrice: Boolean = true) {

        // Each part is rounded with formatRoundHalfUp and passed through Float and its String
        // before becoming a BigDecimal, so the total adds the same rounded figures the labels
        // show.
        var sum = BigDecimal(0.0.toString())

        herbsDelegate?.let {
            herbCoastText?.text = "¥${it.pageData.pharmacyHerbsPrice.formatRoundHalfUp()}"
            madeCoastText?.text = "¥${it.pageData.manufacturePrice.formatRoundHalfUp()}"
            sum += BigDecimal(SafeValueUtils.toFloat(it.pageData.pharmacyHerbsPrice.formatRoundHalfUp()).toString())
            sum += BigDecimal(SafeValueUtils.toFloat(it.pageData.manufacturePrice.formatRoundHalfUp()).toString())
        }
        // A detail row is shown only when its raw price is above zero; the label text is set even
        // when the row is hidden.
        detailHerbArea?.setVisible(herbsDelegate != null && herbsDelegate!!.pageData.pharmacyHerbsPrice > 0)
        detailMadeArea?.setVisible(herbsDelegate != null && herbsDelegate!!.pageData.manufacturePrice > 0)

        medicineDelegate?.let {
            medicineCoastText?.text = "¥${it.roundPrice}"
            sum += BigDecimal(SafeValueUtils.toFloat(it.roundPrice).toString())
        }
        detailMedicineArea?.setVisible(medicineDelegate != null && medicineDelegate!!.price > 0)

        cpmDelegate?.let {
            cpmCoastText?.text = "¥${it.roundPrice}"
            sum += BigDecimal(SafeValueUtils.toFloat(it.roundPrice).toString())
        }
        detailCpmArea?.setVisible(cpmDelegate != null && cpmDelegate!!.price > 0)

        // A valid fee of zero or more is added to the total. Example: price "5" writes "5.0" into
        // the edit and "¥5" into the breakdown.
        if (CheckUtils.isAvailable(price) && SafeValueUtils.toDouble(price) >= 0) {
            if (setPrice) {
                setTextKeepWatcher(serviceCoastEdit, SafeValueUtils.toDouble(price).toString())
            }
            serviceCoastText?.text = "¥$price"
            sum += BigDecimal(SafeValueUtils.toFloat(SafeValueUtils.toDouble(price).formatRoundHalfUp()).toString())
        } else {
            // Missing or negative fees clear the EditText even when setPrice is false, and count
            // as 0.
            setTextKeepWatcher(serviceCoastEdit, "")
            serviceCoastText?.text = "¥0"
        }
        // Same rule as the service fee, but skipped entirely in secrete mode.
        if (CheckUtils.isAvailable(diagnosePrice) && SafeValueUtils.toDouble(diagnosePrice) >= 0&&!isSecrete()) {
            if (setPrice) {
                setTextKeepWatcher(coastEdit, SafeValueUtils.toDouble(diagnosePrice).toString())
            }
            coastText?.text = "¥${diagnosePrice.toString()}"
            sum += BigDecimal(SafeValueUtils.toFloat(SafeValueUtils.toDouble(diagnosePrice).formatRoundHalfUp()).toString())
        } else {
            setTextKeepWatcher(coastEdit, "")
            coastText?.text = "¥0"
        }

        priceText?.text = sum.toDouble().formatRoundHalfUp()
    }

    // Sets the text without triggering the TextWatcher kept in the view's tag
    private fun setTextKeepWatcher(text: EditText?, s: String) {
        // The tag holds the watcher stored by bindListener; if none is there, the text is simply
        // set.
        val watcher = text?.tag as TextWatcher?
        if (watcher != null) {
            text?.removeTextChangedListener(watcher)
        }
        // With the watcher detached, setText cannot call back into updateView and loop.
        text?.setText(s)
        if (watcher != null) {
            text?.addTextChangedListener(watcher)
        }
    }

    /**
     * Loads saved fees from an existing prescription; values from the bean win over the studio
     * defaults.
     */
    override fun update(data: PrescriptionBean?, extra: Any?) {
        super.update(data, extra)
        val bean = data
        val lastServicePrice = bean?.price
        val lastCoastPrice = bean?.diagnose_price
        // A null bean fee falls back to the default only if one is available; otherwise the
        // current value stays.
        if (lastServicePrice != null) {
            price = lastServicePrice.safeValue()
        } else if (CheckUtils.isAvailable(defaultSecretePrice)) {
            price = defaultSecretePrice
        }
        // The diagnose fee is left as it is in secrete mode.
        if (!isSecrete()) {
            if (lastCoastPrice != null) {
                diagnosePrice = lastCoastPrice.safeValue()
            } else if (CheckUtils.isAvailable(defaultDiagnosePrice)) {
                diagnosePrice = defaultDiagnosePrice
            }
        }
        updateView()
    }

    private fun showPopupWindow(v: View, msg: String) {
        val contentView = LayoutInflater.from(v.context).inflate(R.layout.popup_switch_config_hint, null)
        contentView.findViewById<TextView>(R.id.tv_msg).text = msg
        val mPopWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mPopWindow.contentView = contentView
        // Measuring first gives the content height used to place the popup above its anchor.
        mPopWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Shifts 57dp left and moves up by its own height plus 30dp, so the popup sits over the
        // tip icon instead of below it.
        mPopWindow.showAsDropDown(v, DisplayUtils.dip2px(activity, -57), -mPopWindow.contentView.measuredHeight - DisplayUtils.dip2px(activity, 30), Gravity.LEFT)

        // Closes itself after three seconds; the isShowing check covers a popup the user already
        // dismissed by tapping outside.
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (mPopWindow.isShowing)
                        mPopWindow.dismiss()
                }
    }
}
