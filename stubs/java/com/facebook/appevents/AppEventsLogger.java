// Stand-in for the Facebook SDK's AppEventsLogger (facebook-core 17): keeps and logs every app event (see getLoggedEvents); nothing is sent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
    private static final List<String> loggedEvents = new CopyOnWriteArrayList<>();

    private final String applicationId;

    private AppEventsLogger(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * Every event logged so far, one line each ("name valueToSum {params}"), in order.
     */
    public static List<String> getLoggedEvents() {
        return loggedEvents;
    }

    public static AppEventsLogger newLogger(Context context) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return new AppEventsLogger(FacebookSdk.getApplicationId());
    }

    public void logEvent(String eventName) {
        log(eventName, null, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        log(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        log(eventName, valueToSum, parameters);
    }

    /**
     * Logged as the fb_mobile_purchase event, with the currency in fb_currency.
     */
    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle params = parameters == null ? new Bundle() : new Bundle(parameters);
        params.putString("fb_currency", currency.getCurrencyCode());
        log("fb_mobile_purchase", purchaseAmount.doubleValue(), params);
    }

    private void log(String eventName, Double valueToSum, Bundle parameters) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                params.put(key, parameters.get(key));
            }
        }
        // logPurchase of 0.99 in USD with no other parameters gives "fb_mobile_purchase 0.99
        // {fb_currency=USD}"; logEvent without a value gives "name null {}", and the TreeMap sorts
        // the keys.
        String line = eventName + " " + valueToSum + " " + params;
        loggedEvents.add(line);
        Log.i("AppEvents", "[" + applicationId + "] " + line);
    }
}
