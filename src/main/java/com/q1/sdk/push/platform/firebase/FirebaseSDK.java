/*
 * Starts Firebase with the game's Application, asks once for the messaging token, and keeps the
 * latest token in a field that FirebasePushService's callbacks also update. The game's listener is
 * read into a local once per event. sendDma turns the player's four DMA flags into Firebase
 * Analytics consent.
 */
package com.q1.sdk.push.platform.firebase;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.push.server.PushPlatformFun;
import com.q1.sdk.push.server.ext.FirebaseExt;

import java.util.EnumMap;
import java.util.Map;

/**
 * Firebase Cloud Messaging. The device's token is asked for at the app's start and kept; the
 * messaging service (FirebasePushService) hands each new token and each message here, and both
 * go on to the game's listener.
 */
public class FirebaseSDK extends Q1Object.Q1UtilsObject implements PushPlatformFun, FirebaseExt {

    /**
     * Both fields are volatile because callbacks write them while the game reads them.
     */
    private volatile String token = "";
    private volatile FirebaseListener listener;

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
        // FirebaseApp has to be initialized before FirebaseMessaging.getInstance is called.
        FirebaseApp.initializeApp(application);
        // The task finishes later, so the token stays empty until then; if it fails, the token
        // keeps its old value and the failure is only logged.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                token = task.getResult();
            } else {
                SDKLogger.w("firebase token failed: " + task.getException());
            }
        });
    }

    /**
     * Empty until Firebase has answered.
     */
    @Override
    public String getFirebaseToken() {
        return token;
    }

    @Override
    public void setListener(FirebaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void sendDma(UmpDma umpDma) {
        // Every call sets all four types, so a false flag denies that type rather than leaving it
        // as it was.
        Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);
        consent.put(ConsentType.AD_STORAGE, status(umpDma.isAdStorage()));
        consent.put(ConsentType.ANALYTICS_STORAGE, status(umpDma.isAnalyticsStorage()));
        consent.put(ConsentType.AD_USER_DATA, status(umpDma.isAdUserData()));
        consent.put(ConsentType.AD_PERSONALIZATION, status(umpDma.isAdPersonalization()));
        // Uses the SDK's stored context, not the Application given to appInit.
        FirebaseAnalytics.getInstance(Q1ContextWrapper.getContext()).setConsent(consent);
    }

    private static ConsentStatus status(boolean granted) {
        return granted ? ConsentStatus.GRANTED : ConsentStatus.DENIED;
    }

    /**
     * The token is stored before the listener is called, so getFirebaseToken already returns it
     * inside the callback.
     */
    void onNewToken(String newToken) {
        token = newToken;
        // The listener is read once, so a setListener on another thread cannot change it between
        // the null check and the call.
        FirebaseListener game = listener;
        if (game != null) {
            game.onNewToken(newToken);
        }
    }

    void onMessageReceived(RemoteMessage message) {
        FirebaseListener game = listener;
        if (game != null) {
            game.onMessageReceived(message);
        } else {
            // A message that arrives before a listener is set is logged and dropped, not queued.
            SDKLogger.w("firebase message and no listener: " + message);
        }
    }

    /**
     * Does nothing and never calls the callback.
     */
    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {
    }
}
