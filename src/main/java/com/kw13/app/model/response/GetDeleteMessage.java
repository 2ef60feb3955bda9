package com.kw13.app.model.response;

/**
 * 删除消息的结果
 */
public class GetDeleteMessage {
}
