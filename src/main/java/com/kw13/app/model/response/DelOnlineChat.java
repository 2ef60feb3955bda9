package com.kw13.app.model.response;

/**
 * 删除在线会话的结果
 */
public class DelOnlineChat {
}
