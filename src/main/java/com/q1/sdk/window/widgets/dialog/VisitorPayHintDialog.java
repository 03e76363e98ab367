package com.q1.sdk.window.widgets.dialog;

import com.q1.sdk.common.R;

/**
 * 游客支付提示
 */
public class VisitorPayHintDialog extends TitleBaseDialog {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init() {
        // Back and close are hidden, and the base makes the dialog non-cancelable.
        shouldShowBack(false);
        shouldShowClose(false);
        title(R.string.str_reminder);
    }

    @Override
    public void saveData() {

    }
}
