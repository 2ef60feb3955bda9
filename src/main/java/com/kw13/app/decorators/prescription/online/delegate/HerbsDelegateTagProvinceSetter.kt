/*
 * Saves the province chosen in the pharmacy dialog, including null, into the shared field.
 */
package com.kw13.app.decorators.prescription.online.delegate

import com.kw13.app.model.bean.Province

internal object HerbsDelegateTagProvinceSetter : Function1<Province?, Unit> {

    override fun invoke(province: Province?) {
        HerbsDelegateTag.pharmacyDialogProvince = province
    }
}
