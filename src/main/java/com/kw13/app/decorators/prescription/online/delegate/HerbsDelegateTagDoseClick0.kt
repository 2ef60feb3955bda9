/*
 * Click listener that asks the tag to show its dose input dialog with index 0, whichever view was
 * tapped.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.view.View
import com.kw13.app.decorators.prescription.online.HerbsPageData

internal class HerbsDelegateTagDoseClick0(private val herbsData: HerbsPageData,
                                          private val tag: HerbsDelegateTag) : View.OnClickListener {

    override fun onClick(v: View) {
        tag.showInputDoseDialog(0)
    }
}
