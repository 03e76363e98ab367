/*
 * Shows a caller-supplied hint with one button labelled as a Google service check; tapping it
 * closes the dialog and then notifies the callback.
 */
package com.q1.sdk.window.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.window.R;
import com.q1.sdk.window.server.callback.CheckServiceCallback;

public class CheckServiceDialog extends Dialog {

    public CheckServiceDialog(Context context, int themeResId, String hint, final CheckServiceCallback callback) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_google_pay_tip);
        TextView tvHint = findViewById(R.id.tv_hint);
        tvHint.setText(hint);
        final Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setText(com.q1.sdk.common.R.string.str_check_google_service);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so any dialog the callback shows is not stacked
                // under this one.
                dismiss();
                callback.onConfirm();
            }
        });
    }

}
