/*
 * Shows one Activity as a popup with its image loaded from popup_image. Tapping the image
 * dismisses the dialog and opens the activity page by activity_id, while the close button only
 * dismisses it.
 */
package com.kw13.app.decorators.activity

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.zenlenix.imageloader.ImageLoader
import com.kw13.app.R
import com.kw13.app.decorators.web.ActivityWebDecorator
import com.kw13.app.model.bean.Activity

class ActivityDialog(context: Context, private val activity: Activity) : Dialog(context) {
    init {
        // The transparent window background means only the inflated layout is visible, not the
        // default dialog frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val view = layoutInflater.inflate(R.layout.dialog_activity, null)
        setContentView(view)

        ImageLoader.get(context)
                .load(activity.popup_image)
                .into(view.findViewById<ImageView>(R.id.activity_image))

        view.findViewById<ImageView>(R.id.activity_image).setOnClickListener {
            dismiss()
            ActivityWebDecorator.open(context, activity.activity_id)
        }

        view.findViewById<ImageView>(R.id.dialog_close).setOnClickListener { dismiss() }

        // The width comes from a dimension resource and is written into the window attributes
        // after the content view is set.
        val width = context.resources.getDimensionPixelSize(R.dimen.activity_dialog_width)
        window!!.attributes.width = width
    }
}
