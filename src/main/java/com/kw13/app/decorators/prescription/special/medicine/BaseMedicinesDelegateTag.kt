/*
 * Holds the logic shared by the medicine sections of a prescription. Each section keeps its
 * medicine list and total price in a subclass-supplied pageData object, and the medicines and
 * price properties read and write through to it. A subclass supplies pageData, assigns the adapter
 * and fills prices in addPriceInfo. refresh posts to a LiveData that observers read through
 * refreshEvenObs. A template result arriving in onActivityResult is handed to loadTemplate as a
 * replace or a merge, and filterTemplateMedicine builds the set of medicines to merge.
 */
package com.kw13.app.decorators.prescription.special.medicine

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.IMedicineData
import com.kw13.app.decorators.prescription.special.BaseOnlineDelegateTag
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.global.KwEvent
import com.kw13.app.model.IMedicine
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.lib.base.BaseDecorator

/**
 * @desc 西药，中成药公用基类
 * 如果medicines持有IMedicine类数据
 */
abstract class BaseMedicinesDelegateTag<T : IMedicineData<M>,M:IMedicine>(decorator: BaseDecorator):BaseOnlineDelegateTag<T>(decorator) {

    /**
     * Declared lateinit, so a subclass must assign it before anything reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: UniversalRVAdapter<M>
    /**
     * refresh通知
     */
    val onRefreshEven: MutableLiveData<Boolean> = MutableLiveData()
    abstract var pageData: T

    override fun check(): Boolean = PrescribeHelper.checkLackMedicines(activity,medicines)//必须要检查药品是否有缺货

    override fun isEmpty(): Boolean = !CheckUtils.isAvailable(medicines)

    /**
     *  刷新数据
     */
    open fun refresh(){
        // postValue may be called off the main thread; observers get the value later on the main
        // thread, and several posts made before delivery collapse into one.
        onRefreshEven.postValue(true)
    }

    /**
     * No backing field: after pageData is swapped, this returns the new object's list.
     */
    open var medicines: MutableList<M>
        get() = pageData.medicines
        set(value) = run { pageData.medicines = value }

    open var price: Double
        get() = pageData.sumPrice
        set(value) = run { pageData.sumPrice = value }

    /**替换价格，增加了是否缺货的判断*/
    open fun replacePrice(remoteMedicines: List<M>, lackIds: List<Int>?) {
        for (m in medicines) {
            // A medicine with no remote match gets null here, and addPriceInfo decides what to do
            // with that.
            val r = remoteMedicines.firstOrNull { it.id == m.id }
            // Recomputed on every call: the flag becomes false when lackIds is null or does not
            // contain the id.
            m.isLack = lackIds?.contains(m.id) ?:false
            addPriceInfo(m,r)
        }
    }

    /**
     * 单独的添加价格数据
     */
    abstract fun addPriceInfo(medicine: M?, priceInfo: M?)

    val medicineJson: String get() {
        return if (CheckUtils.isAvailable(medicines))
            // Each medicine is serialized on its own and the results are joined into a JSON array
            // string; an empty list yields an empty string instead.
            medicines.joinToString(",", "[", "]") { GsonUtils.get().toJson(it) }
        else
            ""
    }

    val refreshEvenObs: LiveData<Boolean>
        get() = onRefreshEven

    open fun loadTemplate(template: LoadPTemplates,isReplace:Boolean){}

    /**
     * 加载模板返回获得数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DoctorConstants.RequestCode.LOAD_TEMPLATE && resultCode == Activity.RESULT_OK){
            //加载模板并更新视图
            val prescription = data?.getParcelableExtra<LoadPTemplates>("loadTemplateResult")
            // A missing type extra falls back to merge. If data is null, type is null, no branch
            // runs and only the event below is logged.
            val type = data?.getIntExtra("loadTemplateType", DoctorConstants.ResultCode.LOAD_TEMPLATE_UNREPLACE)
            when(type){
                DoctorConstants.ResultCode.LOAD_TEMPLATE_REPLACE->loadTemplate(prescription!!,true)//重置
                DoctorConstants.ResultCode.LOAD_TEMPLATE_UNREPLACE->loadTemplate(prescription!!,false)//合并
            }
            KwEvent.onEvent("online_use_template", null)
        }
    }

    /**
     * 对于中西药不一样,替换就是数据的新生与老数据的合并
     * 思路：
     * 新的filter去掉老的存在的id=?的那些。剩余的就是新的不重复的。
     * 做法：newFilter.none{newFilter->old.id==newFilter.id}
     * 再filter去掉多余的数据：只要有重复，只保存最小值
     */
    fun filterTemplateMedicine(currentMedicines: List<M>, loadMedicines: List<M>): List<M> {
        // Drops loaded entries whose id is already present. Example: current ids {1,2} and loaded
        // (id,value) pairs (2,5), (3,4), (3,2) leave (3,4) and (3,2).
        val newMedicines = loadMedicines.filter{loaded->
            currentMedicines.none{
                it.id == loaded.id
            }}
        // Within what remains, keeps an entry only if no entry with the same id has a smaller
        // value, so the example ends as (3,2). Equal-valued duplicates both survive.
        return newMedicines.filter{single->newMedicines.none{
                    it.id == single.id && it.value < single.value}
            }
    }

    val roundPrice: String get() {
        return price.formatRoundHalfUp()
    }

}
