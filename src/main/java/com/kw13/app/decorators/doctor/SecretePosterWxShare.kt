/*
 * Holds an optional WeChat share payload and shows it in a non-cancelable ShareDialogF; show does
 * nothing until shareBean is set.
 */
package com.kw13.app.decorators.doctor

import androidx.appcompat.app.AppCompatActivity

import com.kw13.lib.view.dialog.ShareDialogF
import com.kw13.lib.wxapi.WxShareBean

class SecretePosterWxShare(private val activity: AppCompatActivity) {
    var shareBean: WxShareBean? = null
    val mShareDialog = ShareDialogF()

    init {
        mShareDialog.isCancelable = false
    }

    fun show() {
        if (shareBean != null) {
            mShareDialog.show(activity.supportFragmentManager, shareBean!!)
        }
    }

}
