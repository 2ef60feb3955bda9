/*
 * Builds and holds the state of a doctor's home screen: header data, two grids of function
 * shortcuts with their dividers, a notice list, the banner and a guide task. The constructor fills
 * both grids at once from the config and the current doctor. The other methods must be called only
 * after `lifecycle` is set, since each routes its request through that observer's transformer.
 * Successful responses are written into LiveData for the bound views. The mark methods only report
 * guide steps to the server and keep no result. `FunctionItem` is the observable cell model both
 * grids share; its badge, label and animation flags notify data binding when changed.
 */
package com.kw13.app.view.fragments

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.network.SimpleNetAction
import com.kw13.app.BR
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.getResDrawable
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.GuideTask
import com.kw13.app.model.response.GetHomeConfig
import com.kw13.app.model.response.HomeBanner
import com.kw13.app.model.response.NoticeBean
import com.kw13.lib.databinding.KwViewModel
import rx.Subscription
import java.util.Objects

class DoctorHomeVM : KwViewModel<Objects>() {

    /* header */
    val bannerImage = MutableLiveData<List<GetHomeConfig.BannerItem>>()
    val noticeList = MutableLiveData<List<NoticeBean>>()
    val doctorName = MutableLiveData<String>()
    val doctorLevel = MutableLiveData<String>()
    val prescribeNumber = MutableLiveData<String>()
    val followUpNumber = MutableLiveData<String>()
    val patientNumber = MutableLiveData<String>()
    val patientRewardShow = MutableLiveData<Boolean>()

    val normalUtilItemList = MutableLiveData<List<FunctionItem>>()
    val normalUtilDivider = MutableLiveData<RecyclerView.ItemDecoration>()

    val assistantUtilItemList = MutableLiveData<List<FunctionItem>>()
    val assistantUtilDivider = MutableLiveData<RecyclerView.ItemDecoration>()

    val guideTask = MutableLiveData<GuideTask>()
    val signResult = MutableLiveData<Boolean>()

    val loading = MutableLiveData<Boolean>()

    /**
     * Must be assigned before any request method runs; every request does `lifecycle!!`, so a null
     * value throws there instead of sending the call.
     */
    var lifecycle: KwLifecycleObserver? = null

    /**
     * Records which variant fills the last normal-grid slot, as chosen when the grid was built.
     */
    var showKd: Boolean = false

    /**
     * Snapshot of the doctor's silver-bean flag from the last assistant build; `refreshAssistant`
     * compares against it to decide whether to rebuild.
     */
    var showMarket: Boolean = false

    /**
     * Kept so a new guide-task request can cancel one still in flight.
     */
    private var guideTaskSubscription: Subscription? = null

    /**
     * Everything here uses `value`, so the LiveData hold their lists as soon as the constructor
     * returns.
     */
    init {
        initAssistantItems()
        initAssistantDivider()
        // `configInfo` is read only after `hasConfigInit()` is true; an uninitialised config gives
        // the grid without the KD entry.
        initNormalUtilItems(ConfigUtils.hasConfigInit() && ConfigUtils.configInfo.is_show_kd)
        initNormalDivider()
    }

    private fun initNormalUtilItems(showKd: Boolean) {
        this.showKd = showKd
        val list = ArrayList<FunctionItem>()
        list.add(
                FunctionItem(
                        FunctionItem.TYPE_ONLINE_PRESCRIBE,
                        R.drawable.ic_home_normal_online_prescribe.getResDrawable(DoctorApp.getInstance())!!,
                        "在线开方"
                )
        )
        list.add(
                FunctionItem(
                        FunctionItem.TYPE_TAKE_PRESCRIBE,
                        R.drawable.ic_home_normal_take_prescribe.getResDrawable(DoctorApp.getInstance())!!,
                        "拍照开方"
                )
        )
        list.add(
                FunctionItem(
                        FunctionItem.TYPE_WECHAT_PRESCRIBE,
                        R.drawable.ic_home_normal_wechat_prescribe.getResDrawable(DoctorApp.getInstance())!!,
                        "微信开方"
                )
        )
        list.add(
                FunctionItem(
                        FunctionItem.TYPE_SHARE_PRESCRIBE,
                        R.drawable.ic_home_normal_share_prescription.getResDrawable(DoctorApp.getInstance())!!,
                        "分享开方"
                )
        )
        list.add(
                FunctionItem(
                        FunctionItem.TYPE_SCHEDULE,
                        R.drawable.ic_home_normal_schedule.getResDrawable(DoctorApp.getInstance())!!,
                        "预约放号"
                )
        )
        // The grid always has six items; only the sixth differs, the prescription list when
        // `showKd` is false and the KD entry when true.
        if (!showKd) {
            list.add(
                    FunctionItem(
                            FunctionItem.TYPE_PRESCRIBE_LIST,
                            R.drawable.ic_home_normal_prescribe_list.getResDrawable(DoctorApp.getInstance())!!,
                            "处方列表"
                    )
            )
        } else {
            list.add(
                    FunctionItem(
                            FunctionItem.TYPE_KD,
                            R.drawable.ic_kd.getResDrawable(DoctorApp.getInstance())!!,
                            "我的快答"
                    )
            )
        }
        normalUtilItemList.value = list
    }

    private fun initAssistantDivider() {
        // An anonymous decoration with no overrides adds no offsets and draws nothing.
        val divider = object : RecyclerView.ItemDecoration() {}
        assistantUtilDivider.value = divider
    }

    private fun initAssistantItems() {
        val doctor = DoctorApp.getDoctor()
        // A missing doctor counts as having no silver bean, so the market entry is left out.
        showMarket = doctor?.is_have_silver_bean ?: false
        val draft = FunctionItem(
                FunctionItem.TYPE_DRAFT,
                R.drawable.ic_home_assistant_draft.getResDrawable(DoctorApp.getInstance())!!,
                "草稿箱"
        )
        val templatePrescribe = FunctionItem(
                FunctionItem.TYPE_TEMPLATE_PRESCRIBE,
                R.drawable.ic_home_assistant_template_prescribe.getResDrawable(DoctorApp.getInstance())!!,
                "模板处方"
        ).apply {
            animIcon = false
        }
        val inquiry = FunctionItem(
                FunctionItem.TYPE_INQUIRY,
                R.drawable.ic_home_assistant_inquiry.getResDrawable(DoctorApp.getInstance())!!,
                "问诊/随访单"
        )
        val notice = FunctionItem(
                FunctionItem.TYPE_NOTICE,
                R.drawable.ic_home_assistant_notice.getResDrawable(DoctorApp.getInstance())!!,
                "公告"
        )
        val poster = FunctionItem(
                FunctionItem.TYPE_POSTER_ARTICLE,
                R.drawable.ic_home_assistant_poster_article.getResDrawable(DoctorApp.getInstance())!!,
                "患教图文"
        )
        val studioSet = FunctionItem(
                FunctionItem.TYPE_STUDIO_SET,
                R.drawable.ic_home_assistant_studio_set.getResDrawable(DoctorApp.getInstance())!!,
                "工作室设置"
        ).apply {
            animIcon = true
        }
        val consilia = FunctionItem(
                FunctionItem.TYPE_CONSILIA,
                R.drawable.ic_home_assistant_consilia.getResDrawable(DoctorApp.getInstance())!!,
                "医案"
        )
        val evaluate = FunctionItem(
                FunctionItem.TYPE_EVALUATE,
                R.drawable.ic_home_assistant_evaluate.getResDrawable(DoctorApp.getInstance())!!,
                "患者评价"
        )

        val list = ArrayList<FunctionItem>()
        list.add(templatePrescribe)
        list.add(poster)
        // With the market the list has nine items and the market is third (after template and
        // poster); without it, eight.
        if (showMarket) {
            list.add(FunctionItem(
                    FunctionItem.TYPE_MARKET,
                    R.drawable.ic_home_assistant_secrete_prescribe.getResDrawable(DoctorApp.getInstance())!!,
                    "银豆商城"
            ).apply {
                // These two texts are given only to the market cell; every other item keeps the
                // empty default.
                animTexts = listOf("免费", "兑换")
            })
        }
        list.add(draft)
        list.add(notice)
        list.add(inquiry)
        list.add(consilia)
        list.add(evaluate)
        list.add(studioSet)
        assistantUtilItemList.value = list
    }

    private fun initNormalDivider() {
        val divider = object : RecyclerView.ItemDecoration() {}
        normalUtilDivider.value = divider
    }

    /**
     * Fetches the banner for the "HomePage" position and replaces `bannerImage` with the returned
     * list; failures leave the old banners in place.
     */
    fun getBanner() {
        DoctorHttp.api()
            .getHomeBanner("HomePage")
            .compose(lifecycle!!.netTransformer())
            .subscribe(object : SimpleNetAction<HomeBanner>() {
                override fun onSuccess(homeBanner: HomeBanner) {
                    bannerImage.value = homeBanner.list
                }
            })
    }

    /**
     * Unlike the fixed mark methods below, the task type comes from the caller, the status is
     * "FinishedClickRewardPopups" and an optional level is sent along.
     */
    fun markGuideTaskComplete(type: String, level: String? = null) {
        val request = DoctorHttp.api().markGuideTask(type, "FinishedClickRewardPopups", level)
        request.compose(lifecycle!!.netTransformer()).subscribe(object : SimpleNetAction<Any?>() {
            override fun onSuccess(data: Any?) {
                // nothing to do once the server has recorded the task
            }
        })
    }

    /**
     * Reports the home tip guide as finished; the response body is ignored.
     */
    fun markHomeGuideComplete() {
        val request = DoctorHttp.api().markGuideTask("ShowHomeTipV5120", "Finished", null)
        request.compose(lifecycle!!.netTransformer()).subscribe(object : SimpleNetAction<Any?>() {
            override fun onSuccess(data: Any?) {
                // nothing to do once the server has recorded the task
            }
        })
    }

    /**
     * Same as above for the private-doctor entrance guide.
     */
    fun markInterrogationGuideComplete() {
        val request = DoctorHttp.api().markGuideTask("ShowPrivateDoctorEntrance", "Finished", null)
        request.compose(lifecycle!!.netTransformer()).subscribe(object : SimpleNetAction<Any?>() {
            override fun onSuccess(data: Any?) {
                // nothing to do once the server has recorded the task
            }
        })
    }

    /**
     * Same as above for the novice guide tip popup.
     */
    fun markPopupComplete() {
        val request = DoctorHttp.api().markGuideTask("ClickNoviceGuideTipPopups", "Finished", null)
        request.compose(lifecycle!!.netTransformer()).subscribe(object : SimpleNetAction<Any?>() {
            override fun onSuccess(data: Any?) {
                // nothing to do once the server has recorded the task
            }
        })
    }

    /**
     * Rebuilds the assistant grid only when the silver-bean flag has changed, e.g. `showMarket`
     * false and the doctor now has beans gives a nine-item list. `initAssistantItems` stores the
     * new flag, so a second call with no change does nothing.
     */
    fun refreshAssistant() {
        val doctor = DoctorApp.getDoctor()
        val showed = doctor?.is_have_silver_bean ?: false
        if (showMarket != showed) {
            initAssistantItems()
        }
    }

    fun requestFirstPageNotice() {
        // Only page 1 is requested; later pages are not loaded here.
        val request = DoctorHttp.api().getNoticeList(1)
        request.compose(lifecycle!!.netTransformer())
            .subscribe(simpleNetAction<List<NoticeBean>> {
                // `postValue` hands the list to the main thread, so this works whichever thread
                // calls back; if two posts arrive before dispatch, observers see only the last.
                onSuccess { list ->
                    noticeList.postValue(list)
                }
            })
    }

    fun requestGuideTask() {
        // Cancelling the previous subscription means only the latest request can write
        // `guideTask`, so a slow older reply cannot overwrite a newer one.
        guideTaskSubscription?.unsubscribe()
        val guideTaskRequest = DoctorHttp.api().getGuideTask(null)
        guideTaskSubscription = guideTaskRequest
            .compose(lifecycle!!.netTransformer())
            .subscribe(object : SimpleNetAction<GuideTask>() {
                // Errors are only printed; `guideTask` keeps its previous value and observers are
                // not told.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                // A null payload is posted as is, so observers of `guideTask` must accept null.
                override fun onSuccess(data: GuideTask?) {
                    guideTask.postValue(data)
                }
            })
    }

    /**
     * One cell of either grid. `resId` already holds a loaded `Drawable`, not a resource id, and
     * `type` is one of the constants below.
     */
    class FunctionItem(
            val type: String,
            val resId: Drawable,
            val typeName: String) : BaseObservable() {
        companion object {
            const val TYPE_DRAFT = "draft"
            const val TYPE_NOTICE = "notice"
            const val TYPE_INQUIRY = "inquiry"
            const val TYPE_ADD_PATIENT = "add_patient"
            const val TYPE_VIDEO_INTERROGATION = "video_interrogation"
            const val TYPE_POSTER_ARTICLE = "poster_article"
            const val TYPE_TEMPLATE_PRESCRIBE = "template_prescribe"
            const val TYPE_MARKET = "market"
            const val TYPE_CONSILIA = "consilia"
            const val TYPE_ONLINE_PRESCRIBE = "online_prescribe"
            const val TYPE_TAKE_PRESCRIBE = "take_prescribe"
            const val TYPE_WECHAT_PRESCRIBE = "wechat_prescribe"
            const val TYPE_SCHEDULE = "schedule"
            const val TYPE_EVALUATE = "evaluate"
            const val TYPE_PRESCRIBE_LIST = "prescribe_list"
            const val TYPE_STUDIO_SET = "studio_set"
            const val TYPE_KD = "kd"
            const val TYPE_SHARE_PRESCRIBE = "share_prescribe"
        }

        /**
         * Each setter below stores the field and then notifies binding under its own id; views
         * bound to a property that isn't notified do not update.
         */
        @get:Bindable
        var descShow: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.descShow)
            }
        /**
         * Default is a two-character label split over two lines by the embedded newline.
         */
        @get:Bindable
        var descText: String = "有\n奖"
            set(value) {
                field = value
                notifyPropertyChanged(BR.descText)
            }

        /**
         * The setter also fires `messageShow`, because that text is computed from this count and
         * has no setter of its own; without the second notify the badge text would stay stale.
         */
        @get:Bindable
        var messageCount: Int = 0
            set(value) {
                field = value
                notifyPropertyChanged(BR.messageCount)
                notifyPropertyChanged(BR.messageShow)
            }

        /**
         * Counts above 99 are capped, e.g. 120 shows "99+", 7 shows "7" and 0 shows "0"; any
         * visibility rule for zero lies with the layout.
         */
        @get:Bindable
        val messageShow: String
            get() = if (messageCount > 99) "99+" else "" + messageCount

        @get:Bindable
        var newShow: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.newShow)
            }

        /**
         * Set to false for the template cell and true for the studio-settings cell; the others
         * keep the false default.
         */
        @get:Bindable
        var animIcon: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.animIcon)
            }

        /**
         * 动画文字
         */
        @get:Bindable
        var animTexts: List<String> = emptyList()
            set(value) {
                field = value
                notifyPropertyChanged(BR.animTexts)
            }
    }
}
