/*
 * Dialog built entirely in its constructor: the formatted tip gets a clickable span over each
 * document name. Each span opens its configured page and then notifies the callback, and the two
 * buttons close the dialog before reporting the choice. Tapping a link leaves the dialog open.
 */
package com.q1.sdk.window.ui.manager;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.sdk.common.utils.SDKLogger;
import com.q1.sdk.window.R;
import com.q1.sdk.window.server.interf.PrivacyPolicyCallback;
import com.q1.sdk.window.widgets.webview.WebActivity;

/**
 * Asks the player to agree to the privacy policy and the user agreement. Their names in the text
 * open the pages the start-up configuration gives; agree and refuse answer the callback and close
 * the dialog.
 */
class PrivacyPolicyWindow extends Dialog {

    PrivacyPolicyWindow(final Activity activity, final PrivacyPolicyCallback callback) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_policy);
        // Back and outside taps do nothing, so the player leaves through agree or refuse.
        setCancelable(false);
        final ConfigRepository config = CacheFactory.obtainRepository(ConfigRepository.class);
        String policy = activity.getString(com.q1.sdk.common.R.string.q1_privacy_policy);
        String agreement = activity.getString(com.q1.sdk.common.R.string.q1_user_agreement);
        // The tip is formatted with both names, so link can find them again by plain text search.
        SpannableString text = new SpannableString(
                activity.getString(com.q1.sdk.common.R.string.q1_privacy_tip, policy, agreement));
        link(text, policy, () -> {
            // The URL is read when the link is tapped, so configuration that arrives after the
            // dialog is built is still used.
            open(activity, config.getPrivacyPolicyprotocalUrl());
            callback.onClickPrivacyPolicy();
        });
        link(text, agreement, () -> {
            open(activity, config.getProtocalUrl());
            callback.onClickUserAgreement();
        });
        TextView protocol = findViewById(R.id.tv_protocol);
        protocol.setText(text);
        // Without LinkMovementMethod the TextView passes no taps to the clickable spans.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.btn_agree_bc_pr03).setOnClickListener(v -> {
            // Dismissed before the callback runs, so the callback sees the dialog already closed.
            dismiss();
            callback.onAgreed();
        });
        findViewById(R.id.btn_refuse_bc_pr02).setOnClickListener(v -> {
            dismiss();
            callback.onRefused();
        });
    }

    private static void link(SpannableString text, String name, final Runnable onClick) {
        // Only the first occurrence is linked; a name at index 12 with 6 characters gets the span
        // 12 to 18. The tip must contain the name verbatim, since a missing name gives -1, which
        // setSpan rejects.
        int start = text.toString().indexOf(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Before the configuration has come there is no page to open.
     */
    private static void open(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            SDKLogger.w("PrivacyPolicyWindow no url in the configuration");
            return;
        }
        // No reload button and an opaque page.
        WebActivity.launch(activity, url, false, false);
    }
}
