/*
 * Countdown timer tied to a dialog that forwards ticks and completion to subclass hooks only while
 * that dialog is visible. Each tick passes the remaining whole seconds as a string. When the
 * dialog is null or hidden, both hooks are skipped, so subclasses never update a dialog that is
 * gone.
 */
package com.q1.sdk.window.widgets;

import android.os.CountDownTimer;

import com.q1.sdk.window.widgets.dialog.TitleBaseDialog;

public abstract class MyCountDownTimer extends CountDownTimer {
    private final TitleBaseDialog mDialog;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TitleBaseDialog dialog) {
        super(millisInFuture, countDownInterval);
        mDialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mDialog == null) {
            return;
        }
        if (mDialog.isShowing()) {
            // Integer division drops the remainder, so 4500 ms left is reported as "4".
            tick("" + (millisUntilFinished / 1000));
        }
    }

    /**
     * 倒计时结束回调
     */
    @Override
    public void onFinish() {
        if (mDialog == null) {
            return;
        }
        if (mDialog.isShowing()) {
            finish();
        }
    }


    /**
     * 需要执行的逻辑
     * @param second 秒
     */
    protected abstract void tick(String second);

    /**
     * 倒计时 结束  后执行的方法
     */
    protected abstract void finish();

}
