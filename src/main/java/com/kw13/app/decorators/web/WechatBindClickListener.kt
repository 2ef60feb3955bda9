/*
 * Click listener that starts WeChat authorization through WXHelper on every tap.
 */
package com.kw13.app.decorators.web

import android.view.View

import com.kw13.lib.wxapi.WXHelper

object WechatBindClickListener : View.OnClickListener {
	override fun onClick(view: View?) {
		WXHelper.auth()
	}
}
