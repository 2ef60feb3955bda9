/*
 * Holds a list of prescription orders using the order bean nested in GetPrescriptions2; the getter
 * returns that field as it is.
 */
package com.kw13.app.model.response;

import java.util.List;

/**
 * 处方列表
 */
public class GetPrescriptionList {
    public List<GetPrescriptions2.PrescriptionOrderBean> prescriptions;

    public List<GetPrescriptions2.PrescriptionOrderBean> getPrescriptions() {
        return prescriptions;
    }
}
