/*
 * One hospital a doctor can choose during certification.
 */
package com.kw13.app.model.response;

import java.io.Serializable;

/**
 * 认证可选的医院
 */
public class CertHospitalBean implements Serializable {
    public int id;
    public String name;
}
