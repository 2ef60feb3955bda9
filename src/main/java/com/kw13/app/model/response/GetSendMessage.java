/*
 * Holds the sent message as a single library MessageBean.
 */
package com.kw13.app.model.response;

/**
 * 发送消息的结果
 */
public class GetSendMessage {
    public com.kw13.lib.model.MessageBean msg;
}
