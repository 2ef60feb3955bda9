/*
 * Binds a RecyclerView list of prescription herbs, plus one extra trailing row that holds the
 * add-herb search field. changeShowType chooses single or multiple layouts, and the "win" variants
 * of each. Win rows show the amount in a plain TextView (tvInput), and clicking the row reports it
 * through onItemClick. Text watchers are added when a row is attached to the window and removed
 * when it is detached, with each one kept in the v_tag view's tag. Typed amounts are written
 * straight into the bound HerbsBean, then updateCountListener fires and the row's error view is
 * re-bound. Focus changes route the EditText to NoBindKeyBoardSwitchManager after short delays.
 */
package com.kw13.app.decorators.prescription.choose

import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlenix.adapter.rvadapter.AbsBaseRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.R
import com.kw13.app.extensions.formatNoZero
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.canChangeHerb
import com.kw13.app.model.bean.isRepack
import com.kw13.lib.KwApp
import com.kw13.lib.utils.NumberInputFilter
import com.kw13.lib.widget.keyboard.KeyBoardState
import com.kw13.lib.widget.keyboard.NoBindKeyBoardSwitchManager
import java.util.Collections
import java.util.regex.Pattern

class HerbsSelectAdapterTag(private val isTemplate: Boolean = false) : AbsBaseRVAdapter<HerbsBean, UniversalRVVH>() {

    /**
     * onCreateViewHolder looks up this map with !!, so every view type that getItemViewType can
     * return must have an entry here. All six types do.
     */
    private val layoutIds = mapOf(
            ITEM_TYPE_SINGLE_ITEM to R.layout.item_herb_selection,
            ITEM_TYPE_SINGLE_INPUT to R.layout.item_herb_add,
            ITEM_TYPE_MULTIPLE_ITEM to R.layout.item_herb_multiple,
            ITEM_TYPE_MULTIPLE_INPUT to R.layout.item_herb_multiple_add,
            ITEM_TYPE_SINGLE_ITEM_WIN to R.layout.item_herb_selection_win,
            ITEM_TYPE_MULTIPLE_ITEM_WIN to R.layout.item_herb_multiple_win
    )

    /**
     * 新增药材的id，绑定到该药材时自动获取焦点
     */
    var addItemId = -1

    companion object {
        const val SHOW_TYPE_MULTIPLE = "multiple"
        const val SHOW_TYPE_SINGLE = "single"

        const val ITEM_TYPE_SINGLE_ITEM = 100
        const val ITEM_TYPE_SINGLE_INPUT = 200
        const val ITEM_TYPE_MULTIPLE_ITEM = 300
        const val ITEM_TYPE_MULTIPLE_INPUT = 400
        const val ITEM_TYPE_SINGLE_ITEM_WIN = 500
        const val ITEM_TYPE_MULTIPLE_ITEM_WIN = 600
    }

    /**
     * When this is null, keyboard requests are silently skipped. usedKeyBoardState applies only to
     * the trailing input row; herb rows always request KeyBoardState.custom.
     */
    var managerNoBind: NoBindKeyBoardSwitchManager? = null
    var usedKeyBoardState = KeyBoardState.custom

    /**
     * Matches a digits-only formatted pack size. A herb whose pack size formats as digits gets
     * integer-only input in onBindViewHolder; any other herb also allows a decimal point.
     */
    private val numberPattern = Pattern.compile("^\\d+$")

    var currentShowType = SHOW_TYPE_MULTIPLE
        private set
    /**
     * These cache the view types chosen by changeShowType. getItemViewType returns them, so they
     * must be set before the adapter is notified.
     */
    private var itemType = ITEM_TYPE_MULTIPLE_ITEM
    private var inputType = ITEM_TYPE_MULTIPLE_INPUT
    /**
     * Written by the focus listener and by focusNewItem. A herb counts as new when showNoInputTip
     * is still false and its value is zero or less.
     */
    var currentFocusIsNewItem: Boolean = false

    /**
     * Any showType other than SHOW_TYPE_SINGLE falls through to the multiple layouts. isWin only
     * changes herb rows; the input row type is the same either way. Pass refresh = false to switch
     * types without redrawing.
     */
    fun changeShowType(showType: String, isWin: Boolean = false, refresh: Boolean = true) {
        if (SHOW_TYPE_SINGLE == showType) {
            itemType = if (isWin) ITEM_TYPE_SINGLE_ITEM_WIN else ITEM_TYPE_SINGLE_ITEM
            inputType = ITEM_TYPE_SINGLE_INPUT
        } else {
            itemType = if (isWin) ITEM_TYPE_MULTIPLE_ITEM_WIN else ITEM_TYPE_MULTIPLE_ITEM
            inputType = ITEM_TYPE_MULTIPLE_INPUT
        }
        currentShowType = showType
        if (refresh) {
            notifyDataSetChanged()
        }
    }

    /**
     * The extra row is the add/search input, so the count is never zero. With 3 herbs the count is
     * 4 and position 3 is the input row.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    /**
     * Only the last position uses inputType. An empty data list therefore still shows a single
     * input row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            inputType
        } else {
            itemType
        }
    }


    /**
     * Each callback is optional; a null listener means that event is simply ignored.
     */
    var delListener: ((herb: HerbsBean) -> Unit)? = null
    var updateCountListener: ((herb: HerbsBean) -> Unit)? = null
    var onEditTextShowKeyBoard: ((editText: EditText) -> Unit)? = null
    /**
     * 缺药时，点此处替换当前药材
     */
    var changeHerbListener: ((herb: HerbsBean, replaceData: List<HerbsBean>) -> Unit)? = null
    var changeHerbSpecialListener: ((herb: HerbsBean) -> Unit)? = null
    var searchListener: ((herbName: String) -> Unit)? = null
    var loadModelListener: (() -> Unit)? = null
    var onItemClick: ((herb: HerbsBean, isNewClick: Boolean) -> Unit)? = null

    /**
     *  用于拖动排序
     */
    fun onMove(fromPosition: Int, toPosition: Int) {
        // Only the target position is checked, so a herb can never be dropped onto the trailing
        // input row.
        val type = getItemViewType(toPosition)
        if (type == ITEM_TYPE_SINGLE_INPUT || type == ITEM_TYPE_MULTIPLE_INPUT) {
            //最后一个不能拖动
            return
        }
        // Adjacent swaps move one element and shift the others by one. Moving from 1 to 3 swaps
        // (1,2) then (2,3): the item ends at 3 and the items that were at 2 and 3 move up to 1 and
        // 2. datas must be a mutable list.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(datas, i, i + 1)
            }
        } else if (fromPosition > toPosition) {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(datas, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }


    /**
     * Listeners are set here once per holder. They read the position when the event happens, so
     * they still fit after the holder is recycled and rebound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalRVVH {
        val isInput = viewType == ITEM_TYPE_SINGLE_INPUT || viewType == ITEM_TYPE_MULTIPLE_INPUT
        val holder = UniversalRVVH.getHolder(parent.context, parent, layoutIds[viewType]!!)
        val editText = holder.getView(R.id.et_input) as EditText?
        var textTipImg: View? = null
        // The no-input tip image is only looked up for the non-win multiple layout. For other
        // types it stays null and the tip handling below is skipped.
        if (viewType == ITEM_TYPE_MULTIPLE_ITEM) {
            textTipImg = holder.getView(R.id.iv_no_input_tip)
        }
        editText?.setOnFocusChangeListener { v, hasFocus ->
            var state = KeyBoardState.custom
            if (hasFocus) {
                if (isInput) {
                    state = usedKeyBoardState
                }
                // The keyboard is shown first, after 100 ms. onEditTextShowKeyBoard runs 100 ms
                // later, so the callback sees the keyboard already requested.
                v.postDelayed({
                    managerNoBind?.showKeyBord(v as EditText, state)
                }, 100)
                v.postDelayed({
                    onEditTextShowKeyBoard?.invoke(v as EditText)
                }, 200)
            }
            // Herb rows update their tip state on both gaining and losing focus. A position of -1
            // means the holder is no longer bound, and the herb is then left untouched.
            if (!isInput) {
                val position = holder.absoluteAdapterPosition
                var isCurrentShowTip = false
                if (position != -1) {
                    //记录之前的焦点
                    run {
                        val herb = getItem(position)
                        //新增的item的特性是可显示noInputTip,且值为0
                        currentFocusIsNewItem = !herb.showNoInputTip && herb.value <= 0
                        herb.showNoInputTip = herb.value <= 0
                        isCurrentShowTip = herb.value <= 0
                    }
                }
                if (viewType == ITEM_TYPE_MULTIPLE_ITEM && position != -1) {
                    if (hasFocus) {
                        textTipImg?.setVisible(false)
                    } else {
                        textTipImg?.setVisible(isCurrentShowTip)
                        val herbName = (v as EditText).text.toString()
                        // On blur, a field whose text parses to zero or less has its text cleared.
                        if (SafeValueUtils.toFloat(herbName.safeValue("0")) <= 0) {
                            v.text.clear()

                        }
                    }
                }
            }
        }
        // A click on a field that already has focus fires no focus change, so the keyboard is
        // requested again here.
        editText?.setOnClickListener {
            if (it.hasFocus()) {
                val state = when (isInput) {
                    true -> usedKeyBoardState
                    else -> KeyBoardState.custom
                }
                managerNoBind?.showKeyBord(it as EditText, state)
            }
        }
        return holder
    }

    /**
     * Watchers live only while the row is attached, and are kept in v_tag's tag so that
     * onViewDetachedFromWindow removes the same instance. Layouts without et_input (the win rows)
     * get no watcher.
     */
    override fun onViewAttachedToWindow(holder: UniversalRVVH) {
        super.onViewAttachedToWindow(holder)

        val editText = holder.getView(R.id.et_input) as EditText? ?: return
        var tagView = holder.getView<View>(R.id.v_tag)
        when (holder.itemViewType) {
            ITEM_TYPE_SINGLE_ITEM, ITEM_TYPE_MULTIPLE_ITEM -> {
                // The herb is captured once per attach. Every edit until detach writes into this
                // same HerbsBean.
                val herb = getItem(holder.bindingAdapterPosition)
                val watcher = object : SimpleTextWatcher() {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        var value = s.toString().safeValue("0")
                        herb.value = SafeValueUtils.toFloat(value)
                        herb.showNoInputTip = herb.value <= 0
                        updateCountListener?.invoke(herb)
                        // This branch runs only for non-win types, so the error binders get
                        // isInputWin = false.
                        if (holder.itemViewType == ITEM_TYPE_SINGLE_ITEM) {
                            bindRepackError(holder, herb, false)
                        } else {
                            bindErrorView(holder, herb, false)
                        }
                    }
                }
                editText.addTextChangedListener(watcher)
                tagView.tag = watcher
            }
            else -> {
                // The search field is cleared before its watcher is added. Clearing it therefore
                // triggers no search, and each attach starts with an empty query.
                editText.setText("")
                val watcher = object : SimpleTextWatcher() {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        searchListener?.invoke(s.toString())
                    }
                }
                editText.addTextChangedListener(watcher)
                tagView.tag = watcher
            }
        }
    }

    /**
     * Removing the watcher keeps a recycled holder from writing a new row's text into the
     * previously captured herb.
     */
    override fun onViewDetachedFromWindow(holder: UniversalRVVH) {
        super.onViewDetachedFromWindow(holder)
        val editText = holder.getView(R.id.et_input) as EditText?
        val tagView = holder.getView<View>(R.id.v_tag)
        val watcher = tagView.tag
        if (watcher != null && editText != null) {
            editText.removeTextChangedListener(watcher as TextWatcher)
        }
    }

    override fun onBindViewHolder(holder: UniversalRVVH, position: Int) {
        //最后一个，展示添加药材的布局
        if (position == itemCount - 1) {
            if (getItemViewType(position) == ITEM_TYPE_MULTIPLE_INPUT) {
                // Only the multiple-style input layout has the load-model link.
                val tvLoadModel = holder.getView<View>(com.kw13.app.appmt.R.id.tv_load_model)
                tvLoadModel.onClick {
                    loadModelListener?.invoke()
                }
            }
            return
        }
        val itemType = holder.itemViewType

        val herb = getItem(position)

        val editText = holder.getView(R.id.et_input) as EditText?
        if (editText != null) {
            // Filters and input type are reset on every bind because holders are reused across
            // herbs. Both branches cap the text at 4 characters.
            if (numberPattern.matcher(herb.pack_size.formatNoZero()).matches()) {
                editText.filters = arrayOf<InputFilter>(NumberInputFilter(), InputFilter.LengthFilter(4))
                editText.inputType = InputType.TYPE_CLASS_NUMBER
            } else {
                editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            editText.tag = position
        }
        if (itemType == ITEM_TYPE_SINGLE_ITEM || itemType == ITEM_TYPE_SINGLE_ITEM_WIN) {
            bindSingleItem(holder, herb, itemType == ITEM_TYPE_SINGLE_ITEM_WIN)
        } else {
            bindMultipleItem(holder, herb, itemType == ITEM_TYPE_MULTIPLE_ITEM_WIN)
        }

        //用于新增item时自动定位到光标
        if (addItemId != -1 && herb.id == addItemId) {
            focusNewItem(holder, herb)
            addItemId = -1
        }
        // Win rows make the whole row clickable. Their layouts have no et_input, so focusNewItem
        // reports the click through onItemClick.
        if (itemType == ITEM_TYPE_MULTIPLE_ITEM_WIN || itemType == ITEM_TYPE_SINGLE_ITEM_WIN) {
            holder.setOnClickListener(View.OnClickListener {
                focusNewItem(holder, herb)
            })
        }
    }

    /**
     * 让item布局获取焦点
     */
    private fun focusNewItem(holder: UniversalRVVH, herb: HerbsBean) {
        // With an EditText, requestFocus runs the focus listener set in onCreateViewHolder, which
        // shows the keyboard. Without one, the new-item flag is computed here instead.
        val editText = holder.getView(R.id.et_input) as EditText?
        if (editText != null) {
            editText.requestFocus()
        } else {
            val isNewItemClick = !herb.showNoInputTip && herb.value <= 0
            currentFocusIsNewItem = isNewItemClick
            //增加通知点击item的回调
            onItemClick?.invoke(herb, isNewItemClick)
        }
    }

    /**
     * 多输入框样式绑定
     */
    private fun bindMultipleItem(holder: UniversalRVVH, herb: HerbsBean, isInputWin: Boolean) {
        holder.setText(com.kw13.app.appmt.R.id.tv_herb_name, herb.name.safeValue())
        holder.setText(R.id.tv_unit, getUnitText(herb))
        // An amount of exactly 0 is shown as empty text, not "0".
        var showText = if (herb.value == 0.0f) {
            ""
        } else {
            herb.value.formatNoZero()
        }
        if (isInputWin) {
            holder.setText(R.id.tvInput, showText)
        } else {
            holder.setText(R.id.et_input, showText)
        }
        holder.setVisible(R.id.iv_no_input_tip, herb.showNoInputTip)
        val changeHerb = holder.getView<View>(R.id.tv_change_herb)
        // The change link is shown only when the herb is lacking and canChangeHerb allows it.
        // Otherwise it is GONE and takes no space.
        if (herb.isLack && canChangeHerb(herb)) {
            changeHerb.visibility = View.VISIBLE
            changeHerb.onClick {
                changeHerbListener?.invoke(herb, herb.replaceData!!)
            }
        } else {
            changeHerb.visibility = View.GONE
        }
        val vSpecialHolder = holder.getView<View>(R.id.v_special_holder)
        // The special-processing tap is ignored while herb.hasError() is true.
        vSpecialHolder?.onClick {
            if (!herb.hasError()) {
                changeHerbSpecialListener?.invoke(herb)
            }
        }
        val delView = holder.getView(R.id.iv_delete) as ImageView
        delView.onClick {
            delListener?.invoke(herb)
        }
        bindErrorView(holder, herb, isInputWin)
    }


    /**
     * 多输入框样式的错误提示
     */
    fun bindErrorView(holder: UniversalRVVH, herb: HerbsBean, isInputWin: Boolean) {
        var color = "#999999"
        var specialText: String? = null
        if (herb.isLack) {
            specialText = "缺药"
            color = "#CF6A69"
        } else if (isRepack(herb) && herb.isPackNumError) {
            // For example, a pack size formatting as 10 with unit 克 gives a label asking for
            // multiples of 10克.
            specialText = "需录入${herb.pack_size.formatNoZero()}${getUnitText(herb)}的倍数"
            color = "#CF6A69"
        } else if (isRepack(herb)) {
            // Passing true yields the spec without parentheses, as buildPackSpec's branches show.
            specialText = buildPackSpec(herb, true)
        } else if (herb.isspecial.isY() && herb.special_manufacture.isNotNullOrEmpty()) {
            specialText = herb.special_manufacture.safeValue()
        } else if (herb.is_poison.isY()) {
            specialText = "含毒性"
            color = "#CF6A69"
        }

        val tvError = holder.getView(R.id.tv_error) as TextView
        if (CheckUtils.isAvailable(specialText)) {
            tvError.visibility = View.VISIBLE
            tvError.text = specialText
            if (color == "#999999") {
                tvError.setTextColor(Color.parseColor("#999999"))
            } else {
                tvError.setTextColor(Color.parseColor("#CF6A69"))
            }
        } else {
            tvError.visibility = View.INVISIBLE
        }
        val tvInput = if (isInputWin) {
            holder.getView(R.id.tvInput) as TextView?
        } else {
            holder.getView(R.id.et_input) as TextView?
        }
        val tvHerbName = holder.getView(com.kw13.app.appmt.R.id.tv_herb_name) as TextView
        // Lacking herbs dim both the amount and the name. A pack-multiple error reddens the
        // amount and shows the name in the normal color.
        when {
            herb.isLack -> {
                tvInput?.setTextColor(Color.parseColor("#80333333"))
                tvHerbName.setTextColor(Color.parseColor("#80333333"))
            }
            isRepack(herb) && herb.isPackNumError -> {
                tvInput?.setTextColor(Color.parseColor("#CF6A69"))
                tvHerbName.setTextColor(Color.parseColor("#333333"))
            }
            else -> {
                tvInput?.setTextColor(Color.parseColor("#333333"))
                tvHerbName.setTextColor(Color.parseColor("#333333"))
            }
        }
    }

    /**
     * 单输入框样式绑定
     * 1. 名称
     * 2. 放药时需显示包装规格
     * 3. 特殊炮制方式和缺药为互斥关系,缺药优先显示
     */
    private fun bindSingleItem(holder: UniversalRVVH, herb: HerbsBean, isInputWin: Boolean) {
        val tvHerbName = holder.getView(com.kw13.app.appmt.R.id.tv_herb_name) as TextView
        val pricesHolder = holder.getView(R.id.lly_price_holder) as LinearLayout
        var isLack = herb.isLack
        // Prices are hidden for templates, but the price text is still set.
        holder.setText(com.kw13.app.appmt.R.id.tv_price, herb.roundPrice.toFloat().formatNoZero())
        pricesHolder.setVisible(!isTemplate)
        holder.setText(R.id.tv_hide_packet_size, buildPackSpec(herb))
        // The pack spec text is always set but shown only for repack herbs.
        holder.setVisible(R.id.tv_hide_packet_size, isRepack(herb))

        var text = if (herb.value == 0.0f) {
            ""
        } else {
            herb.value.formatNoZero()
        }
        if (isInputWin) {
            holder.setText(R.id.tvInput, text)
        } else {
            holder.setText(R.id.et_input, text)
        }
        //与放入的药材单位一致
        holder.setText(R.id.tv_unit, getUnitText(herb))
        // 有炮制时可用空间变小
        if (isTemplate) {
            // Templates get the widest name, even when the herb is a repack. Repack rows get the
            // narrowest name, leaving room for the pack spec.
            tvHerbName.maxWidth = DisplayUtils.dip2px(holder.itemView.context, 180)
        } else if (isRepack(herb)) {
            tvHerbName.maxWidth = DisplayUtils.dip2px(holder.itemView.context, 65)
        } else {
            tvHerbName.maxWidth = DisplayUtils.dip2px(holder.itemView.context, 135)
        }

        //药名，需要增加缺药图标
        val originHerbName = if (isLack) {
            "  " + herb.name
        } else {
            herb.name
        }
        // For lacking herbs the two leading spaces exist so that the ImageSpan can replace the
        // first one with the lack icon. The second space stays as a gap before the name.
        val sb = SpannableString(originHerbName.safeValue())
        if (isLack) {
            sb.setSpan(ImageSpan(KwApp.getInstance(), R.drawable.ic_leck), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        tvHerbName.text = sb

        //因为特殊炮制和缺药在同位置显示，所以，需要区分优先级，缺药优先显示，不显示为缺药并有特殊炮制方式时，显示方式名称
        //含毒性，单独先优先级，直接显示
        holder.setVisible(R.id.tv_herb_warn_d_tip, herb.is_poison.isY())
        //当缺药时,且有可替代的药
        holder.setVisible(R.id.lly_change_herb, isLack && canChangeHerb(herb))
        holder.setOnClickListener(R.id.lly_change_herb, object : View.OnClickListener {
            override fun onClick(v: View) {
                changeHerbListener?.invoke(herb, herb.replaceData!!)
            }
        })

        //替换药方的地方可以点击的[特殊炮制]和 名称
        val tvSpecil = holder.getView(R.id.tv_special) as TextView
        // Lacking takes priority over special processing, so the special label is hidden while the
        // herb is lacking.
        tvSpecil.setVisible(herb.isspecial.isY() && herb.special_manufacture.isNotNullOrEmpty() && !isLack)
        tvSpecil.text = herb.special_manufacture.safeValue()
        // Both the special label and the name open the special-processing callback. Both use
        // isLack as captured at bind time, so the taps do nothing for a lacking herb.
        tvSpecil.onClick {
            if (!isLack) {
                changeHerbSpecialListener?.invoke(herb)
            }
        }
        tvHerbName.onClick {
            if (!isLack) {
                changeHerbSpecialListener?.invoke(herb)
            }
        }

        //x图标点击事件
        holder.setOnClickListener(R.id.iv_delete, object : View.OnClickListener {
            override fun onClick(v: View) {
                delListener?.invoke(herb)
            }
        })

        // This runs last so the repack error styling overrides the amount color set earlier.
        bindRepackError(holder, herb, isInputWin)
    }

    /**
     * 计算包装规格
     */
    private fun buildPackSpec(herb: HerbsBean, isParentheses: Boolean = false): String {
        // 单位需要取值参考成份单位（单克），
        // 包装规格的包装单位 （无）
        var packUnit = if ("克" == herb.unit) "g" else herb.unit.safeValue("克")
        // The main unit is shown as "g" when it is 克; otherwise it comes from safeValue with 克 as
        // the fallback. A pack unit of 克 is dropped. For example, a pack size formatting as 10,
        // unit 克 and pack_unit 袋 gives "10g/袋", or "(10g/袋)" when isParentheses is false.
        val weightUnit = if ("克" == herb.pack_unit) "" else herb.pack_unit.safeValue()
        val tvLog = StringBuffer(herb.pack_size.formatNoZero() + packUnit)
        if (CheckUtils.isAvailable(weightUnit)) {
            tvLog.append("/").append(weightUnit)
        }
        var uploadText: String
        if (isParentheses) {
            uploadText = tvLog.toString()
        } else {
            uploadText = StringBuffer("(").append(tvLog.toString()).append(")").toString()
        }
        return uploadText
    }

    /**
     * The error holder is hidden and the amount color reset first, so error state from a recycled
     * row never carries over. A message appears only for a repack herb with a pack-number error
     * that is not lacking. With a pack size of 5, the message gives 10 and 15 as examples.
     */
    private fun bindRepackError(holder: UniversalRVVH, herb: HerbsBean, isInputWin: Boolean) {
        //显示inputText的font颜色
        holder.setVisible(R.id.lly_error_holder, false)
        var tvInput = if (isInputWin) {
            holder.getView(R.id.tvInput) as TextView?
        } else {
            holder.getView(R.id.et_input) as TextView?
        }
        tvInput?.setTextColor(Color.parseColor("#333333"))
        // Rows with no amount view, and herbs that are not repacks, keep the reset state and
        // return here.
        if (tvInput == null || !isRepack(herb)) {
            return
        }
        var isError = herb.isPackNumError
        holder.setVisible(R.id.lly_error_holder, isError && !herb.isLack)
        //提示炮制药品炮制数量问题
        if (isError && !herb.isLack) {
            tvInput?.setTextColor(Color.parseColor("#A61B29"))
            var repackError = StringBuffer(herb.name.safeValue()).append("药材数量只能录入").append(
                    herb.pack_size.formatNoZero()).append("克的倍数,")
                    .append("如").append((herb.pack_size * 2).formatNoZero()).append("克、").append(
                            (herb.pack_size * 3).formatNoZero()).append("克等,").append("请重新录入")
            holder.setText(R.id.tv_error, repackError.toString())
        }
    }

    /**
     * Both 克 and "g" are shown as 克. Any other unit passes through safeValue with 克 as the
     * fallback.
     */
    private fun getUnitText(herb: HerbsBean): String {
        return if ("克" == herb.unit || "g" == herb.unit) {
            "克"
        } else {
            herb.unit.safeValue("克")
        }
    }
}
