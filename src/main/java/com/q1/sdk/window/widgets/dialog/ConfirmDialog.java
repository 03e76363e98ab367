/*
 * Shows a caller-supplied hint on the pay tip layout with a single confirm button that only closes
 * the dialog.
 */
package com.q1.sdk.window.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.window.R;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int themeResId, String hint) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_google_pay_tip);
        TextView tvHint = findViewById(R.id.tv_hint);
        tvHint.setText(hint);
        final Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setText(com.q1.sdk.common.R.string.str_confirm);
        // The only action is dismiss; no result is reported to the caller.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
