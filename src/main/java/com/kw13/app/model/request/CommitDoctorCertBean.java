/*
 * Four lists of image strings, one list per certificate type, for a certification submission.
 */
package com.kw13.app.model.request;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提交认证的资质图片
 */
public class CommitDoctorCertBean implements Serializable {
    public ArrayList<String> doctor_practicing_pic;
    public ArrayList<String> doctor_qualification_pic;
    public ArrayList<String> professional_qualification_pic;
    public ArrayList<String> id_card_pic;
}
