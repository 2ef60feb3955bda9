/*
 * The form's state lives in four fields. images holds every image Uri in display order, both
 * remote paths from an edited notice and local picks. notifyPatients and notifyGroups hold
 * comma-joined ids from the patient picker. onActivityResult feeds both pickers' results into
 * these fields, and showImages and showPatientCount redraw from them. publish validates the form
 * before anything is uploaded, and the radio group decides whether the patient fields are sent at
 * all.
 */
package com.kw13.app.decorators.notice

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.decorators.patient.PatientSelectDecorator
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setResult
import com.kw13.app.model.ArticleListBean
import com.kw13.app.model.bean.CreateDynamicsBean
import com.kw13.app.model.bean.PatientBean
import com.kw13.lib.http.KwUploadUtils

import kotlinx.android.synthetic.main.activity_notice_edit.*

/**
 * Writes a notice: title, content, up to nine images and whom to notify (all patients or the
 * chosen ones). Opened with a CreateDynamicsBean it edits that notice and starts filled from it.
 * Publishing uploads the newly picked images, posts the notice with createArticle, returns
 * RESULT_OK and opens the send-success screen.
 */
class NoticeEditDecorator : TitleDecorator() {

    // Null for a new notice. When editing it is set from objArgs, and its article_id and business
    // type fields are carried into the post.
    private var bean: CreateDynamicsBean? = null
    private val images = ArrayList<Uri>()
    private var notifyPatients: String? = null
    private var notifyGroups: String? = null

    override fun getLayoutId(): Int = R.layout.activity_notice_edit

    override fun getTitle(): String = if (bean == null) "发布公告" else "编辑公告"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before super.onViewCreated because getTitle depends on it.
        bean = objArgs as? CreateDynamicsBean
        super.onViewCreated(view, savedInstanceState)
        bean?.let {
            activity.findViewById<EditText>(R.id.et_title).setText(it.title)
            activity.findViewById<EditText>(R.id.et_content).setText(it.content)
            it.images?.let { uris -> images.addAll(uris) }
            notifyPatients = it.notify_patients
            notifyGroups = it.notify_groups
            // notify_type 2 selects notice_some, and any other value selects notice_all. This runs
            // before the change listener is attached below, so loading a notice doesn't clear its
            // patients.
            activity.notice_option.check(if (it.notify_type == 2) R.id.notice_some else R.id.notice_all)
        }
        showImages()
        showPatientCount()
        // Asks only for the remaining slots: with 6 images, 9 - 6 = 3 more can be picked.
        activity.add_image_tv.onClick { KwUploadUtils.chooseImage(this, REQUEST_IMAGE, 1, MAX_IMAGES - images.size) }
        activity.select_patient_tv.onClick {
            // Starts with no preselected patients, so each pick replaces the earlier choice when
            // its result arrives.
            PatientSelectDecorator.multipleStart(activity, ArrayList<PatientBean>(), true)
        }
        activity.notice_option.setOnCheckedChangeListener { _, checkedId ->
            // Choosing "all" drops an earlier choice of patients.
            if (checkedId == R.id.notice_all) {
                notifyPatients = null
                notifyGroups = null
                showPatientCount()
            }
        }
        activity.publish_tv.onClick { publish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // New picks are appended after the existing images.
            data.getParcelableArrayListExtra<Uri>("select_result")?.let { images.addAll(it) }
            showImages()
        } else if (requestCode == DoctorConstants.RequestCode.SELECT_PATEINT && resultCode == Activity.RESULT_OK && data != null) {
            val patients = data.getParcelableArrayListExtra<PatientBean>("patients")
            // An empty list gives null rather than an empty string, so the publish check still
            // sees nothing chosen. For example, ids 12 and 15 give "12,15".
            notifyPatients = patients?.takeIf { it.isNotEmpty() }?.joinToString(",") { it.id }
            notifyGroups = data.getIntegerArrayListExtra("groups")?.takeIf { it.isNotEmpty() }?.joinToString(",")
            // Checking notice_some fires the change listener, which leaves the choice alone
            // because it acts only on notice_all.
            activity.notice_option.check(R.id.notice_some)
            showPatientCount()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** The images as thumbnails; a tap takes one out. */
    private fun showImages() {
        // Thumbnails are 64dp squares 8dp apart, rebuilt from scratch on every change.
        val size = DisplayUtils.dip2px(activity, 64)
        activity.images_ll.removeAllViews()
        images.forEach { uri ->
            val image = ImageView(activity)
            image.layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = DisplayUtils.dip2px(activity, 8) }
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.loadImg(uri.toString())
            image.onClick {
                // remove drops the first equal Uri, then the row is rebuilt.
                images.remove(uri)
                showImages()
            }
            activity.images_ll.addView(image)
        }
        // The add button hides once 9 images are shown.
        activity.add_image_tv.visibility = if (images.size < MAX_IMAGES) View.VISIBLE else View.GONE
    }

    private fun showPatientCount() {
        // Counts patient ids only, so groups chosen alone leave the prompt text. For example,
        // "12,15" counts 2.
        val count = notifyPatients?.split(",")?.size ?: 0
        activity.select_patient_tv.text = if (count > 0) "已选${count}位患者" else "选择患者"
    }

    private fun publish() {
        val title = activity.findViewById<EditText>(R.id.et_title).text.toString().trim()
        val content = activity.findViewById<EditText>(R.id.et_content).text.toString().trim()
        if (title.isEmpty()) {
            ToastUtils.show("请输入公告标题")
            return
        }
        if (content.isEmpty()) {
            ToastUtils.show("请输入公告内容")
            return
        }
        // With notice_some checked, at least one patient or group must be chosen.
        val some = activity.notice_option.checkedRadioButtonId == R.id.notice_some
        if (some && notifyPatients == null && notifyGroups == null) {
            ToastUtils.show(R.string.empty_share_poster_patient)
            return
        }
        val article = CreateDynamicsBean()
        // article_id 0 marks a new notice. Editing reuses the loaded id, and submit passes
        // article_id != 0 on as the edited flag.
        article.article_id = bean?.article_id ?: 0
        article.business_type = bean?.business_type
        article.business_type_id = bean?.business_type_id ?: 0
        article.title = title
        article.content = content
        // 1: notify all patients, 2: notify the chosen ones
        article.notify_type = if (some) 2 else 1
        article.notify_patients = if (some) notifyPatients else null
        article.notify_groups = if (some) notifyGroups else null
        // Images already on the server keep their paths; picked ones are uploaded first.
        val picked = images.filter { it.scheme != "http" && it.scheme != "https" }
        if (picked.isEmpty()) {
            submit(article, images.toTypedArray())
            return
        }
        showLoading()
        KwUploadUtils.uploadImagesOneByOne(activity, netTransformer(), "Article", picked, null,
                object : KwUploadUtils.OnUploadListener {
                    // A failed upload posts nothing, and the form stays as it is.
                    override fun onFail() {
                        hideLoading()
                        ToastUtils.show("图片上传失败！")
                    }

                    override fun onSuccess(paths: Array<Uri>) {
                        val uploaded = paths.iterator()
                        submit(article, images.map { if (it in picked) uploaded.next() else it }.toTypedArray())
                    }
                })
    }

    private fun submit(article: CreateDynamicsBean, uris: Array<Uri>) {
        article.images = uris
        // Loading covers the post itself, whether or not an upload came first.
        DoctorHttp.api().createArticle(article)
                .compose(netTransformer())
                .doOnSubscribe { showLoading() }
                .doOnTerminate { hideLoading() }
                .subscribe(object : SimpleNetAction<ArticleListBean>() {
                    override fun onSuccess(data: ArticleListBean) {
                        setResult(Activity.RESULT_OK)
                        NoticeSendSuccessDocorator.start(activity, data, article.article_id != 0)
                        activity.finish()
                    }
                })
    }

    companion object {
        private const val REQUEST_IMAGE = 20002
        private const val MAX_IMAGES = 9
    }
}
