/*
 * Manages a diagnosis field and a symptom field: it searches for suggestions as the user types,
 * validates both fields with red marking, and reads or writes their values. Each diagnosis edit
 * posts the segment after the last separator to searchKeyword. Its observer calls
 * repo.searchDiagnoses, and repo.diagnoseSearchResult refills the adapter and shows or dismisses a
 * drop-down popup. Tapping a suggestion replaces that segment and records the choice. init must
 * run first, because it assigns the lateinit fields and reads needDB, which decides whether the
 * symptom is required.
 */
package com.kw13.app.decorators.prescription.special.patientinfo

import android.content.Context
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.BasicRepo
import com.kw13.app.decorators.prescription.special.MarkRedUtils
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.response.Diagnosis
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.databinding.livedata.ThrottleLiveData

class DiagnoseInfoDelegate {

    private var mDiagnoseET: EditText? = null
    private var symptomEditText: EditText? = null

    private var mDiagnoseTitle: TextView? = null
    private var mDiagnoseDivider: View? = null
    private var mSymptomTitle: TextView? = null
    private var mSymptomDivider: View? = null

    /**
     * Full-width semicolon that separates diagnoses in one text; both the item click and
     * getLastSegment work on its last occurrence.
     */
    private val separator = '；'

    private lateinit var hostDecorator: BaseDecorator
    private lateinit var repo: BasicRepo
    private lateinit var diagnosesRecyclerHolder: View
    private lateinit var diagnosesRecycler: RecyclerView
    private lateinit var diagnosisAdapter: UniversalRVAdapter<Diagnosis>
    private var diagnosesPopup: PopupWindow? = null

    /**
     * Fed from the diagnosis watcher; its observer in init forwards every value, including an
     * empty string, to repo.searchDiagnoses.
     */
    private val searchKeyword: ThrottleLiveData<String> = ThrottleLiveData()

    /**
     * Read once in init; when true, the symptom becomes required in check and checkAllAndMarkRed
     * and gets the hint without the optional suffix.
     */
    private var needDB = false

    /**
     * Relies on diagnosesRecycler, so it can only run after initSearchList; resetting the scroll
     * makes the next popup start at the first suggestion.
     */
    private fun dismissPopup() {
        diagnosesPopup?.dismiss()
        diagnosesPopup = null
        diagnosesRecycler.scrollToPosition(0)
    }

    /**
     * Binds each suggestion's name and, on tap, swaps it into the diagnosis text, closes the popup
     * and reports the id to the repo.
     */
    inner class DiagnosisListAdapter(ctx: Context)
        : UniversalRVAdapter<Diagnosis>(ctx, R.layout.item_diagnosis) {

        override fun onBindViewHolder(holder: UniversalRVVH, item: Diagnosis, position: Int) {
            holder.setText(R.id.tv_diagnosis, item.name)
            holder.setOnClickListener(View.OnClickListener {
                val text = mDiagnoseET?.text?.toString()
                val trim = text.safeValue()
                // Example: "cold；hea" has its last separator at index 4, so the text becomes
                // "cold；" + name + "；". With no separator the whole text is replaced, and "cold；"
                // gives "cold；name；".
                val index = trim.indexOfLast { it == separator }
                val newText =
                    when (index) {
                        -1 -> {
                            item.name + separator
                        }
                        else -> {
                            trim.subSequence(0, index).toString() + separator + item.name + separator
                        }
                    }

                mDiagnoseET?.apply {
                    setText(newText.safeValue())
                    // Puts the caret at the end so the user can type the next diagnosis right
                    // after the added separator.
                    setSelection(newText.length)
                }
                dismissPopup()

                repo.saveSearchDiagnosesUsed(item.id)
            })
        }
    }

    /**
     * Inflates the popup content once; every PopupWindow made in showPopup reuses this same view
     * and adapter.
     */
    private fun initSearchList() {
        val activity = hostDecorator.activity
        diagnosesRecyclerHolder = R.layout.layout_diagnosis_choose.inflate(activity, null, false)
        diagnosesRecyclerHolder.findViewById<ImageView>(R.id.iv_close).onClick {
            dismissPopup()
        }
        diagnosesRecycler = diagnosesRecyclerHolder.findViewById(R.id.rv_list)
        diagnosisAdapter = DiagnosisListAdapter(activity)
        diagnosesRecycler.layoutManager = LinearLayoutManager(activity)
        diagnosesRecycler.adapter = diagnosisAdapter
    }

    /**
     * Shows only while the diagnosis field has focus and no popup is already showing, so repeated
     * results do not stack popups; the popup is not focusable, so typing stays in the edit text.
     */
    private fun showPopup() {
        mDiagnoseET?.let {
            if (it.hasFocus() && diagnosesPopup?.isShowing != true) {
                val popup = PopupWindow(diagnosesRecyclerHolder, MATCH_PARENT, WRAP_CONTENT, false)
                popup.isOutsideTouchable = true
                popup.showAsDropDown(it)
                diagnosesPopup = popup
            }
        }

    }

    fun init(view: View, decorator: BaseDecorator) {
        // Falls back to false when there is no current doctor.
        needDB = DoctorApp.getDoctor()?.isNeedDB ?: false
        hostDecorator = decorator
        repo = BasicRepo(decorator.netLifecycleObserver)
        mDiagnoseET = view.findViewById(R.id.etPatientDiagnose)
        symptomEditText = view.findViewById(R.id.etPatientSymptom)

        mDiagnoseTitle = view.findViewById(R.id.diagnoseTitle)
        mDiagnoseDivider = view.findViewById(R.id.diagnoseDivider)
        mSymptomTitle = view.findViewById(R.id.symptomTitle)
        mSymptomDivider = view.findViewById(R.id.symptomDivider)

        symptomEditText?.hint = when {
            needDB -> "请输入症状简述"
            else -> "请输入症状简述（选填）"
        }

        // Clears the red mark as text is entered and posts the last segment as the search keyword.
        val d = object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString().safeValue()
                MarkRedUtils.resetNoWarn(text, mDiagnoseTitle, mDiagnoseDivider)
                searchKeyword.postValue(getLastSegment(text))
            }
        }
        val s = object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString().safeValue()
                MarkRedUtils.resetNoWarn(text, mSymptomTitle, mSymptomDivider)
            }
        }

        mDiagnoseET?.apply {
            addTextChangedListener(d)
            // The watcher is kept in the tag so update can detach and reattach it around
            // programmatic text changes.
            tag = d
        }
        symptomEditText?.apply {
            addTextChangedListener(s)
            tag = s
        }

        // An empty result closes the popup; otherwise the list is refreshed and the popup opened
        // if the field still has focus.
        repo.diagnoseSearchResult.observe(hostDecorator.activity, Observer { t ->
            diagnosisAdapter.setData(t)
            diagnosisAdapter.notifyDataSetChanged()
            if (t.isNotEmpty()) {
                showPopup()
            } else {
                dismissPopup()
            }
        })

        searchKeyword.observe(hostDecorator.activity, Observer {
            repo.searchDiagnoses(it)
        })

        initSearchList()
    }


    /**
     * Examples: "a；b" gives "b", "a；" gives "" because the separator is the last character, "abc"
     * gives "abc", and text that CheckUtils rejects gives "".
     */
    private fun getLastSegment(s: String): String {
        if (CheckUtils.isAvailable(s)) {
            val index = s.indexOfLast { it == separator }
            return when (index) {
                -1 -> s
                s.length - 1 -> ""
                else -> s.subSequence(index + 1, s.length).toString()
            }
        }
        return ""
    }

    /**
     * Only marks the fields red and returns nothing; check does the same tests and reports a
     * message through its callback.
     */
    fun checkAllAndMarkRed() {
        mDiagnoseET?.let {
            val v = CheckUtils.isAvailable(it.text.toString())
            if (!v) {
                MarkRedUtils.markRed(mDiagnoseTitle, mDiagnoseDivider)
            }
        }
        symptomEditText?.let {
            if (needDB) {
                val v = CheckUtils.isAvailable(it.text.toString())
                if (!v) {
                    MarkRedUtils.markRed(mSymptomTitle, mSymptomDivider)
                }
            }
        }
    }

    /**
     * Removes the stored watcher during setText so filling the field does not post a keyword and
     * open the popup, then resets the marks directly, since the watcher did not run.
     */
    fun update(info: DiagnoseInfo) {
        mDiagnoseET?.let {
            val textWatcher = it.tag as TextWatcher?
            textWatcher?.also { tw ->
                it.removeTextChangedListener(tw)
            }
            it.setText(info.diagnose.safeValue())
            textWatcher?.also { tw ->
                it.addTextChangedListener(tw)
            }
            MarkRedUtils.resetNoWarn(info.diagnose.safeValue(), mDiagnoseTitle, mDiagnoseDivider)
        }
        symptomEditText?.let {
            val textWatcher = it.tag as TextWatcher?
            textWatcher?.also { tw ->
                it.removeTextChangedListener(tw)
            }
            it.setText(info.symptom.safeValue())
            textWatcher?.also { tw ->
                it.addTextChangedListener(tw)
            }
            MarkRedUtils.resetNoWarn(info.symptom.safeValue(), mSymptomTitle, mSymptomDivider)
        }
    }

    /**
     * @param callback 错误提示、聚焦
     */
    fun check(callback: (msg: String, focus: View?) -> Unit): Boolean {
        // The raw text is tested first, then the trimmed text, so whitespace-only input also
        // fails. A field that was not found counts as valid. The callback is invoked at most once,
        // because the symptom is checked only after the diagnosis passes.
        var v = mDiagnoseET?.let {
            val text = it.text.toString()
            if (!CheckUtils.isAvailable(text)) {
                callback("诊断不能为空", mDiagnoseET)
                false
            } else if (!CheckUtils.isAvailable(text.trim().toString())) {
                callback("诊断不能为空", mDiagnoseET)
                false
            } else {
                true
            }
        } ?: true
        // The symptom is validated only when needDB is set.
        if (v && needDB) {
            v = symptomEditText?.let {
                val text = it.text.toString()
                if (!CheckUtils.isAvailable(text)) {
                    callback("症状不能为空", symptomEditText)
                    false
                } else if (!CheckUtils.isAvailable(text.trim().toString())) {
                    callback("症状不能为空", symptomEditText)
                    false
                } else {
                    true
                }
            } ?: true
        }
        return v
    }

    /**
     * Builds a fresh snapshot of both texts on each read, using safeValue to replace missing text.
     */
    val result: DiagnoseInfo get() {
        val d = mDiagnoseET?.text?.toString().safeValue()
        val s = symptomEditText?.text?.toString().safeValue()
        return DiagnoseInfo(d, s)
    }

    /**
     * Watchers stay attached, so clearing the diagnosis posts an empty keyword and resets the red
     * mark like a user edit.
     */
    fun clear() {
        mDiagnoseET?.text?.clear()
        symptomEditText?.text?.clear()
    }

    /**
     * Value passed between result and update; null fields are turned into values with safeValue
     * before use.
     */
    data class DiagnoseInfo(val diagnose: String?, val symptom: String?)
}
