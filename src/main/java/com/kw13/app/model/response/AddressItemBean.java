/*
 * One shipping address, holding both the display name and the id for each of province, city and
 * zone.
 */
package com.kw13.app.model.response;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressItemBean implements Serializable {
    /**
     * Boxed so the id can be absent, for example on an address that has not been saved yet.
     */
    public Integer id;
    public String name;
    public String phone;
    public String address;
    public String province;
    public int province_id;
    public String city;
    public int city_id;
    public String zone;
    public int zone_id;
}
