package com.kw13.app.model.response;

/**
 * 患者提问
 */
public class PatientQuestionBean {
}
