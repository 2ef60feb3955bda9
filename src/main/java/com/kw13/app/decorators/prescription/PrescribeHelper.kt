/*
 * Checks a prescription's medicine list for out-of-stock, pharmacy-swap and usage-error items,
 * shows a dialog naming them, and returns true only when nothing was flagged, so callers know
 * whether to continue. Tip builders wrap names in color spans via StringUtils.changeColor and
 * either parse the markup with HtmlCompat or return it raw. Other helpers test the "生姜" entry
 * against pharmacy support, post the view's window Y over RxBus to request scrolling, and start
 * the reopen-prescription flows. The object holds no mutable state; the tag strings are built once
 * when it is initialized.
 */
package com.kw13.app.decorators.prescription

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.IMedicine
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.MedicineBean
import com.kw13.app.view.dialog.CustomAlertDialog
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.view.dialog.DialogFactory

object PrescribeHelper {
    const val GRAY_COLOR = "#666666"
    const val TEXT_COLOR = "#939393"
    const val LACK_COLOR = "#A61B29"
    const val RED_COLOR = "#FC7878"
    const val NOTICE_COLOR = "#ED3434"
    const val NOTICE_DESC_COLOR = "#999999"
    const val CHANGE_COLOR = "#12926E"
    val lackTag: String = StringUtils.changeColor(LACK_COLOR, "&nbsp;&nbsp;(缺)")
    val pharmacyLackTag: String = StringUtils.changeColor(CHANGE_COLOR, "&nbsp;&nbsp;(换)")
    val lackTag_new: String = StringUtils.changeColor(LACK_COLOR, "(缺)")
    val pharmacyLackTag_new: String = StringUtils.changeColor(CHANGE_COLOR, "(换)")

    /**
     * A null list gives a null name list, which alertLackMedicines treats as nothing lacking, so
     * it returns true without a dialog.
     */
    fun <T : IMedicine> checkLackMedicines(ctx: BusinessActivity, list: List<T>?): Boolean {
        val lackList = list?.filter { it.isLack }?.map { it.name }
        return alertLackMedicines(ctx, lackList)
    }

    /**
     * Flags items that are isLack or pharmacyLack and returns false when any are found. The dialog
     * is not awaited, so confirmClicked runs later, only from the click listener handed to
     * showDialog.
     */
    fun checkMedicineStock(ctx: BusinessActivity, list: List<MedicineBean>?,confirmClicked:(()->Unit)?=null): Boolean {
        val lackList = list?.filter { it.isLack||it.pharmacyLack }?.map { it.name }
        val hasLack = lackList.isNotNullOrEmpty()
        if(hasLack){
            CustomAlertDialog{ container: ViewGroup ->
                val view = LayoutInflater.from(container.context).inflate(R.layout.dialog_confirm_lack_medicine,container,false)
                val contentShow = view.findViewById<TextView>(R.id.contentShow)
                // Puts each flagged name on its own line, e.g. two items give "A\nB".
                contentShow.text = lackList?.joinToString("\n") ?: ""
                view
            }.showDialog(ctx.supportFragmentManager,View.OnClickListener {
                confirmClicked?.invoke()
            })
        }
        return !hasLack
    }

    /**
     * True only when pharmacyCanSj is false and the name is exactly "生姜". With
     * pharmacyCanSj=false, "生姜" gives true and any other name gives false.
     */
    fun checkShengJiang(pharmacyCanSj:Boolean, medicineName:String):Boolean{
        val shengJiang = medicineName == "生姜"
        return !pharmacyCanSj && shengJiang
    }

    fun getShengJiangToast(methodName:String):String{
        return "药房不支持生姜$methodName"
    }

    /**
     * CheckUtils.isAvailable decides whether the list has content. If it does, an alert with the
     * combined tip is shown and false is returned so the caller stops.
     */
    fun alertLackMedicines(ctx: BusinessActivity, list:List<String?>?):Boolean{
        val lackMedicines = CheckUtils.isAvailable(list)
        if (lackMedicines) {
            DialogFactory.alert(
                ctx.supportFragmentManager,
                combineLackTipStr(list)
            )
        }
        return !lackMedicines
    }

    fun <T : IMedicine> checkUsageErrorMedicines(ctx: BusinessActivity, list: List<T>?): Boolean {
        val lackList = list?.filter { CheckUtils.isAvailable(it.usageErrors) }?.map { it.name }
        return alertUsageErrorMedicines(ctx, lackList)
    }

    fun alertUsageErrorMedicines(ctx: BusinessActivity, list:List<String?>?):Boolean{
        val usageErrorMedicines = CheckUtils.isAvailable(list)
        if (usageErrorMedicines) {
            DialogFactory.alert(
                ctx.supportFragmentManager,
                combineUsageErrorTipStr(list)
            )
        }
        return !usageErrorMedicines
    }

    /**
     * Each name gets lackTag appended, names are joined by "、", and the whole prefix is wrapped in
     * LACK_COLOR before the plain postfix. For example, ["A","B"] gives a colored "A(缺)、B(缺)"
     * followed by the postfix. A null list yields an empty colored prefix, and null elements
     * render as "null" through the string template.
     */
    fun combineLackTipStr(list: List<String?>?, postfix: String = "暂无库存，请重新选择"): CharSequence {
        val prefix = list?.joinToString("、") { "$it$lackTag" }?:""
        return HtmlCompat.fromHtml(
            StringUtils.changeColor(LACK_COLOR, prefix) + postfix,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    fun combineUsageErrorTipStr(list: List<String?>?, postfix: String = "成药用法用量异常，请重新修改"): CharSequence {
        val prefix = list?.joinToString("、") { "$it" }?:""
        return HtmlCompat.fromHtml(
            StringUtils.changeColor(RED_COLOR, prefix) + postfix,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * Same layout as combineLackTipStr, but it uses lackTag_new and skips HTML parsing, so the
     * caller gets raw markup.
     */
    fun joinLackTipStr(list: List<String>?, postfix: String = "暂无库存，请重新选择"): CharSequence {
        val prefix = list?.joinToString("、") { "$it$lackTag_new" }?:""
        return StringUtils.changeColor(LACK_COLOR, prefix) + postfix
    }

    /**
     * Returns "" for a null or empty list. Otherwise it returns the colored prefix, the non-null
     * names joined by separator, and the current doctor's name in full-width parentheses; e.g.
     * prefix "P" with ["A","B"] gives colored P + "A、B（name）". The meds!! is reached only after
     * the emptiness check.
     */
    fun getSpecialNoticeHtml(prefix: String, meds: List<String>?, separator: String = "、"): String {
        if (!meds.isNotNullOrEmpty()) return ""
        val name = "（" + DoctorApp.getDoctor().name + "）"
        return (StringUtils.changeColor(LACK_COLOR, prefix)
                + meds!!.filterNotNull().joinToString(separator) { it }
                + name)
    }

    /**
     * Like getSpecialNoticeHtml, but the prefix uses NOTICE_COLOR and the doctor-name suffix is
     * colored with NOTICE_DESC_COLOR.
     */
    fun getFanweiPosonHtml(prefix: String, meds: List<String?>?, separator: String = "、"): String {
        if (!meds.isNotNullOrEmpty()) return ""
        val name = "（" + DoctorApp.getDoctor().name + "）"
        return (StringUtils.changeColor(NOTICE_COLOR, prefix)
                + meds!!.filterNotNull().joinToString(separator) { it }
                + StringUtils.changeColor(NOTICE_DESC_COLOR, name))
    }

    /**
     * List form: true if any herb is named "生姜" while pharmacyCanSj is false. An empty list gives
     * false.
     */
    fun checkShengJiang(pharmacyCanSj: Boolean, medicines: List<HerbsBean>): Boolean {
        val shengJiang = medicines.any { it.name == "生姜" }
        return !pharmacyCanSj && shengJiang
    }

    /**
     * Posts the scroll request first, then defers the keyboard request by 100 ms on the view's
     * message queue.
     */
    fun notifyScrollAndShowInput(edtInput: EditText) {
        notifyScrollTo(edtInput)
        edtInput.postDelayed({ SoftInputUtils.showSoftInput(edtInput) }, 100)
    }

    /**
     * Posts the view's Y coordinate within its window, as a string, under the "online_scroll_to"
     * tag. A subscriber on that tag performs the actual scrolling.
     */
    fun notifyScrollTo(v: View) {
        val location = IntArray(2)
        v.getLocationInWindow(location)
        RxBus.get().post("online_scroll_to", location[1].toString() + "")
    }

    /**
     * The context must be an Activity; the cast throws ClassCastException otherwise.
     */
    fun startOnlineOpeanAgain(context: Context, id: Int) {
        PrescriptionOpenHelper.startDefaultPrescriptionForOpenAgain(context as Activity, id, DoctorConstants.RequestCode.ONLINE_OPEN_AGAIN)
    }

    /**
     * The context must be an Activity here as well, or the cast throws.
     */
    fun startWechatOnlineOpenAgain(context: Context, id: Int) {
        PrescriptionOpenHelper.startWechatPrescriptionForOpenAgain(context as Activity, id, 50081)
    }

}
