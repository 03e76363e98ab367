package com.q1.sdk.push.server.ext;

import com.google.firebase.messaging.RemoteMessage;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * What the push module's Firebase platform offers the rest of the SDK.
 */
public interface FirebaseExt extends DynamicApi {
    String getFirebaseToken();

    void setListener(FirebaseListener listener);

    /**
     * The player's DMA consent, handed to Firebase Analytics.
     */
    void sendDma(UmpDma umpDma);

    /**
     * The game's listener: the device's new push token, and each push message.
     */
    interface FirebaseListener {
        void onNewToken(String token);

        void onMessageReceived(RemoteMessage message);
    }
}
