/*
 * Two-state button: XML attributes give a selected text, an unselected text and a starting state,
 * and each click on the inner frame flips the selection, shows the matching text and reports the
 * new state to the listener.
 */
package com.kw13.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.kw13.app.R
import com.kw13.app.extensions.onClick

class ExpandButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr,defStyleRes) {


    var onExpandListener:OnExpandListener? = null


    init {
        // With this view as parent, inflate attaches the layout and returns this view, so root is
        // the ExpandButton itself.
        val root = View.inflate(context, R.layout.button_expand, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.ExpandButton,defStyleAttr,defStyleRes)
        val selectedText = array.getString(0)
        val unselect = array.getString(2)
        val select = array.getBoolean(1,false)
        array.recycle()
        if (select){
            root.findViewById<TextView>(R.id.button_text).setText(selectedText)
        }else{
            root.findViewById<TextView>(R.id.button_text).setText(unselect)
        }
        // A ViewGroup passes its selected state down to its children, so the clicked frame starts
        // in the same state its click handler then flips.
        root.isSelected = select
        root.findViewById<FrameLayout>(R.id.button_parent).onClick {
            it.isSelected=!it.isSelected
            if (it.isSelected){
                root.findViewById<TextView>(R.id.button_text).setText(selectedText)
            }else{
                root.findViewById<TextView>(R.id.button_text).setText(unselect)
            }
            onExpandListener?.onExpand(it.isSelected)
        }
    }

    interface OnExpandListener{
        fun onExpand(expand:Boolean)
    }
}
