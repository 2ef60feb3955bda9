package com.kw13.app.model.bean

import android.app.Dialog

/**
 * Description:dialog队列模型
 */
data class DialogQueueModel(val dialog: Dialog, var callback: (() -> Unit)? = null)
