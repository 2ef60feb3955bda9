/*
 * Base for delegates that edit a list of IMedicine items inside a BusinessActivity. init must run
 * first to set ctx, which check and addToast rely on. Subclasses supply the medicine list, view
 * setup, result handling and the list of shown toasts. The base adds a lack check through
 * PrescribeHelper, a filter for merging template medicines, and an emptiness test.
 */
package com.kw13.app.decorators.prescription.edit

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.model.IMedicine
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.lib.base.BusinessActivity

abstract class BaseEditDelegate<T : IMedicine> {
    open lateinit var ctx: BusinessActivity
    abstract var medicines: MutableList<T>
    open lateinit var adapter: UniversalRVAdapter<T>

    open fun init(ctx: BusinessActivity, bundle: Bundle?) {
        this.ctx = ctx
    }

    abstract fun initView(view: View)

    abstract fun gotoEdit()

    open fun loadTemplate(template: LoadPTemplates) {}

    open fun check(): Boolean {
        return PrescribeHelper.checkLackMedicines(ctx, medicines)
    }

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun getToastList(): MutableList<Toast>

    /**
     * Each toast is shown right away and also added to the receiver list.
     */
    fun MutableList<Toast>.addToast(msg: String) {
        add(Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).apply {
            show()
        })
    }

    /**
     * 过滤在当前处方中已存在的药品
     */
    fun filterTemplateMedicine(currentMedicines: List<T>, loadMedicines: List<T>): List<T> {
        // Loaded medicines whose id already appears in the current list are dropped first.
        val canAdd = loadMedicines.filter { tm ->
            //2.2 判断当前处方是否有重复的,过滤,如果现有处方存在同样的数据,则放弃这个模板中的药品
            val densizeInList = currentMedicines.none {
                it.id == tm.id
            }
            densizeInList
        }

        //2.2 如果模板中有相同的药品,则过滤掉,以剂量小的为准
        val finalList = canAdd.filterIndexed { index, tm ->
            /*
            * 遍历所有药品去重
            * */
            var density = false
            for ((j, i) in canAdd.withIndex()) {
                //发现了重复,则取较小的那个
                if (i.id == tm.id && (i.value < tm.value || (i.value == tm.value && j < index))) {
                    density = true
                    break
                }
            }
            !density
        }

        return finalList
    }

    fun isMedicineEmpty(): Boolean {
        return !CheckUtils.isAvailable(SafeValueUtils.getList(medicines))
    }
}
