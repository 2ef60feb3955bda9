package com.kw13.app.model.response;

import java.io.Serializable;

/**
 * 私方分享信息
 */
public class SecretShareInfo implements Serializable {
    public int id;
    public String qrcode;
    public String updated_at;
}
