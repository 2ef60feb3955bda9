/*
 * Hosts the prescription fee settings screen. It supplies the layout and title and colours the
 * navigation bar in onCreate. In onPreCreate it registers a PrescribePriceItemDelegate, which
 * builds the price rows from the screen's arguments.
 */
package com.kw13.app.decorators.studio

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.zenlenix.window.UserWindowCompat
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator

class PrescribePriceDecorator : TitleDecorator() {

    override fun getLayoutId(): Int = R.layout.activity_prescribe_price

    override fun getTitle(): String = "开方费用设置"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserWindowCompat(activity).navigationBarColor =
            ContextCompat.getColor(activity, R.color.window_bg_theme)
    }

    override fun onPreCreate() {
        super.onPreCreate()
        addViewDelegate(PrescribePriceItemDelegate(this))
    }

}
