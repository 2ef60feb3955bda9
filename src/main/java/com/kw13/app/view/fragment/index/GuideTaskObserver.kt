/*
 * Shows the newcomer popups and bubble tips on the home screen as guide task data arrives. Nothing
 * runs while the fragment is hidden or paused. A register-success dialog and a level reward dialog
 * may each be shown; the level dialog is kept on the fragment and registered as a lifecycle
 * observer. Bubble tips are then queued against specific home views. Once the queue finishes, the
 * fragment's applyGuideTasks gets the same task.
 */
package com.kw13.app.view.fragment.index

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.DoctorApp
import com.kw13.app.decorators.MainDecorator
import com.kw13.app.decorators.guide.GuideDialog
import com.kw13.app.decorators.guide.GuideTipHelper
import com.kw13.app.decorators.guide.LevelListDialog
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.bean.GuideTask

/**
 * 新手任务观察者
 *
 * @property view 主界面 view
 */
class GuideTaskObserver(private val fragment : DoctorHomeFragment, private val view: View) : Observer<GuideTask> {
    override fun onChanged(guideTask: GuideTask) {
        if (fragment.isHidden || fragment.paused){//页面隐藏了就不处理了
            return
        }

        // registerSuccess and noviceTaskTipConfig are dereferenced with !!, so a task missing
        // either throws here.
        if (guideTask.registerSuccess!!.is_need_reward_popup) { //是否需要弹出首次注册成功的新手引导
            // A second dialog is not created while one is still showing. Closing through the
            // callback marks "RegisterSuccess" complete.
            if (fragment.guideDialog == null || !fragment.guideDialog!!.isShowing) {
                fragment.guideDialog =
                    GuideDialog(fragment.requireActivity(), guideTask.registerSuccess!!) {
                        fragment.vm.markGuideTaskComplete("RegisterSuccess")
                    }
                fragment.guideDialog!!.show()
            }
        }

        if (isNotNullOrEmpty(guideTask.silverBeanLevelReward)) { //如果是升级领取对应的奖励的弹窗
            // Returning here also skips all the tip logic below, not just the new dialog.
            if (fragment.levelListDialog != null && fragment.levelListDialog!!.isShowing()) { //如果当前正在弹出其他弹窗则不进行其余逻辑
                return
            }
            // The old dialog is detached from the lifecycle before it is replaced, so only the
            // current one gets lifecycle events.
            if (fragment.levelListDialog != null) {
                fragment.lifecycle.removeObserver(fragment.levelListDialog!!)
            }
            fragment.levelListDialog =
                LevelListDialog(
                    fragment.requireActivity(),
                    guideTask.silverBeanLevelReward!!,
                    fragment.vm
                )
            fragment.lifecycle.addObserver(fragment.levelListDialog!!)
            fragment.levelListDialog!!.showQueue()
        }

        if (GuideTipHelper.isShowing) { //气泡提醒正在显示，我们不处理后续任务了
            return
        }

        if (guideTask.noviceTaskTipConfig!!.show_novice_guide_tip) {//是否需要弹出新手气泡提示
            // Anchors are picked by position: the first row of normal_list, the patient view, and
            // the second row of assistant_list. getChildAt returns null when a list has fewer
            // laid-out children. All three desc fields must be non-null.
            GuideTipHelper.addTip(
                view.findViewById<RecyclerView?>(com.kw13.app.R.id.normal_list).getChildAt(0),
                guideTask.firstCompletePrescription!!.desc!!
            )
            GuideTipHelper.addTip(
                view.findViewById(com.kw13.app.R.id.patient),
                guideTask.firstCompleteConsult!!.desc!!
            )
            GuideTipHelper.addTip(
                view.findViewById<RecyclerView?>(com.kw13.app.R.id.assistant_list).getChildAt(1),
                guideTask.firstForwardTeaching!!.desc!!
            )
            // Switches to the home tab before marking the popup complete and starting the tip
            // queue.
            MainDecorator.getInstance().switchToHomeFragment(null)
            fragment.vm.markPopupComplete()
            GuideTipHelper.showWithQueue { fragment.applyGuideTasks(view, guideTask) }
        } else {
            // The two home tips are added only when the cached doctor has the flag set. The queue
            // is still shown either way, so applyGuideTasks runs in both branches.
            val mDoctor = DoctorApp.getDoctor()
            if (mDoctor != null && mDoctor.is_show_home_tip_v5120) {
                GuideTipHelper.addTip(view.findViewById(com.kw13.app.R.id.patient), "添加患者在这里哦")
                GuideTipHelper.addTip(
                    view.findViewById<RecyclerView?>(com.kw13.app.R.id.normal_list).getChildAt(3), "分享开方在这里哦"
                )
                fragment.vm.markHomeGuideComplete()
            }
            GuideTipHelper.showWithQueue { fragment.applyGuideTasks(view, guideTask) }
        }
    }
}
