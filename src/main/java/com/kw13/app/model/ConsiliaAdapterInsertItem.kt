/*
 * Turns one insert item from the consultation edit page (text, prescription or image) into a
 * ConsiliaBean.ConsiliaInsertItem for the request. The companion builds empty text items carrying
 * the diagnosis or history hint.
 */
package com.kw13.app.model

import android.net.Uri

import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.ConsiliaBean

data class ConsiliaAdapterInsertItem(
        val type: ConsiliaAdapterInsertType,
        var value: String?,
        val hint: Any? = null,//uri & text
        val resId: Int? = null
) {
    companion object {
        const val HINT_DIAGNOSE = "请简述诊断结果及诊疗方案和患者资料图片"
        const val HINT_HISTORY = "请输入患者主诉及病史"

        fun initDiagnose() = ConsiliaAdapterInsertItem(type = ConsiliaAdapterInsertType.Text, value = "", hint = HINT_DIAGNOSE)

        fun initHistory() = ConsiliaAdapterInsertItem(type = ConsiliaAdapterInsertType.Text, value = "", hint = HINT_HISTORY)
    }

    fun toConsiliaInsertItem(): ConsiliaBean.ConsiliaInsertItem {
        // This when covers every enum value, so adding a new insert type needs a branch here.
        val theType = when (type) {
            ConsiliaAdapterInsertType.Text -> "text"
            ConsiliaAdapterInsertType.Prescription -> "prescription"
            ConsiliaAdapterInsertType.Img -> "image"
        }
        val tag = if (type == ConsiliaAdapterInsertType.Img) {
            // An image with no usable value takes its tag from the hint, which must then be a Uri
            // or null, or the cast throws.
            if (!CheckUtils.isAvailable(value)) {
                (hint as Uri?)?.toString().safeValue()
            } else
                null
        } else
            null
        return ConsiliaBean.ConsiliaInsertItem(
                theType,
                value.safeValue(),
                resId,
                tag
        )
    }
}

/**
 * 会诊编辑页插入项的类型
 */
enum class ConsiliaAdapterInsertType {
    Text, Prescription, Img
}
