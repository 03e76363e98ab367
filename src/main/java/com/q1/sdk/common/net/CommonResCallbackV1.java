/*
 * Turns every v1 reply into exactly one of two callbacks. onSuccess passes a code-1 entity to
 * onNormal. Any other code, and every HTTP or network failure passed to onFailure, goes through
 * fail. fail logs once per tag and then calls onFail. onStart and onFinish do nothing.
 */
package com.q1.sdk.common.net;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.BaseRespEntity;
import com.q1.sdk.common.error.ServerError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Callback of the v1 APIs: onNormal for code 1, onFail for any other code (as a ServerError) and
 * for HTTP or network failures (the status, or -10000).
 */
public abstract class CommonResCallbackV1<T extends BaseRespEntity> extends Q1Object.Q1HttpObject implements ResponseCallback<T> {

    /**
     * Starts with Q1_HTTP, so every failure is logged at least once.
     */
    private final List<Q1Tag> tags = new ArrayList<>(Arrays.asList(Q1Tag.Q1_HTTP));

    /**
     * Failures are also logged under these tags.
     */
    protected void addTag(Q1Tag... tags) {
        // Duplicates are kept, so a tag added twice logs each failure twice.
        this.tags.addAll(Arrays.asList(tags));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(T t) {
        if (t.getCode() == BaseRespEntity.CODE_SUCCESS) {
            onNormal(t);
        } else {
            // The code is turned into a string so that both failure paths hand onFail the same
            // type, e.g. code 0 becomes "0".
            String code = String.valueOf(t.getCode());
            fail(code, new ServerError(code, t.getMessage()));
        }
    }

    @Override
    public void onFailure(int code, Throwable throwable) {
        fail(String.valueOf(code), throwable);
    }

    private void fail(String code, Throwable throwable) {
        for (Q1Tag tag : tags) {
            // A throwable with a null message prints "null" here.
            CommLogUtils.e(tag, "request failed, code = " + code + ", " + throwable.getMessage());
        }
        onFail(code, throwable);
    }

    public abstract void onNormal(T t);

    public abstract void onFail(String code, Throwable throwable);
}
