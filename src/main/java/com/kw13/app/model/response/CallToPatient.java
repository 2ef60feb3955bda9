package com.kw13.app.model.response;

/**
 * 呼叫患者的结果
 */
public class CallToPatient {
}
