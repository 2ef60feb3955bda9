package com.kw13.app.model.response;

/**
 * 发送随访的结果
 */
public class SendFollowUp {
}
