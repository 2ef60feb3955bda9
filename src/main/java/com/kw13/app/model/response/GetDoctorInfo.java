/*
 * Current user response. It exposes the doctor through IGetUser, so code written against that
 * interface can read the logged-in doctor.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.DoctorBean;
import com.kw13.lib.model.IGetUser;

/**
 * 当前用户信息
 */
public class GetDoctorInfo implements IGetUser {
    public DoctorBean doctor;

    /**
     * Returns the parsed doctor directly; it is null when the response has no doctor.
     */
    @Override
    public DoctorBean getUser() {
        return doctor;
    }
}
