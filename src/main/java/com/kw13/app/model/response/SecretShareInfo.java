package com.kw13.app.model.response;

import java.io.Serializable;

/**
 * 私方分享信息
 */
public class SecretShareInfo implements Serializable {
    public int id;
    /** 处方id, set by the caller after loading */
    public int pid;
    public String qrcode;
    public String updated_at;
}
