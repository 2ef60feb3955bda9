/*
 * Runs a three-field consultation form (symptom, diagnosis, advice) and suggests diagnoses as the
 * doctor types. Each edit of the diagnosis input takes the text after its last separator and
 * passes it through OptionSearchUtil. The keyword that comes back either queries the diagnosis tag
 * API or closes the suggestion popup. Non-empty results fill a RecyclerView shown in a PopupWindow
 * under the input. Picking a row replaces that trailing segment with the chosen name plus a
 * separator, reports the id as used and closes the popup. init must run first because it sets
 * every lateinit field; check and getResult then validate and collect the three texts.
 */
package com.kw13.app.decorators.trtc

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow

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
import com.kw13.app.model.bean.InterrogationDiagnosis
import com.kw13.app.model.bean.InterrogationDiagnossResult
import com.kw13.app.model.response.Diagnosis
import com.kw13.app.util.OptionSearchUtil
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory

import rx.functions.Action1

class InterrogationDiagnosisDelegate(private val decorator: BaseDecorator) {
    /**
     * Full-width semicolon that splits several diagnoses typed into one field; both segment
     * parsing and item insertion depend on it.
     */
    private val separator = '；'

    private lateinit var container: ViewGroup

    private lateinit var symptomHolder: SimpleInputDelegate
    private lateinit var diagnosisHolder: SimpleInputDelegate
    private lateinit var supportHolder: SimpleInputDelegate

    private fun scrollAndShowInput(text: EditText){
        PrescribeHelper.notifyScrollAndShowInput(text)
    }

    // Text after the last separator in the diagnosis input
    private fun getLastSegment(): String {
        val text = diagnosisHolder.result
        if (CheckUtils.isAvailable(text)) {
            // Scans backward from the last character, giving -1 when no separator exists.
            val lastIndexOf = (text.length - 1 downTo 0).firstOrNull {
                text[it] == separator
            } ?: -1
            // Examples: "a；b" gives "b", "a；" gives "" (nothing typed after the separator), "ab"
            // gives "ab", and unavailable text gives "".
            return if (lastIndexOf != -1) {
                if (lastIndexOf != text.length - 1) {
                    text.subSequence(lastIndexOf + 1, text.length)
                            .toString()
                } else {
                    ""
                }
            } else {
                text
            }
        }
        return ""
    }

    fun init(view: View, data: InterrogationDiagnosis?) {
        container = view.findViewById(com.kw13.app.appmt.R.id.diagnosis_layout)
        symptomHolder = SimpleInputDelegate("请输入症状简述", false)
        diagnosisHolder = SimpleInputDelegate("请填写诊断", false)
        supportHolder = SimpleInputDelegate("请填写咨询建议", false)

        symptomHolder.init(container.findViewById(R.id.symptom_holder))
        diagnosisHolder.init(container.findViewById(R.id.diagnosis_holder))
        supportHolder.init(container.findViewById(R.id.support_holder))

        // Caps input at 800 characters for symptoms and 1000 for diagnosis and advice.
        symptomHolder.editInput.filters = arrayOf(InputFilter.LengthFilter(800))
        diagnosisHolder.editInput.filters = arrayOf(InputFilter.LengthFilter(1000))
        supportHolder.editInput.filters = arrayOf(InputFilter.LengthFilter(1000))
        // Focusing the diagnosis field scrolls it into view so both the keyboard and the popup
        // shown under it are visible.
        diagnosisHolder.editInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->  if (hasFocus) scrollAndShowInput(diagnosisHolder.editInput)}

        // Must run before prefill and before any popup call, since it creates searchUtil, recycler
        // and the adapter.
        initSearch()
        // Prefill happens only when data is non-null; a null field passes null through the safe
        // call instead of calling safeValue.
        data?.let { data ->
            symptomHolder.text = data.symptom?.safeValue()
            diagnosisHolder.text = data.diagnosis?.safeValue()
            supportHolder.text = data.support?.safeValue()
        }
    }

    private lateinit var searchUtil: OptionSearchUtil

    private lateinit var diagnosisAdapter: UniversalRVAdapter<Diagnosis>

    /**
     * Holds the popup while it is shown; hasShowList stops showPopup from stacking a second one.
     */
    private var popuHoler: PopupWindow? = null
    private var hasShowList = false


    private lateinit var recycler: RecyclerView

    private lateinit var diagnosisSelectionHolder: View

    private fun initSearch() {
        searchUtil = OptionSearchUtil()

        diagnosisHolder.editInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val lastSegment = getLastSegment()
                // The callback decides the outcome: an available keyword starts a server search,
                // and anything else closes the popup.
                searchUtil.optionSearch(lastSegment) { keyword: String? ->
                    if (CheckUtils.isAvailable(keyword)) {
                        search(keyword!!)
                    } else {
                        dismissPopup()
                    }
                }
            }
        })

        initSearchListHolder()
    }

    private fun dismissPopup() {
        popuHoler?.dismiss()
        popuHoler = null
        hasShowList = false
        // Resets the list to its top so the next set of results starts at the first row.
        recycler.scrollToPosition(0)

    }

    private fun initSearchListHolder() {
        // Inflated once and reused by every popup that showPopup creates.
        diagnosisSelectionHolder = R.layout.layout_diagnosis_choose.inflate(decorator.activity, null, false)
        val imageView = diagnosisSelectionHolder.findViewById<ImageView>(R.id.iv_close)
        imageView.onClick {
            dismissPopup()
        }
        recycler = diagnosisSelectionHolder.findViewById(R.id.rv_list)
        recycler.layoutManager = LinearLayoutManager(decorator.activity)
        diagnosisAdapter = DiagnosisListAdapter(decorator.activity)
        recycler.adapter = diagnosisAdapter
    }

    private fun showPopup() {
        // Skips showing if the doctor has already left the diagnosis field or a list is already
        // up.
        if (!diagnosisHolder.editInput.hasFocus() || hasShowList) {
            return
        }
        // Non-focusable, so the EditText keeps keyboard focus and typing keeps driving the search.
        popuHoler = PopupWindow(diagnosisSelectionHolder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popuHoler?.isOutsideTouchable = true

        popuHoler?.setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                // An outside touch on the non-focusable popup clears hasShowList; returning false
                // leaves the event to the window's own handling.
                if (event.action == MotionEvent.ACTION_OUTSIDE && !popuHoler!!.isFocusable)
                    hasShowList = false
                return false
            }
        })

        popuHoler?.showAsDropDown(diagnosisHolder.editInput)
        hasShowList = true

    }

    inner class DiagnosisListAdapter(ctx: Context) : UniversalRVAdapter<Diagnosis>(ctx, R.layout.item_diagnosis) {

        override fun onBindViewHolder(holder: UniversalRVVH, item: Diagnosis, position: Int) {
            val ss = SpannableString(item.name)
            val lastSegment = getLastSegment()
            // An empty segment is skipped because indexOf("") returns 0 and the loop would never
            // end.
            var indexOf = if (lastSegment.isEmpty()) -1 else item.name.indexOf(lastSegment)
            // Colours every non-overlapping match; for name "abab" and segment "ab", spans cover
            // 0–2 and 2–4.
            while (indexOf != -1) {
                ss.setSpan(ForegroundColorSpan(Color.parseColor("#12926E")), indexOf, indexOf + lastSegment.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                indexOf = item.name.indexOf(lastSegment, indexOf + lastSegment.length)
            }
            holder.setText(R.id.tv_diagnosis, ss)
            holder.setOnClickListener {
                val text = diagnosisHolder.editInput.text.toString()
                val text1 = text.safeValue()
                // Everything up to the last separator is kept and the trailing segment is
                // replaced. For example, "a；b" picking "c" gives "a；c；", and "b" picking "c" gives
                // "c；".
                val lastIndexOf = text1.indexOfLast { it == separator }
                val currentText = if (lastIndexOf != -1) {
                    text1.subSequence(0, lastIndexOf)
                            .toString() + separator + item.name + separator
                } else item.name + separator
                diagnosisHolder.text = currentText.safeValue()
                // Moves the cursor to the end, ready for the next diagnosis after the appended
                // separator.
                diagnosisHolder.editInput.setSelection(currentText.length)
                saveUsed(item.id)
                dismissPopup()
            }
        }
    }


    private fun search(text: String) {
        // Keywords over 50 characters send no request and close any open popup.
        if (text.length > 50) {
            dismissPopup()
            return
        }
        DoctorHttp.api().getDiagnosesTag(text)
                .compose(decorator.netTransformer())
                .subscribe(simpleNetAction<List<Diagnosis>> {
                    // Only success is handled; each result list replaces the adapter data, and an
                    // empty list closes the popup.
                    onSuccess { list: List<Diagnosis> ->
                        diagnosisAdapter.setData(list)
                        diagnosisAdapter.notifyDataSetChanged()
                        if (list.isNotEmpty()) {
                            showPopup()
                        } else dismissPopup()
                    }
                })
    }


    private fun saveUsed(id: Int) {
        DoctorHttp.api().saveDiagnosesUsed(id)
                .compose(decorator.netTransformer())
                .subscribe(Action1 {})

    }

    /**
     * On failure it shows an alert with the first missing field's message, and the button runs
     * that field's scroll action.
     */
    fun check(): Boolean {
        val validate = checkWithReturn()
        if (!validate.first){
            DialogFactory.alert(decorator.activity.supportFragmentManager, "提示",
                    validate.second, "立即填写", View.OnClickListener { validate.third.invoke() })
        }
        return validate.first
    }

    /**
     * Argument order is diagnosis, symptom, advice, which differs from the order the fields are
     * declared in.
     */
    fun getResult() = InterrogationDiagnossResult(diagnosisHolder.result, symptomHolder.result,supportHolder.result)

    /**
     * Fields are checked in the order symptom, diagnosis, advice, so only the first empty one is
     * reported.
     */
    private fun checkWithReturn():Triple<Boolean,String,()->Unit>{
        if(!CheckUtils.isAvailable(symptomHolder.editInput))
            return Triple(false,"主诉不能为空") { scrollAndShowInput(symptomHolder.editInput) }
        if(!CheckUtils.isAvailable(diagnosisHolder.editInput))
            return Triple(false,"诊断不能为空") { scrollAndShowInput(diagnosisHolder.editInput) }
        if(!CheckUtils.isAvailable(supportHolder.editInput))
            return Triple(false,"建议不能为空") { scrollAndShowInput(supportHolder.editInput) }
        return Triple(true,"") {}
    }
}
