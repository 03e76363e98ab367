/*
 * Warns a guest player and offers Google and Facebook login icons that call the login module
 * directly.
 */
package com.q1.sdk.window.widgets.dialog;

import android.view.View;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.window.R;
import com.q1.sdk.window.widgets.WindowFunHandler;

/**
 * 游客登录温馨提示
 */
public class VisitorLoginHintDialog extends TitleBaseDialog {

    @Override
    public void saveData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q1_sdk_dialog_visitor_login_hint;
    }

    @Override
    protected void init() {
        // Back is hidden; close stays as set by the title view.
        shouldShowBack(false);
        title("温馨提示");
        setOnClickListener(R.id.iv_google, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The module is fetched on each tap rather than stored.
                WindowFunHandler.getInstance().getLoginSdk().login(PlatformConstants.GOOGLE);
            }
        });
        setOnClickListener(R.id.iv_facebook, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowFunHandler.getInstance().getLoginSdk().login(PlatformConstants.Facebook);
            }
        });
    }
}
