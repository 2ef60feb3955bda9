/*
 * Applies theme colors and backgrounds to the doctor's certification badge and to the home header
 * views. Both helpers choose between two styles through isSpecialTheme and then write the chosen
 * values into child views found by id. The holder views passed in must contain those ids, or
 * findViewById returns null and the call fails.
 */
package com.kw13.app.util

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.setVisible

class ThemeHelper {
    companion object {
        fun handleVerifyBtnState(certHolder: View) {
            val doctor = DoctorApp.getDoctor()
            var verifyText: String?
            var showMissionIcon = false
            // Defaults are a visible button with white text on the green-to-white background. grey
            // and normalBg are the muted style used for pending and failed states.
            var showVerifyBtn = true
            var textColor = Color.WHITE
            var verifyBtnBg = R.drawable.bg_circle_corner_green_to_white_45_100dp
            var grey = Color.WHITE
            var normalBg = R.drawable.bg_circle_corner_gray_dark
            if (isSpecialTheme()) {
                textColor = Color.parseColor("#FC9534")
                grey = Color.parseColor("#666666")
                verifyBtnBg = R.drawable.bg_circle_white_100dp
                normalBg = R.drawable.bg_circle_white_100dp
            }
            // A verify_state of null or any value not listed below goes to the else branch. It
            // keeps the default style with the invite text, and the mission icon stays hidden.
            when (doctor.verify_state) {
                "InVerify" -> {
                    verifyText = "认证中"
                    // In the default theme grey is also white, so pending and failed states differ
                    // from the invite state only by the gray background.
                    textColor = grey
                    verifyBtnBg = normalBg
                }
                "Verified" -> {
                    verifyText = ""
                    showVerifyBtn = false
                    // Only a verified doctor hides the button. The mission icon shows when either
                    // the silver bean flag or the activity hall flag is true.
                    showMissionIcon = doctor.is_have_silver_bean || doctor.is_show_activity_hall
                }
                "NotPass" -> {
                    verifyText = "认证失败"
                    textColor = grey
                    verifyBtnBg = normalBg
                }
                else -> {
                    verifyText = "认证有礼"
                }
            }
            certHolder.findViewById<LinearLayout>(R.id.llyCertHolder).setBackgroundResource(verifyBtnBg)
            certHolder.findViewById<TextView>(R.id.tvCertState).text = verifyText
            certHolder.findViewById<TextView>(R.id.tvCertState).setTextColor(textColor)
            certHolder.findViewById<LinearLayout>(R.id.llyCertHolder).setVisible(showVerifyBtn)
            certHolder.findViewById<ImageView>(R.id.ivMission).setVisible(showMissionIcon)
        }


        fun updateHome(infoContainer: View) {
            var rewardIconBg = 0
            var qrRes = 0
            var infoBgId = 0
            var textColor = infoContainer.resources.getColor(R.color.color_1a)
            var rewardColor = Color.parseColor("#AC5603")

            // The special branch uses the special header image, white text and white reward text.
            // The default branch uses the normal header with the resource color for text and a
            // brown reward label.
            if (isSpecialTheme()) {
                infoBgId = R.drawable.ic_home_special_bg
                rewardIconBg = R.drawable.reward_tip_special_bg
                qrRes = R.drawable.ic_my_card_special
                textColor = Color.WHITE
                rewardColor = textColor
            } else {
                infoBgId = R.drawable.ic_home_bg
                rewardIconBg = R.drawable.reward_tip_bg
                qrRes = R.drawable.ic_my_card_normal
                rewardColor = Color.parseColor("#AC5603")
            }
            infoContainer.findViewById<ImageView>(R.id.iv_info_bg).setBackgroundResource(infoBgId)

            infoContainer.findViewById<TextView>(R.id.tv_name).setTextColor(textColor)
            infoContainer.findViewById<TextView>(R.id.tv_prescription_count).setTextColor(textColor)
            infoContainer.findViewById<TextView>(R.id.tv_prescription_title).setTextColor(textColor)
            infoContainer.findViewById<TextView>(R.id.tv_follow_count).setTextColor(textColor)
            infoContainer.findViewById<TextView>(R.id.tv_follow_title).setTextColor(textColor)
            infoContainer.findViewById<TextView>(R.id.tv_patient_count).setTextColor(textColor)
            infoContainer.findViewById<TextView>(R.id.tv_patient_title).setTextColor(textColor)
            infoContainer.findViewById<TextView>(R.id.tv_patient_reward).setTextColor(rewardColor)
            infoContainer.findViewById<TextView>(R.id.tv_patient_reward).setBackgroundResource(rewardIconBg)
            infoContainer.findViewById<ImageView>(R.id.iv_qr).setImageResource(qrRes)

        }

        /**
         * Returns false, so both helpers take the default styling.
         */
        private fun isSpecialTheme(): Boolean {
            return false
        }
    }
}
