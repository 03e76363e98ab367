package com.q1.sdk.united.platform;

import com.q1.sdk.business.SDKCustomerApi;
import com.q1.sdk.business.SDKLoginApi;
import com.q1.sdk.common.app.PermissionManagerImp;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.customer.server.data.v1.PageParam;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.data.EventParams;
import com.tanwan.sdk.TwChannelSdk;

/**
 * What the TW and TW3 platforms share: the account goes to the channel's SDK, customer service to
 * the customer module, reports to ReportApi, permission results to PermissionManagerImp.
 */
public abstract class TwChannelPlatform extends Q1Object.Q1LoginObject implements DynamicApi {

    protected static TwChannelSdk channel() {
        return TwChannelSdk.getInstance();
    }

    /**
     * Tells the channel the account signed in on the SDK (none: empty), and returns its answer.
     */
    public String queryAccountInfo() {
        UserInfo user = SDKLoginApi.getInstance().currentUser();
        channel().setClassicalUser(user.getUserId(), user.getUuid(),
                PlatformConstants.codeType2Platform(user.getPlatformCode()).getPlatformTag());
        channel().setThirdUser(user.getOpenInfo());
        return channel().getClassicalUser();
    }

    /**
     * Tells the channel the signed-in account with its third-party accounts, and returns its answer.
     */
    public String getThirdUserInfo() {
        queryAccountInfo();
        return channel().getThirdUser();
    }

    /**
     * The channel forgets its account and the SDK signs out; the login entry shows.
     */
    public void switchAccount() {
        channel().switchAccount();
        SDKLoginApi.getInstance().switchAccount();
    }

    public void showCustomerService() {
        SDKCustomerApi.getInstance().showConversation(new PageParam());
    }

    /**
     * A single event: sent as a start event (BC and ThinkingData).
     */
    public void trackEvent(EventParams eventParams) {
        ReportApi.trackStartEvent(eventParams);
    }

    public void trackUserEvent(EventParams eventParams) {
        ReportApi.trackUserEvent(eventParams);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManagerImp.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {
    }
}
