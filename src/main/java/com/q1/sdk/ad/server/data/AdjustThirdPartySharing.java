package com.q1.sdk.ad.server.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether Adjust shares the player's data with third parties, with options per partner
 * (e.g. "google_dma").
 */
public class AdjustThirdPartySharing {
    /**
     * null leaves the sharing switch as it is and sends only the options.
     */
    public final Boolean isEnabled;
    public final Map<String, Map<String, String>> granularOptions = new HashMap<>();
    public final Map<String, Map<String, Boolean>> partnerSharingSettings = new HashMap<>();

    public AdjustThirdPartySharing(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void addGranularOption(String partnerName, String key, String value) {
        granularOptions.computeIfAbsent(partnerName, k -> new HashMap<>()).put(key, value);
    }

    public void addPartnerSharingSetting(String partnerName, String key, boolean value) {
        partnerSharingSettings.computeIfAbsent(partnerName, k -> new HashMap<>()).put(key, value);
    }
}
