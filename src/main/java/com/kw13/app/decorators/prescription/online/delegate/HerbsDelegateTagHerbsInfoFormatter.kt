/*
 * Formats a herb as id and weight joined by a colon, e.g. id 12, weight 9 gives "12:9".
 */
package com.kw13.app.decorators.prescription.online.delegate

import com.kw13.app.model.bean.HerbsBean

internal object HerbsDelegateTagHerbsInfoFormatter : Function1<HerbsBean, String> {

    override fun invoke(data: HerbsBean): String {
        return "${data.id}:${data.weight}"
    }
}
