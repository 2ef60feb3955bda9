/*
 * Holds the single url string of a QR code.
 */
package com.kw13.app.model.bean;

/**
 * 公众号二维码
 */
public class WechatQrcodeBean {
    public String url;
}
