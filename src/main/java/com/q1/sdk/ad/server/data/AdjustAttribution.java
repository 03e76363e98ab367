/*
 * Plain holder for where Adjust attributes the install, returned by AdjustExt.getAttribution() and
 * passed to OnAttributionChangedListener.
 */
package com.q1.sdk.ad.server.data;

/**
 * Where Adjust attributes the install: tracker, network and campaign, and the cost when known.
 */
public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String costType;
    /**
     * Boxed Double, so it can be null when the cost is unknown.
     */
    public Double costAmount;
    public String costCurrency;

    @Override
    public String toString() {
        // Prints the tracker, network, campaign, adgroup, creative and click label only; the three
        // cost fields are left out.
        return "AdjustAttribution{trackerToken=" + trackerToken + ", trackerName=" + trackerName
                + ", network=" + network + ", campaign=" + campaign + ", adgroup=" + adgroup
                + ", creative=" + creative + ", clickLabel=" + clickLabel + "}";
    }
}
