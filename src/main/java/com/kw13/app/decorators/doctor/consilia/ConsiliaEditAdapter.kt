/*
 * Binds a list of VisitModel records into editable cards. Each card holds two nested lists,
 * history and diagnoses, and each list is driven by a ConsiliaVisitAdapter cached per outer
 * position in one of two maps. onBindViewHolder fills the card, wires date picking and deletion,
 * and attaches the cached inner adapters. Callers push later inner-list changes through
 * notifyInnerAdapter, and call notifyChange after changing the outer list so the caches are
 * rebuilt. The host's callback properties are copied onto an inner adapter each time one is
 * obtained. The effect text field is kept in sync by a TextWatcher that is added on attach, stored
 * in the view's tag and removed on detach.
 */
package com.kw13.app.decorators.doctor.consilia

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.DateUtils
import com.zenlenix.utils.SoftInputUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.kw13.app.R
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.ConsiliaAdapterInsertItem
import com.kw13.app.model.VisitModel
import com.kw13.app.util.NumberUtils

import java.util.Date
import java.util.HashMap

class ConsiliaEditAdapter(context: Context) : UniversalRVAdapter<VisitModel>(
    context,
    R.layout.item_consilia_edit
) {
    /**
     * Keyed by the outer position as a string, the same key notifyInnerAdapter uses, so an entry
     * is tied to a position rather than to a VisitModel.
     */
    private val historyAdapters = HashMap<String, ConsiliaVisitAdapter>()
    private val diagnosesAdapters = HashMap<String, ConsiliaVisitAdapter>()
    var onDelete: ((position: Int) -> Unit)? = null
    var onHistoryImgDelete: ((parentPosition: Int, position: Int) -> Unit)? = null
    var onDiagnosesImgDelete: ((parentPosition: Int, position: Int) -> Unit)? = null

    var onInnerInputFocusChange: ((view: View, hasFocus: Boolean) -> Unit)? = null
    var onInnerInputDelete: ((id: String) -> Unit)? = null
    var onInnerImgClick: ((uri: Uri) -> Unit)? = null


    /**
     * Both caches are emptied before the full rebind, so each bound position gets a new inner
     * adapter filled from its current VisitModel.
     */
    fun notifyChange() {
        historyAdapters.clear()
        diagnosesAdapters.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the cached history adapter for a position or creates and stores one. The callbacks
     * are reassigned on every call, so a changed host callback reaches existing adapters at their
     * next bind.
     */
    private fun obtainHistoryAdapter(key: Int): ConsiliaVisitAdapter {
        var adapter = historyAdapters[key.toString()]
        if (adapter == null) {
            adapter = ConsiliaVisitAdapter("history", key)
            historyAdapters[key.toString()] = adapter
        }
        adapter.onInputFocusChange = onInnerInputFocusChange
        adapter.onInputDelete = onInnerInputDelete
        adapter.onImgClick = onInnerImgClick
        return adapter
    }

    /**
     * Same lookup as obtainHistoryAdapter, but over the diagnoses cache and tagging new adapters
     * with "diagnoses".
     */
    private fun obtainDiagnosesAdapter(key: Int): ConsiliaVisitAdapter {
        var adapter = diagnosesAdapters[key.toString()]
        if (adapter == null) {
            adapter = ConsiliaVisitAdapter("diagnoses", key)
            diagnosesAdapters[key.toString()] = adapter
        }
        adapter.onInputFocusChange = onInnerInputFocusChange
        adapter.onInputDelete = onInnerInputDelete
        adapter.onImgClick = onInnerImgClick
        return adapter
    }


    /**
     * Only reaches an adapter already created by a bind since the last notifyChange; with no entry
     * for the position, the call does nothing.
     */
    fun notifyInnerAdapter(
        key: String,
        position: Int,
        value: List<ConsiliaAdapterInsertItem>
    ) {
        // any key other than "diagnoses" refers to the history adapters
        val adapter = if ("diagnoses" == key) {
            diagnosesAdapters[position.toString()]
        } else {
            historyAdapters[position.toString()]
        }
        adapter?.apply {
            setData(value)
            notifyDataSetChanged()
        }
    }


    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onBindViewHolder(holder: UniversalRVVH, item: VisitModel, position: Int) {
        // Position 0 gets a fixed title; later positions are numbered from one, so position 2
        // shows numberToChinese(3) before the suffix.
        holder.setText(R.id.tv_record_name, if (position == 0) "初诊" else "${NumberUtils.numberToChinese(position + 1)}诊")
        // The first record cannot be deleted, so the delete button shows only from position 1.
        holder.setVisible(com.kw13.app.appmt.R.id.tv_delete, position != 0)
        holder.setText(
            R.id.tv_diagnosis_title,
            if (position == 0) "诊断及处方" else "刻诊"
        )
        holder.setVisible(R.id.lly_history, item.history.isNotNullOrEmpty())
        holder.setText(com.kw13.proxylib.R.id.tv_date, item.date)
        // The soft keyboard is hidden before the picker opens. The chosen date, formatted with
        // dateFormatYMDWithUnit, is written to both the view and item.date.
        holder.setOnClickListener(R.id.rly_date_area) {
            SoftInputUtils.hideSoftInput()
            TimePickerBuilder(mContext, object : OnTimeSelectListener {
                @SuppressLint("SetTextI18n")
                override fun onTimeSelect(date: Date?, v: View?) {
                    val dateStr = DateUtils.getStringByFormat(date, DateUtils.dateFormatYMDWithUnit)
                    holder.setText(com.kw13.proxylib.R.id.tv_date, dateStr)
                    item.date = dateStr
                }
            }
            ).build().show()
        }
        holder.setOnClickListener(com.kw13.app.appmt.R.id.tv_delete) {
            onDelete?.invoke(position)
        }
        holder.setText(R.id.et_effect, item.effect)

        val recyclerViewHistory = holder.getView<RecyclerView>(R.id.rv_history)
        // Stops a touch on the nested list from giving focus to the RecyclerView itself.
        recyclerViewHistory.isFocusableInTouchMode = false
        recyclerViewHistory.layoutManager = LinearLayoutManager(mContext)
        val adapterHistory = obtainHistoryAdapter(position)
        // Data is set only when the item has history; otherwise the cached adapter keeps whatever
        // it already holds.
        if (item.history.isNotNullOrEmpty()) {
            adapterHistory.setData(item.history)
        }
        // The inner adapter reports only the image index, and this adds the outer position
        // captured at bind time.
        adapterHistory.onDeleteImg = {
            onHistoryImgDelete?.invoke(position, it)
        }
        recyclerViewHistory.adapter = adapterHistory

        val recyclerViewDiagnosis = holder.getView<RecyclerView>(R.id.rv_diagnosis)
        recyclerViewDiagnosis.isFocusableInTouchMode = false
        recyclerViewDiagnosis.layoutManager = LinearLayoutManager(mContext)
        val adapterDiagnosis = obtainDiagnosesAdapter(position)
        if (item.diagnose.isNotNullOrEmpty()) {
            adapterDiagnosis.setData(item.diagnose)
        }
        adapterDiagnosis.onDeleteImg = {
            onDiagnosesImgDelete?.invoke(position, it)
        }
        recyclerViewDiagnosis.adapter = adapterDiagnosis
    }


    /**
     * Edits are written into the model found at holder.adapterPosition when the view attaches. The
     * watcher is kept in the tag so detach can remove it, and a recycled view then stops writing
     * into the earlier item's model.
     */
    override fun onViewAttachedToWindow(holder: UniversalRVVH) {
        super.onViewAttachedToWindow(holder)
        val etEffectView = holder.getView<EditText>(R.id.et_effect)
        val model = getItem(holder.adapterPosition) as VisitModel
        // keeps the item's effect text in sync with the input
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                model.effect = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        etEffectView.addTextChangedListener(textWatcher)
        etEffectView.tag = textWatcher

    }

    /**
     * If no watcher was stored in the tag, nothing is removed.
     */
    override fun onViewDetachedFromWindow(holder: UniversalRVVH) {
        super.onViewDetachedFromWindow(holder)
        val view = holder.getView<EditText>(R.id.et_effect)
        val tag = view.tag as TextWatcher?
        if (tag != null) {
            view.removeTextChangedListener(tag)
        }
    }

    /**
     * Runs once per holder, so these listeners are not re-added on each bind. A click also reports
     * focus true, because a click on an already focused field brings no focus change.
     */
    override fun onCreateViewHolder(holder: UniversalRVVH, viewType: Int) {
        super.onCreateViewHolder(holder, viewType)
        val view = holder.getView<EditText>(R.id.et_effect)
        view.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onInnerInputFocusChange?.invoke(v, hasFocus)
        }

        view.setOnClickListener {
            onInnerInputFocusChange?.invoke(it, true)
        }
    }
}
