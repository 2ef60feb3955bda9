/*
 * Carries the login result: a token, a user id and a doctor. The token and the doctor are exposed
 * through the library's ILogin interface.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.DoctorBean;
import com.kw13.lib.model.ILogin;

/**
 * 登录结果
 */
public class Login implements ILogin {
    public String token;
    public String userId;
    public DoctorBean user;

    @Override
    public DoctorBean getUser() {
        return user;
    }

    @Override
    public String getToken() {
        return token;
    }
}
