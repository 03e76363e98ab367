package com.q1.sdk.ad.server.ext;

import com.q1.sdk.ad.server.callback.LoadMobAdCallback;
import com.q1.sdk.ad.server.callback.MobAdCallback;
import com.q1.sdk.ad.server.data.AdMobileAdType;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * What an AdMob platform (PlatformConstants.GOOGLE in the ad module) offers.
 */
public interface AdmobExt extends DynamicApi {
    void loadAdmob(AdMobileAdType type, String[] adIds, LoadMobAdCallback callback);

    /**
     * 0 when the ad shows, otherwise the platform's failure code.
     */
    int showAdmob(AdMobileAdType type, String adId, String scene, MobAdCallback callback);
}
