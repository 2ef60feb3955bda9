/*
 * Carries the id of a prescription after it has been stored.
 */
package com.kw13.app.model.request;

/**
 * 保存处方的结果
 */
public class StoreOnlinePrescription {
    public int prescriptionId;
}
