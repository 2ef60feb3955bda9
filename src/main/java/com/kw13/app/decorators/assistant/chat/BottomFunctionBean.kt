package com.kw13.app.decorators.assistant.chat

/**
 * Icon drawable and label text for one bottom function entry.
 */
class BottomFunctionBean(var resId:Int,var tag:String) {
}
