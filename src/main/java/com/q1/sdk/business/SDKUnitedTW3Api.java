/*
 * Forwards the game's TW3-channel requests (account queries, account switching, customer service,
 * permission results and several event reports) to the united module's TanWan3 platform. Every
 * public method calls tw3() again, so the channel is read from CommonConfig and the platform is
 * looked up on each call, and nothing is cached. A channel set after this class loads therefore
 * still applies to later calls. When tw3() yields null, the two string queries answer "" and the
 * void calls return without effect.
 */
package com.q1.sdk.business;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.united.server.EmptyUnitedFunSDK;
import com.q1.sdk.united.server.UnitedSDKModule;
import com.q1.sdk.united.server.extinterface.Tw3LoginExtInterface;
import com.q1.sdk.window.widgets.WindowFunHandler;

import java.util.HashMap;

/**
 * The TW3 channel's calls: on a TW3 build they go to the united module's TanWan3 platform;
 * elsewhere the module is the empty one, there is no platform, and each call is logged and does
 * nothing.
 */
public class SDKUnitedTW3Api extends Q1Object.Q1LoginObject {

    /**
     * Created eagerly and holding no state, so every call behaves the same whichever thread or
     * time it comes from.
     */
    private static final SDKUnitedTW3Api INSTANCE = new SDKUnitedTW3Api();

    public static SDKUnitedTW3Api getInstance() {
        return INSTANCE;
    }

    /**
     * Only code 6 (CHANNEL_TW3) matches. The TW and TW_V2 codes 4 and 5 do not, and SDKUnitedTWApi
     * tests for those.
     */
    static boolean isTw3Channel() {
        return CommonConfig.getChannelType() == ChannelType.CHANNEL_TW3.getChanelCode();
    }

    /**
     * The TanWan3 platform, null (logged) where the channel or the platform is absent.
     */
    private static Tw3LoginExtInterface tw3() {
        // Off the TW3 channel, a new EmptyUnitedFunSDK is built on each call instead of the
        // handler's module, so another channel's united module is never asked for TanWan3.
        UnitedSDKModule united = isTw3Channel() ? WindowFunHandler.getInstance().getUnitedSdk() : new EmptyUnitedFunSDK();
        DynamicApi platform = united.fundPlatformExt(PlatformConstants.TanWan3);
        // instanceof is false for null too. A missing platform and one that lacks the TW3
        // interface both end in the warning and a null result.
        if (platform instanceof Tw3LoginExtInterface) {
            return (Tw3LoginExtInterface) platform;
        }
        SDKLogger.w("no TW3 channel platform");
        return null;
    }

    public String queryAccountInfo() {
        Tw3LoginExtInterface tw3 = tw3();
        // "" stands for "no platform", so a caller cannot tell it apart from a platform that
        // itself answered an empty string.
        return tw3 == null ? "" : tw3.queryAccountInfo();
    }

    public String getThirdUserInfo() {
        Tw3LoginExtInterface tw3 = tw3();
        return tw3 == null ? "" : tw3.getThirdUserInfo();
    }

    public void switchAccount() {
        Tw3LoginExtInterface tw3 = tw3();
        if (tw3 != null) {
            tw3.switchAccount();
        }
    }

    public void showCustomerService() {
        Tw3LoginExtInterface tw3 = tw3();
        if (tw3 != null) {
            tw3.showCustomerService();
        }
    }

    /**
     * The request code and both arrays are handed on unchanged; nothing here checks that the
     * arrays are the same length.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Tw3LoginExtInterface tw3 = tw3();
        if (tw3 != null) {
            tw3.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void trackUserEvent(EventParams eventParams) {
        Tw3LoginExtInterface tw3 = tw3();
        if (tw3 != null) {
            tw3.trackUserEvent(eventParams);
        }
    }

    public void trackEvent(EventParams eventParams) {
        Tw3LoginExtInterface tw3 = tw3();
        if (tw3 != null) {
            tw3.trackEvent(eventParams);
        }
    }

    public void reportHhsdkEvent(String type) {
        Tw3LoginExtInterface tw3 = tw3();
        if (tw3 != null) {
            tw3.reportHhsdkEvent(type);
        }
    }

    /**
     * The map is passed on as the same object, with no copy made here.
     */
    public void reportFirebaseEvent(String eventName, HashMap<String, Object> firParams) {
        Tw3LoginExtInterface tw3 = tw3();
        if (tw3 != null) {
            tw3.reportFirebaseEvent(eventName, firParams);
        }
    }

    public void reportAppsfEvent(String eventName, HashMap<String, Object> appsfParam) {
        Tw3LoginExtInterface tw3 = tw3();
        if (tw3 != null) {
            tw3.reportAppsfEvent(eventName, appsfParam);
        }
    }
}
