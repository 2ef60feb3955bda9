package com.kw13.app.model.response;

import java.util.List;

/**
 * 剂型规格
 */
public class SpecificationsResponse {
    public List<Specifications> specification;
}
