/*
 * Shows a hint with a retry button that stays disabled during a roughly four-second countdown,
 * showing the seconds left, then becomes tappable. Tapping dismisses and calls the retry listener.
 * Dismiss also cancels the countdown, so later ticks do not touch the button.
 */
package com.q1.sdk.window.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.window.R;
import com.q1.sdk.window.server.callback.RetryListener;

public class RetryDialog extends Dialog {

    private final Button retryButton;
    private final String retryText;
    private RetryListener retryListener;
    /**
     * Created and started in the constructor, and cancelled in dismiss.
     */
    private TimeCount time;

    public RetryDialog(Context context, int themeResId, String hint, final RetryListener retryListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_google_pay_tip);
        this.retryListener = retryListener;
        TextView tvHint = findViewById(R.id.tv_hint);
        tvHint.setText(hint);
        retryButton = findViewById(R.id.btn_confirm);
        retryText = (String) context.getText(com.q1.sdk.common.R.string.str_retry);
        // The label starts at 3s so the first frame shows a count before any tick runs.
        retryButton.setText(retryText + "(" + 3 + "s)");
        // 4000 ms with 1000 ms ticks; integer division turns a remaining value just under 4000
        // into 3s.
        time = new TimeCount(4000, 1000);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
                retryListener.doRetry();
            }
        });
        time.start();
    }

    /**
     * Cancelling after super.dismiss stops the ticks and the finish callback from updating a
     * closed dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        time.cancel();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            retryButton.setEnabled(false);
            retryButton.setText(retryText + "(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            // Restores the plain retry label without a count once time runs out.
            retryButton.setEnabled(true);
            retryButton.setText(retryText);
        }
    }
}
