package com.kw13.app.decorators.assistant.chat

import com.kw13.lib.view.delegate.SimpleViewDelegate

/**
 * Base of the parts the assistant's chat screen is split into. AssistantSingleChatDecorator adds
 * each with addViewDelegate, and each overrides only the callbacks it needs.
 */
abstract class BaseAssistantChatDelegate : SimpleViewDelegate()
