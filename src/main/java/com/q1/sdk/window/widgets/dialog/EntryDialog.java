/*
 * Lists the login choices: guest, Facebook, and Google. Each choice calls the login module and
 * records which platform was picked.
 */
package com.q1.sdk.window.widgets.dialog;

import android.view.View;

import com.q1.sdk.common.R;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.server.LoginFunSDKModule;
import com.q1.sdk.window.widgets.WindowFunHandler;

/**
 * 登录入口视图, 选择登陆方式：游客登录，facebook登录, google登录
 */
public class EntryDialog extends TitleBaseDialog {

    /**
     * Starts as Default and holds the last platform tapped; a later tap overwrites the earlier
     * one.
     */
    private PlatformConstants pickedPlatform = PlatformConstants.Default;

    public EntryDialog() {
    }

    @Override
    public void saveData() {
    }

    /**
     * Runs the shared close through the view manager, then fetches the login module.
     */
    @Override
    protected void close() {
        super.close();
        WindowFunHandler.getInstance().getLoginSdk();
    }

    @Override
    protected int getLayoutId() {
        return com.q1.sdk.window.R.layout.q1_sdk_dialog_entry;
    }

    @Override
    protected void init() {
        // The entry view is the first step, so back is hidden and only close is offered.
        shouldShowBack(false);
        shouldShowClose(true);
        title(R.string.hint_choose_login_way);
        // Fetched once in init and reused by every click handler below.
        final LoginFunSDKModule loginSdk = WindowFunHandler.getInstance().getLoginSdk();
        // 用户协议
        setOnClickListener(com.q1.sdk.window.R.id.tv_tos, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 游客登录
        setOnClickListener(com.q1.sdk.window.R.id.ll_guest_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login call is made before the choice is recorded.
                loginSdk.guestLogin();
                pickedPlatform = PlatformConstants.Guest;
            }
        });

        // facebook登录
        setOnClickListener(com.q1.sdk.window.R.id.ll_fb_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginSdk.login(PlatformConstants.Facebook);
                pickedPlatform = PlatformConstants.Facebook;
            }
        });

        // Google登录
        setOnClickListener(com.q1.sdk.window.R.id.ll_google_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginSdk.login(PlatformConstants.GOOGLE);
                pickedPlatform = PlatformConstants.GOOGLE;
            }
        });

    }
}
