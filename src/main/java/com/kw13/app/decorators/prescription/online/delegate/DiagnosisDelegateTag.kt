/*
 * Drives the symptom and diagnosis inputs of an online prescription form, including their
 * validation, saving and server-backed suggestions for the diagnosis. Each diagnosis edit takes
 * the text after the last full-width separator and runs it through OptionSearchUtil before
 * querying the diagnosis tag API. Non-empty results fill the adapter and open a drop-down
 * PopupWindow under the field. Tapping a suggestion replaces that last segment, appends a
 * separator, records the use on the server and closes the popup. init must run before any other
 * member, since the holders, views and recycler are lateinit.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.SimpleInputDelegate
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.DiagnossResult
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.Diagnosis
import com.kw13.app.util.OptionSearchUtil
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory

class DiagnosisDelegateTag(decorator: BaseDecorator) : BaseOnlineDelegate<DiagnosisData>(decorator) {
    /**
     * Becomes true only as the last step of init, so isViewInitComplete reports false until every
     * lateinit field is assigned.
     */
    private var viewInitialized: Boolean = false
    lateinit var container: ViewGroup
    private lateinit var symptomHolder: SimpleInputDelegate
    private lateinit var diagnosisHolder: SimpleInputDelegate
    lateinit var diagnosisView: TextView
    private lateinit var diagnosisSelectionHolder: View
    private lateinit var recycler: RecyclerView
    private lateinit var searchUtil: OptionSearchUtil
    private lateinit var diagnosisAdapter: UniversalRVAdapter<Diagnosis>
    /**
     * Full-width semicolon dividing several diagnoses; lastSegment and the suggestion click
     * handler both split on its last occurrence.
     */
    private val separator = '；'

    @SuppressLint("ClickableViewAccessibility")
    override fun init(view: View) {
        super.init(view)
        container = view.findViewById(com.kw13.app.appmt.R.id.diagnosis_layout)
        symptomHolder = SimpleInputDelegate("请输入症状简述", false, false)
        diagnosisHolder = SimpleInputDelegate("请填写诊断", false, false)
        symptomHolder.init(container.findViewById(R.id.symptom_holder))
        diagnosisHolder.init(container.findViewById(R.id.diagnosis_holder))
        diagnosisView = container.findViewById(R.id.tv_diagnosis)
        symptomHolder.editInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(500))
        // Restores the normal colors once the field has text, undoing the red set by
        // checkForMarkRed.
        diagnosisHolder.editInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setColorIfAvailable(diagnosisHolder.editInput, s.toString())
            }
        })
        // Assigning a no-op listener replaces any focus listener on the field, so focus changes
        // trigger nothing here.
        diagnosisHolder.editInput.onFocusChangeListener = View.OnFocusChangeListener { _, _ -> }
        initSearch()
        viewInitialized = true
    }

    /**
     * Clearing hasShowList lets the next showPopup build a new window, and scrolling to 0 makes
     * the next result set start at its first item.
     */
    private fun hidePopup() {
        popuHoler?.dismiss()
        popuHoler = null
        hasShowList = false
        recycler.scrollToPosition(0)
    }

    private fun initSearch() {
        searchUtil = OptionSearchUtil()
        diagnosisHolder.editInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val lastSegment = lastSegment
                // Only the last segment is searched; when the callback yields no usable text, the
                // popup is closed instead of calling the API.
                searchUtil.optionSearch(lastSegment) {
                    if (CheckUtils.isAvailable(it)) {
                        search(it!!)
                    } else {
                        hidePopup()
                    }
                }
            }
        })
        initSearchListHolder()
    }

    private fun initSearchListHolder() {
        // Inflated once without a parent; the same view is reused as the content of every popup.
        diagnosisSelectionHolder = R.layout.layout_diagnosis_choose.inflate(activity, null, false)
        diagnosisSelectionHolder.findViewById<ImageView>(R.id.iv_close).onClick { hidePopup() }
        recycler = diagnosisSelectionHolder.findViewById(R.id.rv_list)
        recycler.layoutManager = LinearLayoutManager(activity)
        diagnosisAdapter = DiagnosisListAdapter(activity)
        recycler.adapter = diagnosisAdapter
    }

    /**
     * Examples: "A；B" gives "B", "A" gives "A", and "A；" or an empty field gives "", because the
     * separator is the last character.
     */
    private val lastSegment: String
        get() {
            val diagnosis = diagnosisHolder.result
            if (CheckUtils.isAvailable(diagnosis)) {
                //获取当前诊断最后一段文字，拆分诊断，根据；分割
                val index = diagnosis.indexOfLast { it == separator }
                if (index == -1) {
                    return diagnosis
                }
                if (index != diagnosis.length - 1) {
                    return diagnosis.substring(index + 1)
                }
            }
            return ""
        }

    private fun scrollAndShowInput() {
        PrescribeHelper.notifyScrollAndShowInput(diagnosisHolder.editInput)
    }

    private var popuHoler: PopupWindow? = null
    private var hasShowList: Boolean = false

    /**
     * Opens only while the diagnosis field has focus and no list is shown, so later results while
     * open just refresh the adapter. The window is not focusable, so typing stays in the edit
     * field.
     */
    private fun showPopup() {
        if (diagnosisHolder.editInput.hasFocus() && !hasShowList) {
            popuHoler = PopupWindow(diagnosisSelectionHolder, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false)
            popuHoler?.isOutsideTouchable = true
            // An outside touch clears hasShowList; returning false leaves normal event handling in
            // place, and isOutsideTouchable lets that touch dismiss the window.
            popuHoler?.setTouchInterceptor(View.OnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_OUTSIDE && popuHoler!!.isFocusable.not()) {
                    hasShowList = false
                }
                false
            })
            popuHoler?.showAsDropDown(diagnosisHolder.editInput)
            hasShowList = true
        }
    }

    /**
     * Only the diagnosis decides emptiness; the symptom text is ignored.
     */
    override fun isEmpty(): Boolean = CheckUtils.isAvailable(diagnosisHolder.result).not()

    override fun check(): Boolean {
        val triple = checkWithReturn()
        if (!triple.first) {
            // The alert's button runs the action from checkWithReturn, which moves focus to the
            // diagnosis field.
            DialogFactory.alert(activity.supportFragmentManager, "提示", triple.second, "立即填写", View.OnClickListener { triple.third() })
        }

        return triple.first
    }

    fun checkForMarkRed() {
        // Paints text and hint red when the diagnosis is empty; the watcher set in init reverts
        // this once text is entered.
        if (!CheckUtils.isAvailable(diagnosisHolder.editInput)) {
            diagnosisHolder.editInput.apply {
                setTextColor(0XFFFF0000.toInt())
                setHintTextColor(0XFFFF0000.toInt())
            }
        }
    }

    fun getResult(): DiagnossResult = DiagnossResult(diagnosisHolder.result, symptomHolder.result)

    override fun isViewInitComplete(): Boolean = viewInitialized

    /**
     * Copies both texts into the given form and returns that same instance.
     */
    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        form.diagnoses = diagnosisHolder.result
        form.symptom = symptomHolder.result
        return form
    }

    private fun setColorIfAvailable(view: TextView, s: String) {
        if (CheckUtils.isAvailable(s)) {
            view.setTextColor(0XFF333333.toInt())
            view.setHintTextColor(0XFFA6A6A6.toInt())
        }
    }

    private fun setColorIf(view: TextView, function: () -> Boolean) {
        if (function()) {
            view.setTextColor(0XFFFF0000.toInt())
            view.setHintTextColor(0XFFFF0000.toInt())
        }
    }

    override fun update(data: DiagnosisData?, extra: Any?) {
        super.update(data, extra)
        // A null data leaves both fields as they are.
        data?.let {
            symptomHolder.text = it.symptom?.safeValue()
            diagnosisHolder.text = it.diagnosis?.safeValue()
        }
    }

    /**
     * Returns (valid, message, action to run from the alert); when valid, the message is empty and
     * the action does nothing.
     */
    private fun checkWithReturn(): Triple<Boolean, String, () -> Unit> {
        if (!CheckUtils.isAvailable(diagnosisHolder.editInput)) {
            return Triple(false, "诊断不能为空", { diagnosisHolder.editInput.requestFocus() })
        }
        return Triple(true, "", {})
    }

    private fun search(op: String) {
        // Segments longer than 50 characters skip the request and close any open list.
        if (op.length > 50) {
            hidePopup()
            return
        }
        DoctorHttp.api().getDiagnosesTag(op)
                .compose(activity.netTransformer())
                .subscribe(simpleNetAction {
                    onSuccess {
                        // The whole list is replaced by the response; an empty response closes the
                        // popup.
                        diagnosisAdapter.data = it
                        diagnosisAdapter.notifyDataSetChanged()
                        if (it.isNotEmpty()) {
                            showPopup()
                        } else {
                            hidePopup()
                        }
                    }
                })
    }

    /**
     * Records that the doctor picked this diagnosis; the empty subscriber ignores the result.
     */
    private fun saveUsed(id: Int) {
        DoctorHttp.api().saveDiagnosesUsed(id)
                .compose(activity.netTransformer())
                .subscribe {}
    }

    /**
     * Inner class so each click can edit this delegate's diagnosis field and popup.
     */
    inner class DiagnosisListAdapter : UniversalRVAdapter<Diagnosis> {

        constructor(ctx: Context) : super(ctx, R.layout.item_diagnosis)

        override fun onBindViewHolder(holder: UniversalRVVH, item: Diagnosis, position: Int) {
            holder.setText(R.id.tv_diagnosis, item.name)
            holder.setOnClickListener(View.OnClickListener {
                val s = diagnosisHolder.editInput.text.toString().safeValue()
                val index = s.indexOfLast { it == separator }
                // Keeps everything before the last separator and swaps in the chosen name, e.g.
                // "A；B" plus pick "C" gives "A；C；", "A；" gives "A；C；", and "B" gives "C；".
                val newDiagnosis = if (index != -1) {
                    s.subSequence(0, index).toString() + separator + item.name + separator
                } else item.name + separator
                diagnosisHolder.text = newDiagnosis.safeValue()
                // Places the cursor after the trailing separator so the next typed diagnosis
                // starts a new segment.
                diagnosisHolder.editInput.setSelection(newDiagnosis.length)
                saveUsed(item.id)
                hidePopup()
            })
        }
    }
}
