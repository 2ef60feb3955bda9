/*
 * Runs the doctor's video consultation screen inside InterrogationTagActivity. It mirrors the
 * shared InterrogationDataUtil live data (a state string plus the waiting, re-appointment and
 * missed lists) into the list fragments and the two radio-button counters. A separate state
 * observer is attached in onViewCreated and onStart and removed in onStop. Once the state has been
 * connected and then drops back to "none", that observer swaps this screen for the guide screen.
 * Today's count request also sets up the shared call holder, which stopInterrogation needs before
 * it can notify the server.
 */
package com.kw13.app.decorators.trtc

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zenlenix.app.BaseActivity
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.window.UserWindowCompat
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.InterrogationTagActivity
import com.kw13.app.R
import com.kw13.app.decorators.patient.TreatmentHistoryDecorator
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.netJavaTransformer
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.progressSimpleNetAction
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.model.response.InterrogateCountToday
import com.kw13.app.model.response.InterrogationData
import com.kw13.app.util.AppNotificationUtil
import com.kw13.app.view.dialog.InterrogationErrorDialog
import com.kw13.app.view.fragment.trtc.InterrogationLoseListFragment
import com.kw13.app.view.fragment.trtc.InterrogationWaitingListFragment
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class VideoInterrogationDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId,
    Decorator.ITabsInstigator {
    companion object {
        const val notifyTimeSpKey = "sp_check_notify_time"
        /**
         * Launches InterrogationTagActivity through IntentUtils with the route
         * "video/video_interrogation", so callers only need a Context.
         */
        fun start(context: Context) {
            context.startActivity(
                IntentUtils.getIntent(
                    context,
                    InterrogationTagActivity::class.java,
                    "video/video_interrogation"
                )
            )
        }
    }

    /**
     * Set only when the today-count request succeeds, so stopInterrogation checks isInitialized to
     * choose between closing locally and notifying the server first.
     */
    private lateinit var mTRTCHolder: BaseTRTCCallHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the status bar transparent with light-status-bar styling, so it sits over this
        // layout.
        val window = UserWindowCompat(activity)
        window.statusBarTransparent()
        window.setLightStatusBars(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the RxBus registration in onViewCreated, so the bus stops delivering the two
        // tagged events after destruction.
        RxBus.get().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // The restart checker is limited and stopped while paused, and unlimited and re-run on
        // resume, so restarts happen only while this screen is in front.
        TRTCRestartVideoUtil.instance.updateLimit(true)
        TRTCRestartVideoUtil.instance.stopCheck()
    }
    override fun onResume() {
        super.onResume()
        TRTCRestartVideoUtil.instance.updateLimit(false)
        TRTCRestartVideoUtil.instance.checkAndRestart()
        InterrogationDataUtil.instance.notificationEnable = true
        // Error events only set a flag, so an error that arrives while the screen is in the
        // background shows its dialog here on the next resume.
        showErrorDialogIfNeeded()
        AppNotificationUtil.check(decorated, AppNotificationUtil.NotificationCheckType.Interrogation)
    }

    override fun onStart() {
        super.onStart()
        if (interrogationConnected) {
            openGuideWhenIdle()
        }
        // Re-attaches the observer that onStop removed. The lists are then refreshed from current
        // snapshots, because observers may not fire for values that were already delivered.
        InterrogationDataUtil.instance.state.observe(this, stateObserver)
        refreshInterrogationLists()
    }

    override fun onStop() {
        super.onStop()
        InterrogationDataUtil.instance.state.removeObserver(stateObserver)
    }

    /**
     * Each state change first latches the connected flag, then checks for idle. For example, in
     * the sequence init, connect, none, the flag stays false at "init", becomes true at "connect",
     * and at "none" the guide screen opens.
     */
    private val stateObserver = Observer<String> {
        updateConnectedFlag()
        if (interrogationConnected) {
            openGuideWhenIdle()
        }
    }

    /**
     * Only records the error; showErrorDialogIfNeeded consumes it on the next onResume.
     */
    @Subscribe(tags = [Tag("video_interrogation_error")])
    fun onVideoInterrogationError(ignore: String) {
        hasInterrogationError = true
    }

    var hasInterrogationError = false
    lateinit var countTextView: TextView

    @Subscribe(tags = [Tag("video_interrogation_complete")])
    fun onVideoInterrogationFinish(ignore: String) {
        // The new count is derived from the displayed text: "3" becomes 4, and text that does not
        // parse falls back to 0 and becomes 1.
        val countText = countTextView.text.toString()
        val count = SafeValueUtils.toInt(countText, 0)
        setInterrogationCount(count + 1)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_interrogation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers for the "video_interrogation_error" and "video_interrogation_complete" tags
        // handled above.
        RxBus.get().register(this)
        countTextView = view.findViewById(R.id.tv_count)
        waitRadioButton = view.findViewById(R.id.radio_waiting)
        loseRadioButton = view.findViewById(R.id.radio_lose)
        val ivBack = view.findViewById<ImageButton>(R.id.iv_back)
        ivBack.onClick {
            decorated.finish()
        }
        val tvMenu = view.findViewById<TextView>(R.id.tv_menu)
        tvMenu.onClick {
            openTreatmentHistory()
        }
        val tvStop = view.findViewById<TextView>(R.id.tv_stop)
        tvStop.onClick {
            stopInterrogation()
        }

        // Shows the loading overlay while the state is "init" and hides it on "connect"; any other
        // state leaves the overlay as it is.
        InterrogationDataUtil.instance.state.observe(activity, {
            when (it) {
                "init" -> {
                    showLoading()
                }
                "connect" -> {
                    hideLoading()
                }
            }
        })
        // A null or empty list is replaced by a fresh empty list, so the fragment is cleared and
        // the counter still updates. This list passes isReInterrogation true, and the receiving
        // list below passes false.
        InterrogationDataUtil.instance.waitingAppointInterrogationData.observe(activity, {
            val isNotEmpty = isNotNullOrEmpty(it)
            if (isNotEmpty) {
                updateWaitingList(it, true)
            } else {
                updateWaitingList(mutableListOf(), true)
            }
        })
        InterrogationDataUtil.instance.waitingReceivingInterrogationData.observe(activity, {
            val isNotEmpty = isNotNullOrEmpty(it)
            if (isNotEmpty) {
                updateWaitingList(it, false)
            } else {
                updateWaitingList(mutableListOf(), false)
            }
        })
        InterrogationDataUtil.instance.loseInterrogationData.observe(activity, {
            val isNotEmpty = isNotNullOrEmpty(it)
            if (isNotEmpty) {
                updateLoseList(it)
            } else {
                updateLoseList(mutableListOf())
            }
        })

        // Latches the flag from the current state before attaching the observer, so a state that
        // is already connected counts.
        updateConnectedFlag()
        InterrogationDataUtil.instance.state.observe(this, stateObserver)
        initTabs()
    }

    private lateinit var waitRadioButton: RadioButton

    /**
     * Appends the number to the fixed waiting-patients label.
     */
    private fun setWaitingCount(count: Int) {
        waitRadioButton.text = "待接诊患者：$count"
    }

    private fun updateWaitingList(
        data: List<InterrogationData.InterrogationItem>,
        isReInterrogation: Boolean
    ) {
        DoctorApp.getInstance().catchLog(4, "updateWaitingDataStart---isReInterrogation:${isReInterrogation.toString()}")
        val fragments = activity.supportFragmentManager.fragments
        fragments.forEach {
            if (it is InterrogationWaitingListFragment) {
                it.updateDataList(
                    data,
                    isReInterrogation
                )
            }
        }
        // The counter uses the size of waitingInterrogationData, not of data, so the label can
        // differ from the sub-list just pushed.
        setWaitingCount(SafeValueUtils.getList(InterrogationDataUtil.instance.waitingInterrogationData).size)
    }

    private var interrogationConnected = false
    /**
     * A one-way latch: once the state is anything other than null, "none" or "init", the flag
     * stays true until openGuideWhenIdle resets it.
     */
    private fun updateConnectedFlag() {
        if (!interrogationConnected) {
            val value = InterrogationDataUtil.instance.state.value
            interrogationConnected = value != null && value != "none" && value != "init"
        }
    }

    private fun openGuideWhenIdle() {
        // The observer is removed before finishing, so later state changes cannot open the guide a
        // second time.
        if ("none" == InterrogationDataUtil.instance.state.value) {
            InterrogationDataUtil.instance.state.removeObserver(stateObserver)
            VideoInterrogationGuideDecorator.openActivity(activity)
            activity.finish()
            interrogationConnected = false
        }
    }


    private fun loadInterrogateCount() {
        // If getDoctor returns null, no request is sent. A null response also leaves the count and
        // the call holder unset.
        DoctorApp.getDoctor()?.let { doctorBean ->
            DoctorHttp.jApi()
                .getInterrogateCountToday(doctorBean.id)
                .compose(netJavaTransformer(netLifecycleObserver))
                .doOnSubscribe {
                    showLoading()
                }
                .doOnTerminate {
                    hideLoading()
                }
                .subscribe(object : SimpleNetAction<InterrogateCountToday>() {
                    override fun onSuccess(data: InterrogateCountToday?) {
                        data?.let {
                            setInterrogationCount(it.count)
                            // The shared holder is initialised with the doctorId from this
                            // response, which stopInterrogation later sends back to the server.
                            mTRTCHolder = InterrogationTRTCCallHolder.instance
                            mTRTCHolder.init(DoctorApp.getInstance(), it.doctorId)
                            DoctorBean.privateDoctorId = it.doctorId
                        }
                    }
                })
        }
    }

    private fun initTabs() {
        // Selects the first tab before the lists and count are filled.
        decorators.switchTab(0)
        refreshInterrogationLists()
        loadInterrogateCount()
    }


    /**
     * Pushes the current snapshots into the fragments without waiting for the live data observers,
     * and is used from both onStart and initTabs.
     */
    private fun refreshInterrogationLists() {
        val waitList = SafeValueUtils.getList(InterrogationDataUtil.instance.waitingInterrogationData)
        val loseList = SafeValueUtils.getList(InterrogationDataUtil.instance.loseInterrogationData)
        refreshWaitingList(waitList)
        updateLoseList(loseList)
    }

    private fun showErrorDialogIfNeeded() {
        // Clears the flag before showing, so each error produces at most one dialog. Nothing is
        // shown if the activity or its fragment manager is null.
        if (hasInterrogationError) {
            hasInterrogationError = false
            activity?.supportFragmentManager?.let {
                val dialog = InterrogationErrorDialog()
                dialog.show(it)
            }
        }
    }

    private fun stopInterrogation() {
        // If the count request never succeeded, the holder is unset, so the screen tears down the
        // local data and closes without calling the server.
        if (!this::mTRTCHolder.isInitialized) {
            InterrogationDataUtil.instance.state.removeObserver(stateObserver)
            InterrogationDataUtil.instance.destory()

            activity.finish()
            return
        }

        // Sends the holder's doctor id with the argument 1. Local teardown happens only on
        // success; on error a toast shows the message and the screen stays open.
        DoctorHttp.jApi().startInterrogate(mTRTCHolder.currentDoctorId, 1)
            .compose(netJavaTransformer(netLifecycleObserver))
            .subscribe(progressSimpleNetAction {
                onSuccess {
                    InterrogationDataUtil.instance.state.removeObserver(stateObserver)

                    InterrogationDataUtil.instance.destory()
                    if (this@VideoInterrogationDecorator::mTRTCHolder.isInitialized) {
                        mTRTCHolder.destory()
                    }
                    activity.finish()
                }

                onError {
                    ToastUtils.show(safeValue(it?.message))
                }
            })

    }

    /**
     * 漏接诊患者
     */
    private lateinit var loseRadioButton: RadioButton

    /**
     * Appends the number to the fixed missed-patients label.
     */
    private fun setLoseCount(count: Int) {
        loseRadioButton.text = "漏接诊患者：$count"
    }

    private fun updateLoseList(data: List<InterrogationData.InterrogationItem>) {
        DoctorApp.getInstance().catchLog(4, "updateLoseDataStart")
        val fragments = activity.supportFragmentManager.fragments
        fragments.forEach {
            if (it is InterrogationLoseListFragment) {
                it.updateDataList(data)
            }
        }
        // Unlike the waiting counter, this count is the size of the list that was just pushed.
        setLoseCount(data.size)
    }



    private fun setInterrogationCount(count: Int) {
        // This text is what onVideoInterrogationFinish parses back to increment the count.
        countTextView.text = count.toString()
    }

    /**
     * Uses the single-argument updateDataList, with no re-appointment flag, and counts the given
     * list.
     */
    private fun refreshWaitingList(list: List<InterrogationData.InterrogationItem>) {
        val fragments = activity.supportFragmentManager.fragments
        fragments.forEach {
            if (it is InterrogationWaitingListFragment) {
                it.updateDataList(list)
            }
        }
        setWaitingCount(list.size)
    }

    override fun getTabGroupId(): Int {
        // The radio group whose children serve as the tabs that switchTab indexes.
        return R.id.rg_tabs
    }

    private fun openTreatmentHistory() {
        TreatmentHistoryDecorator.openActivity(activity)
    }
}
