/*
 * Result dialog with three image buttons. Close only dismisses, while again and share first run
 * onAgain or onShare and then dismiss. If the caller leaves a callback unset, its button just
 * closes the dialog. The window layout is whatever the base class applies.
 */
package com.kw13.app.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.lib.base.BaseDialogFragment

class ArticleResultDialog : BaseDialogFragment() {

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.ivClose).onClick {
            dismiss()
        }
        view.findViewById<ImageView>(R.id.ivAgain).onClick {
            onAgain?.invoke()
            dismiss()
        }
        view.findViewById<ImageView>(R.id.ivShare).onClick {
            onShare?.invoke()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    var onAgain: (() -> Unit)? = null
    var onShare: (() -> Unit)? = null

    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_article_save
    }
}
