/*
 * Runs an 18-step overlay tutorial on the online prescription screen, one highlighted view per
 * step. onViewCreated wires the back, skip and two next buttons, fills guideBeans, then posts the
 * first showGuide call. Each showGuide call dismisses the overlay held in guide, sets button
 * visibility for the step, scrolls the step's target to the screen centre and shows a new Guide.
 * The buttons share state through step and guide. finishGuide restores the status bar, closes the
 * overlay, opens the default prescription screen and finishes the activity.
 */
package com.kw13.app.decorators.prescription.online

import android.app.Activity
import android.graphics.Color
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class OnlineGuideDecorator : BaseDecorator(), Decorator.BackInstigator,
    Decorator.InstigateGetLayoutId {
    /**
     * The overlay currently on screen. It stays null until the posted first showGuide runs, and
     * each showGuide result replaces it, so it only ever holds the latest overlay.
     */
    var guide: Guide? = null
    /**
     * Index into guideBeans. It stays within 0..17 because showGuide hides tv_back at step 0 and
     * tv_next_bottom at step 17.
     */
    var step = 0
    /**
     * Filled once by initGuideBeans with 18 entries, indexes 0..17, and only read afterwards.
     */
    private val guideBeans: MutableList<GuideBean> = ArrayList()

    /**
     * Every id looked up in this class must exist in this layout, because the findViewById results
     * are used without null checks.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_online_choose_medicine_guide
    }

    /**
     * initGuideBeans runs synchronously here, before the posted showGuide, so the list is full
     * before it is first indexed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("在线开方")
        // Steps back by one and rebuilds the overlay. This button is hidden at step 0, so step
        // does not drop below 0.
        activity.findViewById<Button>(R.id.tv_back).setOnClickListener {
            step--
            guide = showGuide(step)
        }
        val tv_skip = activity.findViewById<Button>(R.id.tv_skip)
        // Skip ends the guide from any step, including before the first overlay has been shown.
        tv_skip.onClick { finishGuide() }
        activity.findViewById<Button>(R.id.tv_next_top).setOnClickListener {
            // tv_next_top is visible only at step 17, where it reads "知道了", so pressing it ends
            // the guide instead of advancing.
            if (step == 17) {
                finishGuide()
            } else {
                step++
                guide = showGuide(step)
            }
        }
        // This button is GONE at step 17, so this increment cannot push step past the last index.
        activity.findViewById<Button>(R.id.tv_next_bottom).setOnClickListener {
            step++
            guide = showGuide(step)
        }
        initGuideBeans()
        // Posting to a view in the layout defers the first overlay until after the current layout
        // pass, so the targets have their on-screen positions when they are scrolled to and
        // highlighted.
        activity.findViewById<TextView>(R.id.tv_select_patient_guide).post {
            // Window.statusBarColor exists from API 21, and the flag must be set for the colour to
            // be drawn. The dark colour is set here, and finishGuide sets white.
            if (SDK_INT >= LOLLIPOP) {
                val window = activity.window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.parseColor("#2C2C2C")
            }
            guide = showGuide(step)
        }
    }

    /**
     * The order matters: the overlay is dismissed before the next screen starts, and finish comes
     * last. Without the dismiss, the Guide would still be attached when the activity closes.
     */
    private fun finishGuide() {
        if (SDK_INT >= LOLLIPOP) {
            val window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor("#FFFFFF")
        }
        // Safe-call because guide is still null if skip is pressed before the posted first step
        // has run.
        guide?.dismiss()
        PrescriptionOpenHelper.startDefaultPrescription(
            getDecorated()
        )
        // Passing 0 for both animations swaps screens with no transition.
        activity.overridePendingTransition(0, 0)
        activity.finish()
    }

    /**
     * Returns true on every back press, whatever the current step, so the result never depends on
     * how far the guide has got.
     */
    override fun onBack(): Boolean {
        return true
    }

    /**
     * Builds and shows the overlay for the given index and returns it for the caller to store in
     * guide. The parameter shadows the field of the same name, and the callers pass the field.
     */
    private fun showGuide(step: Int): Guide {
        // Removes the previous overlay so only one is attached at a time. On the first call guide
        // is still null.
        guide?.dismiss()
        // Sets button visibility for this step: no back on the first step, the finishing top
        // button only on step 17.
        when (step) {
            0 -> {
                activity.findViewById<Button>(R.id.tv_back).setVisibility(View.GONE)
                activity.findViewById<Button>(R.id.tv_skip).setVisibility(View.VISIBLE)
                activity.findViewById<Button>(R.id.tv_next_top).setVisibility(View.GONE)
                activity.findViewById<Button>(R.id.tv_next_bottom).setVisibility(View.VISIBLE)
            }
            17 -> {
                activity.findViewById<Button>(R.id.tv_back).setVisibility(View.VISIBLE)
                activity.findViewById<Button>(R.id.tv_skip).setVisibility(View.VISIBLE)
                activity.findViewById<Button>(R.id.tv_next_top).setVisibility(View.VISIBLE)
                activity.findViewById<Button>(R.id.tv_next_bottom).setVisibility(View.GONE)
                activity.findViewById<Button>(R.id.tv_next_top).setText("知道了")
            }
            else -> {
                activity.findViewById<Button>(R.id.tv_back).setVisibility(View.VISIBLE)
                activity.findViewById<Button>(R.id.tv_skip).setVisibility(View.VISIBLE)
                activity.findViewById<Button>(R.id.tv_next_top).setVisibility(View.GONE)
                activity.findViewById<Button>(R.id.tv_next_bottom).setVisibility(View.VISIBLE)
            }
        }
        // No bounds check. An index outside 0..17 would throw IndexOutOfBoundsException, which the
        // button visibility rules prevent.
        val bean = guideBeans[step]
        // The target is scrolled to the centre before the builder captures it, so the highlight is
        // drawn where the view sits after the scroll.
        ScrollHelper.notifyScrollToScreenCenter(
            bean.target,
            activity.findViewById<ScrollView>(R.id.scrollView)
        )
        val builder = GuideBuilder()
        builder.setTargetView(bean.target) //设置目标
            .setAlpha(210) //设置背景灰度
            .setHighTargetCorner(20) //设置镂空区域的圆角
            .setHighTargetPadding(20) //设置镂空区域外扩
            .setAutoDismiss(false) //点击后不自动消失
        // The component supplies the tip content drawn beside the highlight. Each entry has its
        // own component instance.
        builder.addComponent(bean.component) //添加提示文本组件
        val guide = builder.createGuide()
        // The overlay is attached to the decorated activity. The entry's actionLayout, always
        // rl_layout_action, carries the navigation buttons wired in onViewCreated.
        guide.show(getDecorated(), bean.actionLayout)
        return guide
    }

    /**
     * List order is step order: entry n is shown at step n. All entries share rl_layout_action as
     * their button layout. Inserting an entry shifts every later step, including the hard-coded
     * 17.
     */
    private fun initGuideBeans() {
        // Index 0, the patient selection target, is shown first, with the back button hidden.
        guideBeans.add(
            GuideBean(
                activity.findViewById<TextView>(R.id.tv_select_patient_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_1()
            )
        )
        guideBeans.add(
            GuideBean(
                activity.findViewById<LinearLayout>(R.id.ll_userInfo_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_2()
            )
        )
        guideBeans.add(
            GuideBean(
                activity.findViewById<LinearLayout>(R.id.ll_symptom_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_3()
            )
        )
        guideBeans.add(
            GuideBean(
                activity.findViewById<LinearLayout>(R.id.ll_diagnose_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_4()
            )
        )
        guideBeans.add(
            GuideBean(
                activity.findViewById<TextView>(R.id.tv_address_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_5()
            )
        )
        guideBeans.add(
            GuideBean(
                activity.findViewById<TextView>(R.id.btn_load_template_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_6()
            )
        )
        // Index 6 uses GuideComponent_7. Up to index 13, each index n uses GuideComponent_(n+1).
        guideBeans.add(
            GuideBean(
                activity.findViewById<LinearLayout>(R.id.layout_pharmacy_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_7()
            )
        )
        guideBeans.add(
            GuideBean(
                activity.findViewById<TextView>(R.id.btn_edit_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_8()
            )
        )
        guideBeans.add(
            GuideBean(
                activity.findViewById<ConstraintLayout>(R.id.cl_usage_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_9()
            )
        )
        guideBeans.add(
            GuideBean(
                activity.findViewById<ConstraintLayout>(R.id.cl_pres_info),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_10()
            )
        )
        guideBeans.add(
            GuideBean(
                activity.findViewById<AppCompatTextView>(R.id.btn_edit_medicine_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_11()
            )
        )
        guideBeans.add(
            GuideBean(
                activity.findViewById<AppCompatTextView>(R.id.btn_edit_cpm_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_12()
            )
        )
        guideBeans.add(
            GuideBean(
                activity.findViewById<LinearLayout>(R.id.ll_doctor_comment_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_13()
            )
        )
        // Index 13, the price holder, is the last entry where the component number is one more
        // than the index.
        guideBeans.add(
            GuideBean(
                activity.findViewById<RelativeLayout>(R.id.rly_price_holder),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_14()
            )
        )
        // Index 14 uses GuideComponent_zj. From here on the component numbers match the index:
        // GuideComponent_15 is at 15, and so on.
        guideBeans.add(
            GuideBean(
                activity.findViewById<RelativeLayout>(R.id.rly_zj_holder),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_zj()
            )
        )
        guideBeans.add(
            GuideBean(
                activity.findViewById<CheckBox>(R.id.cb_secrete_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_15()
            )
        )
        guideBeans.add(
            GuideBean(
                activity.findViewById<TextView>(R.id.draft_btn_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_16()
            )
        )
        // Index 17 is the last step, the one where tv_next_top ends the guide. Appending an entry
        // after it would be unreachable unless the check for 17 changes.
        guideBeans.add(
            GuideBean(
                activity.findViewById<TextView>(R.id.submit_btn_guide),
                activity.findViewById<RelativeLayout>(R.id.rl_layout_action),
                GuideComponent_17()
            )
        )
    }

    companion object {
        /**
         * Opens the guide screen through IntentUtils with a route string rather than a class
         * reference. The given activity is the caller that performs the navigation.
         */
        fun start(activity: Activity) {
            IntentUtils.gotoActivity(activity, "prescription/guide")
        }
    }
}
