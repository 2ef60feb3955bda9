/*
 * Base for screens with a toolbar title. After the view is created, it writes the subclass's
 * getTitle() text into the toolbar_title view.
 */
package com.kw13.app.decorators.myself

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.kw13.app.R
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator

abstract class TitleDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    abstract fun getTitle(): String
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity.findViewById<TextView>(R.id.toolbar_title).text = getTitle()
    }
}
