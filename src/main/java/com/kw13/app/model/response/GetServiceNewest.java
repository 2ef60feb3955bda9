package com.kw13.app.model.response;

/**
 * 最新的服务消息
 */
public class GetServiceNewest {
}
