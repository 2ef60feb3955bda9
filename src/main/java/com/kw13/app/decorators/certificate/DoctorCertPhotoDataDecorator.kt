/*
 * Lets the user pick up to four certificate photos and submit them for review. Initial server
 * paths come either from the current doctor or from a commit body passed in the bundle. Unsent
 * picks saved by onBack are then laid over them, and picker results arrive through
 * onActivityResult. On commit, each picked Uri is uploaded, and the finished and successful
 * callbacks are counted. Only when every upload has finished and every one has succeeded is the
 * request built, using each slot's uploaded URL first and its existing path otherwise.
 */
package com.kw13.app.decorators.certificate

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.dialog.AuthDialog
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toSafeUri
import com.kw13.app.extensions.toast
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.model.request.CommitDoctorCertBean
import com.kw13.app.model.request.CommitDoctorCertBody
import com.kw13.app.model.request.DoctorCertBeanCommitBody
import com.kw13.lib.base.ImageHelper
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.http.KwUploadUtils
import com.kw13.lib.utils.KwMultiImageSelector

class DoctorCertPhotoDataDecorator : TitleDecorator(), Decorator.BackInstigator {

    /**
     * Number of uploads started by the current commit, one per non-null picked Uri; each onFinish
     * compares its counters against this total.
     */
    private var uploadCount = 0
    /**
     * Counts only success callbacks that carry a non-null result, so a success with no body still
     * counts as a failure when the totals are compared.
     */
    private var successUploadCount = 0
    private var finishedUploadCount = 0//完成上传的数量，包含上传成功和失败的总数
    /**
     * Set only from the bundle flag. When true, the commit button is always enabled, the auth
     * dialog is skipped and the insert hints are hidden.
     */
    private var relationSales = false

    /**
     * Assigned only when bundleArgs is present and read only in that branch; reading it on the
     * other path would throw.
     */
    private lateinit var commitBody: DoctorCertBeanCommitBody

    /**
     * Local images picked on this screen or restored from CertWorkPicSaveUtil; null means nothing
     * new was picked. Where set, these take precedence over the matching path fields for display,
     * preview and upload.
     */
    private var practicingPicUri: Uri? = null            //执业资质
    private var idCardPicUri: Uri? = null                //身份证
    private var qualificationPicUri: Uri? = null         //资格证
    private var professionalQualificationPicUri: Uri? = null //专业资格证

    /**
     * Request codes that route a picker result back to its slot in onActivityResult.
     */
    private val pic1RequestCode = 0x100
    private val pic2RequestCode = 0x101
    private val pic3RequestCode = 0x102
    private val pic4RequestCode = 0x103

    /**
     * Upload keys sent with each image and matched again in saveUploadResult to decide which
     * uploaded URL field receives the returned path.
     */
    private val practicingKey = "DoctorPracticing"
    private val qualificationKey = "DoctorQualification"
    private val professionalQualificationKey = "ProfessionalQualification"
    private val idCardKey = "DoctorIdCard"

    /**
     * Server paths returned by this commit's uploads. They are cleared at the start of every
     * commit so results from an earlier attempt never reach the next request body.
     */
    private var uploadedPracticingUrl = ""
    private var uploadedIdCardUrl = ""
    private var uploadedQualificationUrl = ""
    private var uploadedProfessionalQualificationUrl = ""

    /**
     * Paths already on the server for each slot, taken from the doctor or the bundle; used
     * whenever no new Uri was picked for that slot.
     */
    private var practicingPicPath = ""
    private var idCardPicPath = ""
    private var qualificationPicPath = ""
    private var professionalQualificationPicPath = ""

    /**
     * Drawables shown in preview when a slot has neither a picked Uri nor an existing path.
     */
    private val workCert1Placeholder = R.drawable.ic_work_cert_1
    private val workCert2Placeholder = R.drawable.ic_work_cert_2
    private val workCert3Placeholder = R.drawable.ic_work_cert_3
    private val workCert4Placeholder = R.drawable.ic_work_cert_4

    @OnClick(R.id.commit_tv)
    fun commit() {
        if (getActivity() != null) {

            showLoading()
            uploadedPracticingUrl = ""
            uploadedIdCardUrl = ""
            uploadedQualificationUrl = ""
            uploadedProfessionalQualificationUrl = ""
            uploadCount = 0
            successUploadCount = 0
            finishedUploadCount = 0

            //1.先上传图片
            practicingPicUri?.apply {
                uploadCount++
            }
            idCardPicUri?.apply {
                uploadCount++
            }
            qualificationPicUri?.apply {
                uploadCount++
            }
            professionalQualificationPicUri?.apply {
                uploadCount++
            }
            // All uploads are counted before any upload starts, so uploadCount is final before any
            // onFinish compares against it. Example: if two slots are picked, uploadCount is 2 and
            // submission waits for the second finish, and then happens only if both succeeded.
            practicingPicUri?.apply {
                uploadImage(this, practicingKey, 0)
            }
            idCardPicUri?.apply {
                uploadImage(this, idCardKey, 0)
            }
            qualificationPicUri?.apply {
                uploadImage(this, qualificationKey, 0)
            }
            professionalQualificationPicUri?.apply {
                uploadImage(this, professionalQualificationKey, 0)
            }
            // With no new picks there is nothing to wait for, so the request is built right away
            // from the existing paths.
            if (uploadCount == 0) {
                submitDoctorCert()
            }
        }
    }

    override fun getTitle(): String {
        return getActivity().getString(R.string.doctor_auth_title)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_doctor_cert_card_data
    }

    /**
     * The picker is started in single mode, so only the first returned Uri is used. An unknown
     * request code stores nothing, but the views are still refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val stringArrayListExtra = data.getParcelableArrayListExtra<Uri>("select_result")
            if (stringArrayListExtra!!.isNotEmpty()) {
                val uri = stringArrayListExtra[0]
                when (requestCode) {
                    pic1RequestCode -> {
                        practicingPicUri = uri
                    }
                    pic2RequestCode -> {
                        idCardPicUri = uri
                    }
                    pic3RequestCode -> {
                        qualificationPicUri = uri
                    }
                    pic4RequestCode -> {
                        professionalQualificationPicUri = uri
                    }
                }

                showCertImages()
                updateCommitButton()
            }
        }
    }

    /**
     * Turns the strings saved by onBack back into Uris, so picks made before leaving the screen
     * show again and are uploaded on commit.
     */
    private fun restoreSavedPics() {
        practicingPicUri = CertWorkPicSaveUtil.practicingPic0.toSafeUri()
        idCardPicUri = CertWorkPicSaveUtil.idCardPic.toSafeUri()
        qualificationPicUri = CertWorkPicSaveUtil.qualificationPic.toSafeUri()
        professionalQualificationPicUri = CertWorkPicSaveUtil.professionalQualificationPic.toSafeUri()
    }

    /**
     * For each slot, a picked Uri wins over the existing path; if both are empty, the view is left
     * untouched.
     */
    private fun showCertImages() {
        if (getActivity() != null) {   //在当前界面
            val activity = getActivity()
            val cert1View = activity.findViewById<ImageView>(R.id.cert_1_iv)
            loadCertImage(cert1View, practicingPicUri, practicingPicPath)

            val cert2View = activity.findViewById<ImageView>(R.id.cert_2_iv)
            loadCertImage(cert2View, idCardPicUri, idCardPicPath)

            val cert3View = activity.findViewById<ImageView>(R.id.cert_3_iv)
            loadCertImage(cert3View, qualificationPicUri, qualificationPicPath)

            val cert4View = activity.findViewById<ImageView>(R.id.cert_4_iv)
            loadCertImage(cert4View, professionalQualificationPicUri, professionalQualificationPicPath)
        }
    }

    /**
     * Saves each picked Uri as a string, or an empty string when nothing was picked, so
     * restoreSavedPics can bring it back next time.
     */
    override fun onBack(): Boolean {
        CertWorkPicSaveUtil.practicingPic0 = practicingPicUri?.toString() ?: ""
        CertWorkPicSaveUtil.idCardPic = idCardPicUri?.toString() ?: ""
        CertWorkPicSaveUtil.qualificationPic = qualificationPicUri?.toString() ?: ""
        CertWorkPicSaveUtil.professionalQualificationPic = professionalQualificationPicUri?.toString() ?: ""

        return false
    }

    /**
     * Without bundle args, the paths come from the current doctor; with them, they come from the
     * parcelled commit body. In both cases only the first entry of each list is used.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (bundleArgs == null) {
            val doctor: DoctorBean = DoctorApp.getDoctor()
            if (doctor.doctor_qualification.isNotNullOrEmpty()) {
                qualificationPicPath = doctor.doctor_qualification[0]
            }
            if (doctor.doctor_practicing.isNotNullOrEmpty()) {
                practicingPicPath = doctor.doctor_practicing[0]
            }
            if (doctor.professional_qualification.isNotNullOrEmpty()) {
                professionalQualificationPicPath = doctor.professional_qualification[0]
            }
            if (doctor.id_card_pic.isNotNullOrEmpty()) {
                idCardPicPath = doctor.id_card_pic[0]
            }

        } else {
            commitBody = bundleArgs!!.getParcelable<Parcelable>("data") as DoctorCertBeanCommitBody
            relationSales = bundleArgs!!.getBoolean("isRelationSales")
            val data = commitBody.data
            if (data.doctor_practicing_pic.isNotNullOrEmpty()) {
                practicingPicPath = data.doctor_practicing_pic[0]
            }
            if (data.id_card_pic.isNotNullOrEmpty()) {
                idCardPicPath = data.id_card_pic[0]
            }
            if (data.doctor_qualification_pic.isNotNullOrEmpty()) {
                qualificationPicPath = data.doctor_qualification_pic[0]
            }
            if (data.professional_qualification_pic.isNotNullOrEmpty()) {
                professionalQualificationPicPath = data.professional_qualification_pic[0]
            }
        }

        // Runs after the paths are filled, so saved picks are layered over them; showCertImages
        // and updateCommitButton then see both.
        restoreSavedPics()

        showCertImages()
        updateCommitButton()

        // The dialog appears only when neither the practicing nor the ID card slot has an existing
        // path or a saved pick, and the screen was not opened from sales.
        if(practicingPicPath.isEmpty() && idCardPicPath.isEmpty() && CertWorkPicSaveUtil.idCardPic.isEmpty() && CertWorkPicSaveUtil.practicingPic0.isEmpty() && !relationSales){
            AuthDialog(activity).show()
        }

        //销售过来的就不检测身份证、执业证是否为空
        if(relationSales){
            // Hides the insert hints and the choose title for the sales flow, matching the relaxed
            // button rule.
            view.findViewById<View>(R.id.tv_insert_cert_1_show).setVisible(false)
            view.findViewById<View>(R.id.tv_insert_cert_2_show).setVisible(false)
            view.findViewById<View>(R.id.tv_insert_cert_3_show).setVisible(false)
            view.findViewById<View>(R.id.tv_insert_cert_4_show).setVisible(false)
            view.findViewById<View>(R.id.tv_choose_insert_title).setVisible(false)
        }
    }

    /**
     * Each select handler opens a single-image picker with its own request code; the chosen image
     * comes back through onActivityResult.
     */
    @OnClick(R.id.select_pic1_tv)
    fun selectPic1() {
        if (getActivity() != null) {
            KwMultiImageSelector.startSingle(getActivity(), null, pic1RequestCode)
        }
    }

    @OnClick(R.id.select_pic2_tv)
    fun selectPic2() {
        if (getActivity() != null) {
            KwMultiImageSelector.startSingle(getActivity(), null, pic2RequestCode)
        }
    }

    @OnClick(R.id.select_pic3_tv)
    fun selectPic3() {
        if (getActivity() != null) {
            KwMultiImageSelector.startSingle(getActivity(), null, pic3RequestCode)
        }
    }

    @OnClick(R.id.select_pic4_tv)
    fun selectPic4() {
        if (getActivity() != null) {
            KwMultiImageSelector.startSingle(getActivity(), null, pic4RequestCode)
        }
    }

    @OnClick(R.id.cert_1_iv)
    fun showPicDetail1() {
        previewImage(practicingPicUri, practicingPicPath, workCert1Placeholder)
    }

    @OnClick(R.id.cert_2_iv)
    fun showPicDetail2() {
        previewImage(idCardPicUri, idCardPicPath, workCert2Placeholder)
    }

    @OnClick(R.id.cert_3_iv)
    fun showPicDetail3() {
        previewImage(qualificationPicUri, qualificationPicPath, workCert3Placeholder)
    }

    @OnClick(R.id.cert_4_iv)
    fun showPicDetail4() {
        previewImage(professionalQualificationPicUri, professionalQualificationPicPath, workCert4Placeholder)
    }

    /**
     * Previews in order: the picked Uri, then the existing path parsed as a Uri, then the slot's
     * placeholder drawable.
     */
    private fun previewImage(uri: Uri?, path: String, placeholder: Int) {
        if (uri != null) {
            ImageHelper.previewImages(uri)
        } else if (path.isNotNullOrEmpty()) {
            ImageHelper.previewImages(Uri.parse(path))
        } else {
            ImageHelper.previewResImage(placeholder)
        }
    }


    private fun loadCertImage(imageView: ImageView, uri: Uri?, path: String) {
        if (uri != null) {
            imageView.loadImg(uri.toString())
        } else if (path.isNotNullOrEmpty()) {
            imageView.loadImg(path)
        }
    }

    /**
     * The sales flow always allows commit. Otherwise, practicing and ID card must each have a Uri
     * or a path, while the two qualification slots stay optional. Example: with only a practicing
     * image, the button remains disabled.
     */
    private fun updateCommitButton() {
        if (getActivity() != null) {
            if (relationSales) {
                val commitView = getActivity().findViewById<TextView>(R.id.commit_tv)
                commitView.setEnabled(true)
            } else {
                val hasPractice = practicingPicUri != null || practicingPicPath.isNotNullOrEmpty()
                val hasIdCard = idCardPicUri != null || idCardPicPath.isNotNullOrEmpty()

                val commitView = getActivity().findViewById<TextView>(R.id.commit_tv)
                commitView.setEnabled(hasPractice && hasIdCard)
            }
        }
    }

    /**
     * Every call from commit passes index 0. onFinish runs for both success and failure; the last
     * one to finish decides whether to submit or to toast and hide loading. Example: three
     * uploads, one fails, so finished reaches 3 with success at 2, and the toast is shown. On the
     * submit path, loading is hidden later by submitDoctorCert's onFinish.
     */
    private fun uploadImage(img: Uri, key: String, index: Int) {
        if (getActivity() != null) {
            KwUploadUtils.uploadCommonImage(netTransformer(), key, img, null, null, simpleNetAction {
                onSuccess {
                    //保存成功
                    it?.run {
                        successUploadCount++
                        val imgPath = path
                        saveUploadResult(key, index, imgPath)
                    }
                }
                onFinish {
                    finishedUploadCount++
                    //所有的上传成功了才提交
                    if (finishedUploadCount == uploadCount) {
                        if (successUploadCount == uploadCount) {//全部上传成功
                            submitDoctorCert()
                        } else {
                            toast("图片上传失败，请重试")
                            hideLoading()
                        }
                    }
                }
            })
        }
    }

    /**
     * An index above 2 throws before routing. Under practicingKey, index 0 fills the practicing
     * URL and any other index fills the ID card URL. Since commit always passes 0, each key fills
     * its own slot.
     */
    private fun saveUploadResult(key: String, index: Int, imgPath: String) {
        if (getActivity() != null) {
            if (index > 2) {
                throw IllegalArgumentException("index大于2,业务处理异常...")
            }
            when (key) {
                practicingKey ->
                    if (index == 0) {//执业证
                        uploadedPracticingUrl = imgPath
                    } else {//身份证
                        uploadedIdCardUrl = imgPath
                    }
                qualificationKey -> {
                    uploadedQualificationUrl = imgPath //资格证
                }
                professionalQualificationKey -> {//专业资格证
                    uploadedProfessionalQualificationUrl = imgPath
                }
                idCardKey -> {//身份证
                    uploadedIdCardUrl = imgPath
                }
            }
        }
    }


    /**
     * Each slot is filled with the URL uploaded in this attempt, else its existing path, else it
     * is left unset on the bean. Only slots with a value appear in the request.
     */
    fun submitDoctorCert() {
        if (getActivity() != null) {
            val body = CommitDoctorCertBody()
            val data = CommitDoctorCertBean()

            val list = ArrayList<String>()
            if (uploadedPracticingUrl.isNotNullOrEmpty()) {
                list.add(uploadedPracticingUrl)
            } else if (practicingPicPath.isNotNullOrEmpty()) {
                list.add(practicingPicPath)
            }

            if (list.isNotNullOrEmpty()) {
                data.doctor_practicing_pic = list
            }

            if (uploadedIdCardUrl.isNotNullOrEmpty()) {
                data.id_card_pic = arrayListOf(uploadedIdCardUrl)
            } else if (idCardPicPath.isNotNullOrEmpty()) {
                data.id_card_pic = arrayListOf(idCardPicPath)
            }

            if (uploadedQualificationUrl.isNotNullOrEmpty()) {
                data.doctor_qualification_pic = arrayListOf(uploadedQualificationUrl)
            } else if (qualificationPicPath.isNotNullOrEmpty()) {
                data.doctor_qualification_pic = arrayListOf(qualificationPicPath)
            }

            if (uploadedProfessionalQualificationUrl.isNotNullOrEmpty()) {
                data.professional_qualification_pic = arrayListOf(uploadedProfessionalQualificationUrl)
            } else if (professionalQualificationPicPath.isNotNullOrEmpty()) {
                data.professional_qualification_pic = arrayListOf(professionalQualificationPicPath)
            }

            body.data = data

            // On success, the code shows a toast, opens the commit state screen, posts the
            // commitCertDataSuccess event and finishes the activity. Loading is hidden on both
            // outcomes.
            DoctorHttp.api().commitDoctorCert(body)
                    .compose(netTransformer())
                    .subscribe(simpleNetAction {
                        onSuccess {
                            toast("您的资料已提交，请耐心等待审核")
                            gotoActivity("doctor/cert/state/commit")
                            RxBus.get().post("commitCertDataSuccess", "")
                            getActivity().finish()
                        }

                        onFinish {
                            hideLoading()
                        }
                    })
        }
    }
}
