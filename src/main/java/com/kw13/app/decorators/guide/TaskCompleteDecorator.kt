/*
 * Shows the completion screen for a single Task passed in the bundle. It fills a data-binding
 * layout with a title, description and button text chosen by the task type. The button handler
 * auth either opens the doctor/cert/data route for a newly registered doctor or returns to home.
 * The toolbar menu starts IntegralHistoryDecorator.
 */
package com.kw13.app.decorators.guide

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.databinding.ActivityTaskCompleteReceiveBinding
import com.kw13.app.decorators.MainDecorator
import com.kw13.app.decorators.myself.IntegralHistoryDecorator
import com.kw13.app.model.bean.Task
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class TaskCompleteDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator {
    override fun getLayoutId(): Int {
        return R.layout.activity_task_complete_receive
    }

    private lateinit var task: Task
    /**
     * Bound as a click handler through binding.handlers. For RegisterSuccess, the Verified and
     * InVerify states only show a toast and keep this screen open. Any other state opens the route
     * and finishes this screen. Types outside the three matched do nothing.
     */
    fun auth(view: View) {
        when (task.type) {
            "RegisterSuccess" -> {
                when (DoctorApp.getDoctor().verify_state) {
                    "Verified" -> {
                        ToastUtils.show(R.string.verify_state_pass)
                        return
                    }
                    "InVerify" -> {
                        ToastUtils.show(R.string.verify_state_in_verify)
                        return
                    }
                }
                IntentUtils.gotoActivity(view.context, "doctor/cert/data")
                getActivity().finish()
            }
            "SilverBeanLevelReward", "FirstForwardTeaching" -> MainDecorator.gotoHome()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDecorators().setTitle(getActivity().getString(R.string.task_complete_title))
        // The task argument is required: if it is missing, the !! throws here, before anything is
        // bound.
        task = getBundleArgs().getParcelable(TASK)!!
        val binding = ActivityTaskCompleteReceiveBinding.bind(view)
        binding.handlers = this
        binding.task = task
        // Types other than these three leave the title, description and button unset.
        when (task.type) {
            "RegisterSuccess" -> {
                binding.taskTitle = getActivity().getString(R.string.task_complete_register_title)
                binding.desc = getActivity().getString(R.string.task_complete_register_desc)
                binding.button = getActivity().getString(R.string.task_complete_register_button)
            }
            "SilverBeanLevelReward" -> {
                binding.taskTitle = getActivity().getString(R.string.task_complete_level_title)
                // SilverBeanLevelReward reuses the share description and button, so it differs
                // from FirstForwardTeaching only in its title.
                binding.desc = getActivity().getString(R.string.task_complete_share_desc)
                binding.button = getActivity().getString(R.string.task_complete_share_button)
            }
            "FirstForwardTeaching" -> {
                binding.taskTitle = getActivity().getString(R.string.task_complete_share_title)
                binding.desc = getActivity().getString(R.string.task_complete_share_desc)
                binding.button = getActivity().getString(R.string.task_complete_share_button)
            }
        }
    }

    /**
     * Preparing the activity title menu.
     *
     * @param toolbar Toolbar.
     */
    override fun inflateMenu(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.menu_task_complete)
    }

    /**
     * Callback method to be invoked when a menu item is clicked.
     *
     * @param item The menu item that was clicked.
     * @return True to consume the click, false otherwise.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_history) {
            val activity = getActivity()
            IntegralHistoryDecorator.start(activity, 0)
        }
        // Returns false even after starting the history screen, so the click is never reported as
        // consumed.
        return false
    }

    companion object {
        const val TASK = "task"
    }
}
