/*
 * One professional title a doctor can choose during certification.
 */
package com.kw13.app.model.response;

import java.io.Serializable;

/**
 * 认证可选的职称
 */
public class CertTitleBean implements Serializable {
    public int id;
    public String name;
}
