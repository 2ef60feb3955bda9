/*
 * Holds a single tips string for the prescription result.
 */
package com.kw13.app.model.response;

/**
 * 开方完成页的提示
 */
public class PrescriptionResultTip {
    public String tips;
}
