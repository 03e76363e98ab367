/*
 * Tells the player their Google Play services are out of date and offers a button that opens the
 * services page in the store. Tapping it logs the choice, launches the store through
 * openPlayStore, and dismisses; cancelling only logs. openPlayStore tries the store app first and
 * falls back to any app that can view the link.
 */
package com.q1.sdk.window.widgets.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.view.Q1Dialog;
import com.q1.sdk.window.R;

public class BillingServiceUpdateDialog extends Q1Dialog {

    private static final String TAG = "BillingServiceUpdateDialog";

    /**
     * Reuses the pay tip layout with fixed hint and button strings.
     */
    public BillingServiceUpdateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_google_pay_tip);
        TextView tvHint = findViewById(R.id.tv_hint);
        tvHint.setText(context.getString(com.q1.sdk.common.R.string.google_pay_service_lower));
        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setText(context.getString(com.q1.sdk.common.R.string.google_pay_service_update));
        // The store is launched before dismiss, so the page opens from the top activity while this
        // dialog is still up.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKLogger.i(TAG + "玩家点击了跳转到Google Service更新");
                openPlayStore("https://play.google.com/store/apps/details?id=com.google.android.gms");
                dismiss();
            }
        });
        // Cancelling through back or an outside touch is only logged; no other action follows.
        setOnCancelListener(new OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                SDKLogger.i(TAG + "玩家取消了Google Service更新");
            }
        });
    }



    /**
     * Works on the current top activity rather than a passed context, so this static helper can be
     * called from anywhere.
     */
    public static void openPlayStore(String url) {
        try {
            Activity activity = Q1ContextWrapper.getTopActivity();
            // 优先尝试打开 Google Play App（com.android.vending）
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Pinning the package limits resolution to the Play Store app when it is installed.
            intent.setPackage("com.android.vending"); // 仅让 Google Play 处理
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                // 备选：让系统选择能处理的应用（可能是浏览器/Play Web）
                Intent fallback = new Intent(Intent.ACTION_VIEW);
                fallback.setData(Uri.parse(url));
                if (fallback.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(fallback);
                }
            }
        } catch (ActivityNotFoundException e) {
            SDKLogger.e(TAG + "跳转Play商店失败:" + e.getMessage());
        }
    }

}
