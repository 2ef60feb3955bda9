/*
 * Binds the option area of the form. Tapping the expand button opens the collapsible content. No
 * code here collapses it again, and nothing is written into the submit form.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kw13.app.R
import com.kw13.app.view.CollapsibleLayout
import com.kw13.lib.base.BaseDecorator

class OptionMangerDelegate constructor(decorator: BaseDecorator) : BaseOnlineDelegate<Boolean>(decorator) {


    private lateinit var container: View

    override fun init(view: View) {
        // The base `init` runs first, before this section looks up its own views.
        super.init(view)
        container = view.findViewById<ConstraintLayout>(R.id.layout_option)
        container.findViewById<ImageView>(R.id.btn_option_expand).setOnClickListener {
            container.findViewById<CollapsibleLayout>(R.id.collapse_content).setCollapse(false)
        }
    }
}
