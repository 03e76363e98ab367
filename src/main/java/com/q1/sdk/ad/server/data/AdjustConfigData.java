package com.q1.sdk.ad.server.data;

/**
 * The game's own Adjust settings for a restart; an empty field keeps the manifest's setting.
 */
public class AdjustConfigData {
    public String appToken;
    /**
     * "sandbox" or "production".
     */
    public String environment;
    public String defaultTracker;
}
