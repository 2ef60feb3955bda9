/*
 * One follow-up entry: the patient's basic details and the last update time.
 */
package com.kw13.app.model.response;

/**
 * 随访
 */
public class FollowUpList {
    public int id;
    public String name;
    public String sex;
    public String age;
    public String age_month;
    public String phone;
    public String updated_at;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
