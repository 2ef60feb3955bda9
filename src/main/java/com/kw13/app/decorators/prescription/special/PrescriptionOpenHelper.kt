/*
 * Routes each kind of prescription launch (blank, consultation, draft, interrogation, reopen,
 * guide, photo, private, quick) to one of two page sets. Every public method first calls
 * isPresVersionMatch and opens the matching decorator when it is true. Otherwise it opens the old
 * online choose-medicine or guide decorator, or calls IntentUtils with a route string and a bundle
 * of extras. The object holds no state, so the config is read again on each call.
 */
package com.kw13.app.decorators.prescription.special

import android.app.Activity
import androidx.core.os.bundleOf
import com.kw13.app.decorators.prescription.online.OnlineChooseMedicineDecorator
import com.kw13.app.decorators.prescription.online.OnlineGuideDecorator
import com.kw13.app.decorators.prescription.special.decorator.DefaultPrescriptionDecorator
import com.kw13.app.decorators.prescription.special.decorator.DefaultPrescriptionGuideDecorator
import com.kw13.app.decorators.prescription.special.decorator.PicPrescriptionDecorator
import com.kw13.app.decorators.prescription.special.decorator.SharePrescriptionDecorator
import com.kw13.app.decorators.prescription.special.decorator.WechatPrescriptionDecorator
import com.kw13.app.model.bean.PatientBean
import com.kw13.lib.decorator.utils.IntentUtils

object PrescriptionOpenHelper {

    /**
     * 配置已初始化且处方版本为 210910 时返回true，使用新版处方页面打开处方
     */
    private fun isPresVersionMatch() = ConfigUtils.hasConfigInit()
            && "210910" == ConfigUtils.configInfo.pres_version

    /**
     * 从处方笺开处方
     */
    fun startDefaultPrescription(activity: Activity, requestCode: Int = -1) {
        // If the config has not been initialised yet, this check is false and the old page is
        // opened.
        if (isPresVersionMatch()) {
            DefaultPrescriptionDecorator.start(activity, requestCode)
        } else {
            // The old page receives the source tag "fromOnlinePrescribe", prescription id 0, the
            // flag false and no patient.
            OnlineChooseMedicineDecorator.start(activity, "fromOnlinePrescribe", 0, false, null, requestCode)
        }
    }

    /**
     * 会诊
     */
    fun startDefaultPrescriptionForConsult(activity: Activity, patientBean: PatientBean, prePrescriptionId: Int,
                                           needCheckCache: Boolean = false, requestCode: Int = -1) {
        if (isPresVersionMatch()) {
            // needCheckCache is passed only to the new page; the old branch ignores it.
            DefaultPrescriptionDecorator.startForConsult(activity, prePrescriptionId, patientBean, needCheckCache, requestCode)
        } else {
            OnlineChooseMedicineDecorator.start(activity, "fromMessage", prePrescriptionId, true, patientBean, requestCode)
        }
    }

    /**
     * 草稿
     */
    fun startDefaultPrescriptionForDraft(activity: Activity, draftId: Int, requestCode: Int = -1) {
        if (isPresVersionMatch()) {
            // Drafts and reopen (below) share this overload: the id is the draft or prescription
            // id, and the boolean is false here and true for reopen.
            DefaultPrescriptionDecorator.start(activity, draftId, false, requestCode)
        } else {
            OnlineChooseMedicineDecorator.start(activity, "fromOnlinePrescribe", draftId, false, null, requestCode)
        }
    }

    /**
     * 问诊
     */
    fun startDefaultPrescriptionForInterrogation(activity: Activity, patientBean: PatientBean, cls: Class<*>?, requestCode: Int = -1) {
        if (isPresVersionMatch()) {
            // cls may be null here and is passed straight through; only the old branch needs to
            // pick an overload by it.
            DefaultPrescriptionDecorator.startForInterrogation(activity, patientBean, requestCode, cls)
        } else {
            if (cls != null) {
                // This overload takes cls plus an extra false argument; the one below omits both.
                OnlineChooseMedicineDecorator.start(activity, cls, "fromInterrogation", 0, false,
                        false, patientBean, requestCode)
            } else {
                OnlineChooseMedicineDecorator.start(activity, "fromInterrogation", 0, false, patientBean, requestCode)
            }
        }
    }

    /**
     * 重开
     */
    fun startDefaultPrescriptionForOpenAgain(activity: Activity, prescriptionId: Int, requestCode: Int = -1) {
        if (isPresVersionMatch()) {
            DefaultPrescriptionDecorator.start(activity, prescriptionId, true, requestCode)
        } else {
            // For reopen, the old page is given the tag "fromAgain", the prescription id and the
            // flag true, with no patient.
            OnlineChooseMedicineDecorator.start(activity, "fromAgain", prescriptionId, true, null, requestCode)
        }
    }

    /**
     * 普通处方引导
     */
    fun startDefaultPrescriptionGuide(activity: Activity) {
        if (isPresVersionMatch()) {
            DefaultPrescriptionGuideDecorator.start(activity)
        } else {
            OnlineGuideDecorator.start(activity)
        }
    }

    /**
     * 拍照开方
     */
    fun startPicPrescription(activity: Activity, requestCode: Int = -1) {
        if (isPresVersionMatch()) {
            PicPrescriptionDecorator.start(activity, requestCode)
        } else {
            // The old photo flow is a route string; the "from" extra tells it the source, which is
            // "fromTakePrescribe" here and "fromMessage" for consultations.
            IntentUtils.gotoActivityForResult(activity, "prescription/tackpic_upload", requestCode, bundleOf("from" to "fromTakePrescribe"))
        }
    }

    /**
     * Photo prescription for a consultation; the old route also gets the patient under
     * "patient_info".
     */
    fun startPicPrescriptionForConsult(activity: Activity, patientBean: PatientBean, requestCode: Int = -1) {
        if (isPresVersionMatch()) {
            PicPrescriptionDecorator.startForConsult(activity, patientBean, requestCode)
        } else {
            IntentUtils.gotoActivityForResult(activity, "prescription/tackpic_upload", requestCode,
                    bundleOf("from" to "fromMessage", "patient_info" to patientBean))
        }
    }

    /**
     * 私密处方
     */
    fun startSharePrescription(activity: Activity, requestCode: Int = -1) {
        if (isPresVersionMatch()) {
            SharePrescriptionDecorator.start(activity, requestCode)
        } else {
            // The old private-prescription route is opened with no extras.
            IntentUtils.gotoActivityForResult(activity, "prescribe/secrete", requestCode)
        }
    }

    /**
     * Reopens a private prescription; the old route gets the id under "prescription_id" and
     * "open_again" set to true.
     */
    fun startSharePrescriptionForOpenAgain(activity: Activity, prescriptionId: Int, requestCode: Int = -1) {
        if (isPresVersionMatch()) {
            SharePrescriptionDecorator.start(activity, prescriptionId, true, requestCode)
        } else {
            IntentUtils.gotoActivityForResult(activity, "prescribe/secrete", requestCode, bundleOf("prescription_id" to prescriptionId, "open_again" to true))
        }
    }

    /**
     * 快捷处方
     */
    fun startWechatPrescription(activity: Activity, requestCode: Int = -1) {
        if (isPresVersionMatch()) {
            WechatPrescriptionDecorator.start(activity, requestCode)
        } else {
            IntentUtils.gotoActivityForResult(activity, "prescribe/wechat", requestCode)
        }
    }

    /**
     * Opens a quick-prescription draft; the old route receives only the draft id under
     * "prescription_id", with no "from" or "open_again".
     */
    fun startWechatPrescriptionForDraft(activity: Activity, draftId: Int, requestCode: Int = -1) {
        if (isPresVersionMatch()) {
            WechatPrescriptionDecorator.start(activity, draftId, false, requestCode)
        } else {
            IntentUtils.gotoActivityForResult(activity, "prescribe/wechat", requestCode,
                    bundleOf("prescription_id" to draftId))
        }
    }

    /**
     * Reopens a quick prescription; unlike the draft case, the old route also gets "from" as
     * "fromAgain" and "open_again" as true.
     */
    fun startWechatPrescriptionForOpenAgain(activity: Activity, prescriptionId: Int, requestCode: Int = -1) {
        if (isPresVersionMatch()) {
            WechatPrescriptionDecorator.start(activity, prescriptionId, true, requestCode)
        } else {
            IntentUtils.gotoActivityForResult(activity, "prescribe/wechat", requestCode,
                    bundleOf("prescription_id" to prescriptionId, "from" to "fromAgain", "open_again" to true))
        }
    }



}
