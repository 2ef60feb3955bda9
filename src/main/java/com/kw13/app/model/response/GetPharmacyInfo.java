/*
 * Holds the pharmacies that can be chosen as one list.
 */
package com.kw13.app.model.response;

import java.util.List;

/**
 * 可选的药房
 */
public class GetPharmacyInfo {
    public List<PharmacyBean> pharmacies;
}
