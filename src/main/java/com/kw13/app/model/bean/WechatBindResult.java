/*
 * Three flags describing the binding outcome, plus a message.
 */
package com.kw13.app.model.bean;

/**
 * 绑定微信的结果
 */
public class WechatBindResult {
    public boolean is_bind;
    public boolean is_verify;
    public boolean is_show;
    public String msg;
}
