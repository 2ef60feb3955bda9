/*
 * Publishes three launcher shortcuts on API 25 and above and maps a shortcut's target string back
 * to its screen. Each shortcut starts LauncherActivity and stores its id constant in the
 * "shortCutTarget" extra. toPage accepts those same constants, so a new shortcut needs a constant,
 * an entry in registerShortCut and a branch in toPage.
 */
package com.kw13.app.util

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.RequiresApi
import com.kw13.app.LauncherActivity
import com.kw13.app.R
import com.kw13.app.decorators.doctor.DoctorAddPatientDecorator
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.lib.decorator.utils.IntentUtils

class ShortCutUtils {
    companion object {

        const val MY_CARD = "MyCard"
        const val PRESCRIPTION_LIST = "prescriptionList"
        const val MISSION = "mission"

        @RequiresApi(Build.VERSION_CODES.N_MR1)
        private fun createShortcutInfo(context: Context, id: String, label: String, iconResId: Int, target: String): ShortcutInfo {
            val intent = Intent(context, LauncherActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            // NEW_TASK together with CLEAR_TASK discards any existing task, so the shortcut always
            // opens on a fresh LauncherActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("shortCutTarget", target)
            val shortcutInfo = ShortcutInfo.Builder(context, id)
                    .setShortLabel(label)
                    .setLongLabel(label)
                    .setIcon(Icon.createWithResource(context, iconResId))
                    .setIntent(intent)
                    .build()
            return shortcutInfo
        }


        fun registerShortCut(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val shortcutManager: ShortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
                val shortcutMyCard = createShortcutInfo(context, MY_CARD, "我的名片", R.drawable.ic_my_card, MY_CARD)
                val shortcutPrescriptionList = createShortcutInfo(context, PRESCRIPTION_LIST, "处方列表", R.drawable.ic_prescription_list, PRESCRIPTION_LIST)
                val shortcutMission = createShortcutInfo(context, MISSION, "活动大厅", R.drawable.ic_mission, MISSION)

                // Replaces the whole dynamic set, so calling this again leaves exactly these three
                // shortcuts rather than adding duplicates.
                shortcutManager.setDynamicShortcuts(listOf(shortcutMyCard, shortcutPrescriptionList, shortcutMission))
            }
        }

        fun removeShortCut(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val mShortcutManager = context.getSystemService(ShortcutManager::class.java)
                // Clears every dynamic shortcut this app published, not just the three above;
                // below API 25 nothing happens.
                mShortcutManager?.removeAllDynamicShortcuts()
            }
        }

        fun toPage(context: Context, target: String) {
            // Any string other than the three constants falls through without navigating.
            when (target) {
                MY_CARD -> DoctorAddPatientDecorator.homeActionStart(context)
                PRESCRIPTION_LIST -> IntentUtils.gotoActivity(context, "prescription/myorder/0")
                MISSION -> SimpleWebViewDecorator.openTaskHome(context, false)
            }
        }
    }
}
