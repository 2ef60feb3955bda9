package com.kw13.app.model.response;

/**
 * 修改处方订单的详情
 */
public class EditPrescriptionDetail {
}
