/*
 * The logged-in user, a doctor or an assistant, with profile, count, verification and setting
 * fields. Role checks hinge on user_type: only the exact string Doctor counts as a doctor, so null
 * or any other value counts as an assistant. Status helpers compare strings exactly, so a null
 * verify_state reads as not verified. privateDoctorId is static, so it is shared by every instance
 * and left out of Java serialization.
 */
package com.kw13.app.model.bean;

import com.kw13.lib.model.IUser;

import java.io.Serializable;
import java.util.List;

/**
 * 当前登录用户(医生或医助)
 */
public class DoctorBean implements IUser, Serializable {

    /**
     * 私人医生服务中的医生id, 视频问诊时获取
     */
    public static int privateDoctorId;

    public String id;
    /**
     * 医助所属医生的id
     */
    public String doctor_id;
    public String name;
    public String phone;
    public String avatar;
    public String sex;
    public String age;
    public String title;
    public String hospital;
    public String department;
    public String description;
    public String province;
    public String city;
    public String zone;
    public String qrcode;
    public String level;
    public String credit;
    public String stock;
    public String total_deposit;
    public String deposit_count;
    public int silver_bean_num;
    public boolean is_have_silver_bean;
    public int prescriptionCount;
    public int follow_up_count;
    public int patient_count;
    /**
     * 用户类型: Doctor 医生, Assistant 医助
     */
    public String user_type;
    /**
     * 认证状态: Verified 已认证, Verifying 审核中 …
     */
    public String verify_state;
    public String verify_state_text;
    public String verify_reject_reason;
    public boolean is_new_verify;
    public String is_partner;
    /**
     * 合伙人奖励说明
     */
    public String bean;
    public boolean is_pres_protocol_agree;
    public boolean is_show_activity_hall;
    public String is_sign_in;
    public boolean need_hidephone;
    public boolean is_show_home_tip_v5120;
    public boolean isNeedDB;
    public List<String> id_card_pic;
    public List<String> doctor_practicing;
    public List<String> doctor_qualification;
    public List<String> professional_qualification;
    public String doctor_practicing_num;
    public String doctor_qualification_num;
    public String professional_qualification_num;
    public String rec_department_id;
    public String recommend_url;
    public String recommend_num;
    public String appointment_price;
    public String online_price;
    public String outline_price;
    public List<String> skill_data;
    public List<Object> working;
    /**
     * Clinic is Serializable, so this list travels when the bean is serialized.
     */
    public List<Clinic> share_hospital_list;
    public com.kw13.app.model.response.StudioConfig.DoctorHelper studio;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    /**
     * 医生本人的id即为医生id, 医助则为其所属医生
     */
    @Override
    public String getDoctorId() {
        // For example, user_type "Assistant" with doctor_id "7" gives "7", while user_type
        // "Doctor" gives the bean's own id.
        return isDoctorHelper() ? doctor_id : id;
    }

    public boolean hasCertSuccess() {
        return "Verified".equals(verify_state);
    }

    public boolean isDoctor() {
        return !isDoctorHelper();
    }

    @Override
    public boolean isDoctorHelper() {
        return !"Doctor".equals(user_type);
    }

    /**
     * 医助是否已加入工作室
     */
    public boolean hasStudioSet() {
        // Only a non-null studio counts; its contents are not checked.
        return studio != null;
    }

    /**
     * 今日是否还能签到
     */
    public boolean canSignIn() {
        // Only the exact value Y blocks signing in, so null or any other value allows it.
        return !"Y".equals(is_sign_in);
    }

    /**
     * 医生的诊所(工作室)
     */
    public static class Clinic implements Serializable {
        public int id;
        public String name;
        public String address;
    }
}
