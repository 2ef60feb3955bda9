/*
 * Runs the patient list screen. When the view is created it reads a boolean "arguments" extra,
 * uses it to pick the title, passes it to a ContactsFragmentTag added into flyHolder, and passes
 * it to the search screen. It also wires the toolbar's add-patient action. It registers on RxBus
 * in onCreate and unregisters in onDestroy; in between it receives the patient count, a finish
 * request and refresh requests that go to the fragment. Each onResume schedules a delayed
 * guide-task fetch on mainHandler, and the result may show a dismissible tip; onDestroy clears
 * pending posts first.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import butterknife.BindView
import butterknife.OnClick
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.window.UserWindowCompat
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.doctor.DoctorAddPatientDecorator
import com.kw13.app.decorators.guide.GuideTipHelper
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.show
import com.kw13.app.model.bean.GuideTask
import com.kw13.app.model.bean.Task
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import android.os.Bundle

class MailListDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.InstigateGetStatusBarColor {

    /**
     * Assigned in onViewCreated; onRefresh relies on it having been set by then.
     */
    lateinit var contactsFragment: ContactsFragmentTag

    @BindView(R.id.task_tip_layout)
    lateinit var taskTip: View

    /**
     * Taken from the intent in onViewCreated and shared by the title, the fragment arguments and
     * the search screen.
     */
    private var isNewPatientList: Boolean = false

    /**
     * Requests the "FirstCompleteConsult" task. A non-null firstCompleteConsult goes to
     * showTaskTip, a null one changes nothing, and errors are only printed.
     */
    private fun fetchGuideTask() {
        DoctorHttp.api().getGuideTask("FirstCompleteConsult")
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<GuideTask>() {
                    override fun onSuccess(data: GuideTask) {
                        data.firstCompleteConsult?.apply {
                            showTaskTip(this)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
    }

    override fun getStatusBarColor() = getResColor(R.color.white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets the @Subscribe methods below receive tagged events; it must stay
        // paired with the unregister in onDestroy.
        RxBus.get().register(this)

        val win = UserWindowCompat(activity)
        win.setNavigationBarColor(ContextCompat.getColor(activity, R.color.theme))
        win.setLightNavigationBars(false)
    }

    override fun onDestroy() {
        // Drops any pending delayed fetch so it cannot run after the screen is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    @Subscribe(tags = [Tag("notify_all_patient_count")])
    fun onGetAllPatientCount(count: String) {
        decorated.findViewById<TextView>(R.id.tv_all_mail_count).text = "共${count.safeValue("0")}位患者"
    }

    @Subscribe(tags = [Tag("into_message")])
    fun onIntoMessage(ignore: String) {
        // Any post on this tag closes the screen; the payload is not used.
        activity.finish()
    }

    @Subscribe(tags = [Tag("refresh_patient_list")])
    fun onRefresh(ignore: String) {
        // Forwards the refresh to the fragment created in onViewCreated.
        contactsFragment.notifyRefresh()

    }

    /**
     * Bound to the main looper, so the delayed fetch runs on the UI thread and can touch taskTip.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    override fun onResume() {
        super.onResume()
        // Runs again on every resume, 250 ms later, so returning to the screen re-checks the guide
        // task.
        mainHandler.postDelayed({
            fetchGuideTask()
        }, 250)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing intent or missing extra gives false, which means the plain patient list.
        isNewPatientList = decorated.intent?.getBooleanExtra("arguments", false) ?: false
        if (isNewPatientList) {
            decorators.setTitle("新增患者列表")
        } else {
            decorators.setTitle("患者列表")
        }
        view.findViewById<TextView>(R.id.toolbar_right_text).show()
        view.findViewById<TextView>(R.id.toolbar_right_text).text = "添加患者"
        view.findViewById<TextView>(R.id.toolbar_right_text).onClick {
            DoctorAddPatientDecorator.homeActionStart(decorated)
        }

        contactsFragment = ContactsFragmentTag().apply {
            // Hands the same flag to the fragment under the "arguments" key.
            arguments = bundleOf(
                    "arguments" to isNewPatientList
            )
        }
        decorated.supportFragmentManager.beginTransaction().add(R.id.flyHolder, contactsFragment).commit()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mail_list
    }

    @OnClick(R.id.et_search)
    fun toSearch() {
        // Search opens in the same mode as this list.
        PatientSearchDecorator.actionStart(activity, isNewPatientList)
    }

    private fun showTaskTip(task: Task) {
        // A locally stored flag saying the user already dismissed this guide tip.
        val guideTipClose = GuideTipHelper.getGuideTipClose(activity, "FirstCompleteConsult")
        // The tip shows only when the server asks for a popup and it was never dismissed. For
        // example, is_need_popup true but already dismissed leaves it hidden.
        if (task.is_need_popup && !guideTipClose) {
            taskTip.visibility = View.VISIBLE
            val tipContent = taskTip.findViewById<TextView>(R.id.tip_content)
            tipContent.text = task.desc
            val tipClose = taskTip.findViewById<ImageView>(R.id.tip_close)
            tipClose.setOnClickListener {
                taskTip.visibility = View.GONE
                // Persisting the dismissal keeps the tip hidden on later resumes, even if the
                // server still asks for it.
                GuideTipHelper.setGuideTipClose(activity, "FirstCompleteConsult", true)
            }
        } else {
            taskTip.visibility = View.GONE
        }
    }

    companion object{
        fun actionStart(activity: Activity){
             // Opens the list route without passing a flag.
             gotoActivity(activity,"patient/mail_list")
        }

        fun actionStart(activity: Activity,isParterNew:Boolean){
             // Passes isParterNew through IntentUtils.SimpleSetArgs to the same route.
             IntentUtils.gotoActivity(activity,"patient/mail_list",IntentUtils.SimpleSetArgs(isParterNew))
        }
    }


}
