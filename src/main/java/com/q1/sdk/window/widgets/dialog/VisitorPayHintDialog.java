/*
 * Shows a reminder-titled notice to guest players with both back and close hidden, so it offers no
 * title-bar exit.
 */
package com.q1.sdk.window.widgets.dialog;

import com.q1.sdk.common.R;

/**
 * 游客支付提示
 */
public class VisitorPayHintDialog extends TitleBaseDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.q1_sdk_dialog_visitor_pay_hint;
    }

    @Override
    protected void init() {
        shouldShowBack(false);
        // With both hidden and the dialog non-cancelable, closing depends on controls in the
        // layout or on the view manager.
        shouldShowClose(false);
        title(R.string.str_reminder);
    }

    @Override
    public void saveData() {

    }
}
