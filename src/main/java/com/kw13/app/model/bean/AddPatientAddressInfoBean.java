/*
 * Response holder whose single address field carries the saved patient address.
 */
package com.kw13.app.model.bean;

/**
 * 新增、修改患者收货地址的结果
 */
public class AddPatientAddressInfoBean {
    public PatientAddressInfoBean address;
}
