/*
 * Holds prescription share data: a QR code, a link, a title and content text.
 */
package com.kw13.app.model.response;

/**
 * 处方二维码分享信息
 */
public class PrescriptionShareInfo {
    public String qrcode;
    public String url;
    public String title;
    public String content;
}
