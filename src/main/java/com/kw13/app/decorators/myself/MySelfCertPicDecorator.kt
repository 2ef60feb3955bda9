/*
 * Lets a doctor pick, preview and upload up to three certificate photos. onViewCreated reads the
 * first stored path of each certificate list on the global doctor and shows it in its image view.
 * Clicking an image view starts a single-image picker; onActivityResult stores the returned Uri,
 * shows it and re-checks whether commit is allowed. commit uploads every picked Uri at once, and
 * the shared counters decide, when the last call finishes, whether to report failures or close the
 * activity. Each successful upload writes its returned path back into the matching list on the
 * doctor.
 */
package com.kw13.app.decorators.myself

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.OnClick
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toast
import com.kw13.lib.base.ImageHelper
import com.kw13.lib.http.KwUploadUtils
import com.kw13.lib.model.UploadImage
import com.kw13.lib.utils.KwMultiImageSelector

class MySelfCertPicDecorator : TitleDecorator() {

    /**
     * Images picked in this screen; each stays null until the picker returns, and only non-null
     * ones are uploaded.
     */
    private var pickedUri1: Uri? = null
    private var pickedUri3: Uri? = null
    private var pickedUri4: Uri? = null

    /**
     * Upload types sent with each image, matched again in saveUploadedPath to choose which doctor
     * list gets the new path.
     */
    private val practicingType = "DoctorPracticing"
    private val qualificationType = "DoctorQualification"
    private val professionalType = "ProfessionalQualification"

    /**
     * Picker request codes, told apart in onActivityResult to know which slot a result belongs to.
     */
    private val requestCode1 = 0x100
    private val requestCode3 = 0x102
    private val requestCode4 = 0x103
    /**
     * First stored path of each list, set in onViewCreated and used for preview when nothing new
     * was picked.
     */
    private var practicingPath = ""
    private var qualificationPath = ""
    private var professionalPath = ""

    /**
     * Drawables previewed when a slot has neither a picked Uri nor a stored path.
     */
    private val placeholder1Res = R.drawable.ic_work_cert_1
    private val placeholder3Res = R.drawable.ic_work_cert_3
    private val placeholder4Res = R.drawable.ic_work_cert_4

    @OnClick(R.id.cert_1_iv)
    fun selectWork1() {
        KwMultiImageSelector.startSingle(activity, ArrayList(), requestCode1)
    }

    @OnClick(R.id.cert_3_iv)
    fun selectWork3() {
        KwMultiImageSelector.startSingle(activity, ArrayList(), requestCode3)
    }

    @OnClick(R.id.cert_4_iv)
    fun selectWork4() {
        KwMultiImageSelector.startSingle(activity, ArrayList(), requestCode4)
    }

    @OnClick(R.id.show_pic_1)
    fun showPicDetail1() {
        previewCert(pickedUri1, practicingPath, placeholder1Res)
    }

    @OnClick(R.id.show_pic_3)
    fun showPicDetail3() {
        previewCert(pickedUri3, qualificationPath, placeholder3Res)
    }

    @OnClick(R.id.show_pic_4)
    fun showPicDetail4() {
        previewCert(pickedUri4, professionalPath, placeholder4Res)
    }

    /**
     * Prefers the newly picked image, then the stored path, then the placeholder drawable.
     */
    private fun previewCert(uri: Uri?, path: String, res: Int) {
        if (uri != null) {
            ImageHelper.previewImages(uri)
        } else if (path.isNotNullOrEmpty()) {
            ImageHelper.previewImages(Uri.parse(path))
        } else {
            ImageHelper.previewResImage(res)
        }
    }

    /**
     * Counters for one commit round: images to upload, uploads that returned a body, and calls
     * that have finished.
     */
    private var uploadTotal = 0
    private var uploadSucceeded = 0
    private var uploadFinished = 0
    @OnClick(R.id.commit_tv)
    fun commit() {
        // Succeeded and finished are reset and uploadTotal is counted before any upload starts, so
        // a retry begins from zero and the first finishing call compares against the right total.
        showLoading()
        uploadSucceeded = 0
        uploadFinished = 0
        countSelectedImages()
        if (pickedUri1 != null) {
            uploadCertImage(pickedUri1!!, practicingType, 0)
        }
        if (pickedUri3 != null) {
            uploadCertImage(pickedUri3!!, qualificationType, 0)
        }
        if (pickedUri4 != null) {
            uploadCertImage(pickedUri4!!, professionalType, 0)
        }
    }

    /**
     * index is always 0 from commit, so only the first entry of each list is touched here.
     */
    private fun uploadCertImage(uri: Uri, type: String, index: Int) {
        KwUploadUtils.uploadImage(netTransformer(), type, uri, null, index, null, simpleNetAction<UploadImage> {
            onSuccess {
                if (it != null) {
                    uploadSucceeded++
                    saveUploadedPath(type, index, it.path)
                }
            }
            onFinish {
                // Example: two images picked and one fails, so finished reaches 2 with succeeded
                // 1. The toast reports one failure, loading is hidden, and the activity stays open
                // for a retry.
                uploadFinished++
                if (uploadFinished == uploadTotal) {
                    if (uploadTotal != uploadSucceeded) {
                        toast("${uploadTotal - uploadSucceeded}张上传失败，请重试")
                    }
                    hideLoading()
                    if (uploadTotal == uploadSucceeded) {
                        toast("提交成功")
                        activity.finish()
                    }
                }
            }
        })
    }

    private fun saveUploadedPath(type: String, index: Int, path: String) {
        // An index above 2 throws IllegalArgumentException. For the practicing list, index 0
        // replaces the first entry or creates a one-element list. Any other index appends when the
        // list has one entry and otherwise replaces the second.
        require(index <= 2) { "index大于2,业务处理异常..." }
        if (type == practicingType) {
            val doctorPracticing = DoctorApp.getDoctor().doctor_practicing
            if (index == 0) {
                if (doctorPracticing.isNotNullOrEmpty()) {
                    doctorPracticing!![0] = path
                } else {
                    DoctorApp.getDoctor().doctor_practicing = arrayListOf(path)
                }
            } else {
                if (doctorPracticing != null) {
                    if (doctorPracticing.size == 1) {
                        doctorPracticing.add(path)
                    } else {
                        doctorPracticing[1] = path
                    }
                } else {
                    DoctorApp.getDoctor().doctor_practicing = arrayListOf(path)
                }
            }
        } else if (type == qualificationType) {
            // The qualification and professional lists keep only one path: the first entry is
            // overwritten, or a new one-element list is made.
            if (DoctorApp.getDoctor().doctor_qualification.isNotNullOrEmpty()) {
                DoctorApp.getDoctor().doctor_qualification.set(0, path)
            } else {
                DoctorApp.getDoctor().doctor_qualification = arrayListOf(path)
            }
        } else if (type == professionalType) {
            if (DoctorApp.getDoctor().professional_qualification.isNotNullOrEmpty()) {
                DoctorApp.getDoctor().professional_qualification.set(0, path)
            } else {
                DoctorApp.getDoctor().professional_qualification = arrayListOf(path)
            }
        }
    }

    private fun countSelectedImages() {
        uploadTotal = 0
        // uploadTotal is the number of non-null picked Uris, from 0 to 3.
        uploadTotal = listOf(pickedUri1, pickedUri3, pickedUri4).filterNotNull().size
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Only the first stored path of each list is shown and kept for preview.
        val doctor = DoctorApp.getDoctor()
        if (doctor.doctor_qualification.isNotNullOrEmpty()) {
            qualificationPath = doctor.doctor_qualification[0]
            loadCertImage(activity.findViewById(R.id.cert_3_iv), qualificationPath)
        }
        if (doctor.doctor_practicing.isNotNullOrEmpty()) {
            practicingPath = doctor.doctor_practicing[0]
            loadCertImage(activity.findViewById(R.id.cert_1_iv), practicingPath)
        }
        if (doctor.professional_qualification.isNotNullOrEmpty()) {
            professionalPath = doctor.professional_qualification[0]
            loadCertImage(activity.findViewById(R.id.cert_4_iv), professionalPath)
        }
    }

    private fun loadCertImage(view: ImageView, path: String) {
        if (path.isNotNullOrEmpty()) {
            view.loadImg(path)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty results are ignored. The picker returns its choices under
        // select_result, and only the first Uri is taken.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == this.requestCode1) {
                pickedUri1 = data.getParcelableArrayListExtra<Uri>("select_result")!![0]
                ImageHelper.loadInto(activity.findViewById(R.id.cert_1_iv), pickedUri1.toString())
            } else if (requestCode == this.requestCode3) {
                pickedUri3 = data.getParcelableArrayListExtra<Uri>("select_result")!![0]
                ImageHelper.loadInto(activity.findViewById(R.id.cert_3_iv), pickedUri3.toString())
            } else if (requestCode == this.requestCode4) {
                pickedUri4 = data.getParcelableArrayListExtra<Uri>("select_result")!![0]
                ImageHelper.loadInto(activity.findViewById(R.id.cert_4_iv), pickedUri4.toString())
            }
            updateCommitButton()
        }
    }

    /**
     * With no stored practicing certificate, commit needs a newly picked practicing image. Once
     * one is stored, any picked image enables commit.
     */
    private fun updateCommitButton() {
        if (DoctorApp.getDoctor().doctor_practicing.isNullOrEmpty()) {
            activity.findViewById<TextView>(R.id.commit_tv).isEnabled = pickedUri1 != null
        } else {
            activity.findViewById<TextView>(R.id.commit_tv).isEnabled = !(pickedUri1 == null && pickedUri3 == null && pickedUri4 == null)
        }
    }

    override fun getTitle(): String {
        return activity.getString(R.string.doctor_auth_title)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_certificate_photo
    }
}
