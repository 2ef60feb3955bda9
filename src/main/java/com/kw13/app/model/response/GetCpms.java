/*
 * cpms returned by a search.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.CpmBean;

import java.util.List;

/**
 * 搜索中成药
 */
public class GetCpms {
    public List<CpmBean> cpms;
}
