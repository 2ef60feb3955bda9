/*
 * Runs the doctor home screen: it binds DoctorHomeVM to the layout through data binding, and
 * reacts to LiveData from that fragment-scoped model and from the activity-scoped MainViewModel.
 * The banner and notice observers show or hide their areas and, on each change of visibility,
 * shift a tip bubble anchored to the assistant list. Pending counts and guide tasks write badge
 * flags into fixed positions of the two function lists. Every resume, and every time the fragment
 * is unhidden, the banner and notices are fetched again, and the guide task is requested after 250
 * ms through a main-thread handler that is cleared on destroy. Most entry clicks are wrapped in
 * runAfterCertCheck before a screen is started.
 */
package com.kw13.app.view.fragment.index

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.lang.CheckUtils
import com.jude.rollviewpager.RollPagerView
import com.jude.rollviewpager.adapter.LoopPagerAdapter
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.databinding.FragmentDoctorHomeBinding
import com.kw13.app.decorators.certificate.DoctorCertUtil
import com.kw13.app.decorators.doctor.DoctorAddPatientDecorator
import com.kw13.app.decorators.doctor.DoctorPosterArticleDecorator
import com.kw13.app.decorators.doctor.consilia.ConsiliaListDecorator
import com.kw13.app.decorators.follow.FollowUpListDecorator
import com.kw13.app.decorators.guide.GuideDialog
import com.kw13.app.decorators.guide.LevelListDialog
import com.kw13.app.decorators.guide.TipUtil
import com.kw13.app.decorators.inquiry.InquiryListDecorator
import com.kw13.app.decorators.kd.AnswerQuicklyDecorator
import com.kw13.app.decorators.patient.MailListDecorator
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper
import com.kw13.app.decorators.prescription.special.StudioConfigManager
import com.kw13.app.decorators.prescription.special.UsagesManager
import com.kw13.app.decorators.schedule.DoctorScheduleDecorator
import com.kw13.app.decorators.studio.SystemNoticeDecorator
import com.kw13.app.decorators.viewmodel.MainViewModel
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.show
import com.kw13.app.extensions.gone
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.GuideTask
import com.kw13.app.model.response.GetHomeConfig.BannerItem
import com.kw13.app.util.RecyclerViewRenderHelper
import com.kw13.app.util.ThemeHelper
import com.kw13.app.view.RectanglePointHintView
import com.kw13.app.view.fragments.DataBindingDelegate
import com.kw13.app.view.fragments.DoctorHomeVM
import com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem
import com.kw13.app.view.weight.NoticeView
import com.kw13.app.widget.ActivityFloatView
import com.kw13.app.widget.LoopShowTextView
import com.kw13.lib.base.ItemFragment
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class DoctorHomeFragment : ItemFragment() {
    private val dataBindingDelegate = DataBindingDelegate<FragmentDoctorHomeBinding>(this)
    lateinit var vm: DoctorHomeVM
    private lateinit var mainViewModel: MainViewModel
    private lateinit var bannerAdapter: BannerImageAdapter
    private lateinit var partnerDetailDialog: PartnerBoundsDetailDialog
    var bannerReady = false
    private lateinit var assistantRenderHelper: RecyclerViewRenderHelper
    private var firstIntoOnlinePrescription = true  // 是否是第一次点击在线开方
    /**
     * Main-looper handler used only for the delayed guide-task requests; onSafeDestroy drops its
     * pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs on every doctorBean emission, so each tip keeps coming back until its own dismiss
     * callback writes the matching flag to the default preferences.
     */
    fun checkAndShowTip() {
        val sp = PreferencesUtils2.getDefaultSp(context)
        val hasShowArticleTip = sp.getBoolean("has_show_article_tip", false)
        val hasShowMyCardTip = sp.getBoolean("has_show_my_card_tip", false)
        if (!hasShowArticleTip) {
            // The article tip needs the assistant list to have laid out its children, so it waits
            // for the render helper's layout callback instead of reading the list straight away.
            assistantRenderHelper =
                RecyclerViewRenderHelper(requireView().findViewById<RecyclerView>(R.id.assistant_list)) {
                    // The tip is anchored to the list child at index 1, the same child that
                    // translateBannerTip and translateNoticeTip move later.
                    val doorTip = requireView().findViewById<RecyclerView>(R.id.assistant_list).getChildAt(1)
                    TipUtil.showTip(doorTip, requireView().findViewById<RelativeLayout>(R.id.rly_container), "创作领豆", false, 0,
                        DisplayUtils.dip2px(context, 8)) {
                        PreferencesUtils2.getDefaultSp(context).putBoolean("has_show_article_tip", true)
                    }
                }
            assistantRenderHelper.listenerGlobalLayoutChange()
        }
        if (!hasShowMyCardTip) {
            // Posting to the QR image delays the tip until that view has been laid out, so its
            // position can be used as the anchor.
            requireView().findViewById<ImageView>(R.id.iv_qr).post {
                TipUtil.showTip(requireView().findViewById<ImageView>(R.id.iv_qr),
                    requireView().findViewById<RelativeLayout>(R.id.rly_container),
                    "扫码领豆", false, DisplayUtils.dip2px(context, 5), DisplayUtils.dip2px(context, 12)) {
                    PreferencesUtils2.getDefaultSp(context).putBoolean("has_show_my_card_tip", true)
                }
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_doctor_home
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        addViewDelegate(dataBindingDelegate)
        partnerDetailDialog = PartnerBoundsDetailDialog(requireActivity())
        // vm lives as long as this fragment, while mainViewModel is fetched from baseActivity and
        // is shared with anything else scoped to that activity.
        vm = ViewModelProvider(this).get(DoctorHomeVM::class.java)
        mainViewModel = ViewModelProvider(baseActivity).get(MainViewModel::class.java)
        // The bannerAdapter used here is only assigned in onSafeViewCreated, so this observer
        // relies on the view having been created before the first banner value arrives.
        vm.bannerImage.observe(this, Observer {
            if (CheckUtils.isAvailable(it)) {
                if (it != null) {
                    bannerAdapter.items = it
                    bannerAdapter.notifyDataSetChanged()
                    val banner = requireView().findViewById<RollPagerView>(R.id.banner)
                    val lp = banner.layoutParams
                    // The height keeps a 690:195 ratio to the width minus 30dp; for example, a
                    // 1080px view at density 3 gives (1080 - 90) * 195 / 690 = 279px after integer
                    // division.
                    lp.height = (requireView().width - DisplayUtils.dip2px(activity, 30)) * 195 / 690
                    requireView().findViewById<RollPagerView>(R.id.banner).layoutParams = lp
                }
                // The tip is shifted only when visibility actually flips, so repeated non-empty
                // lists do not move it again.
                if (requireView().findViewById<RollPagerView>(R.id.banner).visibility == View.GONE) {
                    requireView().findViewById<RollPagerView>(R.id.banner).show()
                    translateBannerTip()
                }
            } else {
                if (requireView().findViewById<RollPagerView>(R.id.banner).visibility == View.VISIBLE) {
                    requireView().findViewById<RollPagerView>(R.id.banner).gone()
                    translateBannerTip()
                }
            }
        })
        // Same pattern as the banner: a non-empty list shows the notice area, anything else hides
        // it, and the tip is shifted only on a real visibility change.
        vm.noticeList.observe(this, Observer {
            if (CheckUtils.isAvailable(it)) {
                requireView().findViewById<NoticeView>(R.id.nvNotice).setData(it.map { it.title }.toMutableList())
                if (requireView().findViewById<LinearLayout>(R.id.llyNoticeArea).visibility == View.GONE) {
                    requireView().findViewById<LinearLayout>(R.id.llyNoticeArea).show()
                    translateNoticeTip()
                }
            } else {
                if (requireView().findViewById<LinearLayout>(R.id.llyNoticeArea).visibility == View.VISIBLE) {
                    requireView().findViewById<LinearLayout>(R.id.llyNoticeArea).gone()
                    translateNoticeTip()
                }
            }
        })
        mainViewModel.doctorBean.observe(this, Observer {
            checkAndShowTip()
            showActivityFlow()
        })
        mainViewModel.pendingCount.observe(this, Observer {
            // The indexes 4, 5 and 6 are fixed positions, so they depend on the order in which
            // DoctorHomeVM builds normalUtilItemList and assistantUtilItemList.
            vm.normalUtilItemList.value!![4].messageCount = it.apply_appointment
            if (vm.showKd) {
                vm.normalUtilItemList.value!![5].messageCount = it.question
            } else {
                vm.normalUtilItemList.value!![5].messageCount = 0
            }
            vm.assistantUtilItemList.value!![6].newShow = it.patient_comment > 0
        })
    }

    fun showActivityFlow() {
        // Returns early if the float view is already visible; otherwise the view is shown only
        // from the callback passed to ConfigUtils.refreshConfig.
        if (requireView().findViewById<ActivityFloatView>(R.id.fv_mission).visibility == View.VISIBLE) return
        ConfigUtils.refreshConfig(mLifecycleObserver, null) {
            requireView().findViewById<ActivityFloatView>(R.id.fv_mission).show()
        }
    }

    /**
     * 按横幅的显示状态平移提示气泡
     */
    private fun translateBannerTip() {
        // Returns quietly if the assistant list has no child at index 1 yet, because there is then
        // no tip to move.
        val doorTip = requireView().findViewById<RecyclerView>(R.id.assistant_list).getChildAt(1) ?: return
        // measure(0, 0) passes unspecified specs, so the banner reports a measured height even
        // while it is gone.
        requireView().findViewById<RollPagerView>(R.id.banner).measure(0, 0)
        var translate = requireView().findViewById<RollPagerView>(R.id.banner).measuredHeight + DisplayUtils.dip2px(context, 10)
        if (requireView().findViewById<RollPagerView>(R.id.banner).visibility != View.VISIBLE) {
            // Turning the shift negative when the banner is hidden reverses the earlier move. For
            // example, at density 3 with a 280px banner, the tip moves 280 + 30 = 310px down on
            // show and 310px up on hide.
            translate *= -1
        }
        TipUtil.translateTip(doorTip, 0, translate)
    }

    /**
     * 按公告栏的显示状态平移提示气泡
     */
    private fun translateNoticeTip() {
        val doorTip = requireView().findViewById<RecyclerView>(R.id.assistant_list).getChildAt(1) ?: return
        requireView().findViewById<LinearLayout>(R.id.llyNoticeArea).measure(0, 0)
        // The notice shift is a fixed 35dp (105px at density 3), applied downward when the notice
        // area becomes visible and upward when it is hidden.
        var translate = DisplayUtils.dip2px(context, 35)
        if (requireView().findViewById<LinearLayout>(R.id.llyNoticeArea).visibility != View.VISIBLE) {
            translate *= -1
        }
        TipUtil.translateTip(doorTip, 0, translate)
    }

    // 根据引导任务更新各入口的奖励角标
    fun applyGuideTasks(view: View, task: GuideTask) {
        // Each `!!` throws if the guide task lacks that sub-task. Index 0 of the normal list and
        // index 1 of the assistant list must stay the prescription and teaching entries.
        vm.normalUtilItemList.value!![0].descShow = task.firstCompletePrescription!!.is_need_reward_icon_tip
        vm.assistantUtilItemList.value!![1].descShow = task.firstForwardTeaching!!.is_need_reward_icon_tip
        // postValue applies the patient reward flag asynchronously on the main thread, unlike the
        // two direct field writes above.
        vm.patientRewardShow.postValue(task.firstCompleteConsult!!.is_need_reward_icon_tip)
    }

    override fun onSafeResume() {
        super.onSafeResume()
        paused = false
        // The guide task is requested 250 ms after resume through the handler, while the banner
        // and notices are requested at once.
        handler.postDelayed({ vm.requestGuideTask() }, 250)
        loadBanner()
        loadFirstPageNotice()
    }

    override fun onSafePause() {
        paused = true
        super.onSafePause()
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        ThemeHelper.updateHome(requireView().findViewById<LinearLayout>(R.id.info_holder))
        view.onClick { }
        val binding = dataBindingDelegate.dataBinding
        binding.vm = vm
        // A lifecycle owner is needed so that LiveData used in the layout's binding expressions
        // updates the views.
        binding.lifecycleOwner = this
        // set view
        // banner
        view.findViewById<RollPagerView>(R.id.banner).apply {
            setHintView(
                RectanglePointHintView(
                    context,
                    Color.WHITE,
                    0xFFC4C4C4.toInt()
                )
            )
            // The adapter starts with an empty list and is later filled by the bannerImage
            // observer from onSafeCreate.
            bannerAdapter = BannerImageAdapter(this, emptyList())
            bannerAdapter.onItemClickListener = {
                IntentUtils.gotoActivity(requireView().findViewById<RollPagerView>(R.id.banner).context, it.jump_url ?: "")
            }
            setAdapter(bannerAdapter)
        }
        vm.lifecycle = mLifecycleObserver
        // This doctorBean observer is bound to the view lifecycle, separately from the
        // fragment-lifecycle one registered in onSafeCreate.
        mainViewModel.doctorBean.observe(viewLifecycleOwner, DoctorInfoObserver(vm, this))
        vm.guideTask.observe(this, Observer { applyGuideTasks(view, it) })
        val ani = DefaultItemAnimator()
        // Turning off change animations stops the item animator from cross-fading items when only
        // their contents change, such as badge counts.
        ani.supportsChangeAnimations = false
        view.findViewById<RecyclerView>(R.id.normal_list).itemAnimator = ani
        val ani2 = DefaultItemAnimator()
        ani2.supportsChangeAnimations = false
        view.findViewById<RecyclerView>(R.id.assistant_list).itemAnimator = ani2
        vm.loading.observe(this, Observer {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        // These configuration refreshes are tied to mLifecycleObserver and start each time the
        // view is created.
        UsagesManager.refreshUsageInfo(mLifecycleObserver)
        StudioConfigManager.refreshStudioConfig(mLifecycleObserver)
        ConfigUtils.refreshUsageTag(mLifecycleObserver)
        ConfigUtils.refreshSetting(mLifecycleObserver)
        // The first-visit flag is read from the CACHE_NAME preferences and is true when no value
        // is stored.
        firstIntoOnlinePrescription = PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).getBoolean("first_into_online_prescription", true)
    }


    override fun onDestroyView() {
        // Every visible assistant-list row with a looping LoopShowTextView is stopped before the
        // view hierarchy is torn down.
        if (requireView().findViewById<RecyclerView>(R.id.assistant_list).adapter != null) {
            requireView().findViewById<RecyclerView>(R.id.assistant_list).children.forEach {
                val textView = it?.findViewById<LoopShowTextView>(R.id.lt_text)
                if (textView != null) {
                    if (textView.isLooping) {
                        textView.stopLoop()
                    }
                }
            }
        }
        super.onDestroyView()
    }

    override fun onShow() {
        super.onShow()
        mainViewModel.updateDoctorInfo()
        // Records this screen as the "home" page in BuriedManager each time the fragment is shown.
        BuriedManager.clearAndPushPage("home", true)
    }

    var guideDialog: GuideDialog? = null
    var levelListDialog: LevelListDialog? = null
    var paused = false

    private fun loadBanner() {
        vm.getBanner()
    }

    private fun loadFirstPageNotice() {
        vm.requestFirstPageNotice()
    }

    override fun onSafeHiddenChanged(hidden: Boolean) {
        super.onSafeHiddenChanged(hidden)
        // Becoming visible again repeats the resume refresh: a delayed guide-task request plus an
        // immediate banner and notice load.
        if (!hidden) {
            handler.postDelayed({ vm.requestGuideTask() }, 250)
            loadBanner()
            loadFirstPageNotice()
        }
    }

    override fun onSafeDestroy() {
        // Passing null removes every pending callback, so a delayed guide-task request cannot run
        // after destroy.
        handler.removeCallbacksAndMessages(null)
        if (guideDialog != null) {
            if (guideDialog!!.isShowing) {
                guideDialog!!.dismiss()
            }
        }
        super.onSafeDestroy()
    }

    fun followUpClick() = runAfterCertCheck {
        KwEvent.onEvent("to_follow_list", null)
        FollowUpListDecorator.actionStart(requireActivity())
    }

    fun onNormalUtilClick(item: FunctionItem) {
        // Dispatches on the item's type string; any type not listed here does nothing.
        when (item.type) {
            "prescribe_list" -> runAfterCertCheck {
                KwEvent.onEvent("to_prescritpion_list", null)
                IntentUtils.gotoActivity(activity, "prescription/myorder/0")
            }
            "schedule" -> runAfterCertCheck {
                DoctorScheduleDecorator.start(requireActivity())
            }
            "kd" -> runAfterCertCheck {
                KwEvent.onEvent("home_my_quick_answer", null)
                AnswerQuicklyDecorator.start(activity)
            }
            "online_prescribe" -> runAfterCertCheck {
                val clickMap = HashMap<String, String>()
                val clickTime = dateFormat.format(Date())
                clickMap.put("clickTime", clickTime)
                KwEvent.onEvent("click_online", clickMap)
                // The first click after install goes to the guided flow. The flag is saved to
                // preferences at once, so later clicks and later sessions open the default
                // prescription.
                if (firstIntoOnlinePrescription) {
                    firstIntoOnlinePrescription = false
                    PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).putBoolean("first_into_online_prescription", false)

                    PrescriptionOpenHelper.startDefaultPrescriptionGuide(requireActivity())
                } else {
                    PrescriptionOpenHelper.startDefaultPrescription(requireActivity())
                }
            }
            "share_prescribe" -> runAfterCertCheck {
                PrescriptionOpenHelper.startSharePrescription(requireActivity())
                KwEvent.onEvent("click_secrete", null)
                BuriedManager.onClickEven("a2045", null, true)
            }
            "wechat_prescribe" -> runAfterCertCheck {
                PrescriptionOpenHelper.startWechatPrescription(requireActivity())
                KwEvent.onEvent("home_wechat_prescription", null)
            }
            "take_prescribe" -> runAfterCertCheck {
                PrescriptionOpenHelper.startPicPrescription(requireActivity())
                KwEvent.onEvent("click_take_pic", null)
            }
        }
    }

    /**
     * The formatter has minute precision and uses the device's default locale and time zone. It is
     * only used for the click_online event's clickTime.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    fun onAssistantUtilClick(item: FunctionItem) {
        // Same dispatch style as onNormalUtilClick: each known type is wrapped in
        // runAfterCertCheck, and unknown types are ignored.
        when (item.type) {
            "template_prescribe" -> runAfterCertCheck {
                IntentUtils.gotoActivity(activity, "prescribe/template/index")
                KwEvent.onEvent("click_prescribe_template", null)
            }
            "draft" -> runAfterCertCheck {
                IntentUtils.gotoActivity(activity, "prescription/draft_list")
            }
            "inquiry" -> runAfterCertCheck {
                InquiryListDecorator.actionStart(requireActivity())
            }
            "consilia" -> runAfterCertCheck {
                KwEvent.onEvent("to_consilia", null)
                ConsiliaListDecorator.start(requireContext())
            }
            "notice" -> runAfterCertCheck {
                gotoActivity("notice/list")
            }
            "evaluate" -> runAfterCertCheck {
                SimpleWebViewDecorator.openPatientEvaluateList(requireContext())
            }
            "studio_set" -> runAfterCertCheck {
                gotoActivity("studio/set")
            }
            "market" -> runAfterCertCheck {
                BuriedManager.onClickEven("a2047", null, true)
                SimpleWebViewDecorator.openMarket(requireActivity())
            }
            "poster_article" -> runAfterCertCheck {
                DoctorPosterArticleDecorator.actionStart(requireActivity())
                BuriedManager.onClickEven("a2049", null, true)
            }
        }
    }

    fun patientClick() = runAfterCertCheck {
        KwEvent.onEvent("to_mail_list", null)
        MailListDecorator.actionStart(requireActivity())
    }

    fun prescribeClick() = runAfterCertCheck {
        KwEvent.onEvent("to_prescritpion_list", null)
        IntentUtils.gotoActivity(activity, "prescription/myorder/0")
    }

    fun toTask() {
        // Returns without doing anything when DoctorApp has no doctor.
        val doctor = DoctorApp.getDoctor() ?: return
        // Only "Verified" doctors reach the task home. "InVerify" opens the submitted-state page,
        // and any other state, including null, opens the certificate data page.
        when (doctor.verify_state) {
            "Verified" -> {
                // The sign-in events are recorded only when canSignIn is true, but the task home
                // opens in both cases.
                if (doctor.canSignIn()) {
                    BuriedManager.onClickEven("a2043")
                    KwEvent.onEvent("home_get_silverbean", null)
                }
                context ?: return

                KwEvent.onEvent("home_taskhall", null)
                BuriedManager.onClickEven("a2052", null, true)
                SimpleWebViewDecorator.openTaskHome(requireActivity(), false)
            }
            "InVerify" -> activity?.gotoActivity("doctor/cert/state/commit")
            else -> activity?.gotoActivity("doctor/cert/data")
        }
    }

    fun qrClick() = runAfterCertCheck {
        DoctorAddPatientDecorator.homeActionStart(requireActivity())
        KwEvent.onEvent("home_my_qrcode", null)
    }

    /**
     * Unlike the other entries, this one opens the system notices without a certificate check.
     */
    fun noticeClick() {
        SystemNoticeDecorator.start(requireActivity())
    }

    /**
     * The action is handed to DoctorCertUtil.toDestPage, so whether and when it runs is decided
     * there and not here.
     */
    private fun runAfterCertCheck(function: () -> Unit) {
        DoctorCertUtil.toDestPage(requireActivity(), function)
    }

    /**
     * A looping pager adapter whose real count is the size of items. Its owner replaces items and
     * calls notifyDataSetChanged, and each getView inflates a new page bound to one BannerItem.
     */
    class BannerImageAdapter(viewPager: RollPagerView, imgs: List<BannerItem>) : LoopPagerAdapter(viewPager) {
        var items: List<BannerItem> = imgs
        var onItemClickListener: ((BannerItem) -> Unit)? = null
        override fun getRealCount(): Int {
            return items.size
        }

        override fun getView(container: ViewGroup, position: Int): View {
            val context = container.context
            val view = R.layout.item_home_banner.inflate(context, container, false)
            val item = items[position]
            // Loads the image with 8dp rounded corners and uses ic_banner_default as the
            // placeholder drawable.
            ImageViewAttrAdapter.loadRoundImage(
                view.findViewById<ImageView>(R.id.image_show),
                item.image,
                ContextCompat.getDrawable(view.findViewById<ImageView>(R.id.image_show).context, R.drawable.ic_banner_default),
                DisplayUtils.dip2px(view.findViewById<ImageView>(R.id.image_show).context, 8)
            )
            view.onClick {
                // The listener is read at click time, so it can be set or changed after the page
                // has been created.
                onItemClickListener?.invoke(item)
            }
            return view
        }
    }
}
