// Stand-in for the Facebook SDK's LoginManager (facebook-login): the device's one Facebook user logs in to the app the manifest's com.facebook.sdk.ApplicationId names.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final int REQUEST_CODE = 64206;
    private static final String USER_ID = "100086000000001";
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        ((CallbackManager.Impl) callbackManager).register(this::onActivityResult);
    }

    /**
     * Starts the login screen; its intent carries the app id.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String appId = null;
        try {
            Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            appId = meta == null ? null : meta.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // The permissions are ignored, and no login UI of the SDK runs; an activity that answers
        // the com.facebook.LOGIN action must return the result.
        activity.startActivityForResult(new Intent("com.facebook.LOGIN").putExtra("app_id", appId), REQUEST_CODE);
    }

    /**
     * Does nothing here; the SDK clears the current access token and profile.
     */
    public void logOut() {
    }

    /**
     * The login screen's answer, as CallbackManager hands it on.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return false;
        }
        String appId = data == null ? null : data.getStringExtra("app_id");
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
        } else if (TextUtils.isEmpty(appId)) {
            callback.onError(new FacebookException("no com.facebook.sdk.ApplicationId in the manifest"));
        } else {
            // Every login gets the same fixed user id, and the token is built from the app id and
            // that user id rather than issued by Facebook.
            callback.onSuccess(new LoginResult(new AccessToken("fb-token." + appId + "." + USER_ID, appId, USER_ID)));
        }
        return true;
    }
}
