/*
 * Shows and edits the doctor's usage instructions on a prescription: decoction method, medicine
 * timing, taboos and other instructions, each kept as text in its own TextView. init binds the
 * views and starts loading usage tags; when the tags arrive, bindUsageTags builds the picker
 * dialogs, whose listeners write the chosen text back into those views. The TextViews hold all of
 * the state: check, isEmpty, saveData and the getters read them, and the update overloads fill
 * them from a prescription or a template. The companion showDialog asks whether a template's usage
 * should be applied, and onActivityResult reads that answer back.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.enjoin.MedicineTabooDialog
import com.kw13.app.decorators.prescription.enjoin.MedicineTimeDialog
import com.kw13.app.decorators.prescription.enjoin.MedicineTimeInputDialog
import com.kw13.app.decorators.prescription.enjoin.OtherEnjoinDialog
import com.kw13.app.decorators.prescription.enjoin.UseMethodDialog
import com.kw13.app.decorators.prescription.online.ItemChecker
import com.kw13.app.dialog.AlertDialog
import com.kw13.app.dialog.BottomItemDialog
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.CommentTag
import com.kw13.app.model.bean.DialogItem
import com.kw13.app.model.bean.GetUsageTag
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.bean.PTemplateBean
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.body.TemplateForm
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.view.dialog.DialogFactory

/**
 * 医生附言
 */
class DoctorUsageDelegate(decorator: BaseDecorator, private val must:Boolean,private val showMethod:Boolean=false) : BaseOnlineDelegate<PrescriptionBean?>(decorator) {

    /**
     * Bound in init; any method that reads these lateinit views before init has run throws.
     */
    private lateinit var container: View
    private lateinit var medicineMethodText: TextView
    private lateinit var medicineTimeText: TextView
    private lateinit var medicineTabooText: TextView
    private lateinit var otherText: TextView
    private lateinit var medicineMethodLayout:View
    private lateinit var medicineMethodLine:View


    private lateinit var medicineTimeInputDialog:MedicineTimeInputDialog
    /**
     * The dialogs stay null until loadUsageTags succeeds, so taps on their rows do nothing before
     * then.
     */
    private  var medicineTimeDialog: Dialog? = null
    private  var medicineTabooDialog: MedicineTabooDialog? = null
    private var otherEnjoinDialog: OtherEnjoinDialog? = null
    private var useMethodDialog:UseMethodDialog?=null

    /**
     * 所有tag信息是否加载完成
     */
    private var initComplete = false
    /**
     * 是否已经view操作
     */
    private var viewInitComplete = false

    /**
     * 已选禁忌标签
     */
    private var medicineTabooList: List<CommentTag>? = null

    /**
     * Created lazily because the activity is only needed on first use; the closure reports the
     * section as filled when isEmpty is false.
     */
    private val itemChecker = lazy { ItemChecker(activity) { !isEmpty() } }
    private val checker get() = itemChecker.value

    /**
     * Each element is followed by TABOO_SPLIT, and then the final character is removed.
     * TABOO_SPLIT is one character, so this drops the trailing separator: ["a","b"] gives "a，b，"
     * and then "a，b". A null or empty list gives null, which hides the view.
     */
    private fun joinWithComma(list: List<String?>?): String? {
        if (list == null || list.isEmpty())
            return null
        val sb = StringBuilder()
        list.forEach {
            sb.append(it).append(TABOO_SPLIT)
        }
        if (sb.isNotEmpty()) {
            sb.delete(sb.length - 1, sb.length)
        }
        return sb.toString()
    }

    /**
     * Wraps each taboo string in a CommentTag so the taboo dialog can show the current selection.
     */
    private fun toCommentTags(list: List<String>): List<CommentTag>? {
        val newList = arrayListOf<CommentTag>()
        list.forEach {
            newList.add(CommentTag(it))
        }
        return newList
    }

    /**
     * Stores the list as the current taboo selection, even when it is null. An empty list returns
     * "", so setTextOrHide hides the row.
     */
    private fun joinTagNames(list: List<CommentTag>?): String? {
        medicineTabooList = list
        if (list == null) return null
        val sb = StringBuilder()
        for (tag in list) {
            sb.append(tag.name).append(TABOO_SPLIT)
        }
        if (sb.isNotEmpty()) {
            sb.delete(sb.length - 1, sb.length)
        }
        return sb.toString()
    }

    /**
     * Passes at once when the section is optional. Otherwise a failed check shows an alert whose
     * button scrolls the page to this section.
     */
    override fun check(): Boolean {
        if(!must)return true
        val tip = decorator.activity.getString(R.string.medicine_time_title)
        val boolean = checker.checkClosure.invoke()
        if (!boolean) {
            DialogFactory.alert(checker.activity.supportFragmentManager, "提示", tip, "立即填写") { PrescribeHelper.notifyScrollTo(container) }
        }
        return boolean
    }

    fun getUsageDecoction(): String = medicineMethodText.text.toString()

    fun getUsageMedicineTimeing(): String = medicineTimeText.text.toString()

    fun getUsageOthers(): String = otherText.text.toString()

    /**
     * Rebuilds the taboo list by splitting the shown text on TABOO_SPLIT, the reverse of
     * joinWithComma. A tag name that itself contains the separator comes back as two entries.
     */
    fun getUsageTaboo(): List<String> {
        return if (medicineTabooText.text.toString().isEmpty()) emptyList() else medicineTabooText.text.toString().split(TABOO_SPLIT)
    }

    /**
     * medicineTimeInputDialog is created before loadUsageTags because the "Other" entry built in
     * bindUsageTags opens it. viewInitComplete becomes true here, while initComplete waits for the
     * tag request to finish.
     */
    override fun init(view: View) {
        container = view.findViewById(R.id.layout_doctor_comment)
        medicineMethodText = container.findViewById(R.id.medicine_method_text)
        medicineTimeText = container.findViewById(R.id.medicine_time_text)
        medicineTabooText = container.findViewById(R.id.medicine_taboo_text)
        otherText = container.findViewById(R.id.other_text)
        medicineMethodLayout=container.findViewById<LinearLayout>(R.id.medicine_method_layout)
        medicineMethodLine=container.findViewById(R.id.v_line_medicine_method)
        val medicineTimeLayout = container.findViewById<LinearLayout>(R.id.medicine_time_layout)
        val medicineTabooLayout = container.findViewById<LinearLayout>(R.id.medicine_taboo_layout)
        val otherLayout = container.findViewById<LinearLayout>(R.id.other_layout)
        medicineMethodLayout.onClick {
            val s=medicineMethodText.text.toString()
            useMethodDialog?.show(s)
        }
        medicineTimeLayout.onClick { medicineTimeDialog?.show() }
        medicineTabooLayout.onClick { medicineTabooDialog?.show(medicineTabooList) }
        otherLayout.onClick {
            val s=otherText.text.toString()
            otherEnjoinDialog?.show(s)
        }

        medicineTimeInputDialog = MedicineTimeInputDialog(decorator.activity)
        medicineTimeInputDialog.listener=object :MedicineTimeInputDialog.OnConfirmListener{
            override fun onConfirm(content: String) {
                setTextOrHide(medicineTimeText, content)
            }

        }
        loadUsageTags()
        viewInitComplete = true
        // showMethod can only reveal the decoction row here; hiding it is left to
        // setMedicineMethodLayoutVisible.
        if(showMethod){
            medicineMethodLayout.setVisible(true)
            medicineMethodLine.setVisible(true)
        }
    }

    /**
     * Only the medicine timing is required, and only when must is true.
     */
    override fun isEmpty(): Boolean {
        if(!must)return false
        return medicineTimeText.text.isEmpty()
    }

    override fun isInitComplete(): Boolean {
        return initComplete
    }

    override fun isViewInitComplete(): Boolean = viewInitComplete

    /**
     * Applies the loaded template only when showDialog's confirm button has set updateUsage to
     * true on the result Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DoctorConstants.RequestCode.LOAD_TEMPLATE && resultCode == Activity.RESULT_OK && data?.getBooleanExtra("updateUsage", false) == true) {
            update(data?.getParcelableExtra<LoadPTemplates>("loadTemplateResult"))
        }

    }

    /**
     * Removes each string in removedList from the current text, then puts the new strings, each
     * added once, in front of what is left. Example: old "AB", removed ["A"], new ["C"] gives "B"
     * and then "CB". Duplicates are checked only against the new strings, not against the old
     * text.
     */
    fun replaceSelfUsedOthers(newList: List<String>?=null,removedList: List<String>?=null){
        if((removedList.isNullOrEmpty()) && newList.isNullOrEmpty())return
        var oldOthers=otherText.text.toString()
        removedList?.forEach {
            oldOthers=oldOthers.replace(it,"")
        }
        val newOthers=StringBuffer()
        newList?.forEach {
            if(!newOthers.contains(it)) {
                newOthers.append(it)
            }
        }
        newOthers.append(oldOthers)
        setTextOrHide(otherText, newOthers.toString())
    }

    /**
     * Reads straight from the views; a hidden view holds empty text, so its field is saved as an
     * empty string.
     */
    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        form.usage_medicine_timing = medicineTimeText.text.toString()
        form.usage_taboo = getUsageTaboo()
        form.usage_others = otherText.text.toString()
        form.usage_decoction=medicineMethodText.text.toString()
        return form
    }

    /**
     * Guarded with isInitialized so it can be called before init. Hiding the row also clears the
     * decoction text, so saveData then sends it as empty.
     */
    fun setMedicineMethodLayoutVisible(visible:Boolean){
        if(::medicineMethodLayout.isInitialized){
            medicineMethodLayout.setVisible(visible)
            medicineMethodLine.setVisible(visible)
        }
        if(!visible && ::medicineMethodText.isInitialized){
            setTextOrHide(medicineMethodText, null)
        }
    }

    /**
     * A non-draft prescription that has free-form usage text but no medicine timing has that text
     * shown under "other" and every structured field cleared. Otherwise each structured field is
     * copied. A null prescription leaves the views unchanged.
     */
    override fun update(data: PrescriptionBean?, extra: Any?) {
        data?.let {
            if (data.state != "Draft" && (data.usage_medicine_timing.isNullOrEmpty() && data.usage.isNotNullOrEmpty())) {
                setTextOrHide(medicineMethodText, null)
                setTextOrHide(medicineTimeText, null)
                setTextOrHide(medicineTabooText, null)
                setTextOrHide(otherText, data.usage)
                medicineTabooList = null
            } else {
                setTextOrHide(medicineMethodText, data.usage_decoction)
                setTextOrHide(medicineTimeText, data.usage_medicine_timing)
                setTextOrHide(medicineTabooText, joinWithComma(data.usage_taboo))
                setTextOrHide(otherText, data.usage_others)
                medicineTabooList = if (data.usage_taboo.isNotNullOrEmpty()) toCommentTags(data.usage_taboo) else null
            }
        }
    }

    fun saveData(form: TemplateForm) {
        form.usage_medicine_timing = medicineTimeText.text.toString()
        form.usage_taboo = getUsageTaboo()
        form.usage_others = otherText.text.toString()
    }

    /**
     * Null or empty text hides the view, so every field's visibility follows its content.
     */
    private fun setTextOrHide(view: TextView, s: String?) {
        view.text = s
        view.visibility = if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Only success is handled. If the request fails, the dialogs stay null and initComplete stays
     * false.
     */
    private fun loadUsageTags() {
        DoctorHttp.api().doctorUsageTagV2
            .compose(decorator.netTransformer())
            .subscribe(object : SimpleNetAction<GetUsageTag>() {
                override fun onSuccess(data: GetUsageTag) {
                    bindUsageTags(data)
                }
            })
    }

    private fun bindUsageTags(tag: GetUsageTag) {
        // "Other" entry opens free text input
        val usingTimeTags = if (tag.usages["UsingTime"] == null) arrayListOf<CommentTag>() else ArrayList(tag.usages["UsingTime"]!!)
        val commentTag=CommentTag()
        // Integer.MIN_VALUE marks the added "Other" entry, and onItemClick checks it to open
        // free-text input instead of using the tag name.
        commentTag.id=Integer.MIN_VALUE
        commentTag.name=decorator.activity.getString(R.string.other)
        usingTimeTags.add(commentTag)
        medicineTimeDialog = MedicineTimeDialog.create(decorator.activity, usingTimeTags, object : BottomItemDialog.OnItemClickListener {
            override fun onItemClick(item: DialogItem) {
                val selectedTag = item as CommentTag
                if(selectedTag.id==Integer.MIN_VALUE){
                    medicineTimeInputDialog.show()
                }else {
                    setTextOrHide(medicineTimeText, selectedTag.name)
                }
            }

        })
        // Each other dialog gets its tags from its own key in the response map: UsingRule,
        // FrequentlyUsage or Decoction.
        medicineTabooDialog = MedicineTabooDialog(decorator.activity, tag.usages["UsingRule"])
        otherEnjoinDialog = OtherEnjoinDialog(decorator?.activity as BusinessActivity, CommentTag.toMessageTemplate(tag.usages["FrequentlyUsage"]))
        useMethodDialog= UseMethodDialog(decorator,decorator.activity, CommentTag.toMessageTemplate(tag.usages["Decoction"]))
        medicineTabooDialog!!.listener = object : MedicineTabooDialog.OnSelectListener {
            override fun onSelect(list: List<CommentTag>?) {
                setTextOrHide(medicineTabooText, joinTagNames(list))
            }
        }
        otherEnjoinDialog!!.listener = object : OtherEnjoinDialog.OnSelectListener {
            override fun onSelect(content: String?) {
                setTextOrHide(otherText, content)
            }

        }

        useMethodDialog!!.listener = object :UseMethodDialog.OnSelectListener{
            override fun onSelect(content: String?) {
                setTextOrHide(medicineMethodText, content)
            }

        }
        // Set only after every dialog and listener is in place.
        initComplete = true
    }

    /**
     * Only non-null template fields overwrite the views; a null field keeps its current value.
     * Decoction is not touched.
     */
    fun update(form: PTemplateBean?) {
        form?.usage_medicine_timing?.also { setTextOrHide(medicineTimeText, it) }
        form?.usage_taboo?.also {
            setTextOrHide(medicineTabooText, joinWithComma(it))
            medicineTabooList = if (it.isNotNullOrEmpty()) toCommentTags(it) else null
        }
        form?.usage_others?.also {
            setTextOrHide(otherText, it)
        }
    }
    /**
     * Unlike the PTemplateBean overload, this one writes every field, so a null field clears and
     * hides its view.
     */
    fun update(templates: LoadPTemplates?) {
        val usageMedicineTiming = templates?.usage_medicine_timing
        setTextOrHide(medicineTimeText, usageMedicineTiming)
        val usageTaboo = templates?.usage_taboo
        setTextOrHide(medicineTabooText, joinWithComma(usageTaboo))
        medicineTabooList = if (usageTaboo.isNotNullOrEmpty()) toCommentTags(usageTaboo!!) else null
        setTextOrHide(otherText, templates?.usage_others)
    }

    fun checkForMarkRed(){}

    companion object {
        const val TABOO_SPLIT = "，"
        /**
         * If the template has none of the five usage or comment fields, the callback runs at once
         * and no extras are set. Otherwise a dialog that cannot be dismissed sets updateUsage and
         * updateComment to the same value, false for the cancel button and true for the confirm
         * button, before running the callback.
         */
        fun showDialog(activity: Activity, template: LoadPTemplates, data: Intent, callback: () -> Unit) {
            if (!(template.usage_medicine_timing.isNotNullOrEmpty() || template.usage_taboo.isNotNullOrEmpty()
                || template.usage_others.isNotNullOrEmpty() || template.comment.isNotNullOrEmpty()
                || template.service_comment.isNotNullOrEmpty())) {
                return callback()
            }
                AlertDialog.Builder(activity).setContent(activity.getString(R.string.prescription_template_usage_content))
                    .setCancelListener(activity.getString(R.string.prescription_template_usage_cancel)) { dialog, _ ->
                        dialog.dismiss()
                        data.putExtra("updateUsage", false)
                        data.putExtra("updateComment", false)
                        callback()
                    }.setCancelColor(ContextCompat.getColor(activity, R.color.theme))
                    .setConfirmListener(activity.getString(R.string.prescription_template_usage_confirm)) { dialog, _ ->
                        dialog.dismiss()
                        data.putExtra("updateUsage", true)
                        data.putExtra("updateComment", true)
                        callback()
                    }.create()
                    .apply {
                        setCancelable(false)
                        show()
                    }
        }
    }
}
