/*
 * Holds a pharmacy's name and its introduction text as public fields.
 */
package com.kw13.app.model.response;

/**
 * 药房介绍
 */
public class GetPharmacyDetail {
    public String name;
    public String introduced;
}
