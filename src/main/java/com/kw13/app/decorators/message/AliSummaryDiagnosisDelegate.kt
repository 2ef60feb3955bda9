/*
 * Manages a diagnosis input and an advice input: it fills them from saved data, checks that both
 * are filled, and builds the result from their text. While the diagnosis text changes, the part
 * after the last full-width semicolon goes through OptionSearchUtil and then to a server search.
 * The results fill a list shown in a popup below the diagnosis input. Picking a row replaces that
 * last part with the chosen name plus a separator, reports the choice to the server and closes the
 * popup. init must run before any other method, because it is the path that sets every lateinit
 * field.
 */
package com.kw13.app.decorators.message

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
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
import com.kw13.app.model.bean.AliSummaryDiagnosisResult
import com.kw13.app.model.response.Diagnosis
import com.kw13.app.util.OptionSearchUtil
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory
import rx.functions.Action1

/**
 * 诊断和咨询建议的填写、搜索与校验
 */
class AliSummaryDiagnosisDelegate(private val decorator: BaseDecorator){
    
    private lateinit var container:ViewGroup
    private lateinit var diagnosisHolder: SimpleInputDelegate
    private lateinit var supportHolder: SimpleInputDelegate
    private lateinit var searchUtil : OptionSearchUtil
    private lateinit var diagnosisSelectionHolder : View
    private lateinit var recycler: RecyclerView
    private lateinit var diagnosisAdapter: UniversalRVAdapter<Diagnosis>
    /**
     * Full-width semicolon used both to find the current search keyword and to join picked
     * diagnoses.
     */
    private val separator = '；'
    private var popupWindow:PopupWindow? = null
    
    /**
     * True while a popup is showing, so that showPopup does not stack a second window.
     * dismissPopup resets it, and so does an outside touch on the non-focusable popup.
     */
    private var hasShowList = false
    
    /**
     * On failure, shows an alert whose button runs the scroll action of the rule that failed. The
     * result is returned whether or not the alert was shown.
     */
    fun check():Boolean{
        val (res,msg,listener) = checkWithReturn()
        if (!res) {
            DialogFactory.alert(decorator.activity.supportFragmentManager, "提示", msg, "立即填写", View.OnClickListener { listener() })
        }
        return res
    }
    
    /**
     * Rules are checked in order with an early return, so only the first empty field is reported,
     * and the diagnosis field comes first.
     */
    private fun checkWithReturn(): Triple<Boolean, String, () -> Unit> {
            
            if (!CheckUtils.isAvailable(diagnosisHolder.editInput)) {
                return Triple(false, "诊断不能为空") {
                    scrollToInput(diagnosisHolder.editInput)
                }
            }
            
            if (!CheckUtils.isAvailable(supportHolder.editInput)) {
                return Triple(false, "建议不能为空") {
                    scrollToInput(supportHolder.editInput)
                }
            }
            
            return Triple(true, "") {}
        }
    
    fun getResult(): AliSummaryDiagnosisResult {
        return AliSummaryDiagnosisResult(diagnosisHolder.result, supportHolder.result)
    }
    
    fun init(view: View, data: AliSummaryDiagnosisResult?) {
        container = view.findViewById(com.kw13.app.appmt.R.id.diagnosis_layout)
        diagnosisHolder = SimpleInputDelegate("请填写诊断", false)
        supportHolder = SimpleInputDelegate("请填写咨询建议", false)
        diagnosisHolder.init(container.findViewById(R.id.diagnosis_holder))
        supportHolder.init(container.findViewById(R.id.support_holder))
        // Advice text is capped at 500 characters.
        supportHolder.editInput.filters = arrayOf(InputFilter.LengthFilter(500))
        diagnosisHolder.editInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                scrollToInput(diagnosisHolder.editInput)
            }
        }
        // Must come after diagnosisHolder.init, since the search attaches a text watcher to its
        // editInput.
        initSearch()
        
        if (data != null) {
            diagnosisHolder.text = data.diagnosis?.safeValue()
            supportHolder.text = data.support?.safeValue()
        }
    }
    
    private fun scrollToInput(editText: EditText) {
        PrescribeHelper.notifyScrollAndShowInput(editText)
    }
    
    // 取最后一个分隔符之后的文字作为搜索关键字
    private val searchKeyword: String
        get() {
            val text = diagnosisHolder.result
            if (CheckUtils.isAvailable(text)) {
                val index = text.indexOfLast { it == separator }
                if (index == -1) {
                    return text
                }
                // A separator in the last position leaves no keyword. For example, "A；B" gives
                // "B", "A；" gives "", and "A" with no separator gives "A".
                if (index != text.length - 1) {
                    return text.subSequence(index + 1, text.length).toString()
                }
            }
            return ""
        }
    
    private fun dismissPopup() {
        popupWindow?.dismiss()
        popupWindow = null
        hasShowList = false
        // Resets the list position so the next popup starts at the top.
        recycler.scrollToPosition(0)
    }
    
    private fun initSearch() {
        searchUtil = OptionSearchUtil()
        diagnosisHolder.editInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty key closes the popup instead of querying. This happens, for example,
                // right after a pick, when the text ends with the separator.
                searchUtil.optionSearch(searchKeyword) { key ->
                    if (CheckUtils.isAvailable(key)) {
                        search(key!!)
                    } else {
                        dismissPopup()
                    }
                }
            }
        })
        initSearchList()
    }
    
    private fun initSearchList() {
        
        // The popup content is inflated once here, and every PopupWindow created in showPopup
        // reuses this same view.
        diagnosisSelectionHolder = R.layout.layout_diagnosis_choose.inflate(decorator.activity, null, false)
        val ivClose = diagnosisSelectionHolder.findViewById<ImageView>(R.id.iv_close)
        ivClose.onClick { dismissPopup() }
        
        recycler = diagnosisSelectionHolder.findViewById(R.id.rv_list)
        recycler.layoutManager = LinearLayoutManager(decorator.activity)
        diagnosisAdapter = DiagnosisListAdapter(decorator.activity)
        recycler.adapter = diagnosisAdapter
        
    }
    
    private fun showPopup() {
        // A popup is created only while the input has focus and none is already marked as shown.
        if (diagnosisHolder.editInput.hasFocus() && !hasShowList) {
            // The last argument makes the popup non-focusable, so typing stays in the diagnosis
            // input underneath.
            popupWindow = PopupWindow(diagnosisSelectionHolder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
            popupWindow?.isOutsideTouchable = true
            // An outside touch on the non-focusable popup clears hasShowList, so a later result
            // can open a new popup. Returning false leaves normal handling of the event to the
            // popup.
            popupWindow?.setTouchInterceptor { v, event ->
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    if (!popupWindow!!.isFocusable) {
                        hasShowList = false
                    }
                }
                false
            }
            popupWindow?.showAsDropDown(diagnosisHolder.editInput)
            hasShowList = true
        }
    }
    
    /**
     * Each non-empty key sends a request. The response replaces the adapter data wholesale; a
     * non-empty list shows the popup and an empty one closes it.
     */
    private fun search(key: String) {
        DoctorHttp.api()
            .getDiagnosesTag(key)
            .compose(decorator.netTransformer())
            .subscribe(simpleNetAction {
                onSuccess {
                    diagnosisAdapter.data = it
                    diagnosisAdapter.notifyDataSetChanged()
                    if (it.isNotEmpty()) {
                        showPopup()
                    } else {
                        dismissPopup()
                    }
                }
            })
    }
    
    private fun saveUsed(it: Int) {
        // The response of this call is ignored.
        DoctorHttp.api().saveDiagnosesUsed(it).compose(decorator.netTransformer()).subscribe(Action1 { })
    }
    
    /**
     * Inner class so that rows can read searchKeyword and rewrite the diagnosis input when
     * clicked.
     */
    inner class DiagnosisListAdapter(ctx: Context) : UniversalRVAdapter<Diagnosis>(ctx, R.layout.item_diagnosis) {
        override fun onBindViewHolder(holder: UniversalRVVH, item: Diagnosis, pos: Int) {
            val spannableString = SpannableString(item.name)
            val key = searchKeyword
            // 空关键字时不做高亮，否则下面的循环不会结束
            var startIndex = if (key.isEmpty()) -1 else item.name.indexOf(key)
            while (startIndex != -1) {
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#12926E")), startIndex, startIndex + key.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                // The search resumes after the end of the last match, so matches do not overlap.
                // For example, key "aa" in "aaa" colours only characters 0 to 2.
                startIndex = item.name.indexOf(key, startIndex + key.length)
            }
            holder.setText(R.id.tv_diagnosis, spannableString)
            holder.setOnClickListener(View.OnClickListener {
                // Keeps everything before the last separator and appends the picked name and a
                // separator. For example, "A；h" with item "H1" becomes "A；H1；", and "h" alone
                // becomes "H1；".
                val text = diagnosisHolder.editInput.text.toString().safeValue()
                val index = text.indexOfLast { it == separator }
                val temp = if (index != -1) text.subSequence(0, index).toString() + separator + item.name + separator
                else item.name + separator
                diagnosisHolder.text = temp.safeValue()
                // Puts the cursor at the end, after the appended separator.
                diagnosisHolder.editInput.setSelection(temp.length)
                saveUsed(item.id)
                dismissPopup()
            })
        }
    }
    
}
