package com.kw13.app.model.bean;

/**
 * 共享诊所信息
 */
public class ShareClinicBean {
}
