// Stand-in for Firebase Cloud Messaging (firebase-messaging): makes and keeps the device's token in its own SharedPreferences, and hands each new token and each message to the app's messaging service (the manifest's service for com.google.firebase.MESSAGING_EVENT).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.List;
import java.util.UUID;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";

    private final Context context;
    private final SharedPreferences store;

    private FirebaseMessaging(Context context) {
        this.context = context;
        store = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
    }

    /**
     * The device's token; a new one, made on first use or after deleteToken, also goes to the
     * messaging service.
     */
    public Task<String> getToken() {
        String token = store.getString("token", null);
        if (token == null) {
            if (!store.contains("installation_id")) {
                store.edit().putString("installation_id", UUID.randomUUID().toString().replace("-", "").substring(0, 22)).apply();
            }
            token = store.getString("installation_id", null) + ":APA91b" + UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("token", token).apply();
            Log.i(TAG, "new token " + token);
            FirebaseMessagingService service = service();
            if (service != null) {
                service.onNewToken(token);
            }
        }
        return new Task<>(token, null);
    }

    public Task<Void> deleteToken() {
        store.edit().remove("token").apply();
        return new Task<>(null, null);
    }

    /**
     * What FCM's servers do when a message for this device comes: the app's messaging service gets it.
     */
    public void deliver(RemoteMessage message) {
        Log.i(TAG, "message " + message);
        FirebaseMessagingService service = service();
        if (service != null) {
            service.onMessageReceived(message);
        }
    }

    private FirebaseMessagingService service() {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        if (services.isEmpty()) {
            Log.w(TAG, "no messaging service in the manifest");
            return null;
        }
        try {
            return (FirebaseMessagingService) Class.forName(services.get(0).serviceInfo.name).newInstance();
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "messaging service not created: " + e);
            return null;
        }
    }
}
