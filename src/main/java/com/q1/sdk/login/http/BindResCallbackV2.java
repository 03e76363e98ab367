package com.q1.sdk.login.http;

import com.q1.sdk.common.data.BaseRespEntityV2;
import com.q1.sdk.common.net.CommonResCallbackV2;
import com.q1.sdk.login.server.error.LoginErrorType;

/**
 * Answer of a binding request (third-party and email binding, unbinding, the email check): a
 * failure, the server's code or the HTTP one, comes to onError as BIND_ERROR.
 */
public abstract class BindResCallbackV2<T extends BaseRespEntityV2> extends CommonResCallbackV2<T> {

    @Override
    protected void onFail(String code, Throwable throwable) {
        onError(code, throwable, LoginErrorType.BIND_ERROR);
    }

    public abstract void onError(String code, Throwable e, LoginErrorType errorType);
}
