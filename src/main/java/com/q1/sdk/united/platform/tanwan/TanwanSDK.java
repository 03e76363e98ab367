package com.q1.sdk.united.platform.tanwan;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.business.SDKApi;
import com.q1.sdk.business.SDKLoginApi;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.united.platform.TwChannelPlatform;
import com.q1.sdk.united.server.extinterface.TwLoginExtInterface;

import java.util.HashMap;

/**
 * The TW channel (TW, TW_V2): sharing goes to the share module, account deletion and the login or
 * binding the channel started to the login module, events to ReportApi; the tourist account and the
 * user centre are the channel SDK's.
 */
public class TanwanSDK extends TwChannelPlatform implements TwLoginExtInterface {

    /**
     * ThinkingData's game event.
     */
    @Override
    public void setLogEvent(String eventName, HashMap<String, Object> params) {
        ReportApi.track(eventName, params);
    }

    /**
     * Handed to the third-party reporters (Facebook and the like) as a track event.
     */
    @Override
    public void onTrackEvent(String eventName, HashMap<String, Object> params) {
        ReportApi.trackThirdTrackEvent(new EventParams.Builder().action(eventName).extras(params).build());
    }

    @Override
    public void eventTrack(String eventName) {
        ReportApi.track(eventName);
    }

    @Override
    public void switchTouristsAccount() {
        channel().switchTouristsAccount();
    }

    @Override
    public void shareLink(String title, String description, String url) {
        SDKApi.getInstance().shareLink(title, description, url);
    }

    @Override
    public void showUserCenter() {
        channel().showUserCenter(Q1ContextWrapper.getTopActivity());
    }

    @Override
    public void deleteAccount() {
        SDKLoginApi.getInstance().logoutAccountAction();
    }

    @Override
    public void twBinding(PlatformConstants type) {
        SDKLoginApi.getInstance().bindingThird(type);
    }

    @Override
    public void twLogin(PlatformConstants type) {
        SDKLoginApi.getInstance().login(type);
    }
}
