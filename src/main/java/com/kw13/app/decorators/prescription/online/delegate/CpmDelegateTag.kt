/*
 * Runs one section of an online prescription screen: it lists CpmBean items, opens an edit screen
 * for them and writes them into an OnlinePrescriptionForm. init must run before update or
 * loadTemplate, because refreshViews uses the container and adapter that init sets up. Items
 * arrive through loadTemplate, through the edit screen's result in onActivityResult, or through
 * update. Each path replaces or extends pageData and then redraws the views. saveData copies the
 * current items and rounded price into the form, then hands the form to the base class.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import butterknife.BindView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.zenlenix.widget.WholeShowRV
import com.kw13.app.DoctorConstants
import com.kw13.app.appmt.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.CpmsData
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.CpmBean
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.utils.IntentUtils

class CpmDelegateTag(decorator: BaseDecorator) : BaseMedicinesDelegate<CpmsData, CpmBean>(decorator) {
  @BindView(R.id.cpm_show)
  lateinit var cpmShow: TextView

  /**
   * Becomes true only at the end of init, and isViewInitComplete returns it, so callers can tell
   * when container and adapter exist.
   */
  private var initialized: Boolean = false
  lateinit var container: View

  override var pageData = CpmsData()

  /**
   * Sends pageData to the edit screen under EDIT_CPMS, and the edited data comes back through
   * onActivityResult.
   */
  override fun gotoEdit() {
    KwEvent.onEvent("add_health", null)
    IntentUtils.gotoActivityForResult(
        activity,
        "prescribe/online/edit/cpms",
        DoctorConstants.RequestCode.EDIT_CPMS,
        pageData)
  }

  override fun init(view: View) {
    super.init(view)
    container = view.findViewById(R.id.cpm_layout)
    container.findViewById<TextView>(com.kw13.app.R.id.title_show).text = "养生方"
    container.findViewById<TextView>(com.kw13.app.R.id.title_show)
      .setCompoundDrawablesWithIntrinsicBounds(activity.getDrawable(com.kw13.app.R.drawable.icon_ysf), null, null, null)
    container.findViewById<AppCompatTextView>(com.kw13.app.R.id.btn_edit_medicine).text = "添加养生方"
    container.findViewById<AppCompatTextView>(com.kw13.app.R.id.tv_modify_medicine).text = "修改养生方"
    container.findViewById<AppCompatTextView>(com.kw13.app.R.id.btn_edit_medicine).setOnClickListener { gotoEdit() }
    container.findViewById<AppCompatTextView>(com.kw13.app.R.id.tv_modify_medicine).setOnClickListener { gotoEdit() }

    adapter = MyAdapter(activity)
    // A new ArrayList copy is passed, so the adapter keeps its own list instead of sharing the
    // source list.
    adapter.data = ArrayList<CpmBean>(medicines)

    container.findViewById<WholeShowRV>(com.kw13.app.R.id.rv_medicines)
      .adapter = adapter

    // The recycler stays hidden while there are no items.
    ViewUtils.setVisible(container.findViewById<WholeShowRV>(com.kw13.app.R.id.rv_medicines), medicines.isNotEmpty())
    initialized = true
  }

  override fun isViewInitComplete() = initialized

  override fun loadTemplate(template: LoadPTemplates, isReplace: Boolean) {
    // With isReplace, the current items are cleared and all template products are taken. Otherwise
    // filterTemplateMedicine picks which template products join the current ones. Null products
    // count as an empty list.
    val items: List<CpmBean> = if (isReplace) {
      pageData.medicines.clear()
      template.products ?: emptyList()
    }else{
      filterTemplateMedicine(medicines, template.products ?: emptyList())
    }
    pageData.medicines.addAll(items)
    update(pageData)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only an OK result for EDIT_CPMS that carries a non-null "data" parcelable is applied. The
    // price is then recalculated on the decorator, which must be an OnlineDecorator or the cast
    // throws.
    if (requestCode == DoctorConstants.RequestCode.EDIT_CPMS && resultCode == Activity.RESULT_OK && data != null) {
      val result: CpmsData? = data.getParcelableExtra("data")//编辑完成
      if (result != null) {
        update(result)
        (decorator as OnlineDecorator).caculatePrice(true)
      }
    }
  }

  override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
    form.setCpms(getObjsJson(medicines))
    // The price is rounded half up through formatRoundHalfUp before it is stored as a Double.
    form.cpmPrice = formatRoundHalfUp(price).toDouble()
    form.cpmData = medicines
    return super.saveData(form)
  }

  /**
   * A null data still runs the base update but leaves pageData and the views unchanged.
   */
  override fun update(data: CpmsData?, extra: Any?) {
    super.update(data, extra)
    data?.let {
      pageData = it
      refreshViews()
    }
  }

  private fun refreshViews() {

    // Exactly one of the two buttons is shown: modify when there are items, add when the list is
    // empty.
    if (CheckUtils.isAvailable(medicines)) {
      ViewUtils.setVisible(container.findViewById<AppCompatTextView>(com.kw13.app.R.id.tv_modify_medicine), true)
      ViewUtils.setVisible(container.findViewById<AppCompatTextView>(com.kw13.app.R.id.btn_edit_medicine), false)
    } else {
      ViewUtils.setVisible(container.findViewById<AppCompatTextView>(com.kw13.app.R.id.tv_modify_medicine), false)
      ViewUtils.setVisible(container.findViewById<AppCompatTextView>(com.kw13.app.R.id.btn_edit_medicine), true)
    }

    // The adapter gets a fresh copy and a full refresh, because the whole list may have changed.
    adapter.data = ArrayList(medicines)
    adapter.notifyDataSetChanged()
    ViewUtils.setVisible(container.findViewById<WholeShowRV>(com.kw13.app.R.id.rv_medicines), medicines.isNotEmpty())

  }

  inner class MyAdapter(ctx: Context) : UniversalRVAdapter<CpmBean>(ctx, com.kw13.app.R.layout.item_edit_medicines_tag) {
    override fun onBindViewHolder(holder: UniversalRVVH, item: CpmBean, position: Int) {
      // Items flagged isLack get PrescribeHelper.lackTag_new in front of the name, and the text is
      // set as HTML.
      holder.setHtmlText(R.id.name_show, (if (item.isLack) PrescribeHelper.lackTag_new else "") + item.name)
      // Shows the quantity as "×", the formatted value, a space, then the unit.
      holder.setHtmlText(com.kw13.proxylib.R.id.number_show, "×" + StringUtils.getFormatFloat(item.value) + " " + item.compatUnit)
    }
  }

}
