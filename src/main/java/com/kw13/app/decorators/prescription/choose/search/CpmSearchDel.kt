/*
 * Gives the shared search delegate a CPM search model, created once per instance, whose picks go
 * to onItemSelect.
 */
package com.kw13.app.decorators.prescription.choose.search

import com.kw13.app.model.bean.CpmBean
import com.kw13.lib.base.BaseDecorator

class CpmSearchDel(decorator: BaseDecorator, onItemSelect: (CpmBean) -> Unit) : SearchMedicineDel(decorator) {

    private val cpmModel: SearchModel<CpmBean> = CpmSearchModel(decorator, onItemSelect)

    override val mSearchModel: SearchModel<CpmBean> get() = cpmModel
}
