/*
 * Receives the method, index and pharmacy chosen in the pharmacy dialog and applies them to the
 * page data and to the tag.
 */
package com.kw13.app.decorators.prescription.online.delegate

import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.decorators.prescription.online.updateFromMethod
import com.kw13.app.model.bean.SlicesMethodBean
import com.kw13.app.model.response.PharmacyBean

internal class HerbsDelegateTagPharmacyCallback(private val herbsData: HerbsPageData,
                                                private val click: HerbsDelegateTagPharmacyClickListener) : Function3<SlicesMethodBean, Int, PharmacyBean, Unit> {

    override fun invoke(method: SlicesMethodBean, index: Int, pharmacy: PharmacyBean) {
        // The page data is updated from the chosen method first, so the tag is notified only after
        // the data reflects that method.
        herbsData.updateFromMethod(method)
        click.tag.onPharmacyUpdate(pharmacy)
    }
}
