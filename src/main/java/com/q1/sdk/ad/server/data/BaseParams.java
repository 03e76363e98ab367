package com.q1.sdk.ad.server.data;

import java.util.Map;

/**
 * An event for one ad platform: each platform takes the subclass that is its own and leaves the
 * others, so one track call can carry an event for each platform.
 */
public abstract class BaseParams {

    /**
     * A Facebook app event; a positive payRevenue is its value to sum.
     */
    public static class FacebookParams extends BaseParams {
        public String eventName;
        public Map<String, Object> params;
        public String payCurrency;
        public double payRevenue;
    }

    /**
     * An Adjust event: its event token, callback and partner parameters, and revenue when
     * payRevenue is positive.
     */
    public static class AdjustParams extends BaseParams {
        public String eventToken;
        public Map<String, String> callbackParams;
        public Map<String, String> partnerParams;
        public String payCurrency;
        public double payRevenue;
        public String orderId;
    }
}
