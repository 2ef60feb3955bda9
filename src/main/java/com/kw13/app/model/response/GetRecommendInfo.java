/*
 * Holds a single DoctorBean, the doctor used for the recommendation share.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.DoctorBean;

/**
 * 推荐医生的分享信息
 */
public class GetRecommendInfo {
    public DoctorBean doctor;
}
