/*
 * Runs a step-by-step overlay tour over a prescription screen's layout. It highlights one area at
 * a time and finishes by opening the default prescription screen. buildGuideBeans fills an ordered
 * list of 18 steps (indices 0..17), each holding a target view, the shared rl_layout_action layout
 * and a guide component. The shared stepIndex is changed by the button handlers before each call
 * to showGuide. showGuide dismisses the previous overlay, sets the buttons for the new step,
 * scrolls to the target and shows a fresh Guide. The steps must be built before the first
 * showGuide, so the first overlay is posted until after layout.
 */
package com.kw13.app.decorators.prescription.special.decorator

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.kw13.app.R
import com.kw13.app.component.GuideComponent_1
import com.kw13.app.component.GuideComponent_10
import com.kw13.app.component.GuideComponent_11
import com.kw13.app.component.GuideComponent_12
import com.kw13.app.component.GuideComponent_13
import com.kw13.app.component.GuideComponent_14
import com.kw13.app.component.GuideComponent_15
import com.kw13.app.component.GuideComponent_16
import com.kw13.app.component.GuideComponent_17
import com.kw13.app.component.GuideComponent_2
import com.kw13.app.component.GuideComponent_3
import com.kw13.app.component.GuideComponent_4
import com.kw13.app.component.GuideComponent_5
import com.kw13.app.component.GuideComponent_6
import com.kw13.app.component.GuideComponent_7
import com.kw13.app.component.GuideComponent_8
import com.kw13.app.component.GuideComponent_9
import com.kw13.app.component.GuideComponent_zj
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper
import com.kw13.app.extensions.onClick
import com.kw13.app.model.bean.GuideBean
import com.kw13.app.util.ScrollHelper
import com.kw13.app.widget.CustomScrollView
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

/**
 * Supplies its own layout via getLayoutId and handles back presses through onBack, alongside the
 * BaseDecorator lifecycle.
 */
class DefaultPrescriptionGuideDecorator : BaseDecorator(), Decorator.BackInstigator, Decorator.InstigateGetLayoutId {
    /**
     * Ordered steps, where the list index equals stepIndex. It is empty until buildGuideBeans runs
     * in onViewCreated.
     */
    private val guideBeans = mutableListOf<GuideBean>()
    /**
     * Shared step cursor, starting at 0. Each handler changes it before calling showGuide, which
     * uses it directly as the list index.
     */
    var stepIndex = 0
    /**
     * Holds the overlay that is showing now. showGuide dismisses it before creating the next one,
     * and finishGuide dismisses it on exit.
     */
    var currentGuide: Guide? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_prescription_default_guide
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("在线开方")
        activity.findViewById<Button>(R.id.tv_back).setOnClickListener {
            // Decrements before showing, so from step 3 this shows step 2. The button is hidden at
            // step 0, which keeps the index from going negative.
            stepIndex--
            currentGuide = showGuide(stepIndex)
        }
        // Skipping ends the tour from any step, the same way the final 知道了 press does.
        activity.findViewById<Button>(R.id.tv_skip).onClick {
            finishGuide()
        }
        activity.findViewById<Button>(R.id.tv_next_top).setOnClickListener {
            // Step 17 is treated as the final step: here the top button reads 知道了 and ends the
            // guide instead of advancing.
            if (stepIndex == 17) {
                finishGuide()
            } else {
                stepIndex++
                currentGuide = showGuide(stepIndex)
            }
        }
        // This button is hidden at step 17, so it never advances past that step; from there only
        // tv_next_top or tv_skip act.
        activity.findViewById<Button>(R.id.tv_next_bottom).setOnClickListener {
            stepIndex++
            currentGuide = showGuide(stepIndex)
        }
        // Built here, before the posted first showGuide below, because showGuide indexes this
        // list.
        buildGuideBeans()

        //等待布局完成后再显示引导
        activity.findViewById<LinearLayout>(R.id.addPatientArea).post {
            // The status bar is darkened only on API 21 and up while the tour is shown.
            // finishGuide sets it back to white.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.parseColor("#2C2C2C")
            }
            currentGuide = showGuide(stepIndex)
        }
    }

    /**
     * Returns true for every back press without touching stepIndex or the overlay.
     */
    override fun onBack(): Boolean {
        return true
    }

    /**
     * The exit path, shared by tv_skip and the final tv_next_top press.
     */
    private fun finishGuide() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //改变颜色
            window.statusBarColor = Color.parseColor("#FFFFFF")
        }
        // Dismisses the overlay before the activity is replaced.
        currentGuide?.dismiss()
        // Casts decorated to Activity, so this decorator assumes its host is an Activity.
        PrescriptionOpenHelper.startDefaultPrescription(decorated as Activity)
        //去除开方界面的动画
        activity.overridePendingTransition(0, 0)
        //关闭当前引导界面
        activity.finish()
    }

    /**
     * Order defines the step sequence. Indices 0..13 use GuideComponent_1..14 (index 5 →
     * GuideComponent_6). Index 14 uses GuideComponent_zj on coastArea, and 15..17 use
     * GuideComponent_15..17, ending on submitBtn. Adding or removing an entry shifts these indices
     * and the step numbers hard-coded as 17 elsewhere.
     */
    private fun buildGuideBeans() {
        // Every entry looks up the same rl_layout_action view, so all overlays are shown with one
        // shared action layout.
        guideBeans.add(GuideBean(activity.findViewById<LinearLayout>(R.id.addPatientArea), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_1()))
        guideBeans.add(GuideBean(activity.findViewById<LinearLayout>(R.id.patientBaseArea), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_2()))
        guideBeans.add(GuideBean(activity.findViewById<RelativeLayout>(R.id.symptomArea), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_3()))
        guideBeans.add(GuideBean(activity.findViewById<RelativeLayout>(R.id.diagnoseArea), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_4()))
        guideBeans.add(GuideBean(activity.findViewById<FrameLayout>(R.id.addressArea), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_5()))
        guideBeans.add(GuideBean(activity.findViewById<LinearLayout>(R.id.addMedicinesArea), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_6()))
        guideBeans.add(GuideBean(activity.findViewById<LinearLayout>(R.id.pharmacyArea), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_7()))
        guideBeans.add(GuideBean(activity.findViewById<TextView>(R.id.tvAddHerb), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_8()))
        guideBeans.add(GuideBean(activity.findViewById<LinearLayout>(R.id.dosageBaseArea), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_9()))
        guideBeans.add(GuideBean(activity.findViewById<TextView>(R.id.tvDosageInfo), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_10()))
        guideBeans.add(GuideBean(activity.findViewById<View>(R.id.medicineArea), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_11()))
        guideBeans.add(GuideBean(activity.findViewById<View>(R.id.cpmArea), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_12()))
        guideBeans.add(GuideBean(activity.findViewById<View>(R.id.adviceArea), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_13()))
        guideBeans.add(GuideBean(activity.findViewById<RelativeLayout>(R.id.serviceCoastArea), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_14()))
        guideBeans.add(GuideBean(activity.findViewById<RelativeLayout>(R.id.coastArea), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_zj()))
        guideBeans.add(GuideBean(activity.findViewById<RelativeLayout>(R.id.layout_secrete), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_15()))
        guideBeans.add(GuideBean(activity.findViewById<TextView>(R.id.draftBtn), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_16()))
        guideBeans.add(GuideBean(activity.findViewById<TextView>(R.id.submitBtn), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), GuideComponent_17()))
    }

    /**
     * Button visibility is keyed to the step: no back on the first step, and on step 17 the top
     * button replaces the bottom one.
     */
    private fun updateButtons(stepIndex: Int) {
        when (stepIndex) {
            0 -> {
                activity.findViewById<Button>(R.id.tv_back).visibility = View.GONE
                activity.findViewById<Button>(R.id.tv_skip).visibility = View.VISIBLE
                activity.findViewById<Button>(R.id.tv_next_top).visibility = View.GONE
                activity.findViewById<Button>(R.id.tv_next_bottom).visibility = View.VISIBLE
            }
            17 -> {
                activity.findViewById<Button>(R.id.tv_back).visibility = View.VISIBLE
                activity.findViewById<Button>(R.id.tv_skip).visibility = View.VISIBLE
                activity.findViewById<Button>(R.id.tv_next_top).visibility = View.VISIBLE
                activity.findViewById<Button>(R.id.tv_next_bottom).visibility = View.GONE
                // The 知道了 label is never reset when moving back. On other steps the top button is
                // GONE, so the label is not seen.
                activity.findViewById<Button>(R.id.tv_next_top).text = "知道了"
            }
            else -> {
                activity.findViewById<Button>(R.id.tv_back).visibility = View.VISIBLE
                activity.findViewById<Button>(R.id.tv_skip).visibility = View.VISIBLE
                activity.findViewById<Button>(R.id.tv_next_top).visibility = View.GONE
                activity.findViewById<Button>(R.id.tv_next_bottom).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The step is passed as a parameter, but callers always pass the field stepIndex after
     * updating it, and the return value replaces currentGuide.
     */
    private fun showGuide(stepIndex: Int): Guide {
        //隐藏当前引导
        currentGuide?.dismiss()
        updateButtons(stepIndex)
        // stepIndex must be within guideBeans, otherwise this throws; the button visibility rules
        // keep navigation inside 0..17.
        val guideBean = guideBeans[stepIndex]
        //滚动居中
        ScrollHelper.notifyScrollToScreenCenter(guideBean.target, activity.findViewById<CustomScrollView>(R.id.scrollView))
        val builder = GuideBuilder()
        // Alpha 210 dims the rest of the screen. Corner and padding of 20 round and widen the
        // cut-out. Auto-dismiss is off, so the overlay stays until the next showGuide or
        // finishGuide dismisses it.
        builder.setTargetView(guideBean.target).setAlpha(210).setHighTargetCorner(20).setHighTargetPadding(20).setAutoDismiss(false)
        //往引导builder中添加引导页面
        builder.addComponent(guideBean.component)
        //创建引导页
        val guide = builder.createGuide()
        //用activity显示引导页
        guide.show(decorated, guideBean.actionLayout)
        return guide
    }

    companion object {
        /**
         * Opens the tour by route string through IntentUtils rather than by naming a class.
         */
        fun start(activity: Activity) {
            IntentUtils.gotoActivity(activity, "prescribe/guideTag")
        }
    }
}
