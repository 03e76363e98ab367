package com.q1.sdk.pay.server.callback;

import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.error.PayError;

/**
 * The game's pay callback: a purchase confirmed by the back end, or why a payment failed.
 */
public interface SDKPayCallback {
    void onSuccess(PayResult result);

    void onFailed(PayError error);
}
