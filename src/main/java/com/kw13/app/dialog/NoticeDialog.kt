/*
 * Shows a 266 dp wide announcement dialog with a title and an optional description. The
 * description view is hidden when CheckUtils.isAvailable(desc) is false. Tapping the detail text
 * opens the announcement detail screen for announcementId and then dismisses the dialog. The close
 * icon only dismisses.
 */
package com.kw13.app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setVisible
import com.kw13.lib.decorator.utils.IntentUtils

class NoticeDialog(context: Context, private val announcementId: Int, title: String, desc: String? = null) : Dialog(context) {
    private fun openDetail() {
        // Navigates by route string and passes announcementId to the target as its argument.
        IntentUtils.gotoActivity(context, "common/announccement_detail", IntentUtils.SimpleSetArgs(announcementId))
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_new_notice, null)
        setContentView(inflate)
        val titleView = inflate.findViewById<TextView>(R.id.tvTitle)
        titleView.text = title
        val descView = inflate.findViewById<TextView>(R.id.tvDesc)
        descView.text = desc
        // A null desc still reaches setText above, but here the view is hidden unless
        // CheckUtils.isAvailable accepts it.
        inflate.findViewById<TextView>(R.id.tvDesc).setVisible(CheckUtils.isAvailable(desc))
        inflate.findViewById<TextView>(R.id.tvDetail).onClick {
            openDetail()
            dismiss()
        }
        inflate.findViewById<ImageView>(R.id.ivClose).onClick { dismiss() }
        window!!.attributes.width = DisplayUtils.dip2px(context, 266)
    }
}
