/*
 * Herbs returned by the server.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.HerbsBean;

import java.util.List;

/**
 * 中药
 */
public class GetHerbs {
    public List<HerbsBean> herbs;
}
