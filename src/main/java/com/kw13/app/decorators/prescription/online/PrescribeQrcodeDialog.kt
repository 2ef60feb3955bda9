/*
 * Shows a QR code image in a full-width dialog with a transparent window background. After
 * creating it, pass an image URL to loadQrCode, which hands the loading to ImageViewAttrAdapter.
 */
package com.kw13.app.decorators.prescription.online

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.extensions.inflate

class PrescribeQrcodeDialog(context: Context) : Dialog(context, R.style.ActionSheetDialogStyle) {
    private val qrcodeImageView: ImageView

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val contentView = context.inflate(R.layout.dialog_prescribe_qrcode)
        qrcodeImageView = contentView.findViewById(R.id.qrcode_iv)
        setContentView(contentView)

        // A MATCH_PARENT width makes the dialog span the window's full width instead of wrapping
        // its content.
        window!!.attributes = window!!.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    fun loadQrCode(url: String) {
        ImageViewAttrAdapter.loadImage(qrcodeImageView, url)
    }

}
