/*
 * Wraps the certificate image lists under a single data field.
 */
package com.kw13.app.model.request;

import java.io.Serializable;

/**
 * 提交认证资质
 */
public class CommitDoctorCertBody implements Serializable {
    public CommitDoctorCertBean data;
}
