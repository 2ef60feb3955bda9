/*
 * Drives the photo-based prescribing screen by owning six section delegates and passing lifecycle,
 * result, clear, form-saving and remote-load calls out to them. onPreCreate must run first: it
 * registers this object on RxBus and creates the delegates, which onViewCreated then binds to
 * views, handing some delegates to others. Bus events scroll the page to a reported position and
 * close the screen with RESULT_OK after a submit, and onDestroy drops the bus registration. The
 * order of the delegates list is the order in which each of these calls reaches them.
 */
package com.kw13.app.decorators.prescription.special.decorator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.core.os.bundleOf

import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.OnlineDecoratorTag
import com.kw13.app.decorators.prescription.special.OnlineDelegateTag
import com.kw13.app.decorators.prescription.special.medicine.PicUploadDelegate
import com.kw13.app.decorators.prescription.special.other.AdviceDelegate
import com.kw13.app.decorators.prescription.special.other.OptionalDelegate
import com.kw13.app.decorators.prescription.special.other.PicPrescriptionDelegate
import com.kw13.app.decorators.prescription.special.other.PriceDelegate
import com.kw13.app.decorators.prescription.special.patientinfo.PatientInfoDelegateTag
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.safeToInt
import com.kw13.app.extensions.setResult
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.widget.CustomScrollView
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory

class PicPrescriptionDecorator
    : BaseDecorator()
        , Decorator.InstigateGetLayoutId
        , OnlineDecoratorTag
        ,Decorator.BackInstigator {


    companion object {
        const val defaultPharmacySpKey = "defaultPrescriptionRemotePharmacySp"
        fun start(context: Context, requestCode: Int = -1) {
            launch(context, requestCode = requestCode)
        }

        fun startForConsult(context: Context, patient: PatientBean, requestCode: Int) {
            launch(context, bundleOf("patient_info" to patient), requestCode)
        }

        /**
         * A requestCode of -1 (the default) opens the route without expecting a result, and any
         * other value opens it for a result with that code. A missing bundle is replaced by an
         * empty one.
         */
        private fun launch(context: Context, bundle: Bundle? = null, requestCode: Int = -1) {
            if (requestCode == -1) {
                IntentUtils.gotoActivity(context, "prescribe/picTag", bundle ?: bundleOf())
            } else {
                IntentUtils.gotoActivityForResult(context, "prescribe/picTag", requestCode, bundle ?: bundleOf())
            }
        }
    }


    override fun getLayoutId(): Int
        = R.layout.activity_prescription_pic
    // All lateinit delegates are created in onPreCreate, and touching them earlier throws.
    lateinit var mPatientInfoDelegate: PatientInfoDelegateTag
    lateinit var mPicUploadDelegate: PicUploadDelegate
    lateinit var mAdviceDelegate: AdviceDelegate
    lateinit var mPriceDelegate: PriceDelegate
    lateinit var mOptionalDelegate: OptionalDelegate
    lateinit var mPrescriptionDelegate: PicPrescriptionDelegate
    // Holds all six delegates in the order patient info, photo upload, advice, optional,
    // prescription, price. The loops below follow this order.
    val delegates = arrayListOf<OnlineDelegateTag<*>>()
    override fun isMedicineEmpty(): Boolean
        = false


    private fun confirmExit() {
        // The passed listener finishes the activity. Nothing else in this class reacts to the
        // dialog.
        DialogFactory.confirm(decorated.supportFragmentManager, "提示", "是否退出开方", "否", "是",
                View.OnClickListener { activity.finish() })
    }

    override fun calculatePrice(callback: (() -> Unit)?) {
        mPriceDelegate.calculatePrice(true, callback)
    }

    override fun check(): Boolean {
        // Short-circuits: the photo check runs only after the patient info and address check
        // passes, and the result is true only if both pass.
        return if (mPatientInfoDelegate.checkPatientInfoIfNotEmptyAndAddress()) {
            if (mPicUploadDelegate.check()) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    override fun clear() {
        delegates.forEach {
            it.clear()
        }
    }

    override fun getFormData(): OnlinePrescriptionForm {
        // A fresh form is filled through saveForm, with each delegate writing into the same object
        // in list order.
        return OnlinePrescriptionForm().also {
            saveForm(it)
        }
    }


    override fun notifyStartToLoadRemoteData() {
        delegates.forEach {
            it.notifyStartToLoadRemoteData()
        }
    }

    @Subscribe(tags = [Tag("submitSuccess")])
    fun notifySubmitSuccess(ignore: String) {
        // Runs on any RxBus post with the "submitSuccess" tag and ignores the string payload. A
        // caller that opened this screen for a result receives RESULT_OK.
        setResult(this,Activity.RESULT_OK)
        decorated.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        delegates.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBack(): Boolean {
        // Returning true marks back as handled here, and leaving the screen is left to the
        // dialog's listener.
        confirmExit()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onPreCreate, so the bus stops delivering to this
        // destroyed screen.
        RxBus.get().unregister(this)
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // The window neither resizes nor pans when the soft keyboard opens.
        decorated.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        RxBus.get().register(this)
        mPatientInfoDelegate = PatientInfoDelegateTag(this)
        mPicUploadDelegate = PicUploadDelegate(this)
        mAdviceDelegate = AdviceDelegate(this, false)
        mPriceDelegate = PriceDelegate(this)
        mOptionalDelegate = OptionalDelegate(this)
        mPrescriptionDelegate = PicPrescriptionDelegate(this)

        delegates.add(mPatientInfoDelegate)
        delegates.add(mPicUploadDelegate)
        delegates.add(mAdviceDelegate)
        delegates.add(mOptionalDelegate)
        delegates.add(mPrescriptionDelegate)
        delegates.add(mPriceDelegate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("拍照开方")

        mPatientInfoDelegate.init(view)
        // Delegates are wired together here: photo upload gets the address part of patient info,
        // and the optional and prescription delegates get the photo upload delegate.
        mPicUploadDelegate.init(view, mPatientInfoDelegate.addressInfoDelegate)
        mAdviceDelegate.init(view, null, true)
        mOptionalDelegate.init(view, defaultPharmacySpKey, null, mPicUploadDelegate, null, null, true)
        mPriceDelegate.init(view, null, null, null)
        mPrescriptionDelegate.init(view, mPicUploadDelegate)
    }

    override fun saveForm(form: OnlinePrescriptionForm) {
        delegates.forEach {
            it.saveData(form)
        }
    }

    @Subscribe(tags = [Tag("online_scroll_to")])
    fun scrollToElement(locationY: String) {
        val coordinate = IntArray(2)
        val scrollView = activity.findViewById<CustomScrollView>(R.id.scrollView)
        scrollView.getLocationInWindow(coordinate)
        // The target is the reported y minus the scroll view's window top minus a 16dp margin,
        // added to the current scroll. For example, locationY "900", view top 200, a 48px margin
        // and scrollY 100 give dy 652 and a scroll to 752.
        val dy = locationY.safeToInt() - coordinate[1] - dip2px(16)
        scrollView.smoothScrollTo(0, dy + scrollView.scrollY)
    }

    override fun update(data: PrescriptionBean?, extra: Any?) {
        // Only the patient info, advice, optional and price delegates receive the incoming bean.
        // Photo upload and the prescription delegate are left as they are.
        mPatientInfoDelegate.update(data, extra)
        mAdviceDelegate.update(data)
        mOptionalDelegate.update(data)
        mPriceDelegate.update(data)
    }

    override fun notifyInitSuccess(extra: Any?) {
    }


}
