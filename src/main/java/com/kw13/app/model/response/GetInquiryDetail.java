package com.kw13.app.model.response;

/**
 * 问诊单详情
 */
public class GetInquiryDetail {
}
