/*
 * Request form sent to check a prescription before it is previewed: the chosen manufacture and
 * pharmacy ids, the dose count, the price and the prescription type, with herbs, medicines and
 * cpms each carried as one string.
 */
package com.kw13.app.model.request;

import java.io.Serializable;

/**
 * 预览前检查处方
 */
public class OnlinePreviewCheckForm implements Serializable {
    public int manufacture_id;
    public int pharmacy_id;
    public int dose;
    public String herbs;
    public String medicines;
    public String cpms;
    public String price;
    public String prescription_type;
}
