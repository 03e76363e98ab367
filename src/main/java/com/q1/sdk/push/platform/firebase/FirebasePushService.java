package com.q1.sdk.push.platform.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.push.PushPlatformManager;
import com.q1.sdk.push.server.PushPlatformFun;

/**
 * The SDK's messaging service, declared in the manifest for com.google.firebase.MESSAGING_EVENT:
 * Firebase hands it the device's new tokens and the push messages, which go to FirebaseSDK.
 */
public class FirebasePushService extends FirebaseMessagingService {

    private static FirebaseSDK firebase() {
        PushPlatformFun platform = PushPlatformManager.getInstance().findSDK(PlatformConstants.Firebase);
        return platform instanceof FirebaseSDK ? (FirebaseSDK) platform : null;
    }

    @Override
    public void onNewToken(String token) {
        FirebaseSDK firebase = firebase();
        if (firebase != null) {
            firebase.onNewToken(token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        FirebaseSDK firebase = firebase();
        if (firebase != null) {
            firebase.onMessageReceived(message);
        }
    }
}
