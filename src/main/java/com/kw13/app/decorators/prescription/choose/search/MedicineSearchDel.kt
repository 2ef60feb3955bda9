/*
 * Gives the medicine search delegate a model that searches medicines, passing along the usage flag
 * and selection callback.
 */
package com.kw13.app.decorators.prescription.choose.search

import com.kw13.app.model.bean.MedicineBean
import com.kw13.lib.base.BaseDecorator

class MedicineSearchDel(decorator: BaseDecorator, requestUsage: Boolean, onItemSelect: (MedicineBean) -> Unit) : SearchMedicineDel(decorator) {
    override val mSearchModel: SearchModel<MedicineBean> = MedicineSearchModel(decorator, requestUsage, onItemSelect)
}
