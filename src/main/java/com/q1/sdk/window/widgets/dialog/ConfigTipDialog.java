package com.q1.sdk.window.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.window.R;

/**
 * Tells the player that the SDK's configuration could not be loaded; the only way on is the
 * restart button, which starts the game anew.
 */
public class ConfigTipDialog extends Dialog {

    public ConfigTipDialog() {
        this(Q1ContextWrapper.getTopActivity());
    }

    private ConfigTipDialog(final Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_dialog_config_tip);
        setCancelable(false);
        findViewById(R.id.btn_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                restart(activity);
            }
        });
    }

    /**
     * Starts the game's launch activity in a new task, which ends the old one; without a launch
     * activity it only closes the game's activities.
     */
    private static void restart(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            Q1ContextWrapper.finishAllActivity();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
