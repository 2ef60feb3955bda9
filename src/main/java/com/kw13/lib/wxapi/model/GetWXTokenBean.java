/*
 * Holds the fields of a WeChat OAuth access-token reply, named after the reply keys listed below,
 * plus a toString that prints every field.
 */
package com.kw13.lib.wxapi.model;

import unnamed.BaseBean;

public class GetWXTokenBean extends BaseBean {
    /**
     * openid	普通用户的标识，对当前开发者帐号唯一
     * scope	用户授权的作用域，使用逗号（,）分隔
     * unionid	用户统一标识。针对一个微信开放平台帐号下的应用，同一用户的 unionid 是唯一的。
     * access_token	接口调用凭证
     * expires_in	access_token接口调用凭证超时时间，单位（秒）
     * refresh_token	用户刷新access_token
     */

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;

    @Override
    public String toString() {
        // Wraps each string field in single quotes. A null field prints as the text null inside
        // them, for example scope='null'.
        return "GetWXTokenBean{" +
                "access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
