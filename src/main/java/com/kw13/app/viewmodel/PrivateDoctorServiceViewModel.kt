/*
 * Handles the current doctor's private-doctor service. It applies with a request built from the
 * DoctorApp.getDoctor() profile, fetches the private-doctor count, asks whether the audit-failure
 * dialog should show and reloads user info. The refresh LiveData follows request progress through
 * the NetworkLifecycle onStart and onComplete hooks. Results go to count, status, applySuccess and
 * applyFailure, and errors set the inherited onError flag. Every request reads lifecycle with !!,
 * so lifecycle must be set first.
 */
package com.kw13.app.viewmodel

import androidx.lifecycle.MutableLiveData

import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ListUtils
import com.kw13.app.DoctorApp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.PrivateDoctorServiceModel
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.model.request.PrivateDoctor

import rx.functions.Action0

class PrivateDoctorServiceViewModel : BaseViewModel() {
    private val model = PrivateDoctorServiceModel()
    val refresh = MutableLiveData<Boolean>()
    val count = MutableLiveData<Int>()
    val status = MutableLiveData<Int>()
    val applySuccess = MutableLiveData<Boolean>()
    val applyFailure = MutableLiveData<Boolean>()

    /**
     * 依次取第一个可用的证书：执业证书、资格证书、专业资格证书
     */
    private fun extractQualification(bean: DoctorBean): String? {
        // For example, with doctor_practicing empty and doctor_qualification holding entries, the
        // first qualification entry is returned; if all three lists are empty the result is null.
        val des: String? = when {
            // 执业证书
            bean.doctor_practicing.isNotNullOrEmpty() ->
                bean.doctor_practicing[0]
            // 资格证书
            bean.doctor_qualification.isNotNullOrEmpty() ->
                bean.doctor_qualification[0]
            // 专业资格证书
            bean.professional_qualification.isNotNullOrEmpty() ->
                bean.professional_qualification[0]
            else -> null
        }
        return des
    }


    private fun buildPrivateDoctor(): PrivateDoctor {
        val bean = DoctorApp.getDoctor()
        val doctor = PrivateDoctor(bean.id, bean.name, bean.phone)
        doctor.age = bean.age
        doctor.des = bean.description
        doctor.gender = bean.sex.toLowerCase()
        doctor.refDeptName = bean.department
        doctor.qrcode = bean.qrcode
        doctor.designImage = bean.avatar
        doctor.identification = extractQualification(bean)
        // rec_department_id is converted only when CheckUtils.isAvailable accepts it; otherwise
        // the department id is 21.
        doctor.refDept = if (CheckUtils.isAvailable(bean.rec_department_id))
            SafeValueUtils.toInt(bean.rec_department_id) else 21      // 默认科室id

        // Skills are joined with "、", so ["a", "b"] becomes "a、b"; with no skills beGoodAt stays
        // unset.
        if (bean.skill_data.isNotNullOrEmpty()) {
            doctor.beGoodAt = ListUtils.join(bean.skill_data, "、")
        }
        return doctor;
    }

    fun apply() {
        val doctor = buildPrivateDoctor()
        model.apply(doctor, lifecycle!!, object : NetworkLifecycle {
            override fun onComplete() {
                refresh.postValue(false)
            }

            override fun onStart() {
                refresh.postValue(true)
            }
        }, object : OperationCallback<Any> {
            override fun onSuccess(data: Any?) {
                // A successful application sets status to 2 before signalling applySuccess.
                status.postValue(2)
                applySuccess.postValue(true)
            }

            override fun onError(error: String?) {
                onError.postValue(true)
            }

        })
    }

    fun getPrivateDoctorCount() {
        model.getPrivateDoctorCount(lifecycle!!, object : NetworkLifecycle {
            override fun onComplete() {
                refresh.postValue(false)
            }

            override fun onStart() {
                refresh.postValue(true)
            }

        }, object : OperationCallback<Int> {
            override fun onSuccess(data: Int?) {
                count.postValue(data)
            }

            override fun onError(error: String?) {
                onError.postValue(true)
            }

        })
    }

    fun isPrivateDoctorDialogShow() {
        // The doctor id and "AUDITFAIL" are sent. The progress hooks are empty, so refresh is
        // untouched, and a null result is posted to applyFailure as null.
        model.isPrivateDoctorDialogShow(DoctorApp.getDoctor().id, "AUDITFAIL", lifecycle!!, object : NetworkLifecycle {
            override fun onComplete() {
            }

            override fun onStart() {
            }

        }, object : OperationCallback<Boolean> {
            override fun onSuccess(data: Boolean?) {
                applyFailure.postValue(data)
            }

            override fun onError(error: String?) {
                onError.postValue(true)
            }

        })
    }

    fun updateUserInfo() {
        refresh.postValue(true)
        // refresh goes true first, and the Action0 sets it back to false when updateUserInfo
        // invokes it; the third argument is passed as null.
        DoctorApp.getInstance().updateUserInfo(lifecycle!!, Action0 { refresh.postValue(false) }, null)
    }
}
