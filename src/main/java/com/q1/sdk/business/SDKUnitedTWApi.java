/*
 * Routes the game's TW-channel requests to the united module's TanWan platform. These cover
 * account info, switching to a normal or tourist account, the user centre, customer service, link
 * sharing, account deletion, binding and login by account type, permission results and event
 * tracking. Each public method goes through tw() on every call, so the channel check and the
 * platform lookup are never cached. When tw() returns null, the string queries give "" and every
 * other call returns at once.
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
import com.q1.sdk.united.server.extinterface.TwLoginExtInterface;
import com.q1.sdk.window.widgets.WindowFunHandler;

import java.util.HashMap;

/**
 * The TW channel's calls: on a TW build (CommonConfig's channel TW or TW_V2) they go to the united
 * module's TanWan platform; elsewhere the module is the empty one, there is no platform, and each
 * call is logged and does nothing.
 */
public class SDKUnitedTWApi extends Q1Object.Q1LoginObject {

    /**
     * Eager, stateless singleton; the instance only gives the game a handle to call through.
     */
    private static final SDKUnitedTWApi INSTANCE = new SDKUnitedTWApi();

    public static SDKUnitedTWApi getInstance() {
        return INSTANCE;
    }

    /**
     * The channel is read once into a local so both comparisons see the same value. Codes 4 (TW)
     * and 5 (TW_V2) match; 6 (TW3) and the others do not.
     */
    static boolean isTwChannel() {
        int channel = CommonConfig.getChannelType();
        return channel == ChannelType.CHANNEL_TW.getChanelCode() || channel == ChannelType.CHANNEL_TW_V2.getChanelCode();
    }

    /**
     * The TanWan platform, null (logged) where the channel or the platform is absent.
     */
    private static TwLoginExtInterface tw() {
        // On any other channel, a new empty module replaces the handler's one, so the TanWan
        // lookup never reaches a real module there.
        UnitedSDKModule united = isTwChannel() ? WindowFunHandler.getInstance().getUnitedSdk() : new EmptyUnitedFunSDK();
        DynamicApi platform = united.fundPlatformExt(PlatformConstants.TanWan);
        // A null result or a platform of another type both fail this test and lead to the warning
        // and null.
        if (platform instanceof TwLoginExtInterface) {
            return (TwLoginExtInterface) platform;
        }
        SDKLogger.w("no TW channel platform");
        return null;
    }

    public String queryAccountInfo() {
        TwLoginExtInterface tw = tw();
        // The empty string is the answer when no platform is found, indistinguishable from a
        // platform's own empty answer.
        return tw == null ? "" : tw.queryAccountInfo();
    }

    public String getThirdUserInfo() {
        TwLoginExtInterface tw = tw();
        return tw == null ? "" : tw.getThirdUserInfo();
    }

    public void switchAccount() {
        TwLoginExtInterface tw = tw();
        if (tw != null) {
            tw.switchAccount();
        }
    }

    public void showUserCenter() {
        TwLoginExtInterface tw = tw();
        if (tw != null) {
            tw.showUserCenter();
        }
    }

    public void switchTouristsAccount() {
        TwLoginExtInterface tw = tw();
        if (tw != null) {
            tw.switchTouristsAccount();
        }
    }

    public void showCustomerService() {
        TwLoginExtInterface tw = tw();
        if (tw != null) {
            tw.showCustomerService();
        }
    }

    public void shareLink(String title, String content, String linkPath) {
        TwLoginExtInterface tw = tw();
        if (tw != null) {
            tw.shareLink(title, content, linkPath);
        }
    }

    public void deleteAccount() {
        TwLoginExtInterface tw = tw();
        if (tw != null) {
            tw.deleteAccount();
        }
    }

    public void eventTrack(String eventName) {
        TwLoginExtInterface tw = tw();
        if (tw != null) {
            tw.eventTrack(eventName);
        }
    }

    /**
     * The params map goes on as the same reference; no copy is taken here.
     */
    public void setLogEvent(String eventName, HashMap<String, Object> params) {
        TwLoginExtInterface tw = tw();
        if (tw != null) {
            tw.setLogEvent(eventName, params);
        }
    }

    public void onTrackEvent(String eventName, HashMap<String, Object> params) {
        TwLoginExtInterface tw = tw();
        if (tw != null) {
            tw.onTrackEvent(eventName, params);
        }
    }

    /**
     * accountType is passed through as given; nothing here checks which PlatformConstants values
     * make sense for binding.
     */
    public void twBinding(PlatformConstants accountType) {
        TwLoginExtInterface tw = tw();
        if (tw != null) {
            tw.twBinding(accountType);
        }
    }

    /**
     * As with twBinding, the account type is not checked here before it reaches the platform.
     */
    public void twLogin(PlatformConstants accountType) {
        TwLoginExtInterface tw = tw();
        if (tw != null) {
            tw.twLogin(accountType);
        }
    }

    /**
     * Arguments reach the platform unchanged; array lengths are not compared here.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TwLoginExtInterface tw = tw();
        if (tw != null) {
            tw.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void trackUserEvent(EventParams eventParams) {
        TwLoginExtInterface tw = tw();
        if (tw != null) {
            tw.trackUserEvent(eventParams);
        }
    }

    public void trackEvent(EventParams eventParams) {
        TwLoginExtInterface tw = tw();
        if (tw != null) {
            tw.trackEvent(eventParams);
        }
    }
}
