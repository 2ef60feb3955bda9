/*
 * Backs an editable list of choice texts with one extra trailing row that adds a new choice. While
 * a text row is attached to the window, a TextWatcher kept in its EditText's tag writes edits back
 * into the data at the holder's current position, and detaching removes that watcher. Adding or
 * removing a row changes the data, then notifies that row and every row after it so their captured
 * positions are rebound.
 */
package com.kw13.app.decorators.inquiry

import android.text.TextWatcher
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.zenlenix.adapter.rvadapter.AbsBaseRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue

/**
 * 多选题选择题Adapter
 */
class QuestionChoiceAdapter : AbsBaseRVAdapter<String, UniversalRVVH>() {
    /**
     * Maps each view type to the layout that onCreateViewHolder inflates for it.
     */
    private val layoutIds = SparseIntArray()

    init {
        layoutIds.put(TYPE_NORMAL, R.layout.item_choice_question_normal)
        layoutIds.put(TYPE_ADD, R.layout.item_choice_question_add)
    }

    override fun getItemCount(): Int {
        // The extra slot is the add row, so 3 choices give a count of 4.
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position is the add row; with 3 choices that is position 3.
        if (position == itemCount - 1)
            return TYPE_ADD
        return TYPE_NORMAL
    }

    override fun onBindViewHolder(holder: UniversalRVVH, position: Int) {
        if (getItemViewType(position) == TYPE_ADD)
            bindAddView(holder, position)
        else
            bindChoiceView(holder, position)
    }

    var onAddItem: (() -> Unit)? = null

    /**
     * 绑定添加按钮
     */
    private fun bindAddView(holder: UniversalRVVH, position: Int) {
        val view = holder.getView<View>(R.id.lly_question_add)
        view.onClick {
            // Inserts an empty choice where the add row was, which pushes the add row one slot
            // down.
            addData(position, "")
            notifyItemInserted(position)
            // Rebinds from the new row to the end so each bound listener picks up its current
            // position.
            notifyItemRangeChanged(position, itemCount - position)
            onAddItem?.invoke()
        }
    }


    /**
     * 绑定选择题
     */
    private fun bindChoiceView(holder: UniversalRVVH, position: Int) {
        val s = getItem(position)
        val editText = holder.getView<EditText>(R.id.et_text)
        editText.setText(s)
        editText.clearFocus()
        holder.setOnClickListener(R.id.iv_remove, View.OnClickListener {
            editText.clearFocus()
            // position was captured at bind time; the range change below rebinds the later rows so
            // their remove buttons use their shifted positions.
            datas.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount - position)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalRVVH {
        val id = layoutIds[viewType]
        return UniversalRVVH.getHolder(parent.context, parent, id)
    }


    /**
     * 更新题设置变更事件
     */
    override fun onViewAttachedToWindow(holder: UniversalRVVH) {
        super.onViewAttachedToWindow(holder)
        if (holder.itemViewType == TYPE_NORMAL) {
            val view = holder.getView<EditText>(R.id.et_text)
            val watcher: TextWatcher = object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    super.onTextChanged(s, start, before, count)
                    mDatas[holder.adapterPosition] = safeValue("$s")
                }
            }
            view.addTextChangedListener(watcher)
            view.tag = watcher
        }
    }

    override fun onViewDetachedFromWindow(holder: UniversalRVVH) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemViewType == TYPE_NORMAL) {
            val view = holder.getView<EditText>(R.id.et_text)
            val watcher = view.tag as TextWatcher?
            if (watcher != null)
                view.removeTextChangedListener(watcher)
        }
    }

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_ADD = 1
    }
}
