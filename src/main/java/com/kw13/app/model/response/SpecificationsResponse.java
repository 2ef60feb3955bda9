/*
 * Holds a single Specifications value, with no logic.
 */
package com.kw13.app.model.response;

/**
 * 剂型规格
 */
public class SpecificationsResponse {
    public Specifications specification;
}
