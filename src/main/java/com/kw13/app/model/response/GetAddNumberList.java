/*
 * One page of added-number entries plus the overall total.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.AddScheduleBean;

import java.util.List;

/**
 * 加号列表
 */
public class GetAddNumberList {
    public int total;
    public List<AddScheduleBean> list;
}
