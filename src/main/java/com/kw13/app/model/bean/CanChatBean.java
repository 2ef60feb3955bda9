/*
 * A single flag telling whether chatting without charge is switched on.
 */
package com.kw13.app.model.bean;

/**
 * 免费聊天开关结果
 */
public class CanChatBean {
    public boolean canChat;
}
