/*
 * Screen for setting offline consultation prices. The price rows come from a
 * SchedulePriceItemDelegate registered in onPreCreate, and onCreate tints the navigation bar with
 * the theme window-background color.
 */
package com.kw13.app.decorators.studio

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.zenlenix.window.UserWindowCompat
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator

class SchedulePriceDecorator : TitleDecorator() {
    override fun getLayoutId(): Int {
        return R.layout.activity_schedule_price
    }

    override fun getTitle(): String {
        return "设置线下咨询"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Registered before creation and given this decorator so it can read the screen's bundle
        // arguments.
        addViewDelegate(SchedulePriceItemDelegate(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserWindowCompat(getActivity()).setNavigationBarColor(ContextCompat.getColor(getActivity(), R.color.window_bg_theme))
    }
}
