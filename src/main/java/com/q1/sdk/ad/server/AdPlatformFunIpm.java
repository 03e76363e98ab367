package com.q1.sdk.ad.server;

import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

import java.util.Map;

/**
 * Base of an ad platform (com.q1.sdk.ad.platform.<tag>.<Tag>SDK): it takes the app and activity
 * hooks and every ad event, each mapped to its own SDK's events. A platform whose start failed
 * says so with setInitFail, and checkInitFail then refuses its calls until it starts (clearInitFail).
 */
public abstract class AdPlatformFunIpm extends Q1Object.Q1UtilsObject implements FunSDK, DynamicApi {

    private boolean initFail;

    public abstract void init();

    public abstract PlatformConstants getPlatform();

    public abstract void trackEvent(BaseParams params);

    public abstract void trackEvent(AdParams params);

    public abstract void trackPayment(AdParams params);

    public abstract void trackActivatedApp();

    public abstract void trackInstallApp(AdParams params);

    public abstract void trackAdd2Card(AdParams params);

    public abstract void trackCompleteRegistration(AdParams params);

    public abstract void trackCompleteTutorial(AdParams params);

    public abstract void trackUnlockAchievement(AdParams params);

    public abstract void trackAdClick(AdParams params);

    public abstract void trackAdImpression(AdParams params);

    public abstract void trackAddPaymentInfo(AdParams params);

    public abstract void trackContact(AdParams params);

    public abstract void trackCustomizeProduct(AdParams params);

    public abstract void trackDonate(AdParams params);

    public abstract void trackFindLocation(AdParams params);

    public abstract void trackInitiateCheckout(AdParams params);

    public abstract void trackRate(AdParams params);

    public abstract void trackSchedule(AdParams params);

    public abstract void trackSearch(AdParams params);

    public abstract void trackSpendCredits(AdParams params);

    public abstract void trackStartTrial(AdParams params);

    public abstract void trackSubmitApplication(AdParams params);

    public abstract void trackSubscribe(AdParams params);

    public abstract void trackAchieveLevel(AdParams params);

    public abstract void trackViewContent(AdParams params);

    public abstract void trackAdd2WishList(AdParams params);

    /**
     * Properties sent with each of the platform's later events, until cleared.
     */
    public abstract void registerSuperProperties(PlatformConstants type, Map<String, String> map);

    public abstract void clearSuperProperties(PlatformConstants type);

    /**
     * The platform's extension (e.g. AdjustExt), null when it has none.
     */
    public abstract <I extends DynamicApi> I fundPlatformExt(PlatformConstants type);

    protected void setInitFail() {
        initFail = true;
        SDKLogger.e(getPlatform().getPlatformTag() + " ad platform failed to start");
    }

    /**
     * The platform (re)started after all, e.g. Adjust restarted with an app token.
     */
    protected void clearInitFail() {
        initFail = false;
    }

    /**
     * True, with the call logged as refused, when the platform failed to start.
     */
    protected boolean checkInitFail(String call) {
        if (initFail) {
            SDKLogger.e(getPlatform().getPlatformTag() + " " + call + " refused: the platform failed to start");
        }
        return initFail;
    }
}
