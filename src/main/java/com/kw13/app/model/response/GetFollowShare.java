/*
 * Share link for a follow-up or an inquiry form.
 */
package com.kw13.app.model.response;

/**
 * 随访、问诊单分享链接
 */
public class GetFollowShare {
    public String url;
}
