// Stand-in for Adjust's AdjustThirdPartySharing (com.adjust.sdk:adjust-android 5): the sharing switch and per-partner options.
package com.adjust.sdk;

import java.util.Map;
import java.util.TreeMap;

/**
 * Adjust skips null arguments; here null values are kept and null names throw.
 */
public class AdjustThirdPartySharing {
    final Boolean isEnabled;
    final Map<String, Map<String, String>> granularOptions = new TreeMap<>();
    final Map<String, Map<String, Boolean>> partnerSharingSettings = new TreeMap<>();

    public AdjustThirdPartySharing(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void addGranularOption(String partnerName, String key, String value) {
        granularOptions.computeIfAbsent(partnerName, k -> new TreeMap<>()).put(key, value);
    }

    public void addPartnerSharingSetting(String partnerName, String key, boolean value) {
        partnerSharingSettings.computeIfAbsent(partnerName, k -> new TreeMap<>()).put(key, value);
    }
}
