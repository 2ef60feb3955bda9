/*
 * Each invocation inflates a fresh item_tag_metrials_online_new view through the FlexLayout's
 * inflate extension and wraps it in a UniversalRVVH, so every call yields a new holder.
 */
package com.kw13.app.decorators.prescription.online.delegate

import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.widget.FlexLayout

internal class HerbsDelegateTagHolderFactory(val layout: FlexLayout) : Function0<UniversalRVVH> {

    override fun invoke(): UniversalRVVH = UniversalRVVH.getHolder(layout.inflate(R.layout.item_tag_metrials_online_new))
}
