package com.kw13.app.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class OswaldTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Drawing reads the paint's typeface, not getTypeface(), so the font is set on the paint.
        setTypeface(typeface)
    }

    /**
     * Each call builds a new Typeface from the asset file, whatever typeface was set on the view.
     */
    override fun getTypeface(): Typeface {
        return Typeface.createFromAsset(context.assets, "fonts/Oswald-Medium.ttf")
    }
}
