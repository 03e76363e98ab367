/*
 * Welcomes the last saved account and logs it in by itself after a short countdown unless the
 * player switches accounts first. While the timer runs, each tick rewrites the switch button's
 * label with the remaining time. When the timer finishes, the view is closed and the login-success
 * flow runs. Tapping switch closes the view, logs out every session, and refreshes the session; if
 * the refresh fails, the login entry is shown.
 */
package com.q1.sdk.window.widgets.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.common.util.ResUtils;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.LoginFunSDKModule;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.window.R;
import com.q1.sdk.window.widgets.MyCountDownTimer;
import com.q1.sdk.window.widgets.ViewManagerImpl;
import com.q1.sdk.window.widgets.WindowFunHandler;

/**
 * Has no title setup of its own; layout and wiring come from the TitleBaseDialog hooks.
 */
public class AutoLoginDialog extends TitleBaseDialog {

    private MyCountDownTimer mTimer;

    public AutoLoginDialog() {
    }

    @Override
    public void saveData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.q1_sdk_dialog_auto_login;
    }

    @Override
    protected void init() {
        // The welcome text fills the account id from user preferences into a format string.
        final TextView accountTv = findViewById(R.id.tv_account);
        String account = UserSpUtils.getUserId();
        String desc = ResUtils.getString(getContext(), com.q1.sdk.common.R.string.placeholder_welcome, account);
        accountTv.setText(desc);
        final Button switchBtn = findViewById(R.id.btn_switch);
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭自动登录，显示登录入口
                ViewManagerImpl.getInstance().close();
                // Logging out before the refresh clears the saved state, so the refresh is
                // expected to fail and lead to the entry view.
                LoginFunSDKModule loginSdk = WindowFunHandler.getInstance().getLoginSdk();
                loginSdk.logoutAll();   // 清除登录态
                loginSdk.refreshSession(new LoginFunSDK.LoginCallback() {
                    @Override
                    public void onSuccess(LoginResult result) {
                    }

                    @Override
                    public void onError(LoginError error) {
                        // Only the error path reopens the login entry; success and logout do
                        // nothing here.
                        ViewManagerImpl.getInstance().showEntry();
                    }

                    @Override
                    public void onLogout() {

                    }
                });
            }
        });

        // 自动登录计时器
        long duration = 3050L;
        // A 3050 ms total with a 1000 ms step; the remaining-time text each tick gets comes from
        // MyCountDownTimer.
        mTimer = new MyCountDownTimer(duration, 1000, this) {
            @Override
            protected void tick(String timeStr) {
                String tips = ResUtils.getString(AutoLoginDialog.this.getContext(), com.q1.sdk.common.R.string.str_change_account_format, timeStr);
                switchBtn.setText(tips);
            }

            @Override
            protected void finish() {
                // Closes the auto-login view before starting the post-login flow, so that flow
                // runs with this view gone.
                ViewManagerImpl.getInstance().close();  // 关闭自动登录视图
                ViewManagerImpl.getInstance().onLoginSucceed();  // 登录成功后续逻辑
            }
        };
        mTimer.start();
    }
}
