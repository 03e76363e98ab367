// Stand-in for the Facebook SDK's ShareDialog (facebook-share): keeps each content it shows and opens the Facebook share screen, whose answer (the intent back, RESULT_OK for a post) reaches the registered callback through the CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareDialog {
    private static final int REQUEST_CODE = 64207;
    private static final List<ShareLinkContent> SHOWN = new CopyOnWriteArrayList<>();
    /** The dialog whose share screen is open. */
    private static ShareDialog showing;

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
        ((CallbackManager.Impl) callbackManager).register(ShareDialog::onActivityResult);
    }

    /**
     * Opens the share screen; its intent carries the manifest's app id, the link and the quote.
     */
    public void show(ShareLinkContent content) {
        String appId = null;
        try {
            Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            appId = meta == null ? null : meta.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        SHOWN.add(content);
        showing = this;
        activity.startActivityForResult(new Intent("com.facebook.SHARE").putExtra("app_id", appId)
                .putExtra("link", String.valueOf(content.getContentUrl())).putExtra("quote", content.getQuote()), REQUEST_CODE);
    }

    /**
     * The share screen's answer, as CallbackManager hands it on; a post's id is "<app id>_<count>".
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareDialog dialog = showing;
        if (requestCode != REQUEST_CODE || dialog == null || dialog.callback == null) {
            return false;
        }
        showing = null;
        String appId = data == null ? null : data.getStringExtra("app_id");
        if (resultCode != Activity.RESULT_OK || data == null) {
            dialog.callback.onCancel();
        } else if (TextUtils.isEmpty(appId)) {
            dialog.callback.onError(new FacebookException("no com.facebook.sdk.ApplicationId in the manifest"));
        } else {
            dialog.callback.onSuccess(new Sharer.Result(appId + "_" + SHOWN.size()));
        }
        return true;
    }

    public static List<ShareLinkContent> shown() {
        return new ArrayList<>(SHOWN);
    }
}
