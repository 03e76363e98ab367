/*
 * TikTok calls: identify attaches the player's contact and external ids; logout drops them.
 */
package com.q1.sdk.ad.server.ext;

import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * What a TikTok platform offers.
 */
public interface TiktokExt extends DynamicApi {
    void identify(String email, String phoneNumber, String externalId, String externalUserName);

    void logout();
}
