/*
 * Wraps a payment-order confirmation request so that its start, success and failure are reported
 * through SDKReporterUtils. Each report is tagged with the platform from payParams and carries the
 * map built by PayParamsHelper.wrapperPayExtraToMap. When the platform is GOOGLE, every stage only
 * writes a debug log and sends no report. Subclasses supply the concrete response entity type.
 */
package com.q1.sdk.pay.callback;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.data.BaseRespEntity;
import com.q1.sdk.common.net.CommonResCallbackV1;
import com.q1.sdk.pay.PayParamsHelper;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.report.SDKReporterUtils;

/**
 * 具备上报功能的支付回调
 */
public abstract class PayReportCallback<Entity extends BaseRespEntity> extends CommonResCallbackV1<Entity> {

    /**
     * Set once in the constructor and read by every callback stage, both to choose between logging
     * and reporting and to build the report payload.
     */
    protected final PayParams payParams;

    public PayReportCallback(PayParams payParams) {
        this.payParams = payParams;
        // Attaches the Q1_PAY tag to this callback when it is created, before any request runs.
        this.addTag(new Q1Tag[]{Q1Tag.Q1_PAY});
    }

    @Override
    public void onStart() {
        // The base start handling runs first, and the payCheck report is sent afterwards.
        super.onStart();
        if (payParams.platformConstants == PlatformConstants.GOOGLE) {
            // 谷歌确认订单不上报
            SDKLogger.d("Google确认订单不用上报：payCheck");
        } else {
            SDKLogger.d("开始确认订单");
            SDKReporterUtils.payCheck(payParams.platformConstants.getPlatformTag(),
                    PayParamsHelper.wrapperPayExtraToMap(payParams));
        }
    }

    @Override
    public void onNormal(Entity entity) {
        if (payParams.platformConstants == PlatformConstants.GOOGLE) {
            SDKLogger.d("Google确认订单不用上报：payCheckOk");
        } else {
            SDKLogger.d("确认订单成功：" + entity);
            SDKReporterUtils.payCheckOk(payParams.platformConstants.getPlatformTag(),
                    PayParamsHelper.wrapperPayExtraToMap(payParams));
        }
    }

    @Override
    public void onFail(String errorCode, Throwable t) {
        if (payParams.platformConstants == PlatformConstants.GOOGLE) {
            SDKLogger.d("Google确认订单不用上报：payCheckError");
        } else {
            SDKLogger.d("确认订单出错：" + t.getMessage());
            // errorCode is passed twice: as the error code, and again after the fixed description
            // text, next to the throwable's message.
            SDKReporterUtils.payCheckError(payParams.platformConstants.getPlatformTag(), errorCode,
                    "确认订单出错", errorCode, t.getMessage(),
                    PayParamsHelper.wrapperPayExtraToMap(payParams));
        }
    }
}
