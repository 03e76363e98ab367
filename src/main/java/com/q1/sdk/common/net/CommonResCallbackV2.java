/*
 * A base response callback that sends both server-level and HTTP-level failures to one
 * onFail(code, throwable) and passes only responses with code "0" to onNormal. onStart and
 * onFinish do nothing, so subclasses only need to supply those two methods.
 */
package com.q1.sdk.common.net;

import android.text.TextUtils;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.data.BaseRespEntityV2;
import com.q1.sdk.common.error.ErrorMessageUtils;
import com.q1.sdk.common.error.ServerError;

public abstract class CommonResCallbackV2<T extends BaseRespEntityV2> implements ResponseCallback<T> {

    public static final int HTTP_CODE_400 = 400;


    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {

    }

    /**
     * 请求 成功返回数据，解析json成功
     */
    @Override
    public void onSuccess(T t) {
        // The code is compared as a string, so only exactly "0" counts as success. Any other
        // value, including null, goes to onFail with a ServerError built from the entity.
        if (!TextUtils.equals(t.getCode(), "0")) {
            onFail(t.getCode(), new ServerError(t.getCode(), t.getMessage()));
        } else {
            onNormal(t);
        }
    }

    protected abstract void onFail(String code, Throwable throwable);

    public abstract void onNormal(T t);

    /**
     * 异常，http错误码， json解析异常等
     */
    @Override
    public void onFailure(int code, Throwable throwable) {
        // For HTTP 400 the throwable's message is parsed as a BaseRespEntityV2 JSON body, so the
        // server's own code and message reach onFail. For example, {"code":"1001",...} yields
        // onFail("1001", ServerError). If parsing throws or returns null, the exception is caught
        // and the HTTP code is used instead.
        if (code == HTTP_CODE_400) {
            //参数错误
            try {
                BaseRespEntityV2 entityV2 = GsonUtils.toBean(throwable.getMessage(), BaseRespEntityV2.class);
                onFail(String.valueOf(entityV2.getCode()), new ServerError(entityV2.getCode(), entityV2.getMessage()));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onFail(String.valueOf(code), throwable);
    }

    /**
     * Delegates to ErrorMessageUtils, combining the server message with the cause.
     */
    public String buildErrorMessage(String backendMessage, Throwable cause) {
        return ErrorMessageUtils.buildServiceErrorMessage(backendMessage, cause);
    }
}
