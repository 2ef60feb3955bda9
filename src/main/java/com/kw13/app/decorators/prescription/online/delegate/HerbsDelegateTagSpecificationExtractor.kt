/*
 * RxJava Func1 that maps a SpecificationsResponse to its specification, passing null on when the
 * response has none.
 */
package com.kw13.app.decorators.prescription.online.delegate

import com.kw13.app.model.response.Specifications
import com.kw13.app.model.response.SpecificationsResponse
import rx.functions.Func1

internal object HerbsDelegateTagSpecificationExtractor : Func1<SpecificationsResponse, Specifications?> {

    override fun call(result: SpecificationsResponse): Specifications? {
        return result.specification
    }
}
