package com.kw13.app.model.response;

/**
 * 发布动态的限制
 */
public class GetDynamicsLimitInfo {
}
