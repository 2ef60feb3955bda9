package com.kw13.app.view.dialog

/**
 * Lower-camel constant names. Renaming them changes name() and valueOf() strings.
 */
enum class ShareType {
    sharePatient,//分享到患者
    shareWechat,//分享到微信
    shareQrcode//分享的是二维码
}
