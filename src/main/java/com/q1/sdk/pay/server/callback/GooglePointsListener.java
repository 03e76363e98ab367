package com.q1.sdk.pay.server.callback;

import com.q1.sdk.pay.server.data.GooglePointsData;

/**
 * The game's listener for products got outside the game (Google Play Points).
 */
public interface GooglePointsListener {
    /**
     * The products waiting to be delivered; empty when there are none.
     */
    void onProducts(GooglePointsData[] data);

    /**
     * One requested product was confirmed by the back end and consumed: deliver it.
     */
    void onDelivered(GooglePointsData data);

    void onFailed(GooglePointsData data, int code, String msg);
}
