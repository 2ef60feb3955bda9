/*
 * Fills usageIn and usageOut from each entry's detail list, changing the entries in place and
 * returning the same list.
 */
package com.kw13.app.decorators.prescription.online.delegate

import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.response.UsagesInfo
import rx.functions.Func1

internal object HerbsDelegateTagUsagesInfoMapper : Func1<List<UsagesInfo>, List<UsagesInfo>> {

    override fun call(result: List<UsagesInfo>): List<UsagesInfo> {
        result.forEach {
            // Entries whose detail is null, empty or not exactly two items keep their old values;
            // e.g. detail [a, b] gives usageIn a and usageOut b.
            if (it.detail.isNotNullOrEmpty() && it.detail!!.size == 2) {
                it.usageIn = it.detail!![0]
                it.usageOut = it.detail!![1]
            }
        }
        return result
    }
}
