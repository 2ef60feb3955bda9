/*
 * Handler that forwards each message to a MessageHandler held only through a weak reference;
 * messages are dropped once that target is garbage collected.
 */
package com.kw13.app.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class CommonHandler : Handler {

    private var msgHandlerRef: WeakReference<MessageHandler?>

    /**
     * Without an explicit Looper, the handler binds to the looper of the thread that constructs
     * it.
     */
    constructor(msgHandler: MessageHandler?) : super() {
        this.msgHandlerRef = WeakReference(msgHandler)
    }

    override fun handleMessage(msg: Message) {
        val handler = msgHandlerRef.get()
        handler?.handleMessage(msg)
    }

    constructor(looper: Looper, msgHandler: MessageHandler?) : super(looper) {
        msgHandlerRef = WeakReference(msgHandler)
    }

    interface MessageHandler {
        fun handleMessage(msg: Message?)
    }

}
