/*
 * Reads an authorization result map into four strings, and pulls only result_code out of result's
 * &-separated pairs. A null map leaves every field null, and the getters simply return the fields.
 */
package com.kw13.app.model.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果: 由SDK返回的Map解析而来, result 中的 result_code 为授权结果码
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (!TextUtils.isEmpty(result)) {
            for (String value : result.split("&")) {
                if (value.startsWith("result_code")) {
                    // When several pieces start with result_code, the last one wins.
                    resultCode = getValue("result_code=", value, removeBrackets);
                }
            }
        }
    }

    private String getValue(String header, String data, boolean removeBrackets) {
        String value = data.substring(header.length());
        // With removeBrackets, one pair of surrounding double quotes is stripped, so
        // result_code="x" yields x. A lone quote character stays as it is.
        if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }
}
