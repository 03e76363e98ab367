package com.q1.sdk.window.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.q1.sdk.common.utils.SDKLogger;
import com.q1.sdk.window.R;

/**
 * Tells the player that a new version is out; the button opens the download page. A forced update
 * cannot be cancelled and stays on screen after the button.
 */
public class UpdateApkDialog extends Dialog {

    public UpdateApkDialog(final Activity activity, final String url, final boolean forceUpdate) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_dialog_update_apk);
        setCancelable(!forceUpdate);
        findViewById(R.id.btn_update_apk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    SDKLogger.e("UpdateApkDialog no app opens " + url);
                }
                if (!forceUpdate) {
                    dismiss();
                }
            }
        });
    }
}
