/*
 * Copies the five fields of an SDK SendAuth.Resp into a plain object when it is constructed and
 * prints them in toString.
 */
package com.kw13.lib.wxapi.model;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WeixinAuthResp {

    public String code;
    public String state;
    public String url;
    public String lang;
    public String country;

    /**
     * resp must be non-null, or the first field read throws.
     */
    public WeixinAuthResp(SendAuth.Resp resp) {
        code = resp.code;
        state = resp.state;
        url = resp.url;
        lang = resp.lang;
        country = resp.country;
    }

    @Override
    public String toString() {
        return "WeixinAuthResp{" +
                "code='" + code + '\'' +
                ", state='" + state + '\'' +
                ", url='" + url + '\'' +
                ", lang='" + lang + '\'' +
                ", country='" + country + '\'' +
                '}';
    }
}
