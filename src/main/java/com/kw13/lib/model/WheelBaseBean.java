package com.kw13.lib.model;

/**
 * An item of a wheel picker; the wheel shows its name.
 */
public class WheelBaseBean {
    public String name;
}
