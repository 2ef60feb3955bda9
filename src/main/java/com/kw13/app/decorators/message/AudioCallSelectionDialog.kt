/*
 * Displays a full-width bottom sheet with phone, video and cancel choices. Phone and video each
 * call the matching OnAudioItemClick method and then dismiss; cancel only dismisses.
 */
package com.kw13.app.decorators.message

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick

class AudioCallSelectionDialog(
        val activity: Activity,

        val callback: OnAudioItemClick
) : Dialog(activity, R.style.ActionSheetDialogStyle) {

    interface OnAudioItemClick {
        fun onPhoneClick()

        fun onVideoClick()
    }

    private fun initView() {
        val root = R.layout.dialog_message_audio_select.inflate(context, null, false)
        root.findViewById<LinearLayout>(R.id.phone_area).onClick {
            // The callback runs before dismiss, so it executes while the dialog is still showing.
            callback.onPhoneClick()
            dismiss()
        }
        root.findViewById<RelativeLayout>(R.id.video_area).onClick {
            callback.onVideoClick()
            dismiss()
        }
        root.findViewById<TextView>(R.id.cancel_area).onClick { dismiss() }
        // The view is built in code and set here because onCreate calls this before adjusting the
        // window.
        setContentView(root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()

        // The window exists once super.onCreate has run; stretching it to screen width and pinning
        // it to the bottom gives the sheet layout.
        window!!.apply {
            attributes.width = DisplayUtils.getScreenWidth(activity)
            setGravity(Gravity.BOTTOM)
        }
    }

}
