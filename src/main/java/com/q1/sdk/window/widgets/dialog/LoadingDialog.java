package com.q1.sdk.window.widgets.dialog;

import android.app.Dialog;
import android.view.Window;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.window.R;

/**
 * The SDK's busy indicator, on the activity on top when it is made.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog() {
        super(Q1ContextWrapper.getTopActivity());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
    }
}
