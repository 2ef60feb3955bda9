/*
 * Shows a task-completion dialog whose layout, width and button behaviour depend on task.type.
 * Three types use the wider layout and a holder that also routes to the task home screen. Every
 * other type uses the narrower layout, whose button only closes the dialog and runs the listener.
 * show() lets "FirstForwardTeaching" and "RegisterSuccess" appear once each through flags kept in
 * the companion object. reset() lets them appear again.
 */
package com.kw13.app.decorators.guide

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.databinding.DialogTaskComplete1Binding
import com.kw13.app.databinding.DialogTaskComplete3Binding
import com.kw13.app.model.bean.Task
import com.kw13.lib.decorator.utils.IntentUtils

class GuideDialog(context: Context, val task: Task, listener: (() -> Unit)? = null) :
    Dialog(context) {
    companion object {
        /**
         * Companion flags are shared by every instance, so once one dialog of that type is shown,
         * later ones stay hidden until reset().
         */
        private var FIRST_FORWARD_TEACHING_SHOW = true
        private var REGISTER_SUCCESS_SHOW = true

        fun reset() {
            FIRST_FORWARD_TEACHING_SHOW = true
            REGISTER_SUCCESS_SHOW = true
        }
    }

    private fun shouldShow(): Boolean {
        // Types other than these two have no flag and always show, including
        // "SilverBeanLevelReward".
        return when(task.type) {
           "FirstForwardTeaching" -> FIRST_FORWARD_TEACHING_SHOW
           "RegisterSuccess" -> REGISTER_SUCCESS_SHOW
            else -> true
        }

    }

    private fun markShown() {
        when (task.type) {
            "FirstForwardTeaching" -> {
                FIRST_FORWARD_TEACHING_SHOW = false
            }
            "RegisterSuccess" -> {
                REGISTER_SUCCESS_SHOW = false
            }
        }

    }

    override fun show() {
        // The flag is cleared before super.show(), so a second show() on any instance of the same
        // type returns without displaying.
        if (!shouldShow()) return
        markShown()
        super.show()
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        val isRegisterLayout: Boolean
        // "SilverBeanLevelReward" shares the register layout and holder but, unlike the other two,
        // is not limited by show().
        val holder = when (task.type) {
            "FirstForwardTeaching", "RegisterSuccess", "SilverBeanLevelReward" -> {
                isRegisterLayout = true
                val rootView =
                    LayoutInflater.from(context).inflate(R.layout.dialog_task_complete_1, null)
                RegisterSuccessViewHolder(rootView, listener)
            }
            else -> {
                isRegisterLayout = false
                val rootView =
                    LayoutInflater.from(context).inflate(R.layout.dialog_task_complete_3, null)
                TaskCompleteViewHolder(rootView, listener)
            }
        }

        // Binding happens before setContentView, so the task data is already set when the view is
        // attached.
        holder.onBind(task)

        setContentView(holder.view)

        // The register layout gets 320dp and the other layout 270dp, both converted to pixels.
        if (isRegisterLayout) {
            window!!.attributes.width = DisplayUtils.dip2px(context, 320)
        } else {
            window!!.attributes.width = DisplayUtils.dip2px(context, 270)
        }
        window!!.attributes.gravity = Gravity.CENTER
    }

    /**
     * Base holder whose onBind does nothing; the subclasses override it to set the data-binding
     * task.
     */
    open class ViewHolder(val view: View) {
        open fun onBind(task: Task) = Unit
    }

    inner class TaskCompleteViewHolder(view: View, val listener: (() -> Unit)?) :
        ViewHolder(view) {
        private val binding = DialogTaskComplete3Binding.bind(view)

        init {
            // The click handler is attached once at construction, and onBind only swaps the bound
            // task.
            binding.confirmBtn.setOnClickListener {
                dismiss()
                listener?.invoke()
            }
        }

        override fun onBind(task: Task) {
            binding.task = task
        }

    }

    inner class RegisterSuccessViewHolder(view: View, val listener: (() -> Unit)?) :
        ViewHolder(view) {
        private val binding = DialogTaskComplete1Binding.bind(view)

        override fun onBind(task: Task) {
            binding.task = task
            // Here the handler is set in onBind, so it captures the bound task. After closing the
            // dialog and running the listener, it routes to "task/complete/home" with that task in
            // the extras.
            binding.confirmBtn.setOnClickListener {
                dismiss()
                listener?.invoke()
                IntentUtils.gotoActivity(context, "task/complete/home", Bundle().apply {
                    putParcelable("task", task)
                })
            }
        }

    }

}
