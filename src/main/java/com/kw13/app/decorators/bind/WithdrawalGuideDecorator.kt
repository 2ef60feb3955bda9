/*
 * Shows a how-to-withdraw guide whose content depends on the int "type" that actionStart puts in
 * the screen's arguments. For START_TYPE_NO_OPENID it shows the hint and the first two guide
 * blocks, hides blocks three and four, and replaces the second block's title text and image. Any
 * other type shows all four blocks. With no argument bundle, the visibility stays as the layout
 * defines it.
 */
package com.kw13.app.decorators.bind

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenlenix.utils.ViewUtils
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.gotoActivity

class WithdrawalGuideDecorator : TitleDecorator() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When this is null, no branch runs and the views keep their layout defaults.
        val args = bundleArgs
        if (args != null) {
            // getInt returns 0 for a missing key, so a bundle without "type" falls into the else
            // branch and shows all four blocks.
            if (args.getInt("type") == START_TYPE_NO_OPENID) {
                activity.apply {
                    ViewUtils.setVisible(findViewById<TextView>(R.id.tv_bind_hint), true)
                    ViewUtils.setVisible(findViewById<RelativeLayout>(R.id.rl_guide_1), true)
                    ViewUtils.setVisible(findViewById<RelativeLayout>(R.id.rl_guide_2), true)
                    ViewUtils.setVisible(findViewById<RelativeLayout>(R.id.rl_guide_3), false)
                    ViewUtils.setVisible(findViewById<RelativeLayout>(R.id.rl_guide_4), false)
                    findViewById<TextView>(R.id.tv_title_2).text = "关注后，返回示例健康APP即可进行提现操作"
                    findViewById<ImageView>(R.id.iv_guide_2).setImageResource(R.drawable.withdrawal_guide_4)
                }
            } else {
                activity.apply {
                    ViewUtils.setVisible(findViewById<RelativeLayout>(R.id.rl_guide_1), true)
                    ViewUtils.setVisible(findViewById<RelativeLayout>(R.id.rl_guide_2), true)
                    ViewUtils.setVisible(findViewById<RelativeLayout>(R.id.rl_guide_3), true)
                    ViewUtils.setVisible(findViewById<RelativeLayout>(R.id.rl_guide_4), true)
                }
            }
        }
    }

    override fun getTitle() = "如何提现"

    override fun getLayoutId() = R.layout.activity_withdrawal_guide

    companion object {
        //未绑定unionId
        const val START_TYPE_NO_UNIONID = 1;

        //未绑定openId
        const val START_TYPE_NO_OPENID = 2

        /**
         * The "type" key written here must match the key read in onViewCreated, or every launch
         * takes the show-all branch.
         */
        fun actionStart(activity: Activity, type: Int) {
            val bundle = Bundle().apply {
                putInt("type", type)
            }
            activity.gotoActivity("activity/withdrawal_guide", bundle)
        }
    }

}
