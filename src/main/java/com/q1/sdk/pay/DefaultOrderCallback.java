/*
 * Handles the server's answer to an order request and retries with growing delays before it
 * reports a final failure. onNormal treats a missing order id as a failure. onFail maps the code
 * to an error type, fails at once for one server error type and otherwise retries. Delays are 0,
 * 1, 2, 3 and 4 seconds, so there are at most four retries and five attempts. Subclasses resend in
 * startRetry and continue in orderSuc or orderFail.
 */
package com.q1.sdk.pay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.q1.sdk.common.net.CommonResCallbackV1;
import com.q1.sdk.pay.callback.PayCallback;
import com.q1.sdk.pay.data.OrderEntity;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.sdk.report.SDKReporterUtils;

public abstract class DefaultOrderCallback<T> extends CommonResCallbackV1<OrderEntity> {

    /**
     * Counts retries after the first attempt. A fifth failure, seen while retryCount is 4, ends in
     * the final failure path.
     */
    private final static int MAX_RETRY_COUNT = 4;
    /**
     * Multiplied by retryCount before it is incremented, which gives delays of 0, 1000, 2000, 3000
     * and 4000 ms.
     */
    private final static long RECONNECT_TIMER_START_MILLISECONDS = 1 * 1000L;

    private PayParams paymentInfo;
    /**
     * Lives on the instance, so the limit only applies if the same callback is reused for every
     * retry.
     */
    private int retryCount = 0;
    /**
     * The handler is shared across instances and runs retries and final failure callbacks on the
     * main thread.
     */
    private final static Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onNormal(OrderEntity data) {
        // A reply without an order id goes through the same delayed retry path as a network
        // failure, as error 1001.
        if (data == null || TextUtils.isEmpty(data.getOrderid())) {
            retryOrder(new PayError(paymentInfo.getPlatformConstants(), "1001", "Apply order failed, sdk orderId is null.", PayErrorType.PAY_ORDER_ERROR));
            return;
        }
        // Set before reporting so the extra map sent to payOrderSuc already carries sdkOrderID.
        paymentInfo.setSdkOrderID(data.getOrderid());
        SDKReporterUtils.payOrderSuc(paymentInfo.platformConstants.getPlatformTag(), PayParamsHelper.wrapperPayExtraToMap(paymentInfo));
        orderSuc(data.getOrderid());
    }

    protected abstract void orderSuc(String orderId);

    protected abstract void orderFail(String errorMessage);

    protected abstract void startRetry(int retryCount);

    @Override
    public void onFail(String code, Throwable throwable) {
        PayErrorType payErrorType;
        if (TextUtils.equals(code, String.valueOf(-10000))) {
            payErrorType = PayErrorType.Q1_NETWORK_ERROR;
        } else {
            payErrorType = PayErrorType.getServerPayErrorType(code);
        }
        // throwable must be non-null here, because its message is read directly.
        PayError payError = new PayError(paymentInfo.getPlatformConstants(),
                code,
                throwable.getMessage(),
                payErrorType);
        // 该错误码不重试，直接回调失败
        if (TextUtils.equals(payErrorType.getCode(), PayErrorType.Q1SER_100501211.getCode())) {
            // The final failure runs in this order: report the event, notify the pay fail
            // callback, log, then call the subclass orderFail. The retry-exhausted path below
            // repeats it.
            SDKReporterUtils.payOrderFail(paymentInfo.platformConstants.getPlatformTag(),
                    payError.getErrorCode(),
                    payError.getZhTipMessage(),
                    payError.getDevCode(),
                    payError.getErrorMessage(),
                    PayParamsHelper.wrapperPayExtraToMap(paymentInfo));
            PayCallback.with(paymentInfo.getPlatformConstants())
                    .params(paymentInfo)
                    .fail(payError);
            SDKLogger.w("SDK平台下单失败, 失败原因是 : " + payError.getErrorMessage());
            orderFail(payError.getErrorMessage());
            return;
        }
        retryOrder(payError);
    }

    private void retryOrder(final PayError payError) {
        // The delay is computed now from the current retryCount. The first failure therefore
        // retries immediately.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (retryCount < MAX_RETRY_COUNT) {
                    // Pre-increment, so startRetry receives 1 to 4 and the log shows the new
                    // count.
                    startRetry(++retryCount);
                    SDKLogger.d("重试提交SDK平台订单, 重试次数 = " + retryCount + ", 失败原因是 ：" + payError.getErrorMessage());
                } else {
                    SDKReporterUtils.payOrderFail(paymentInfo.platformConstants.getPlatformTag(),
                            payError.getErrorCode(),
                            payError.getZhTipMessage(),
                            payError.getDevCode(),
                            payError.getErrorMessage(),
                            PayParamsHelper.wrapperPayExtraToMap(paymentInfo));
                    PayCallback.with(paymentInfo.getPlatformConstants())
                            .params(paymentInfo)
                            .fail(payError);
                    SDKLogger.w("SDK平台下单失败, 失败原因是 : " + payError.getErrorMessage());
                    orderFail(payError.getErrorMessage());
                }
            }
        }, RECONNECT_TIMER_START_MILLISECONDS * retryCount);
    }

    /**
     * paymentInfo must be non-null, since every path reads its platform and fields.
     */
    public DefaultOrderCallback(PayParams paymentInfo) {
        this.paymentInfo = paymentInfo;
    }
}
