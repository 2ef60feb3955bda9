/*
 * Lets the user publish a shared poster as an article: the screen opens with a title, an image URI
 * and a numeric id, and the user adds text and chooses who is notified. The chosen patients live
 * in the patients list, and binding.patientCount mirrors its size. The selection screen's result
 * replaces that list, and choosing the notify-all option empties it. Publishing runs in a fixed
 * order: publish validates the form, then uploadImages sends the single image. Only after a
 * successful upload does submitArticle build the request from the returned paths, post it and
 * close the screen on success.
 */
package com.kw13.app.decorators.notice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RadioGroup
import androidx.core.os.bundleOf

import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.databinding.ActivitySharePosterBinding
import com.kw13.app.decorators.patient.PatientSelectDecorator
import com.kw13.app.model.ArticleListBean
import com.kw13.app.model.bean.CreateDynamicsBean
import com.kw13.app.model.bean.PatientBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.ImageHelper
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.http.KwUploadUtils

class SharePosterDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    companion object {

        const val ARG_IMAGE = "image"
        const val ARG_ID = "id"
        const val ARG_TITLE = "title"

        /**
         * Packs the three values under the ARG_ keys and routes to "poster/share". onViewCreated
         * reads the image and title back with !!, so both must be present.
         */
        fun open(context: Context, id: Int, title: String, uri: Uri) {
            IntentUtils.gotoActivity(context, "poster/share",
                    bundleOf(ARG_TITLE to title, ARG_IMAGE to uri, ARG_ID to id))
        }

    }

    private lateinit var image: Uri
    /**
     * Read from ARG_ID, with 0 when it is absent, and sent as business_type_id.
     */
    private var businessTypeId:Int = 0
    /**
     * The current selection is passed to the selection screen so earlier picks carry over, and
     * joinPatientIds turns it into the notify list.
     */
    private var patients = ArrayList<PatientBean>()
    private lateinit var binding: ActivitySharePosterBinding

    fun addPatient(view: View) {
        PatientSelectDecorator.multipleStart(activity, patients)
    }

    fun cancel(view: View) {
        activity.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 50063: result of the patient selection screen
        if (requestCode == DoctorConstants.RequestCode.SELECT_PATEINT && resultCode == Activity.RESULT_OK && data != null) {
            // The returned list replaces the old one entirely, and checking notice_some keeps the
            // radio choice consistent with the new selection.
            patients = data.getParcelableArrayListExtra("patients")!!
            binding.patientCount=patients.size
            binding.noticeOption.check(R.id.notice_some)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Switching to notify-all drops any picked patients, so joinPatientIds returns null and the
     * count shows 0. Selecting notice_some leaves the list untouched.
     */
    fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.notice_all) {
            patients.clear()
            binding.patientCount=0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the soft keyboard hidden on entry, even though onViewCreated later gives contentEt
        // focus.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ActivitySharePosterBinding.bind(view)
        // previewImage and uploadImages both depend on this lateinit field being set here.
        image = bundleArgs.getParcelable(ARG_IMAGE)!!
        businessTypeId=bundleArgs.getInt(ARG_ID, 0)
        val title = bundleArgs.getString(ARG_TITLE)!!
        binding.lifecycleOwner = activity
        binding.handlers = this
        binding.image = image.toString()
        binding.title=title
        binding.contentEt.requestFocus()
    }

    fun previewImage(view: View) {
        ImageHelper.previewImages(image)
    }

    /**
     * Checks run in order and stop at the first failure with a toast: title, then content, then a
     * non-empty selection when notice_some is checked. Only a fully valid form starts the upload.
     */
    fun publish(view: View) {
        if (binding.title.isNullOrEmpty()) {
            ToastUtils.show(R.string.empty_share_poster_title)
            return
        }
        if (binding.content.isNullOrEmpty()) {
            ToastUtils.show(R.string.empty_share_poster_content)
            return
        }
        if (binding.noticeSome.isChecked && patients.isEmpty()) {
            ToastUtils.show(R.string.empty_share_poster_patient)
            return
        }
        uploadImages()
    }

    private fun buildArticleBean(images: Array<Uri>): CreateDynamicsBean {
        val bean = CreateDynamicsBean()
        bean.business_type = "SecretPr"
        bean.business_type_id= businessTypeId
        bean.title = binding.title
        bean.content = binding.content
        bean.images = images
        // 1: notify all patients, 2: notify selected patients
        bean.notify_type = if (binding.noticeOption.checkedRadioButtonId == R.id.notice_all)
            1 else 2
        bean.notify_patients = joinPatientIds()
        return bean
    }

    private fun uploadImages() {
        // The loading indicator stays up through the upload. On success it is not hidden here;
        // submitArticle's doOnTerminate hides it once the request ends.
        showLoading()
        KwUploadUtils.uploadImagesOneByOne(activity, netTransformer(), "Article",
                listOf(image), null,object : KwUploadUtils.OnUploadListener {
                    override fun onFail() {
                        hideLoading()
                        ToastUtils.show("图片上传失败！")
                    }

                    // The uploaded paths, not the local URI, become the article's images.
                    override fun onSuccess(paths: Array<Uri>) {
                        submitArticle(paths)
                    }
                })
    }

    private fun submitArticle(uris:Array<Uri>) {
        DoctorHttp.api().createArticle(buildArticleBean(uris))
                .compose(netTransformer())
                .doOnSubscribe {
                    showLoading()
                }
                .doOnTerminate {
                    hideLoading()
                }
                .subscribe(object : SimpleNetAction<ArticleListBean?>() {

                    override fun onSuccess(data: ArticleListBean?) {
                        ToastUtils.show("发布成功")
                        activity.finish()
                    }
                })
    }

    /**
     * Returns null when no patients are chosen, so the request carries no list. Otherwise it joins
     * the ids with commas and trims the trailing one: ids 3 and 7 give "3,7," and then "3,7".
     */
    private fun joinPatientIds(): String? {
        if (patients.isEmpty()) {
            return null
        }
        val builder = StringBuilder()
        patients.forEach {
            builder.append(it.id)
            builder.append(",")
        }
        builder.delete(builder.length - 1, builder.length)
        return builder.toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share_poster
    }

}
