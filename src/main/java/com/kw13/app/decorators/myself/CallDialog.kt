/*
 * Shows a customer-service call dialog. On creation it inflates the layout and requests the app
 * config through ConfigUtils.safeGetConfig, tied to the given lifecycle observer. Only when the
 * config arrives does it show the service phone number and make the confirm button open the
 * dialer. Cancel always dismisses. The window is sized to full width and 144dp height and centred
 * vertically.
 */
package com.kw13.app.decorators.myself

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick

/**
 * Description: 客服对话框
 *
 */
class CallDialog(context: Context,private val obs: KwLifecycleObserver) : Dialog(context, R.style.ActionSheetDialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView: View = context.inflate(R.layout.dialog_call_service)
        // Until this callback runs, the phone text is not set and the confirm button has no
        // handler from this dialog.
        ConfigUtils.safeGetConfig(obs) { config ->
            contentView.findViewById<TextView>(R.id.tvPhone).text = config.kefu_telephone
            contentView.findViewById<TextView>(R.id.commit_tv).onClick {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                intent.data = Uri.parse("tel:" + config.kefu_telephone)
                context.startActivity(intent)
                dismiss()
            }
        }
        contentView.findViewById<TextView>(R.id.cancel_tv).onClick { dismiss() }
        setContentView(contentView)
        val window = window
        // Width fills the screen and height is fixed at 144dp, converted to pixels for the screen
        // density.
        val lp: ViewGroup.LayoutParams = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = DisplayUtils.dip2px(context, 144)
        // The cast holds because a window's attributes are WindowManager.LayoutParams; assigning
        // them back applies the new size and gravity.
        val params = lp as WindowManager.LayoutParams
        params.gravity = Gravity.CENTER_VERTICAL
        window!!.attributes = params
    }
}
