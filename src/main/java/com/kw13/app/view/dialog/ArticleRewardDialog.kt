/*
 * Shows the earned reward and, when shareReward is positive, a tip about the extra reward for
 * sharing. Close only dismisses, while again and share run their callback first and then dismiss.
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, which the system uses to re-instantiate the fragment with both rewards at 0.
 */
package com.kw13.app.view.dialog

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setVisible
import com.kw13.lib.base.BaseDialogFragment

/**
 * The rewards and the callbacks are not kept when the system recreates the dialog, so it closes
 * then.
 */
class ArticleRewardDialog(private val reward: Int = 0, private var shareReward: Int = 0) : BaseDialogFragment() {

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        // The reward is shown as a plain number, e.g. 30 becomes "30".
        view.findViewById<TextView>(R.id.tvReward).text = reward.toString()
        // shareReward is inserted into the tip text, which is set even when the tip is hidden on
        // the next line.
        view.findViewById<TextView>(R.id.tvShareTip).text = "分享再得${shareReward}银豆"
        // The tip container shows only for shareReward > 0, so the default of 0, or any negative
        // value, hides it.
        view.findViewById<FrameLayout>(R.id.shareTip).setVisible(shareReward > 0)
        view.findViewById<ImageView>(R.id.ivClose).onClick {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvAgain).onClick {
            onAgain?.invoke()
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvShare).onClick {
            onShare?.invoke()
            dismiss()
        }
    }

    override fun setWindowLayout(window: Window?) {
        // -2 is the value of WindowManager.LayoutParams.WRAP_CONTENT, so the height wraps the
        // content and the width spans the full screen.
        window?.run { setLayout(DisplayUtils.getScreenWidth(requireActivity()), -2) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    var onAgain: (() -> Unit)? = null
    var onShare: (() -> Unit)? = null

    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_article_result_reward
    }
}
