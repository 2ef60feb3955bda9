/*
 * Drives a question-library picking screen. When the view is created it gets an activity-scoped
 * ViewModel, observes its data, selectedQuestionIds, loadingState and msg streams, wires the
 * search box, select-all toggle, confirm button and page changes to it, then calls init. Each data
 * emission rebuilds the tabs and pager. Each selection emission refreshes the count text, the
 * confirm button and the select-all state for the visible page. The helper methods read
 * mViewModel, so they must only run after onViewCreated assigns it.
 */
package com.kw13.app.decorators.inquiry

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.toast
import com.kw13.app.model.response.QuestionBase
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import kotlinx.android.synthetic.main.activity_question_base.*
import kotlinx.android.synthetic.main.activity_question_base.view.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class InquiryQuestionBaseDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    /**
     * Assigned in onViewCreated; any earlier read throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: InquiryQuestionBaseViewModel

    /* ================================================================================= */
    /* ===================================CUSTOM METHOD================================= */
    /* ================================================================================= */

    private fun updateSelectAllState(position: Int) {
        // The indicator mirrors the ViewModel's answer for the given page index, not a count kept
        // here.
        activity.cb_select_all.isSelected = mViewModel.isPositionSelectionAll(position)
    }

    /**
     * At zero selections the button is dimmed to half opacity and disabled, so confirm needs at
     * least one selected question.
     */
    private fun updateConfirmButton(count: Int) {
        if (count > 0) {
            activity.tv_confirm.alpha = 1f
        } else {
            activity.tv_confirm.alpha = 0.5f
        }
        activity.tv_confirm.isEnabled = count > 0
    }

    private fun updateSelectedCount(count: Int) {
        val raw = "已选${count}题，您导入至问诊单后可修改问题选项"
        val span = SpannableString(raw)
        val pos = 2
        val color = ForegroundColorSpan(Color.parseColor("#E88C3F"))
        // The span starts at index 2, after the two-character prefix, and covers only the digits
        // of count; for count 12 it colors indices 2 to 3.
        span.setSpan(color, pos, count.toString().length + pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        activity.tv_selected_count.text = span
    }

    companion object {
        fun start(context: Context, requestCode: Int) {
            // The requestCode is passed along so the caller can match the result this screen
            // returns.
            IntentUtils.gotoActivityForResult(context, "inquiry/question/list", requestCode)
        }
    }

    /* ================================================================================= */
    /* ======================================LIFECYCLE================================== */
    /* ================================================================================= */

    override fun onDestroy() {
        // Hides the keyboard before the base teardown runs.
        SoftInputUtils.hideSoftInput()
        super.onDestroy()
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // keyboard opens.
        decorated.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = InquiryQuestionBaseViewModelFactory(netLifecycleObserver)
        // Scoping to the activity ties the ViewModel's lifetime to the activity rather than to
        // this decorator.
        mViewModel = ViewModelProvider(activity, factory)[InquiryQuestionBaseViewModel::class.java]

        decorators.setTitle("问题库")
        mViewModel.data.observe(this, Observer { data ->
            renderView(data)
            // A new pager adapter starts on its first page, so the select-all state is read for
            // page 0.
            updateSelectAllState(0)
        })
        mViewModel.selectedQuestionIds.observe(this, Observer { list ->
            updateSelectedCount(list.size)
            updateConfirmButton(list.size)
            // Uses the visible page so the select-all indicator follows the page the user is
            // looking at.
            val position = view.viewpager.currentItem
            updateSelectAllState(position)
        })
        mViewModel.loadingState.observe(this, Observer {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        mViewModel.msg.observe(this, Observer { msg ->
            toast(msg)
        })

        /* 绑定事件 */
        // 清空搜索
        view.iv_search_clean.onClick {
            view.et_search_input.setText("")
        }

        // 搜索
        view.et_search_input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val searchKey = s.toString().safeValue()
                // The clear icon shows only while the search key is non-empty.
                view.iv_search_clean.setVisible(CheckUtils.isAvailable(searchKey))
                // Each text change is published to the ViewModel's queryKey.
                mViewModel.queryKey.postValue(searchKey)
            }
        })

        // 全选/取消
        view.cb_select_all.setOnClickListener { view ->
            val selected = view.isSelected
            // Here the parameter view is the clicked checkbox. It is toggled first, then the new
            // state is sent for the current page.
            view.isSelected = !selected
            val position = activity.viewpager.currentItem
            mViewModel.updateSelectedAll(position, !selected)
        }

        // 确认保存
        view.tv_confirm.onClick {
            // The hosting activity is handed to the ViewModel's confirm.
            mViewModel.confirm(decorated)
        }
        view.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateSelectAllState(position)
            }
        })

        // Sets the empty-selection text and a disabled button before any selection emission
        // arrives.
        updateSelectedCount(0)
        updateConfirmButton(0)

        // Called last, once the observers and listeners are in place.
        mViewModel.init()
    }

    private fun renderView(base: QuestionBase) {
        val commonNavigator = CommonNavigator(decorated)
        val adapter = InquiryQuestionBaseNavigatorAdapter(base)
        commonNavigator.adapter = adapter
        // Tab clicks move the pager, and ViewPagerHelper.bind keeps the indicator in step with
        // swipes.
        adapter.onTabClick = {
            activity.viewpager.setCurrentItem(it)
        }
        activity.mag_tab.navigator = commonNavigator

        val fm = decorated.supportFragmentManager

        // The pages are built from the same QuestionBase as the tabs.
        activity.viewpager.adapter = InquiryQuestionBasePageAdapter(fm, base)
        ViewPagerHelper.bind(activity.mag_tab, activity.viewpager)

    }


    override fun getLayoutId(): Int = R.layout.activity_question_base
}
