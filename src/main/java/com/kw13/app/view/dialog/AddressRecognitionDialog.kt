/*
 * Shows a recognised name, phone number and address in a centred dialog as wide as the screen. On
 * confirmation it empties the clipboard and then runs the caller's callback. setParams must run
 * before the view is created, because onSafeViewCreated copies the fields into the TextViews only
 * once. The fields live only in this instance, and nothing here saves them to the instance state.
 */
package com.kw13.app.view.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.lib.base.BaseDialogFragment

class AddressRecognitionDialog : BaseDialogFragment() {

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        // A null value leaves whatever text the layout defines, and the same holds for phone and
        // address below.
        name?.let {
            view.findViewById<TextView>(R.id.tv_name).text = it
        }
        phone?.let {
            view.findViewById<TextView>(R.id.tv_phone).text = it
        }

        address?.let {
            view.findViewById<TextView>(R.id.tv_address).text = it
        }

        view.findViewById<TextView>(R.id.cancel_tv).onClick {
            dismiss()
        }

        view.findViewById<TextView>(R.id.commit_tv).onClick {
            // Dismissal is requested first, so onConfirm runs after the dialog has begun closing.
            // It runs only from this button, never from cancel.
            dismiss()
            // Clear the clipboard so the recognised address is not offered again
            val mClipboard = DoctorApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            mClipboard?.let {
                // Any exception from replacing the clip is printed and swallowed, so onConfirm
                // below still runs. A null clipboard service skips the clearing in the same way.
                try {
                    val mClip = ClipData.newPlainText("", "")
                    it.setPrimaryClip(mClip)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            onConfirm?.invoke()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns this so the call can be chained before showing, e.g.
     * AddressRecognitionDialog().setParams(n, p, a) { ... }. Every argument may be null.
     */
    fun setParams(name: String?, phone: String?, address: String?, onConfirm: (() -> Unit)?): AddressRecognitionDialog {

        this.name = name
        this.phone = phone
        this.address = address
        this.onConfirm = onConfirm
        return this
    }

    private var name: String? = null
    private var phone: String? = null
    private var address: String? = null
    private var onConfirm: (() -> Unit)? = null

    override fun setWindowLayout(window: Window) {
        window.run {
            // The width is the full screen width reported by DisplayUtils, and the height wraps
            // the content.
            setLayout(DisplayUtils.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_address_recognition
    }

}
