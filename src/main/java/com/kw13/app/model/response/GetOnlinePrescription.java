/*
 * Wraps one online prescription.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.PrescriptionBean;

/**
 * 在线处方详情
 */
public class GetOnlinePrescription {
    public PrescriptionBean prescription;
}
