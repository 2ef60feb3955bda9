/*
 * A preparation method's id and name, with the list of pharmacies that support it.
 */
package com.kw13.app.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 制作方式(煎法)及支持的药房
 */
public class SlicesMethodBean implements Serializable {
    public int id;
    public String name;
    public List<com.kw13.app.model.response.PharmacyBean> pharmacies;
}
