/*
 * Shows one notice article in detail, headed by the signed-in doctor's avatar, name, title,
 * department and hospital, then the article's title, update time, body text and a grid of image
 * thumbnails. The article arrives as a parcelable under the key "bean" and is read in onPreCreate,
 * so it is set before onViewCreated uses it. Tapping share opens a share dialog. Choosing patients
 * there opens a selection screen, and its result comes back to onActivityResult, which sends the
 * article id to the chosen patients and groups through the notice-message API.
 */
package com.kw13.app.decorators.notice

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenlenix.imageloader.ImageLoader
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.decorators.patient.PatientSelectDecorator
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.noToastSimpleNetAction
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.toSafeUri
import com.kw13.app.model.ArticleListBean
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.request.SendNoticeMessageRequest
import com.kw13.lib.base.ImageHelper
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.ShareDialogF
import com.kw13.lib.wxapi.WxShareBean
import java.text.SimpleDateFormat
import java.util.Locale

class NoticeDetailDecorator : TitleDecorator() {
    companion object {
        /**
         * Stores the bean under "bean", the same key onPreCreate reads back, then opens the
         * "article/detail" route.
         */
        fun start(activity: Activity, dynamicsBean: ArticleListBean.ArticlesBean.DataBean) {
            val bundle = Bundle()
            bundle.putParcelable("bean", dynamicsBean)
            IntentUtils.gotoActivity(activity, "article/detail", bundle)
        }
    }

    /**
     * Assigned in onPreCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mData: ArticleListBean.ArticlesBean.DataBean

    /**
     * Builds a page-type share from the article's URL and title. The app logo becomes the
     * thumbnail only when it loads as a BitmapDrawable; otherwise no bitmap is set.
     */
    private fun shareArticle(bean: ArticleListBean.ArticlesBean.DataBean) {
        val shareBean = WxShareBean()
        shareBean.reqType = "page"
        shareBean.pageUrl = bean.share_url
        shareBean.pageTitle = bean.title
        val drawable: Drawable? = ContextCompat.getDrawable(DoctorApp.getInstance(), R.mipmap.icon_logo)
        if (drawable is BitmapDrawable) {
            shareBean.bitmap = drawable.bitmap
        }
        if (CheckUtils.isAvailable(bean.content)) {
            bean.content.let {
                when {
                    // The description keeps at most 15 characters: 40-character content gives its
                    // first 15, and 10-character content is used whole.
                    it.length >= 15 -> shareBean.pageDescription = it.subSequence(0, 15).toString()
                    else -> shareBean.pageDescription = it
                }
            }
        }
        val f = ShareDialogF()
        // Opens patient multi-select; its result returns to onActivityResult under SELECT_PATEINT.
        f.setOnPatientClickListener { PatientSelectDecorator.multipleStart(decorated, true) }
        f.show(decorated.supportFragmentManager, shareBean)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == DoctorConstants.RequestCode.SELECT_PATEINT) {
            // Patient ids are converted with SafeValueUtils.toInt. A null intent leaves both lists
            // null, which notifyPatientsAndGroups treats as empty.
            val patientIds: List<Int>? = data?.getParcelableArrayListExtra<PatientBean>("patients")
                    ?.map {
                        SafeValueUtils.toInt(it.id)
                    }
            val groupIds: ArrayList<Int>? = data?.getIntegerArrayListExtra("groups")
            notifyPatientsAndGroups(patientIds, groupIds)
        }
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // The !! throws if the screen was opened without a "bean" extra, i.e. not through start.
        mData = bundleArgs.getParcelable<ArticleListBean.ArticlesBean.DataBean>("bean")!!
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        val doctor = DoctorApp.getDoctor()
        ImageLoader.get(activity.activity)
                .placeholder(R.drawable.ic_doctor_default)
                .error(R.drawable.ic_doctor_default)
                .load(doctor.avatar)
                .into(activity.findViewById<ImageView>(R.id.icon_iv))
        activity.findViewById<TextView>(R.id.name_tv).text = doctor.name
        activity.findViewById<TextView>(R.id.subtitle_tv).text = "${doctor.title.safeValue()}   ${doctor.department.safeValue()}"
        activity.findViewById<TextView>(R.id.address_tv).text = doctor.hospital

        activity.findViewById<TextView>(R.id.title_tv).text = mData.title
        // Parses a timestamp with seconds, then reuses the same formatter with a pattern that
        // drops the seconds. A null or differently formatted value throws, and the date view is
        // hidden instead.
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            val d = sdf.parse(mData.updated_at)
            sdf.applyPattern("yyyy-MM-dd HH:mm")
            activity.findViewById<TextView>(R.id.date_tv).text = sdf.format(d)
        } catch (e: Exception) {
            activity.findViewById<TextView>(R.id.date_tv).gone()
        }
        activity.findViewById<TextView>(R.id.content_tv).text = mData.content


        mData.images?.let {

            // four square thumbnails per row
            var itemSize: Int = (DisplayUtils.getScreenWidth(activity.activity) - DisplayUtils.dip2px(activity.activity, 51)) / 4
            var childNum = 0
            var row = LinearLayout(activity.activity)
            var ll_childContent: ImageView;
            it.forEachIndexed { index: Int, any: Any? ->
                val filePath = any as String
                // Position within the row: with 6 images, indexes 0–3 fill the first row, and 4–5
                // start a second row holding two thumbnails.
                childNum = index % 4
                when (childNum) {
                    // The first slot of each row creates a new horizontal row and appends it to
                    // data_ll. Later slots reuse that row.
                    0 -> {
                        row = LinearLayout(activity.activity)
                        row.orientation = LinearLayout.HORIZONTAL
                        activity.findViewById<LinearLayout>(R.id.data_ll).addView(row)
                    }
                    else -> {
                        //Nothing
                    }
                }
                ll_childContent = ImageView(activity.activity)
                ll_childContent.scaleType = ImageView.ScaleType.CENTER_CROP
                var layoutParams = LinearLayout.LayoutParams(itemSize, itemSize)
                // The first thumbnail in a row gets a 14 dp start margin and the rest get 9 dp;
                // every thumbnail gets a 9 dp top margin.
                if (childNum == 0) {
                    layoutParams.marginStart = DisplayUtils.dip2px(activity.activity, 14)
                } else {
                    layoutParams.marginStart = DisplayUtils.dip2px(activity.activity, 9)
                }
                layoutParams.topMargin = DisplayUtils.dip2px(activity.activity, 9)
                ll_childContent.layoutParams = layoutParams
                ll_childContent.loadImg(filePath)
                ll_childContent.onClick {
                    // Converts the whole image list to Uris on each tap and opens the preview at
                    // the tapped thumbnail's captured index.
                    val files: ArrayList<Uri> = ArrayList<Uri>(mData.images.toSafeUri()!!)
                    ImageHelper.previewImages(files, index)
                }
                row.addView(ll_childContent)
            }
        }

        val shareView = activity.findViewById<ImageView>(R.id.ivShare)
        shareView.onClick {
            shareArticle(mData)
        }
    }

    private fun notifyPatientsAndGroups(patientIds: List<Int>?, groupIds: List<Int>?) {
        // With nobody selected, the screen shows an error toast and closes the activity rather
        // than sending a request.
        if (patientIds.isNullOrEmpty() && groupIds.isNullOrEmpty()) {
            ToastUtils.show("数据异常")
            activity.finish()
            return
        }
        // Sends a request of type "Article" holding only this article's id; null group or patient
        // lists are sent as empty lists.
        val request = SendNoticeMessageRequest("Article",
                listOf(
                        mData.id
                ),
                groupIds ?: emptyList(),
                patientIds ?: emptyList())
        // The loading indicator appears on subscribe and is hidden on both success and error; only
        // success shows a toast.
        DoctorHttp.api().sendNoticeMessage(request)
                .compose(netTransformer())
                .doOnSubscribe {
                    showLoading()
                }
                .subscribe(noToastSimpleNetAction {
                    onSuccess {
                        hideLoading()
                        ToastUtils.show("分享成功")
                    }
                    onError {
                        hideLoading()
                    }
                })
    }

    override fun getTitle(): String {
        return "公告详情"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notice_detail
    }


}
