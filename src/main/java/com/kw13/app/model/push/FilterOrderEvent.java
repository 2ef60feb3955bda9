/*
 * Filter values for the prescription list: a manufacture id and a search key. The fields are
 * public and also have getters and setters that read and write the same fields.
 */
package com.kw13.app.model.push;

/**
 * 处方列表筛选条件(事件)
 */
public class FilterOrderEvent {
    /**
     * Reads 0 until it is set.
     */
    public int manufactureId;
    public String key;

    public int getManufactureId() {
        return manufactureId;
    }

    public void setManufactureId(int manufactureId) {
        this.manufactureId = manufactureId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
