/*
 * Holds a list of recommended doctors as DoctorBean entries.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.DoctorBean;

import java.util.List;

/**
 * 推荐的医生
 */
public class RecommendDoctorList {
    public List<DoctorBean> list;
}
