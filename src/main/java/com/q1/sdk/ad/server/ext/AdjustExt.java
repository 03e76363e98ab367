/*
 * Declares the Adjust-only calls reached through AdPlatformFunIpm.fundPlatformExt, which returns
 * null when the platform has no extension. Reads answer through callback listeners instead of
 * return values, except getAttribution(), which returns the last attribution directly.
 * AdjustThirdPartySharing, AdjustConfigData and UmpDma carry the structured input for sharing,
 * restart and consent.
 */
package com.q1.sdk.ad.server.ext;

import android.net.Uri;

import com.q1.sdk.ad.server.callback.AdjustLinkResolutionListener;
import com.q1.sdk.ad.server.callback.OnAdidReadListener;
import com.q1.sdk.ad.server.callback.OnAmazonAdIdReadListener;
import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.callback.OnGoogleAdIdReadListener;
import com.q1.sdk.ad.server.callback.OnIsEnabledListener;
import com.q1.sdk.ad.server.callback.OnLastDeeplinkReadListener;
import com.q1.sdk.ad.server.callback.OnSdkVersionReadListener;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.ad.server.data.AdjustConfigData;
import com.q1.sdk.ad.server.data.AdjustThirdPartySharing;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

import java.util.Map;

/**
 * What the Adjust platform offers besides event tracking: attribution, ids, deeplinks, consent,
 * global parameters and the SDK's switches.
 */
public interface AdjustExt extends DynamicApi {

    /**
     * The last attribution Adjust reported, null before it has reported one.
     */
    AdjustAttribution getAttribution();

    /**
     * Listener form of the read: the attribution arrives through OnAttributionChangedListener
     * instead of being returned.
     */
    void getAttribution(OnAttributionChangedListener listener);

    /**
     * Registers a listener meant to hear later attribution changes, not just one read.
     */
    void setOnAttributionChangedListener(OnAttributionChangedListener listener);

    void getAdid(OnAdidReadListener listener);

    void getGoogleAdId(OnGoogleAdIdReadListener listener);

    void getAmazonAdId(OnAmazonAdIdReadListener listener);

    void getSdkVersion(OnSdkVersionReadListener listener);

    void processDeeplink(Uri uri);

    void getLastDeeplink(OnLastDeeplinkReadListener listener);

    /**
     * The resolved Uri comes back through resolvedLinkCallback rather than as a return value.
     */
    void resolveLink(String shortLink, String[] allowedHosts, AdjustLinkResolutionListener listener);

    /**
     * The player's DMA consent, as Google's consent SDK gave it.
     */
    void sendDma(UmpDma umpDma);

    /**
     * Takes the switch together with the per-partner maps built by addGranularOption and
     * addPartnerSharingSetting.
     */
    void trackThirdPartySharing(AdjustThirdPartySharing sharing);

    void trackMeasurementConsent(boolean consent);

    void gdprForgetMe();

    void trackAdRevenue(double revenue, String currency, String adUnitId, String adFormat, String adPlatform,
                        int precisionType);

    /**
     * Takes a whole map at once, while removal goes by single key or clears all.
     */
    void addGlobalCallbackParameter(Map<String, String> map);

    void removeGlobalCallbackParameter(String key);

    void removeGlobalCallbackParameters();

    void addGlobalPartnerParameter(Map<String, String> map);

    void removeGlobalPartnerParameter(String key);

    void removeGlobalPartnerParameters();

    /**
     * Paired with switchBackToOnlineMode; enable and disable below are a separate switch.
     */
    void switchToOfflineMode();

    void switchBackToOnlineMode();

    void enable();

    void disable();

    void isEnabled(OnIsEnabledListener listener);

    void setPushToken(String token);

    void doNotReadOaid();

    /**
     * Starts Adjust again with the game's settings over the manifest's.
     */
    void restart(AdjustConfigData data);
}
