/*
 * A success flag and a message returned after an openid is saved.
 */
package com.kw13.app.model.bean;

/**
 * 保存微信openid的结果
 */
public class SaveOpenIdResult {
    public boolean is_success;
    public String msg;
}
