package com.q1.sdk.pay.callback;

import com.q1.sdk.common.data.BaseRespEntity;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;

/**
 * The back end's answer to a payment confirmation, reported and turned into the platform
 * callback: onPaySucceed on success, onFailed with the server's code otherwise.
 */
public abstract class PayPlatformDefCallback extends PayReportCallback<BaseRespEntity> implements PlatformPayCallback {

    public PayPlatformDefCallback(PayParams payParams) {
        super(payParams);
    }

    @Override
    public void onNormal(BaseRespEntity entity) {
        super.onNormal(entity);
        onPaySucceed(new PayResult(payParams));
    }

    @Override
    public void onFail(String errorCode, Throwable t) {
        super.onFail(errorCode, t);
        PayErrorType type = String.valueOf(-10000).equals(errorCode)
                ? PayErrorType.Q1_NETWORK_ERROR : PayErrorType.getServerPayErrorType(errorCode);
        onFailed(new PayError(payParams.getPlatformConstants(), errorCode, t.getMessage(), type), payParams);
    }
}
