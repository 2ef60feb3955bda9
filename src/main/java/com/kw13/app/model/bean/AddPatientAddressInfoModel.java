/*
 * Address fields sent when saving: province, city and zone go by integer id, and the rest go as
 * text.
 */
package com.kw13.app.model.bean;

import java.io.Serializable;

/**
 * 新增、修改患者收货地址的提交数据
 */
public class AddPatientAddressInfoModel implements Serializable {
    public String name;
    public String phone;
    public int province_id;
    public int city_id;
    public int zone_id;
    public String address;
}
