/*
 * Screen where the doctor records consultation advice for one patient. It is started for a result
 * with the patient in its arguments and restores earlier unsaved input for that same patient from
 * InterrogationDataUtil's sub cache. The patient part goes to PatientOnlineDelegate, and the
 * symptom, diagnosis and advice part goes to InterrogationDiagnosisDelegate. Saving validates the
 * diagnosis delegate, writes both results back to the cache under the patient id and returns
 * RESULT_OK. While alive it listens on RxBus for scroll requests, so the register in onPreCreate
 * and the unregister in onDestroy must stay paired.
 */
package com.kw13.app.decorators.trtc

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorConstants
import com.kw13.app.InterrogationControlTagActivity
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.delegate.PatientOnlineDelegate
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeToInt
import com.kw13.app.model.bean.InterrogationResultData
import com.kw13.app.model.bean.PatientBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

/**
 * 问诊建议
 */
class InterrogationSupportDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
	private lateinit var diagnosisDelegate: InterrogationDiagnosisDelegate
	private lateinit var patientDelegate: PatientOnlineDelegate

	//一些变化的坐标和结果
	private lateinit var mScrollView: ScrollView
	/**
	 * Stays null when no patient was passed in, and then both delegates are initialised with null
	 * data.
	 */
	private var supportCacheData: InterrogationResultData.SupportCacheData? = null

	companion object {
		fun start(activity: Activity, accountInfo: PatientBean) {
			val bundle = Bundle()
			bundle.putParcelable("patient_info", accountInfo)
			// The result comes back to the caller under INTERROGATION_SUPPORT, and the key
			// "patient_info" must match the one read in onPreCreate.
			activity.startActivityForResult(
					IntentUtils.getIntent(activity,
							InterrogationControlTagActivity::class.java
							, "video/video_interrogation/support",
							bundle)
					, DoctorConstants.RequestCode.INTERROGATION_SUPPORT)
		}
	}


	override fun onPreCreate() {
		super.onPreCreate()
		val patientInfo: PatientBean? = bundleArgs?.getParcelable("patient_info")
		if (patientInfo != null) {
			val subCache = InterrogationDataUtil.instance.interrogationSubCacheData
			// Cached input is reused only when it belongs to the same patient id and actually
			// holds saved support data. Otherwise a fresh entry starts with only the patient
			// filled in.
			supportCacheData = if (subCache != null && patientInfo.patientId == subCache.accountId && subCache.saveSupportData != null) {
				subCache.saveSupportData
			} else {
				InterrogationResultData.SupportCacheData(patientInfo,
						null, null, null)
			}
		}

		patientDelegate = PatientOnlineDelegate(this)
		diagnosisDelegate = InterrogationDiagnosisDelegate(this)
		RxBus.get().register(this)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		decorators.setTitle("咨询建议")

		//Init View
		mScrollView = view.findViewById(R.id.scrollView)
		patientDelegate.init(view, supportCacheData?.patientData, false)
		diagnosisDelegate.init(view, supportCacheData?.toDiagnosis())

		view.findViewById<TextView>(R.id.tv_save).onClick {
			if (check()) {
				val pResult = patientDelegate.patientDelegate.result
				// A missing patient id is stored in the cache under "-1".
				val pid = if (pResult.patientId != null) pResult.patientId else "-1"
				val result = diagnosisDelegate.getResult()
				val data = InterrogationResultData.SupportCacheData(
						pResult,
						result.symptom,
						result.diagnosis,
						result.support
				)
				InterrogationDataUtil.instance.saveCacheData(pid, supportCacheData = data)
				decorated.setResult(Activity.RESULT_OK)
				decorated.finish()
			}
		}

	}

	private fun check(): Boolean {
		return diagnosisDelegate.check()
	}

	override fun getLayoutId(): Int = R.layout.activity_interrogation_support

	override fun onDestroy() {
		super.onDestroy()
		RxBus.get().unregister(this)
	}

	@Subscribe(tags = [Tag("online_scroll_to")])
	fun scrollToElement(locationY: String) {
		//延迟后滚动到目标位置
		mScrollView.postDelayed({
			val parentLocation = intArrayOf(0, 0)
			mScrollView.getLocationInWindow(parentLocation)
			val dip2Px = 16.dip2px()
			// Converts the received window y into a scroll offset: the target, minus the scroll
			// view's own window top, plus the current scroll, less a 16dp margin. For example, 900
			// - 200 + 300 - 48 (16dp at density 3) scrolls to 952.
			val yPosition = locationY.safeToInt() - parentLocation[1] + mScrollView.scrollY - dip2Px
			mScrollView.smoothScrollTo(0, yPosition)
		}, 300)

	}


}
