/*
 * Drives a herb-selection screen made of four parts: a list of chosen herbs shown as a grid or a
 * single column, a flow of common herbs, a horizontal search-result strip, and a custom number
 * keyboard with quick-amount buttons. onViewInflated builds the view model from the page arguments
 * and creates both adapters with their callbacks. onViewCreated relies on those lateinit fields,
 * so it must run afterwards; it wires the adapters to views and subscribes to the view model's
 * LiveData. When the selected list changes, the RecyclerView re-renders, and the pendingFocusInput
 * flag moves focus to the last item once layout settles. Leaving the screen either finishes with
 * no result or, once the view model's check passes, returns its params.
 */
package com.kw13.app.decorators.prescription.choose

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ObjectUtils
import com.google.android.flexbox.FlexboxLayout
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.formatNoZero
import com.kw13.app.extensions.hide
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.toast
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.util.RecyclerViewRenderHelper
import com.kw13.app.widget.FlexLayout
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.dialog.ConfirmDialogF
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick
import com.kw13.lib.view.itemdecoration.RecyclerDivider
import com.kw13.lib.widget.keyboard.CustomKeyBoardView
import com.kw13.lib.widget.keyboard.KeyBoardState
import com.kw13.lib.widget.keyboard.NoBindKeyBoardSwitchManager
import com.kw13.lib.widget.keyboard.NoBindKeyboardDelegate
import unnamed.BuriedParams

/**
 * Subclasses supply the typed view model, the search adapter, how a herb is added and how a failed
 * commit check is shown.
 */
abstract class BaseHerbSelectorDecorator<T : BaseHerbSelectionViewModel<*>> : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.BackInstigator {
    private lateinit var mViewModel: T
    /**
     * Backed by a lateinit set in onViewInflated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    val viewModel: T
        get() = mViewModel
    private lateinit var mSelectedAdapter: HerbsSelectAdapterTag
    val selectedListAdapter: HerbsSelectAdapterTag
        get() = mSelectedAdapter
    private lateinit var commonAdapter: HerbCommonAdapter
    private lateinit var keyboardDelegate: NoBindKeyboardDelegate
    /**
     * Assigned only in onViewCreated; onPause and the adapter callbacks use it, so they assume the
     * view has been created.
     */
    lateinit var keyboardSwitchManager: NoBindKeyBoardSwitchManager
        private set

    private lateinit var mScrollView: NestedScrollView
    private lateinit var mRecyclerView: RecyclerView

    /**
     * Set when focus should move to the last list item after the next layout pass; the
     * render-helper callback clears it and does the focusing.
     */
    private var pendingFocusInput = false
    private lateinit var recyclerViewRenderHelper: RecyclerViewRenderHelper

    /**
     * Focus, scroll and drag-sync each get their own handler so each kind of delayed work can be
     * cancelled without touching the others; onDestroy clears all three.
     */
    private val focusHandler = Handler(Looper.getMainLooper())
    private val scrollHandler = Handler(Looper.getMainLooper())
    private val dragHandler = Handler(Looper.getMainLooper())

    /**
     * Read once when the decorator is built, from the "winInput" preference (default false). When
     * true, items are edited in a dialog rather than by focusing their inline input.
     */
    private val winInputEnabled = PreferencesUtils2.getSp(DoctorApp.getInstance(), PreferencesUtils2.CACHE_NAME)
            .getBoolean("winInput", false)

    override fun getLayoutId(): Int {
        return R.layout.activity_herb_selection_tag
    }

    open fun isTemplate(): Boolean {
        return false
    }

    open fun isDefaultSingleShowType(): Boolean {
        return false
    }

    /**
     * Scrolls the given view to 16dp below the scroll view's top edge. For example, a view at
     * window y 900 with the scroll view at y 200 and 16dp = 48px gives value 652, so the scroll
     * position rises by 652.
     */
    private fun scrollViewToShow(view: View) {
        val locArray = IntArray(2)
        val scrollviewArray = IntArray(2)
        view.getLocationInWindow(locArray)
        mScrollView.getLocationInWindow(scrollviewArray)
        val value = locArray[1] - scrollviewArray[1] - dip2px(16)
        mScrollView.smoothScrollTo(0, mScrollView.scrollY + value)
    }


    /**
     * Public entry point for editing item index: a dialog in win-input mode, otherwise focus on
     * that row's EditText.
     */
    fun doInput(index: Int) {
        if (winInputEnabled) {
            editItemAt(index, false)
        } else {
            focusItemInput(index)
        }
    }

    override fun hideLoading() {
        activity!!.findViewById<FrameLayout>(R.id.fly_progress).setVisible(false)
    }

    /**
     * Arms focusing of the last item for the next layout change; the helper is checked first
     * because it exists only after onViewCreated.
     */
    fun notifyFocusInputAfterRenderShowList() {
        if (::recyclerViewRenderHelper.isInitialized) {
            recyclerViewRenderHelper.listenerGlobalLayoutChange()
        }
        pendingFocusInput = true
    }

    /**
     * Always consumes back, so leaving goes through the save dialog.
     */
    override fun onBack(): Boolean {
        showSaveConfirmDialog()
        return true
    }

    private fun showSaveConfirmDialog() {
        // "不保存" (don't save) finishes with no result; "保存" (save) saves only if the view model's
        // check passes, otherwise nothing happens here.
        DialogFactory.confirm(activity!!.supportFragmentManager,
                "提示", "是否保存药材", "不保存", "保存",
                object : OnOkCancelClick {
                    override fun onCancel() {
                        activity.finish()
                    }

                    override fun onOk() {
                        if (mViewModel.check()) {
                            saveAndFinish()
                        }
                    }

                })
    }

    /**
     * Drops pending focus, scroll and drag-sync callbacks so none of them runs after the view
     * model has been torn down.
     */
    override fun onDestroy() {
        focusHandler.removeCallbacksAndMessages(null)
        scrollHandler.removeCallbacksAndMessages(null)
        dragHandler.removeCallbacksAndMessages(null)
        mViewModel.onDestroy()
        super.onDestroy()
    }

    /**
     * Clears focus and hides the custom keyboard so neither stays open while the screen is in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        val activity = decorated as BusinessActivity
        activity.currentFocus?.clearFocus()
        keyboardSwitchManager.hideKeyBord()
    }


    /**
     * Wires views, keyboards and observers. It uses mViewModel, mSelectedAdapter and
     * commonAdapter, which onViewInflated must already have set.
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mScrollView = view.findViewById<NestedScrollView>(R.id.scrollView)
        mRecyclerView = view.findViewById<RecyclerView>(R.id.rv_selection)
        // The layout manager is set before the adapter, and a single-column start comes from the
        // subclass hook.
        updateRecyclerLayoutManager(isDefaultSingleShowType())
        mRecyclerView.run {
            adapter = mSelectedAdapter
            ItemTouchHelper(itemTouchCallBack).attachToRecyclerView(mRecyclerView)
        }
        // Called after layout changes; if a focus request is pending, it is consumed here once the
        // rows exist.
        recyclerViewRenderHelper = RecyclerViewRenderHelper(mRecyclerView) {
            if (pendingFocusInput) {
                pendingFocusInput = false
                focusLastItem()
            }
        }

        mViewModel.let {
            // The selected-list observer is registered only after medicines finish loading, so the
            // list is not rendered from a half-loaded state.
            it.loadMedicinesFinish = {
                mViewModel.currentSelectedMedicineList.observe(activity, Observer {
                    it?.let {
                        recyclerViewRenderHelper.listenerGlobalLayoutChange()
                        // An empty list arms focusing, so the row that appears first after the
                        // next render gets the input focus.
                        if (it.isEmpty()) {
                            pendingFocusInput = true
                        }
                        mSelectedAdapter.setData(it)
                        mSelectedAdapter.notifyDataSetChanged()
                    }
                })
            }
        }

        // The common-herb adapter renders into the FlexLayout; setData followed by
        // notifyDataSetChanged rebuilds its children.
        commonAdapter.bindToFlowLayout(view.findViewById<FlexLayout>(R.id.fly_common))
        mViewModel.commonMedicineList.observe(activity, Observer {
            it?.let {
                commonAdapter.setData(it)
                commonAdapter.notifyDataSetChanged()
            }
        })

        val chooseList = view.findViewById<RecyclerView>(R.id.rv_choose)
        chooseList.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        chooseList.adapter = getSearchAdapter()
        mViewModel.queryKey.observe(activity, Observer {
            getSearchAdapter().updateSearchKey(it)
        })
        // The suggestion strip shows only when all three hold: the keyboard is up, the focused
        // field is not a number input (win-input mode ignores numeric focus), and there are
        // results. It always resets to the first result.
        mViewModel.queryMedicineList.observe(activity, Observer {
            val list = SafeValueUtils.getList(it)
            val state = keyboardSwitchManager.state
            val inputNumber = getFocusedNumberInput() != null && !winInputEnabled
            val selectionListShowState = state != null && state != KeyBoardState.none && !inputNumber && list.isNotEmpty()
            view.findViewById<RecyclerView>(R.id.rv_choose).setVisible(selectionListShowState)
            view.findViewById<RecyclerView>(R.id.rv_choose).scrollToPosition(0)
        })

        keyboardDelegate = NoBindKeyboardDelegate(activity as BusinessActivity, view.findViewById<RelativeLayout>(R.id.lly_keyboard_holder))
        keyboardSwitchManager = NoBindKeyBoardSwitchManager(activity, keyboardDelegate)
        keyboardSwitchManager.bind(view.findViewById<RelativeLayout>(R.id.rly_switcher_holder), view.findViewById<TextView>(R.id.keyboard_switcher))
        keyboardDelegate.setKeyboardConfirmListener(object : CustomKeyBoardView.OnDownConfirmListener {
            // On keyboard confirm, a usable number on a new item moves on to the last row; on an
            // existing item it closes the keyboard; an empty amount shows "请输入药材克数~" (please enter
            // herb grams).
            override fun onConfirm() {
                val inputView = getFocusedNumberInput()
                val number = safeValue((inputView as EditText?)?.text.toString())
                if (CheckUtils.isAvailable(number)) {
                    if (mSelectedAdapter.currentFocusIsNewItem) {
                        focusLastItem()
                    } else {
                        keyboardSwitchManager.hideKeyBord()
                    }
                } else {
                    toast("请输入药材克数~")
                }
            }

        })

        // An EditText asked for the keyboard while it is already showing: refresh the panels and,
        // unless in win-input mode, scroll the row into view.
        mSelectedAdapter.onEditTextShowKeyBoard = { it ->
            val state = keyboardSwitchManager.state
            if (state != null && state != KeyBoardState.none) {
                updateKeyboardVisibility(view)
                if (!winInputEnabled) {
                    scrollViewToShow(it)
                }
            }
        }
        // Each keyboard-state change refreshes the panels; when a keyboard appears, the current
        // focus is scrolled to and focused again.
        keyboardSwitchManager.observerKeyBoard(activity, Observer { it ->
            updateKeyboardVisibility(view)
            if (it != null && it != KeyBoardState.none) {
                scrollAndFocusInput(activity!!.currentFocus)
            }
        })
        keyboardSwitchManager.setSwitchKeyBoardListener(object : NoBindKeyBoardSwitchManager.NoBindSwitchKeyBoardListener {
            // Keeps the adapter's notion of the active keyboard in step with the switch manager.
            override fun onSwitchKeyBoard(newState: KeyBoardState) {
                mSelectedAdapter.usedKeyBoardState = newState
            }

        })
        mSelectedAdapter.managerNoBind = keyboardSwitchManager

        mViewModel.let {
            it.msg.observe(activity, Observer { it?.let { toast(it) } })
            // "返回修改" (back to edit) just closes the dialog; "确认处方" (confirm prescription) saves
            // and finishes without running check again.
            it.dialogMsg.observe(activity, Observer { it?.let { it -> ConfirmDialogF().setParams("提示", it, "返回修改", "确认处方", View.OnClickListener { saveAndFinish() }).show(activity.supportFragmentManager) } })
            it.status.observe(activity, Observer {
                if (it != null) {
                    // Only LOADING and COMPLETE toggle the overlay; other states leave it as is.
                    when (it) {
                        SimpleLoadState.LOADING -> showLoading()
                        SimpleLoadState.COMPLETE -> hideLoading()
                        else -> {
                        }
                    }
                }
            })
        }

        activity.findViewById<ImageView>(R.id.iv_back).onClick {
            showSaveConfirmDialog()
        }
        activity.findViewById<TextView>(R.id.tv_confirm).onClick {
            // A passing check records the events and saves; a failing check is reported by the
            // subclass.
            if (mViewModel.check()) {
                KwEvent.onEvent("affirm", null)
                KwEvent.onEventEnd("add_time", null)
                BuriedManager.onClickEven("a2000")
                saveAndFinish()
            } else {
                handleCommitCheckError()
            }
        }

    }

    abstract fun handleCommitCheckError()

    /**
     * Runs before onViewCreated and creates the view model and both adapters it needs. objArgs
     * must be a HerbsPageData, or the cast throws.
     */
    override fun onViewInflated(contentView: View) {
        super.onViewInflated(contentView)
        val pageData = objArgs as HerbsPageData
        mViewModel = initViewModel()
        mViewModel.initData(pageData, decorated as LifecycleOwner)
        mSelectedAdapter = HerbsSelectAdapterTag(isTemplate()).also {
            it.onItemClick = { herbs, focusNext ->
                showInputDialog(herbs, focusNext)
            }
            it.delListener = {
                keyboardSwitchManager.hideKeyBord()
                mViewModel.removeSelectedMedicine(it)
            }
            // Loads the herb's special-processing options, then offers them in a dialog; "无"
            // (none) is shown when nothing is selected.
            it.changeHerbSpecialListener = {
                val curHerbBean = it
                mViewModel.getSpecialFunction(curHerbBean.id) { list ->
                    val dialog = HerbSpecialChangeDialog(safeValue(curHerbBean.selectManuFacture, "无"), list) {
                        // Edits a deep copy, so the list item stays unchanged until the view model
                        // applies the update.
                        val herbBean = ObjectUtils.deepClone(curHerbBean)
                        // "无" clears special_manufacture and sets isspecial to "N"; any other
                        // choice is stored and sets "Y". selectManuFacture keeps the raw choice
                        // either way.
                        val newManuFacture = if ("无" == it) null else it
                        val isSpecial: String = if (CheckUtils.isAvailable(newManuFacture)) "Y" else "N"
                        herbBean.special_manufacture = newManuFacture
                        herbBean.isspecial = isSpecial
                        herbBean.selectManuFacture = it
                        mViewModel.updateMedicine(herbBean)
                    }
                    dialog.show((decorated as FragmentActivity).supportFragmentManager)
                }
            }
            // Typed search text goes to the view model, whose queryKey and queryMedicineList
            // observers update the strip.
            it.searchListener = {
                mViewModel.postQueryKey(safeValue(it))
            }
        }
        commonAdapter = HerbCommonAdapter(activity).also { it ->
            it.addHerbListener = {
                BuriedManager.onClickEven("a2001", BuriedParams.mapOf("name" to it.name))
                postAddHerbs(it)
            }
        }
    }


    abstract fun initViewModel(): T

    /**
     * Common herbs and external callers both add herbs through this one entry, which delegates to
     * the subclass.
     */
    fun postAddHerbs(herb: Any) {
        handleAddHerbs(herb)
    }

    abstract fun getSearchAdapter(): BaseHerbsSearchAdapter<*>

    /**
     * 添加药材
     */
    abstract fun handleAddHerbs(herb: Any)

    override fun showLoading() {
        activity!!.findViewById<FrameLayout>(R.id.fly_progress).setVisible(true)
    }

    /**
     * Needs mRecyclerView, so call it only after onViewCreated. The divider is added only when
     * none exists, so repeated switches do not stack dividers. Single mode uses one white column;
     * otherwise a transparent two-column grid is used.
     */
    fun updateRecyclerLayoutManager(single: Boolean = false) {
        if (mRecyclerView.itemDecorationCount <= 0) {
            mRecyclerView.addItemDecoration(RecyclerDivider.Build().setType(80)
                    .setColor(Color.TRANSPARENT).setSize(dip2px(1)).build())
        }
        if (single) {
            mRecyclerView.layoutManager = LinearLayoutManager(activity)
            mRecyclerView.setBackgroundColor(Color.WHITE)
            selectedListAdapter.changeShowType("single", winInputEnabled)
        } else {
            mRecyclerView.layoutManager = GridLayoutManager(activity, 2)
            mRecyclerView.setBackgroundColor(Color.TRANSPARENT)
            selectedListAdapter.changeShowType("multiple", winInputEnabled)
        }
    }

    /**
     * Picks the delayed-focus strategy that matches the input mode read at construction.
     */
    private fun scrollAndFocusInput(view: View?) {
        if (winInputEnabled) {
            scrollAndFocusWhenWin(view)
        } else {
            scrollAndFocus(view)
        }
    }


    /**
     * 编辑指定位置的药材
     *
     * @param index 药材位置
     */
    private fun editItemAt(index: Int, focusNext: Boolean) {
        // The adapter item at index must be a HerbsBean, or the cast throws.
        showInputDialog(mSelectedAdapter.getItem(index) as HerbsBean, focusNext)
    }

    /**
     * 药材编辑弹窗
     */
    private fun showInputDialog(herb: HerbsBean, focusNext: Boolean) {
        // Items flagged as lacking cannot be edited.
        if (herb.isLack) {
            return
        }
        // The dialog edits a deep copy, so cancelling leaves the list item untouched; only a
        // confirmed bean reaches updateMedicine.
        val deepClone = ObjectUtils.deepClone(herb)
        MedicineEditDialogFragment2.newInstance<HerbsBean>()
                .show((decorated as BusinessActivity).supportFragmentManager, deepClone, true) { bean ->
                    mViewModel.updateMedicine(bean)
                    // When moving on, focus the last row after the updated list has rendered.
                    if (focusNext) {
                        notifyFocusInputAfterRenderShowList()
                    }
                }
    }

    private fun focusLastItem() {
        // On an empty list the index is -1; no view holder is found, so nothing is focused.
        focusItemInput(mSelectedAdapter.itemCount - 1)
    }

    private fun focusItemInput(index: Int) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out; a null
        // holder leads to no focus change.
        val viewHolder = activity!!.findViewById<RecyclerView>(R.id.rv_selection).findViewHolderForAdapterPosition(index) as UniversalRVVH?
        scrollAndFocusInput(viewHolder?.getView<EditText>(R.id.et_input))
    }

    /**
     * Returns the view model's params under "herbs" with RESULT_OK and closes the screen.
     */
    private fun saveAndFinish() {
        val intent = Intent()
        intent.putExtra("herbs", mViewModel.params)
        this.activity.setResult(Activity.RESULT_OK, intent)
        this.activity.finish()
    }

    /**
     * Handler 实现延时聚焦到输入框和背景随键盘出现滚动
     *
     * @see scrollAndFocusWhenWin
     */
    private fun scrollAndFocus(view: View?, scrollDelay: Long = 100L, focusDelay: Long = 50L) {
        // Earlier pending focus and scroll requests are dropped first, so rapid calls act only on
        // the latest view. Focus fires at 50ms and scrolling at 100ms by default.
        view?.let {
            focusHandler.removeCallbacksAndMessages(null)
            scrollHandler.removeCallbacksAndMessages(null)
            focusHandler.postDelayed({ it.requestFocus() }, focusDelay)
            scrollHandler.postDelayed({ it.let { scrollViewToShow(it) } }, scrollDelay)
        }
    }

    /**
     * 小窗输入模式下只延时聚焦输入框，不滚动
     */
    private fun scrollAndFocusWhenWin(view: View?) {
        // Only focus is posted, after 250ms, and any pending scroll is cancelled too.
        view?.let {
            focusHandler.removeCallbacksAndMessages(null)
            scrollHandler.removeCallbacksAndMessages(null)
            focusHandler.postDelayed({ it.requestFocus() }, 250)
        }
    }


    /**
     * Returns the focused EditText only when its inputType exactly equals number, phone or decimal
     * number; a number field with other flags added returns null.
     */
    private fun getFocusedNumberInput(): View? {
        val focusView = activity!!.currentFocus
        if (focusView is EditText && (focusView.inputType == InputType.TYPE_CLASS_NUMBER
                        || focusView.inputType == InputType.TYPE_CLASS_PHONE
                        || focusView.inputType == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL))) {
            return focusView
        } else {
            return null
        }
    }


    @SuppressLint("SetTextI18n")
    private fun addQuickAmountButtons(unit: String, packSize: Float) {
        val gramQuickItems = ArrayList<View>()
        val keyBoardHolder = activity!!.findViewById<LinearLayout>(R.id.lly_ck_holder)
        for (index in 0 until keyBoardHolder.childCount) {
            val view = activity!!.findViewById<LinearLayout>(R.id.lly_ck_holder).getChildAt(index)
            if (view is TextView) {
                gramQuickItems.add(view)
            }
        }
        // Gram herbs with pack size 1 get 5, 10, 15, 20 and 30; otherwise multiples of the pack
        // size, e.g. packSize 2.5 with unit "袋" gives 2.5, 5, 7.5, 10 and 12.5.
        val valuesList: List<Float> = when {
            packSize == 1f && (unit == "克" || unit == "g") -> listOf(5f, 10f, 15f, 20f, 30f)
            else -> listOf(1f * packSize, 2f * packSize, 3f * packSize, 4f * packSize, 5f * packSize)
        }
        for (i in 0 until gramQuickItems.size) {
            (gramQuickItems[i] as TextView).run {
                text = "${formatNoZero(valuesList[i])}${unit}"
                setOnClickListener {
                    (getFocusedNumberInput() as EditText?)?.setText(formatNoZero(valuesList[i]))
                    if (mSelectedAdapter.currentFocusIsNewItem) {
                        focusLastItem()
                    } else {
                        keyboardSwitchManager.hideKeyBord()
                    }
                }
            }
        }
    }

    /**
     * With no keyboard, suggestions, the switch button and the quick-amount bar are all hidden.
     */
    private fun updateKeyboardVisibility(contentView: View) {
        val state = keyboardSwitchManager.state
        if (state == null || state == KeyBoardState.none) {
            contentView.findViewById<RecyclerView>(R.id.rv_choose).setVisible(false)
            keyboardSwitchManager.showSwitchBtn(false)
            val keyBoardHolder = contentView.findViewById<LinearLayout>(R.id.lly_ck_holder)
            keyBoardHolder.hide()
        } else {
            // A numeric focus shows the quick-amount bar and hides the keyboard switch button; any
            // other focus does the reverse.
            val inputView = getFocusedNumberInput()
            keyboardSwitchManager.showSwitchBtn(inputView == null)
            val keyBoardHolder = activity!!.findViewById<LinearLayout>(R.id.lly_ck_holder)
            keyBoardHolder.setVisible(inputView != null)
            if (inputView != null) {
                // The input's tag is read as its adapter position to find the herb; a missing tag
                // skips the rebuild. The unit falls back to "克" (gram).
                val idx = (inputView.tag as Int?)
                idx?.let {
                    val herb = mSelectedAdapter.getItem(it) as HerbsBean
                    addQuickAmountButtons(safeValue(herb.unit, "克"), herb.pack_size)
                }
            }
        }
    }

    /**
     * Renders a list into a FlexboxLayout without a RecyclerView: setData replaces the items, and
     * notifyDataSetChanged rebuilds the children from it. Layout items must inflate to TextView.
     */
    abstract class FlowAdapter<T>(val context: Context, val layoutRes: Int) {
        var layout: FlexboxLayout? = null
        /**
         * Refilled by setData only; changes show up only after notifyDataSetChanged.
         */
        val data: MutableList<T> = ArrayList()

        abstract fun onBindViewHolder(view: View, item: T, position: Int)
        /**
         * Holds detached item views between rebuilds; views beyond the current item count stay
         * here for later reuse.
         */
        private val recycledViews = ArrayList<View>()

        // 先回收现有子 View，再按数据依次复用或新建
        private fun layoutItems(list: List<T>, layout: FlexboxLayout) {
            // Always removes child 0, childCount times, because indices shift after each removal;
            // with no children the range is empty.
            for (it in 1..layout.childCount) {
                val itemView = layout.getChildAt(0)
                layout.removeView(itemView)
                recycledViews.add(itemView)
            }
            list.forEachIndexed { index, any ->
                val itemView = recycledViews.firstOrNull()
                if (itemView?.parent != null) {
                    ToastUtils.show("error")
                }
                // Inflates only when the pool is empty; otherwise the first pooled view is taken
                // out and reused.
                val view = if (itemView == null)
                    inflate(layoutRes, context, layout, false) as TextView
                else {
                    recycledViews.remove(itemView)
                    itemView as TextView
                }
                onBindViewHolder(view, any, index)
                layout.addView(view)
            }
        }

        fun bindToFlowLayout(layout: FlexboxLayout) {
            this.layout = layout
        }

        fun notifyDataSetChanged() {
            // Does nothing until bindToFlowLayout has been called.
            layout?.let { layoutItems(data, it) }
        }

        fun setData(list: List<T>?) {
            // A null list leaves the data empty.
            data.clear()
            list?.let { data.addAll(list) }
        }
    }

    /**
     * Enables drag reordering of the selected list; swiping is turned off.
     */
    private val itemTouchCallBack = object : ItemTouchHelper.Callback() {
        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {

        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Restores full opacity once a dragged row is released.
            viewHolder.itemView.alpha = 1f
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            // The adapter order changes at once during the drag; the view model is updated only
            // when the drag ends.
            mSelectedAdapter.onMove(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        // 类型为 400、200 的条目不可拖动
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            return if (viewHolder.itemViewType == 400 || viewHolder.itemViewType == 200) {
                0
            } else {
                // Drag is allowed in all four directions so rows can move across grid columns;
                // swipe flags are zero.
                ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0);
            }
        }

        override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
            // Each selection change cancels a pending sync, so a quick new drag delays it.
            dragHandler.removeCallbacksAndMessages(null)
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder?.let {
                    viewHolder.itemView.run {
                        alpha = .9f
                    }
                }
            }
            // When a drag ends, the adapter's order is pushed to the view model after 200ms,
            // unless another drag starts first.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                dragHandler.postDelayed({
                    mViewModel.syncSelectedList(mSelectedAdapter.datas)
                }, 200L)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

    }
}
