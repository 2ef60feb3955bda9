/*
 * A fixed-width dialog with the bottom-sheet theme. It shows a message that ends in the
 * customer-service phone number, which it reads from config, and that number is a colored tappable
 * link. Tapping the link closes the dialog and opens a confirm dialog; confirming dials the
 * number. show(contentTip) stores the tip text and shows the dialog. The text is built in
 * loadServiceContent, which needs content_show, so onCreate must have run before
 * loadServiceContent is first called.
 */
package com.kw13.app.decorators.myself

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zenlenix.utils.AppUtils
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.widget.textview.LinkMovementMethod
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.view.dialog.DialogFactory

class MyselfDetailDialog(val activity: BusinessActivity) : Dialog(activity, R.style.Theme_Design_BottomSheetDialog) {
    private lateinit var content_show: TextView
    var firstShow = true
    private var contentTip = ""

    @SuppressLint("SetTextI18n")
    private fun loadServiceContent() {
        ConfigUtils.safeGetConfig(activity.kwLifecycleObserver) { response ->
            val content = "如需$contentTip" +
                    "请点击联系客服${response.kefu_telephone}"
            // The span covers only the trailing phone number. For example, a 20-character content
            // with an 11-digit number gives [9, 20].
            val range = getTailRange(content, response.kefu_telephone.length)
            setClickableText(content_show, content, 0xff4d7fec.toInt(), range[0], range[1],
                    View.OnClickListener {
                        dismiss()
                        DialogFactory.confirm(activity.supportFragmentManager, "是否拨打电话?", response.kefu_telephone, View.OnClickListener {
                            AppUtils.callPhone(activity, response.kefu_telephone)
                        })
                    })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = context.inflate(R.layout.dialog_myself_detail)
        content_show = view.findViewById(R.id.content_show)
        view.findViewById<Button>(R.id.ok_btn).onClick {
            dismiss()
        }
        setContentView(view)
        loadServiceContent()
        // The width is set to 300dp after setContentView, using the window's current attributes.
        val attributes = window!!.attributes
        attributes.width = DisplayUtils.dip2px(context, 300)
        window!!.attributes = attributes
    }

    /**
     * On the first call, Dialog.show() triggers onCreate, which builds the text itself. Calling
     * loadServiceContent before that would touch the uninitialized content_show. Later calls
     * rebuild the text so that a new contentTip takes effect.
     */
    fun show(contentTip: String) {
        this.contentTip = contentTip
        if (firstShow) {
            firstShow = false
            show()
        } else {
            loadServiceContent()
            show()
        }
    }


    private fun setClickableText(view: TextView, content: String, textColor: Int, start: Int, end: Int,
                                 listener: View.OnClickListener?) {
        val clickableSpan = MyClickableSpan(textColor, listener)
        val spannableString = SpannableString(content)
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        view.text = spannableString
        // A transparent highlight stops the link from flashing a background when pressed. The
        // movement method is needed so that taps reach the ClickableSpan.
        view.highlightColor = Color.TRANSPARENT
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Returns [start, end) for the last `length` characters. A null string gives [0, 0]. A string
     * shorter than `length` gives the whole string, so "abc" with 5 gives [0, 3].
     */
    private fun getTailRange(str: String?, length: Int): IntArray {
        return if (str == null) {
            intArrayOf(0, 0)
        } else {
            if (str.length < length) {
                intArrayOf(0, str.length)
            } else intArrayOf(str.length - length, str.length)
        }
    }

    /**
     * Paints the link text in textColor with no underline and no background. A null listener makes
     * taps do nothing.
     */
    class MyClickableSpan(val textColor: Int, val onClickListener: View.OnClickListener?) : ClickableSpan() {
        override fun onClick(view: View) {
            onClickListener?.onClick(view)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.bgColor = Color.TRANSPARENT
            ds.color = textColor
        }

    }
}
