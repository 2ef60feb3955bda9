/*
 * Shows a prescription QR code screen. It sets the title, loads the image named by the
 * "share_info" argument into qr_code_show, and makes the back button finish the host activity.
 * When "share_online" is true, the back button's text is changed before its listener is attached.
 */
package com.kw13.app.decorators.prescription

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kw13.app.R
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.ImageHelper
import com.kw13.lib.decorator.Decorator

class PrescribeQrcodeDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        decorators.setTitle("处方二维码")
        super.onViewCreated(view, savedInstanceState)
        val shareOnline = bundleArgs.getBoolean("share_online", false)
        if (shareOnline) {
            (view.findViewById<View>(R.id.btn_back) as TextView).text = "返回开方"
        }
        (view.findViewById<View>(R.id.btn_back) as TextView).setOnClickListener { activity.finish() }
        // If the "share_info" argument is missing, getString returns null and that null is passed
        // to ImageHelper.
        ImageHelper.loadInto(view.findViewById<View>(R.id.qr_code_show) as ImageView, bundleArgs.getString("share_info"))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_prescription_qrcode
    }
}
