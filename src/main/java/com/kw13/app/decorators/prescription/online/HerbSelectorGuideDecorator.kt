/*
 * Runs a four-step overlay tutorial over the herb selection layout, highlighting one target view
 * per step with a Guide and a matching component. initGuides must fill guides before showStep,
 * which indexes that list by step. The first step is shown from a post on the pharmacy name view
 * after the status bar is darkened. Back, skip and next buttons move step, and step 3 is the last.
 * Next on that step, or skip on any step, calls finishGuide, which restores a white status bar,
 * stores first_into_herb_selection as false and finishes the activity.
 */
package com.kw13.app.decorators.prescription.online

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenlenix.utils.PreferencesUtils2
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.kw13.app.R
import com.kw13.app.component.HerbGuideComponent_1
import com.kw13.app.component.HerbGuideComponent_2
import com.kw13.app.component.HerbGuideComponent_3
import com.kw13.app.component.HerbGuideComponent_4
import com.kw13.app.extensions.onClick
import com.kw13.app.model.bean.GuideBean
import com.kw13.app.widget.FlexLayout
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

/**
 * @Description 选择中药
 */
class HerbSelectorGuideDecorator : BaseDecorator(), Decorator.BackInstigator, Decorator.InstigateGetLayoutId {
    /**
     * Opens the guide route for a result with no transition animation; onPause also turns the
     * animation off when leaving.
     */
    companion object {
        fun start(activity: Activity, requestCode: Int) {
            IntentUtils.gotoActivityForResult(activity, "prescribe/online/edit/herbsNew/guide", requestCode)
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * The guide currently on screen; each showStep dismisses it before building the next one.
     */
    private var guide: Guide? = null
    /**
     * Index into guides, from 0 to 3. Back is hidden on step 0 and next finishes on step 3, so the
     * handlers below keep it in range.
     */
    private var step: Int = 0
    private val guides: MutableList<GuideBean> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity.findViewById<Button>(R.id.tv_back).setOnClickListener {
            step--
            guide = showStep(step)
        }
        activity.findViewById<Button>(R.id.tv_skip).onClick {
            finishGuide()
        }
        activity.findViewById<Button>(R.id.tv_next_bottom).setOnClickListener {
            if (step == 3) {
                finishGuide()
            } else {
                step++
                guide = showStep(step)
            }
        }
        initGuides()

        // Posting defers the status bar change and the first highlight until the pharmacy name
        // view's queued message runs, rather than during onViewCreated.
        activity.findViewById<TextView>(R.id.tv_pharmacy_name).post {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.parseColor("#2C2C2C")
            }
            guide = showStep(step)
        }
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Set before creation, so the activity finishes with RESULT_OK whether the guide is
        // skipped or completed.
        activity.setResult(Activity.RESULT_OK)
    }

    override fun onPause() {
        super.onPause()
        activity.overridePendingTransition(0, 0)
    }

    override fun onBack(): Boolean {
        return true
    }

    private fun finishGuide() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor("#FFFFFF")
        }
        guide?.dismiss();
        // Both skip and the last step's next button reach this write, so either way of leaving
        // marks the guide as seen.
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).putBoolean("first_into_herb_selection", false)
        activity.finish();
    }

    private fun showStep(step: Int): Guide {
        // Dismissing first keeps only one overlay on screen when moving back or forward.
        guide?.dismiss();
        updateButtons(step)

        // Indexing fails if step is outside 0..3; initGuides adds exactly four entries.
        val bean = guides[step]

        val builder = GuideBuilder()
        builder.setTargetView(bean.target)
                .setAlpha(210)
                .setHighTargetCorner(20)
                .setHighTargetPaddingLeft(15)
                .setHighTargetPaddingRight(15)
                .setHighTargetPaddingTop(2)
                .setHighTargetPaddingBottom(2)
                .setAutoDismiss(false)

        builder.addComponent(bean.component)
        val guide = builder.createGuide()
        // The overlay is shown inside decorated, and each step passes its bean.actionLayout, which
        // is rl_layout_action for all four steps.
        guide.show(decorated, bean.actionLayout)
        return guide
    }

    private fun updateButtons(step: Int) {
        // For example, step 3 labels the next button with the finish text, while steps 0 to 2 use
        // the next-step text.
        if (step == 3) {
            activity.findViewById<Button>(R.id.tv_next_bottom).text = "知道了"
        } else {
            activity.findViewById<Button>(R.id.tv_next_bottom).text = "下一步"
        }
        // Step 0 hides back, step 3 hides skip, and the middle steps show all three buttons.
        if (step == 0) {
            activity.findViewById<Button>(R.id.tv_back).visibility = View.GONE
            activity.findViewById<Button>(R.id.tv_skip).visibility = View.VISIBLE
            activity.findViewById<Button>(R.id.tv_next_bottom).visibility = View.VISIBLE
        } else if (step == 3) {
            activity.findViewById<Button>(R.id.tv_back).visibility = View.VISIBLE
            activity.findViewById<Button>(R.id.tv_skip).visibility = View.GONE
            activity.findViewById<Button>(R.id.tv_next_bottom).visibility = View.VISIBLE
        } else {
            activity.findViewById<Button>(R.id.tv_back).visibility = View.VISIBLE
            activity.findViewById<Button>(R.id.tv_skip).visibility = View.VISIBLE
            activity.findViewById<Button>(R.id.tv_next_bottom).visibility = View.VISIBLE
        }


    }

    /**
     * The order of these entries sets the step order: pharmacy name, tv_more, et_herb_add, then
     * fly_common, each with its own component.
     */
    private fun initGuides() {
        guides.add(GuideBean(activity.findViewById<TextView>(R.id.tv_pharmacy_name), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), HerbGuideComponent_1()))
        guides.add(GuideBean(activity.findViewById<TextView>(R.id.tv_more), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), HerbGuideComponent_2()))
        guides.add(GuideBean(activity.findViewById<View>(R.id.et_herb_add), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), HerbGuideComponent_3()))
        guides.add(GuideBean(activity.findViewById<FlexLayout>(R.id.fly_common), activity.findViewById<RelativeLayout>(R.id.rl_layout_action), HerbGuideComponent_4()))
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_herb_selection_guide
    }
}
