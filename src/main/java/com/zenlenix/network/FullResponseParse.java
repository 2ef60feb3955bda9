/*
 * An Rx map function that passes a successful JsonDataResponse through unchanged. For a failed one
 * it first stores the response's type string in preferences under the static key tag, when
 * CheckUtils accepts both values. It then throws a ResponseCodeException built from the status
 * code, message and error.
 */
package com.zenlenix.network;

import com.zenlenix.app.BaseApp;
import com.zenlenix.utils.PreferencesUtils;
import com.zenlenix.utils.lang.CheckUtils;

import rx.functions.Func1;

/**
 * 校验 JsonDataResponse<T> 是否成功，失败时保存类型并抛出 ResponseCodeException
 *
 * @param <T>
 */
public class FullResponseParse<T> implements Func1<JsonDataResponse<T>, JsonDataResponse<T>> {

    /**
     * Static, so all instances share one preference key; while CheckUtils rejects it, failures are
     * still thrown but no type is saved.
     */
    public static String tag;

    public String responseType;

    @Override
    public JsonDataResponse<T> call(JsonDataResponse<T> tJsonDataResponse) {

        if (!tJsonDataResponse.isSuccess()) {

            // Kept on the instance, so the type of the most recent failure stays readable after
            // the exception has been thrown.
            responseType = tJsonDataResponse.getType();

            if (CheckUtils.isAvailable(responseType) && CheckUtils.isAvailable(tag)) {
                PreferencesUtils.putString(BaseApp.getInstance(), tag, responseType);
            }

            throw new ResponseCodeException(tJsonDataResponse.statusCode, tJsonDataResponse.getErroMsg(), tJsonDataResponse.error);
        }

        return tJsonDataResponse;
    }
}
