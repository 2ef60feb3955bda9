/*
 * The "mine" tab screen shows the signed-in doctor's profile: avatar, name, verification status,
 * credit and bean counts. It also shows a horizontal strip of advertisement images and a set of
 * rows that lead to other pages. Profile fields are read from DoctorApp.getDoctor() and redrawn
 * whenever the activity-shared MainViewModel emits a new doctorBean. onShow asks that view model
 * to refresh and reloads the ads. Ad clicks and four of the rows pass through
 * DoctorCertUtil.toDestPage before navigating. On resume or unhide, a guide-task fetch runs after
 * 250 ms, and its result is acted on only while the fragment is visible and not paused.
 */
package com.kw13.app.view.fragment.index

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.decorators.MainDecorator
import com.kw13.app.decorators.certificate.DoctorCertUtil
import com.kw13.app.decorators.guide.GuideTipHelper
import com.kw13.app.decorators.myself.CallDialog
import com.kw13.app.decorators.viewmodel.MainViewModel
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.loadCircleImg
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.show
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.onClick
import com.kw13.app.model.PrivateDoctorServiceModel
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.model.bean.GuideTask
import com.kw13.app.model.response.Advertisements
import com.kw13.app.model.response.Advertisements.Advertisement
import com.kw13.lib.base.ItemFragment
import com.kw13.lib.utils.buried.BuriedManager

import kotlinx.android.synthetic.main.fragment_myself_tag.*

import rx.Subscription

class MyselfFragment : ItemFragment() {
    private lateinit var mainViewModel: MainViewModel
    /**
     * Built on first use, which is the first tap on the service row, so the fragment must be
     * attached to an activity by then.
     */
    private val callDialog: CallDialog by lazy { CallDialog(requireActivity(), mLifecycleObserver) }
    private lateinit var privateDoctorServiceModel: PrivateDoctorServiceModel
    lateinit var itemAdapter: ItemAdapter

    @BindView(R.id.rlyRecommendArea)
    lateinit var recommendView: View

    @BindView(R.id.tvRecommendRewardTip)
    lateinit var rewardTipView: View

    /**
     * Set in onSafePause and cleared in onSafeResume; handleGuideTask drops guide-task results
     * while this is true.
     */
    private var paused = false

    override fun getContentLayoutId(): Int = R.layout.fragment_myself_tag

    /**
     * Binds each advertisement to an item view that is cast to ImageView, so the item_myself root
     * must be an ImageView or binding throws ClassCastException.
     */
    inner class ItemAdapter : UniversalRVAdapter<Advertisement>(context, R.layout.item_myself) {
        override fun onBindViewHolder(holder: UniversalRVVH?, data: Advertisement?, position: Int) {
            holder?.let {
                //保持比例
                val width = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPxInt(activity, 40)
                // Screen width less 40 dp is divided by 2.34 for the item width, and that width by
                // 1.74 for the height. For example, 1080 px at density 3 gives 1080 − 120 = 960,
                // then 960 / 2.34 ≈ 410 px wide and 410.26 / 1.74 ≈ 235 px high.
                val targetW = width / 2.34f
                val targetH = targetW / 1.74f
                holder.itemView.layoutParams?.also {
                    it.width = targetW.toInt()
                    it.height = targetH.toInt()
                    holder.itemView.layoutParams = it
                }
                val iv = holder.itemView as ImageView
                ImageViewAttrAdapter.loadRoundImage(iv, data?.image, radius = iv.context.resources.getDimension(R.dimen.radius_6))
                iv.onClick {
                    navigateWithCertCheck {
                        activity?.let { activity ->
                            if (CheckUtils.isAvailable(data?.url)) {
                                SimpleWebViewDecorator.openWeb(activity, data!!.url!!)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        // Scoped to the activity, so other fragments in the same activity share this view model;
        // throws if baseActivity is null.
        mainViewModel = ViewModelProvider(baseActivity!!).get(MainViewModel::class.java)
        privateDoctorServiceModel = PrivateDoctorServiceModel()

        // Only the credit text comes from the emitted bean; the other fields are re-read from
        // DoctorApp.getDoctor() in refreshDoctorInfo.
        mainViewModel.doctorBean.observe(this, Observer<DoctorBean> {
            refreshDoctorInfo()
            tvIntegral.text = it?.credit.safeValue()
        })
        itemAdapter = ItemAdapter()
        rvTT.adapter = itemAdapter
        rvTT.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Adds 10 dp to the right of every item, the last one included.
        rvTT.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // 广告项之间的间距
                outRect.right = DisplayUtils.dpToPxInt(context, 10)
            }
        })

        // Draws the stored doctor right away instead of waiting for the first LiveData emission.
        refreshDoctorInfo()
    }

    override fun onShow() {
        super.onShow()
        // Asks for fresh doctor data, which reaches the screen through the doctorBean observer set
        // up in onSafeViewCreated.
        mainViewModel.updateDoctorInfo()
        loadAdvertisements()
        BuriedManager.clearAndPushPage("mine", true)
    }

    private fun loadAdvertisements() {
        val api = DoctorHttp.cacheApi()
        api.advertisements
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<Advertisements>() {

                    override fun onSuccess(data: Advertisements) {
                        // A null or empty list leaves the strip's visibility and its previous
                        // items unchanged.
                        if (data.list.isNotNullOrEmpty()) {
                            rvTT?.show()
                            itemAdapter.setData(data.list)
                            itemAdapter.notifyDataSetChanged()
                        }
                    }
                })
    }


    @OnClick(R.id.rlyTask)
    fun toTaskHome() {
        navigateWithCertCheck {
            SimpleWebViewDecorator.openTaskHome(requireActivity())
        }
    }

    @OnClick(R.id.rlyRecommendDoctor)
    fun toRecommendDoctor() {
        navigateWithCertCheck {
            gotoActivity("myself/recommend_doctor")
        }
    }

    @OnClick(R.id.rlyMarket)
    fun toMarket() {
        navigateWithCertCheck {
            SimpleWebViewDecorator.openMarket(requireActivity())
        }
    }

    @OnClick(R.id.rlyStudioSetting)
    fun toStudioSetting() {
        navigateWithCertCheck {
            gotoActivity("studio/set")
        }
    }

    private fun navigateWithCertCheck(function: () -> Unit) {
        DoctorCertUtil.toDestPage(requireActivity(), function)
    }

    @OnClick(R.id.llyInfo)
    fun toInfo() {
        val doctor = DoctorApp.getDoctor()
        // Each known verify_state opens its own page; any other value, null included, opens the
        // certification data form.
        when (doctor.verify_state) {
            "Verified" -> gotoActivity("myself/detail")
            "InVerify" -> gotoActivity("doctor/cert/state/commit")
            "NotPass" -> gotoActivity("doctor/cert/state/fail")
            else -> gotoActivity("doctor/cert/data")
        }
    }

    @OnClick(R.id.rlySet)
    fun toSet() {
        gotoActivity("myself/set")
    }

    @OnClick(R.id.rlyService)
    fun toService() {
        callDialog.show()
    }

    @OnClick(R.id.rlyIntegral)
    fun toIntegral() {
        // Returns quietly when the fragment is detached.
        val activity = activity ?: return
        SimpleWebViewDecorator.openWeb(activity, DoctorApp.getInstance().h5Domain + "/doctor2/integration/my-integration")
    }

    @OnClick(R.id.rlyFeedback)
    fun toFeedback() {
        gotoActivity("myself/feedback")
    }

    private fun refreshDoctorInfo() {
        val doctor = DoctorApp.getDoctor()
        ivIcon.loadCircleImg(doctor.avatar, R.drawable.ic_doctor_default)
        tvDoctorName.text = doctor.name

        // The bean count is shown only when llyYdArea is made visible below.
        tvYd.text = safeValue(doctor.silver_bean_num).toString()

        // Uses the same verify_state values as toInfo. Only the "Verified" state shows the
        // doctor's title.
        when (doctor.verify_state) {
            "NotPass" -> tvDoctorDesc.text = "认证失败"
            "InVerify" -> tvDoctorDesc.text = "认证中..."
            "Verified" -> tvDoctorDesc.text = doctor.title.safeValue()
            else -> tvDoctorDesc.text = "未认证"
        }
        llyYdArea.setVisible(doctor.is_have_silver_bean)
    }

    private var guideTaskSubscription: Subscription? = null

    /**
     * 每次显示时查询待完成任务
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Fires when the tab is shown again through hide and show, which does not trigger
     * onSafeResume.
     */
    override fun onSafeHiddenChanged(hidden: Boolean) {
        super.onSafeHiddenChanged(hidden)
        if (!hidden)
            fetchGuideTaskDelayed()
    }

    override fun onSafePause() {
        paused = true
        super.onSafePause()
    }

    override fun onSafeResume() {
        super.onSafeResume()
        paused = false
        fetchGuideTaskDelayed()
    }

    private fun fetchGuideTaskDelayed() {
        // Repeated calls can queue several fetches. Each fetch cancels the subscription before it,
        // so only the latest response is handled.
        handler.postDelayed({ fetchGuideTask() }, 250)
    }

    private fun fetchGuideTask() {
        // Drops any in-flight request so a stale response cannot show a second tip.
        guideTaskSubscription?.unsubscribe()
        guideTaskSubscription = DoctorHttp.api().getGuideTask(null)
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<GuideTask>() {
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onSuccess(guideTask: GuideTask) {
                        handleGuideTask(guideTask)
                    }
                })
    }

    /**
     * Acts only when visible and not paused, when the task has a firstInvitationDoctor, and when
     * no guide tip is already showing.
     */
    private fun handleGuideTask(guideTask: GuideTask) {
        //隐藏或暂停时不触发
        if (isHidden || paused) {
            return
        }
        val firstInvitationDoctor = guideTask.firstInvitationDoctor ?: return
        if (GuideTipHelper.isShowing) {
            return
        }
        // Once firstInvitationDoctor is present, noviceTaskTipConfig must be non-null, or this
        // line throws.
        if (guideTask.noviceTaskTipConfig!!.show_novice_invite_doctor_tip) {
            val offsetX = requireActivity().resources.getDimensionPixelSize(R.dimen.task_tip_mine_offset_x)
            val offsetY = requireActivity().resources.getDimensionPixelSize(R.dimen.task_tip_mine_offset_y)
            // The tip is anchored on the recommend area, with the Y offset dimension passed
            // negated.
            GuideTipHelper.addTip(recommendView, firstInvitationDoctor.desc!!, offsetX, -offsetY)
            // The tip is added and the popup marked finished on the server before the queue is
            // shown. The reward icon updates only after the queued tips finish.
            MainDecorator.getInstance().switchToPatientFragment()
            markPopupComplete()
            GuideTipHelper.showWithQueue { updateRewardTipVisibility(guideTask) }
        } else {
            updateRewardTipVisibility(guideTask)
        }
    }

    private fun updateRewardTipVisibility(guideTask: GuideTask) {
        // Called only from handleGuideTask, after firstInvitationDoctor has been checked non-null.
        val firstInvitationDoctor = guideTask.firstInvitationDoctor!!
        rewardTipView.visibility = if (firstInvitationDoctor.is_need_reward_icon_tip) View.VISIBLE else View.GONE
    }

    private fun markPopupComplete() {
        // The server response is ignored; failures are not retried.
        DoctorHttp.api().markGuideTask("ClickNoviceInviteDoctorTipPopups", "Finished", null)
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<Any>() {
                    override fun onSuccess(data: Any) {
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSafeDestroy() {
        // Clears pending delayed guide-task fetches so none run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onSafeDestroy()
    }
}
