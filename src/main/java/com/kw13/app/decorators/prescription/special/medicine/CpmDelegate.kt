/*
 * Runs the Cpm section of an online prescription: it binds its views in init, holds a CpmsData as
 * pageData, and redraws everything through refreshViews after each data change. The add button
 * opens AddCpmDecorator with the current pageData. The EDIT_CPMS result it returns replaces
 * pageData through update and, when the host decorator is an OnlineDecoratorTag, asks it to
 * recalculate the price. Clearing, loading a template and replacing prices all end in a redraw.
 * saveData copies the list, its JSON and the rounded price into the form before the superclass
 * adds its own fields.
 */
package com.kw13.app.decorators.prescription.special.medicine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.choose.AddCpmDecorator
import com.kw13.app.decorators.prescription.online.CpmsData
import com.kw13.app.decorators.prescription.special.OnlineDecoratorTag
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setVisible
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.CpmBean
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory
import java.util.ArrayList

/**
 * 中成药处理器
 */
class CpmDelegate(decorator: BaseDecorator) : BaseMedicinesDelegateTag<CpmsData,CpmBean>(decorator) {

    /**
     * Starts empty and is replaced as a whole by update and clear, never copied.
     */
    override var pageData = CpmsData()

    private var titleView:TextView?=null//中成药添加标题

    private var addCpmButton: TextView?=null

    private var cpmRecyclerView:RecyclerView?=null

    private var cleanCpmButton:TextView?=null


    private fun bindListeners() {
        cleanCpmButton?.onClick{confirmClearCpm()}
        addCpmButton?.onClick{
            // The event is logged only when isSecrete() is true, while the edit screen opens in
            // both cases.
            if (isSecrete()){
                KwEvent.onEvent("home_share_prescription_add_cpm",null)
            }
            gotoEdit()
        }

    }

    /**
     * 弹框-->确认消除
     */
    private fun confirmClearCpm(){
         // clear runs only when the user confirms; dismissing the dialog leaves the data
         // untouched.
         DialogFactory.confirm(activity.supportFragmentManager,"提示","是否要清空养生方","清空"){
           clear()
         }
    }

    /**
     * 数据改变引起的UI刷新
     */
    private fun refreshViews(){
        // A background resource id of 0 removes the background when the list is empty.
        titleView?.setBackgroundResource(if ((!isEmpty())) R.drawable.bg_circle_corner_agreen_to_white else 0)
        cleanCpmButton?.setVisible(!isEmpty())
        cpmRecyclerView?.setVisible(medicines.isNotNullOrEmpty())
        // The adapter gets a copy, so the in-place clear and addAll in loadTemplate stay invisible
        // to it until the next refreshViews.
        adapter.setData(ArrayList(medicines))
        adapter.notifyDataSetChanged()
    }


    /**
     * 跳转添加界面
     */
    private fun gotoEdit() {
        KwEvent.onEvent("add_health",null)
        AddCpmDecorator.start(activity, pageData, DoctorConstants.RequestCode.EDIT_CPMS)
    }

    override fun init(view: View) {
        super.init(view)
        titleView = view.findViewById(R.id.tvCpmTitle)
        addCpmButton = view.findViewById(R.id.tvChangeCpm)
        cpmRecyclerView = view.findViewById(R.id.rvCpms)
        cleanCpmButton = view.findViewById(R.id.tvCleanCpm)
        // This must come before refreshViews below, because refreshViews reads the lateinit
        // adapter. Calling refresh or replacePrice before init throws for the same reason.
        adapter = CpmAdapter(decorator.activity)
        cpmRecyclerView?.adapter = adapter
        cpmRecyclerView?.layoutManager = LinearLayoutManager(decorator.activity)
        bindListeners()
        refreshViews()

    }


    override fun refresh() {
        super.refresh()
        refreshViews()
    }


    override fun replacePrice(remoteMedicines: List<CpmBean>, lackIds: List<Int>?) {
        super.replacePrice(remoteMedicines, lackIds)
        refreshViews()
    }


    override fun addPriceInfo(medicine: CpmBean?, priceInfo: CpmBean?) {
        // Without a remote match the medicine keeps its previous price, unit and standard.
        if (priceInfo != null) {
            medicine?.price = priceInfo.price
            medicine?.unit = priceInfo.unit
            medicine?.standard = priceInfo.standard
        }
    }

    /**
     * 将中成药数据写入表单
     */
    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        form.apply {
            this.cpms = medicineJson
            // The price goes through the rounding formatter and is then parsed back, so the form
            // holds the rounded figure rather than the raw sum.
            this.cpmPrice = roundPrice.toDouble()
            this.cpmData = this@CpmDelegate.medicines
        }
        return super.saveData(form)
    }

     override fun update(data: CpmsData?, extra: Any?){
        super.update(data,extra)
        if (data!= null){
            // Null data is still passed to super, but the current pageData and views are left as
            // they are.
            pageData = data
            refresh()
        }
    }

    override fun clear() {
        super.clear()
        // A fresh CpmsData also resets sumPrice, not just the list.
        pageData = CpmsData()
        refresh()
    }


    /**
     * Replace mode empties the list and appends every template product. Merge mode appends only
     * ids not already listed, one per id. Example: current id 1 and template ids 1 and 4 add only
     * id 4.
     */
    override fun loadTemplate(template: LoadPTemplates, isReplace: Boolean) {
        val products = if (isReplace){
            medicines.clear()
            template.products?: emptyList()
        }else{
            filterTemplateMedicine(medicines, template.products?: emptyList())
        }
        medicines.addAll(products)
        // Passing the same pageData object back just triggers refresh, since the list was already
        // changed in place.
        update(pageData)
    }

    /**
     * 处理添加返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super handles LOAD_TEMPLATE results; this class handles only EDIT_CPMS.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DoctorConstants.RequestCode.EDIT_CPMS && resultCode == Activity.RESULT_OK ){
            val data = data?.getParcelableExtra<CpmsData?>("data")
            if (data != null) {
                update(data)
                //添加处方后需要重新计算价格
                if (decorator is OnlineDecoratorTag){
                    (decorator as OnlineDecoratorTag).calculatePrice()
                }
            }
        }
    }


    internal class CpmAdapter(ctx: Context) :
        UniversalRVAdapter<CpmBean>(ctx, R.layout.item_edit_medicines_tag) {

        override fun onBindViewHolder(holder: UniversalRVVH, item: CpmBean, position: Int) {

            // The lack tag is put in front of the name and rendered as HTML.
            holder.setHtmlText(R.id.name_show, (if (item.isLack) PrescribeHelper.lackTag_new else "") + item.name)
            // The value is formatted by StringUtils.getFormatFloat and followed by a space and
            // compatUnit.
            holder.setHtmlText(R.id.number_show, StringUtils.getFormatFloat(item.value) + " " + item.compatUnit)

        }

    }

}
