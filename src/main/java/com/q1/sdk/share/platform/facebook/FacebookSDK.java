/*
 * Each shareLink opens a new ShareDialog and registers its outcome callback on one CallbackManager
 * owned by this object. The dialog answers through the activity, which must pass the result to
 * onActivityResult here so the manager can run the callback.
 */
package com.q1.sdk.share.platform.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.q1.sdk.report.ParamsHelper;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.EventEnums;
import com.q1.sdk.share.server.ipm.ShareBaseFun;

/**
 * Facebook's share dialog. Facebook takes a link's title and description from the page itself, so
 * the game's title and description travel as the quote shared with it; the outcome is reported
 * (fb_share_suc, fb_share_cancel, fb_share_fail).
 */
public class FacebookSDK extends ShareBaseFun {

    /**
     * One manager for this object's whole life; every dialog registers on it.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    public void shareLink(Activity activity, String title, String description, String url) {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Success reports the post id as the only parameter.
                SDKReporterUtils.track(EventEnums.fb_share_suc, ParamsHelper.createParams("post_id", result.getPostId()), getTag());
            }

            @Override
            public void onCancel() {
                // Cancel reports the event with no parameters.
                SDKReporterUtils.track(EventEnums.fb_share_cancel, getTag());
            }

            @Override
            public void onError(FacebookException error) {
                // Failure is logged and also reported with the exception's message.
                SDKLogger.w("facebook share failed: " + error.getMessage());
                SDKReporterUtils.track(EventEnums.fb_share_fail, ParamsHelper.createParams("message", error.getMessage()), getTag());
            }
        });
        // Title and description are joined with a newline, so "Win" and "Join now" give "Win\nJoin
        // now". An empty title gives just the description, and an empty description gives just the
        // title.
        String quote = TextUtils.isEmpty(title) ? description
                : TextUtils.isEmpty(description) ? title : title + "\n" + description;
        // Uri.parse throws on a null url, so a null url fails before the dialog opens.
        dialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).setQuote(quote).build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding, the registered FacebookCallback never runs and no outcome is
        // reported.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
