/*
 * Holds one title and its content text for a symptom guidance entry.
 */
package com.kw13.app.model.bean;

/**
 * 患者症状详情
 */
public class GetGuidanceDetailBean {
    public String title;
    public String content;
}
