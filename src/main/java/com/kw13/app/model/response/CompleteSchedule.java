package com.kw13.app.model.response;

/**
 * 完成咨询的结果
 */
public class CompleteSchedule {
}
