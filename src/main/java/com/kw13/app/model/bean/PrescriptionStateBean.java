package com.kw13.app.model.bean;

/**
 * 处方状态
 */
public class PrescriptionStateBean {
}
