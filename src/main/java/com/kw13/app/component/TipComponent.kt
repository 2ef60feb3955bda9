package com.kw13.app.component

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.binioter.guideview.Component
import com.kw13.app.R

/**
 * One step of a guide: its tip text, shown on one side of the highlighted view and centred on it.
 */
abstract class TipComponent(private val tip: String, private val anchor: Int = Component.ANCHOR_BOTTOM) : Component {

    override fun getView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.layout_guide_component, null) as TextView
        view.text = tip
        return view
    }

    override fun getAnchor(): Int = anchor

    override fun getFitPosition(): Int = Component.FIT_CENTER

    override fun getXOffset(): Int = 0

    /**
     * Keeps the tip 10dp away from the highlighted view.
     */
    override fun getYOffset(): Int = if (anchor == Component.ANCHOR_TOP) -10 else 10
}
