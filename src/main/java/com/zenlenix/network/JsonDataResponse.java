/*
 * A Gson model of the server's JSON envelope: status code, success flag, two alternative message
 * fields, an error string, error details, a type and the generic data payload T. Helpers choose
 * between the message fields and return a non-null type.
 */
package com.zenlenix.network;

import com.zenlenix.utils.lang.CheckUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 根据结果返回的数据模板确定的类
 *
 * @param <T>
 */
public class JsonDataResponse<T> {
    @SerializedName("status_code")
    public int statusCode;

    @SerializedName("success")
    public boolean success;

    @SerializedName("msg")
    public String msg;

    @SerializedName("message")
    public String message;
    @SerializedName("error")
    public String error;

    @SerializedName("err_data")
    public List<ErrorData> err_data;

    @SerializedName("type")
    public String type;

    /**
     * 是否是第一次注册
     */
    @SerializedName("is_register")
    public boolean isRegister;


    /**
     * Only the success flag decides success; statusCode plays no part in it.
     */
    public boolean isSuccess() {
        return success;
    }

    @SerializedName("data")
    public T data;

    public T getData() {
        return data;
    }

    /**
     * Prefers msg and falls back to message, which may itself be null when neither field was sent.
     */
    public String getErroMsg() {
        if (CheckUtils.isAvailable(msg)) {
            return msg;
        }
        return message;
    }

    /**
     * Returns an empty string instead of null, so callers can use the result without a null check.
     */
    public String getType() {
        if (CheckUtils.isAvailable(type)) {
            return type;
        }
        return "";
    }

    /**
     * One entry of err_data; the static strings are named values of the type and state kinds, kept
     * beside the fields.
     */
    public static class ErrorData {
        public static String ERROR_TYPE_GOODS = "Goods";
        public static String ERROR_TYPE_SILVERBEAN = "SilverBean";
        public static String GOOD_ERROR_STORAGE = "Storage";
        public static String GOOD_ERROR_NOT_ENOUGHT_STOCK = "NotEnoughStock";

        public int type_id;
        public String state_text;
        public String type;
        public String state;
        public String value;
    }
}
