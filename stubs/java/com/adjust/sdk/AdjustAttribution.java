// Stand-in for Adjust's AdjustAttribution (com.adjust.sdk:adjust-android 5): where Adjust attributes the install.
package com.adjust.sdk;

import java.util.Objects;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String costType;
    public Double costAmount;
    public String costCurrency;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdjustAttribution)) {
            return false;
        }
        AdjustAttribution a = (AdjustAttribution) o;
        // Compares three fields only; Adjust's equals also compares network, campaign, adgroup,
        // creative and the cost fields.
        return Objects.equals(trackerToken, a.trackerToken) && Objects.equals(trackerName, a.trackerName)
                && Objects.equals(clickLabel, a.clickLabel);
    }

    @Override
    public String toString() {
        return "tt:" + trackerToken + " tn:" + trackerName + " net:" + network + " cam:" + campaign
                + " adg:" + adgroup + " cre:" + creative + " cl:" + clickLabel;
    }
}
