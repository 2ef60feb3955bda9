package com.kw13.app.model.request;

/**
 * A plain holder with no logic. Unset fields stay null or 0.
 */
public class OnlineCaluatePriceForm {

    // 发方代码
    public String cpms;
    // 用药剂量
    public int dose;
    // 草药
    public String herbs;
    // 代煎，煮法
    public int manufacture_id;
    // 西药
    public String medicines;
    // 药房
    public int pharmacy_id;
}
