/*
 * Holds a prescription's share link, title, description and content strings.
 */
package com.kw13.app.model.response;

/**
 * 处方微信分享信息
 */
public class PrescriptionWechatShareInfo {
    public String url;
    public String title;
    public String desc;
    public String content;
}
