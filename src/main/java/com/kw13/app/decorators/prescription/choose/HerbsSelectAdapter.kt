/*
 * Binds a list of herb entries to editable rows where the user types a quantity for each herb,
 * alongside its price, pack spec and lack, poison and special markers. Quantity edits travel
 * through a TextWatcher that is added when a row is attached and removed on detach. The watcher
 * writes the value back into the bean, calls updateCountListener and rechecks the pack-multiple
 * error. When the input gains focus, the custom keyboard is shown through managerNoBind and
 * onEditTextShowKeyBoard is called afterwards. onMove reorders the backing list, and addItemId
 * lets one freshly added row take focus on its next bind.
 */
package com.kw13.app.decorators.prescription.choose

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.zenlenix.widget.WarpEditText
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
import com.kw13.app.widget.LastInputEditText
import com.kw13.lib.KwApp
import com.kw13.lib.utils.NumberInputFilter
import com.kw13.lib.widget.keyboard.KeyBoardState
import com.kw13.lib.widget.keyboard.NoBindKeyBoardSwitchManager
import java.util.Collections
import java.util.regex.Pattern

class HerbsSelectAdapter(context: Context, private val isTemplate: Boolean) :
    UniversalRVAdapter<HerbsBean>(context, R.layout.item_herb_selection) {
    var managerNoBind: NoBindKeyBoardSwitchManager? = null
    var delListener: ((bean: HerbsBean) -> Unit)? = null
    var updateCountListener: ((bean: HerbsBean) -> Unit)? = null
    var onEditTextShowKeyBoard: ((et: EditText) -> Unit)? = null
    var changeHerbListener: ((bean: HerbsBean, list: List<HerbsBean>) -> Unit)? = null
    var changeHerbSpecialListener: ((bean: HerbsBean) -> Unit)? = null
    /**
     * Holds -1 when no row is waiting for focus; when set to an id, the row with that id requests
     * focus on its next bind, and the value resets to -1 so focus is taken only once.
     */
    var addItemId = -1
    override fun onCreateViewHolder(rvvh: UniversalRVVH?, viewType: Int) {
        super.onCreateViewHolder(rvvh, viewType)
        if (rvvh != null) {
            val et = rvvh.getView<EditText>(R.id.et_input)
            et.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // The keyboard is requested after 100 ms and the listener after 220 ms, so the
                    // listener runs 120 ms after the keyboard request.
                    v.postDelayed(
                        { managerNoBind?.showKeyBord(v as EditText, KeyBoardState.custom) },
                        100
                    )
                    v.postDelayed(
                        { onEditTextShowKeyBoard?.invoke(v as EditText) },
                        220
                    )
                }
            }
            // A click on an input that already has focus fires no focus change, so the keyboard is
            // shown again here.
            et.setOnClickListener { v ->
                run {
                    if (v.hasFocus()) {
                        managerNoBind?.showKeyBord(v as EditText, KeyBoardState.custom)
                    }
                }
            }
        }
    }

    /**
     * Moves one item by adjacent swaps. For example, 1 to 3 swaps (1,2) and then (2,3), so the
     * item ends at 3 and the old items 2 and 3 shift to 1 and 2. The list is changed before
     * notifyItemMoved.
     */
    fun onMove(fromPosition: Int, toPosition: Int) {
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

    override fun onBindViewHolder(holder: UniversalRVVH, item: HerbsBean, position: Int) {
        val tvHerbName = holder.getView<TextView>(com.kw13.app.appmt.R.id.tv_herb_name)
        val llyPriceHolder = holder.getView<LinearLayout>(R.id.lly_price_holder)
        val etInput = holder.getView<LastInputEditText>(R.id.et_input)
        etInput.tag = position
        val isLack = item.isLack
        // Rows are recycled, and showPackNumError only touches the error holder and text colour
        // for repacked items, so both are reset to defaults first.
        holder.setVisible(R.id.lly_error_holder, false)
        etInput.setTextColor(Color.parseColor("#333333"))
        // If the formatted pack size is all digits (10 gives "10"), only digit input is allowed;
        // otherwise (2.5) a decimal point is allowed too. Both cases cap input at 4 characters.
        if (numberPattern.matcher(item.pack_size.formatNoZero()).matches()) {
            etInput.filters = arrayOf(
                NumberInputFilter(),
                LengthFilter(4)
            )
            etInput.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            etInput.filters = arrayOf<InputFilter>(LengthFilter(4))
            etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        holder.setText(com.kw13.app.appmt.R.id.tv_price, item.roundPrice.toFloat().formatNoZero())
        llyPriceHolder.setVisible(!isTemplate)
        holder.setText(R.id.tv_hide_packet_size, formatPackSpec(item))
        holder.setVisible(R.id.tv_hide_packet_size, item.isRepack)
        // A zero quantity shows an empty field rather than "0".
        holder.setText(
            R.id.et_input,
            if (item.value == 0f) "" else item.value.formatNoZero()
        )
        // "克" and "g" are both shown as "克"; any other unit is shown as it is, falling back to
        // "克".
        holder.setText(R.id.tv_unit, if (!("克" == item.unit || "g" == item.unit)) item.unit.safeValue("克") else "克")
        if (isTemplate) {
            tvHerbName.maxWidth = DisplayUtils.dip2px(holder.itemView.context, 180)
        } else {
            tvHerbName.maxWidth = DisplayUtils.dip2px(holder.itemView.context, 75)
        }
        tvHerbName.text = buildNameSpan(item, isLack)
        holder.setVisible(R.id.tv_herb_warn_d_tip, item.is_poison.isY)
        // The change-herb button shows only for lacking herbs that canChangeHerb allows.
        holder.setVisible(R.id.lly_change_herb, isLack && item.canChangeHerb())
        holder.setOnClickListener(R.id.lly_change_herb) {
            changeHerbListener?.invoke(
                item,
                item.replaceData!!
            )
        }
        val tvSpecial = holder.getView<TextView>(R.id.tv_special)
        // The special-manufacture tag shows only for special herbs that have a manufacture text
        // and are not lacking.
        tvSpecial.setVisible(item.isspecial.isY && item.special_manufacture.isNotNullOrEmpty && !isLack)
        tvSpecial.text = item.special_manufacture.safeValue()
        tvSpecial.onClick {
            if (!isLack) {
                changeHerbSpecialListener?.invoke(
                    item
                )
            }
        }
        // Tapping the name or the special tag fires the same special listener, and neither does
        // anything for a lacking herb.
        tvHerbName.onClick {
            if (!isLack) {
                changeHerbSpecialListener?.invoke(
                    item
                )
            }
        }
        holder.setOnClickListener(R.id.iv_delete) { delListener?.invoke(item) }
        showPackNumError(holder, item, isLack)
        if (addItemId != -1) {
            if (item.id == addItemId) {
                etInput.requestFocus()
                addItemId = -1
            }
        }
    }

    override fun onViewAttachedToWindow(rvvh: UniversalRVVH) {
        super.onViewAttachedToWindow(rvvh)
        val etCount = rvvh.getView<EditText>(R.id.et_input)
        val view = rvvh.getView<View>(R.id.v_tag)
        // The item and isLack are read once at attach time, and the watcher captures them, so
        // edits write into this bean until detach.
        val item = getItem(rvvh.adapterPosition) as HerbsBean
        val isLack = item.isLack
        val textWatcher: TextWatcher = object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field falls back to "0", so clearing the input sets value to 0f, which
                // the next bind shows as empty.
                val change = s.toString().safeValue("0")
                item.value = SafeValueUtils.toFloat(change)
                updateCountListener?.invoke(item)
                showPackNumError(rvvh, item, isLack)
            }
        }
        etCount.addTextChangedListener(textWatcher)
        // The watcher is kept on v_tag so detach can remove it. Without removal, watchers would
        // pile up on the reused EditText and keep writing into beans from earlier binds.
        view.tag = textWatcher
    }

    override fun onViewDetachedFromWindow(rvvh: UniversalRVVH) {
        super.onViewDetachedFromWindow(rvvh)
        val etCount = rvvh.getView<WarpEditText>(R.id.et_input)
        val view = rvvh.getView<View>(R.id.v_tag)
        val watcher = view.tag as TextWatcher?
        if (watcher != null) {
            etCount.removeTextChangedListener(watcher)
        }
    }

    /**
     * A lacking herb gets two leading spaces. The first is covered by the ic_leck image span and
     * the second is left as a gap before the name.
     */
    private fun buildNameSpan(item: HerbsBean, isLack: Boolean): SpannableString {
        var name = item.name
        if (isLack) {
            name = "  $name"
        }
        val span = SpannableString(name.safeValue())
        if (isLack) {
            val drawable = ImageSpan(
                KwApp.getInstance(),
                R.drawable.ic_leck
            )
            span.setSpan(drawable, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    /**
     * Applies only to repacked herbs. When isPackNumError holds and the herb is not lacking, the
     * input turns red and the message names multiples of pack_size; for example, pack_size 10
     * yields 10克, 20克 and 30克. Otherwise the text colour returns to the default.
     */
    private fun showPackNumError(rvvh: UniversalRVVH, item: HerbsBean, isLack: Boolean) {
        if (item.isRepack) {
            val etInput = rvvh.getView<LastInputEditText>(R.id.et_input)
            val packNumError = item.isPackNumError
            rvvh.setVisible(R.id.lly_error_holder, packNumError && !isLack)
            if (packNumError && !isLack) {
                etInput.setTextColor(Color.parseColor("#A61B29"))
                rvvh.setText(
                    R.id.tv_error,
                    item.name.safeValue() + "药材数量只能录入" + item.pack_size.formatNoZero() + "克的倍数," +
                            "如" + (item.pack_size * 2).formatNoZero() + "克、" +
                            (item.pack_size * 3).formatNoZero() + "克等,请重新录入"
                )
            } else {
                etInput.setTextColor(Color.parseColor("#333333"))
            }
        }
    }

    /**
     * Builds the pack spec in brackets. Unit "克" becomes "g" and pack_unit "克" is dropped, so size
     * 10 with pack unit 袋 gives "(10g/袋)", and with pack unit 克 gives "(10g)".
     */
    private fun formatPackSpec(item: HerbsBean): String {
        val unit = if ("克" == item.unit) "g" else item.unit.safeValue("克")
        val packUnit = if ("克" == item.pack_unit) "" else item.pack_unit.safeValue()
        val specStr = StringBuffer("(${item.pack_size.formatNoZero()}$unit")
        if (CheckUtils.isAvailable(packUnit)) {
            specStr.append("/").append(packUnit)
        }
        return specStr.append(")").toString()
    }

    companion object {
        /**
         * Matches a string made only of digits, used to tell whole pack sizes from fractional
         * ones.
         */
        private val numberPattern = Pattern.compile("^\\d+$")
    }
}
