/*
 * One department a doctor can choose during certification.
 */
package com.kw13.app.model.response;

import java.io.Serializable;

/**
 * 认证可选的科室
 */
public class CertDepartmentBean implements Serializable {
    public int id;
    public String name;
}
