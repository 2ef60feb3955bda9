/*
 * Wraps a TemplateMessageDialog that lists message templates and forwards the picked template's
 * content to the listener as chat input. The dialog is created in onViewCreated, so
 * onQuickReplyChange and showTemplateDialog must come after it, or the lateinit field throws.
 */
package com.kw13.app.decorators.assistant.chat

import android.os.Bundle
import android.view.View
import com.kw13.app.decorators.message.TemplateMessageDialog
import com.kw13.app.model.bean.MessageTemplate
import com.kw13.lib.base.BaseDecorator

class TemplateMessageChatDelegate(private val decorator: BaseDecorator,val resultListener: IFunctionResultListener.ITemplateMessageInputListener) : BaseAssistantChatDelegate() {
    private lateinit var dialog: TemplateMessageDialog

    /**
     * 当数据发生变化时，通知弹窗
     */
    fun onQuickReplyChange() {
        dialog.onDataChange()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        dialog= TemplateMessageDialog(decorator)
        dialog.onSelectListener = (object : TemplateMessageDialog.OnSelectListener {
            override fun onSelect(data: MessageTemplate) {
                //发送到聊天界面
                resultListener.onTemplateItemClick(data.content!!)
            }

        })
    }

    fun showTemplateDialog() {
        dialog.show()
    }


}
