package com.q1.sdk.ad.server.data;

import java.util.Map;

/**
 * An ad event's parameters. Each platform reads the fields its event takes; eventName names the
 * event for trackEvent (for Adjust, its event token).
 */
public class AdParams {
    public String eventName;
    public Map<String, String> params;

    public String orderId;
    public String payCurrency;
    public double payRevenue;
    public double totalValue;
    public double value;
    public double totalPrice;
    public double price;

    public String contentData;
    public String contentId;
    public String contentType;
    public int numItems;
    public boolean paymentInfoAvailable;

    public String registrationMethod;
    public String description;
    public String adType;
    public String searchString;
    public String level;
    public boolean success;
    public double ratingGiven;
    public int maxRatingValue;
}
