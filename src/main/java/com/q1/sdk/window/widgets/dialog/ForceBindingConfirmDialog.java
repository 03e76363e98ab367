/*
 * Asks the player to type a random four-digit code shown on screen before binding the account.
 * When the code view reports a finished entry, a match reads the app id, token, user id, and user
 * type from the dialog param and asks the login module to bind them. A mismatch shows an
 * invalid-code tip.
 */
package com.q1.sdk.window.widgets.dialog;

import android.widget.TextView;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.utils.ToastUtils;
import com.q1.sdk.login.server.LoginFunSDKModule;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.window.R;
import com.q1.sdk.window.widgets.WindowFunHandler;
import com.q1.sdk.window.widgets.view.VerificationCodeView;

import java.util.Random;

public class ForceBindingConfirmDialog extends TitleBaseDialog {

    /**
     * Code entry widget; its completion listener drives the whole check.
     */
    private VerificationCodeView mCodeView;
    private TextView mCodeTv;

    // 验证码
    private String mCode;


    @Override
    public void saveData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q1_sdk_dialog_force_binding_confirm;
    }

    @Override
    protected void init() {
        title(com.q1.sdk.common.R.string.str_reminder);
        mCodeView = findViewById(R.id.view_verification_code);
        mCodeTv = findViewById(R.id.tv_verification_code);

        // 生成验证码
        mCode = generateCode();
        // The expected code is generated once per init and shown in plain text beside the input.
        mCodeTv.setText(mCode);
        mCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                // Exact string match; for example, a shown 4821 needs input 4821.
                if (mCode.equals(content)) {
                    // Reads values stored under ParamTag keys in the param given by syncData; the
                    // dialog must be synced before a code is completed.
                    String appId = dialogParam.getData(ParamTag.APP_ID);
                    String token = dialogParam.getData(ParamTag.TOKEN);
                    String userId = dialogParam.getData(ParamTag.USER_ID);
                    String userType = dialogParam.getData(ParamTag.USER_TYPE);
                    // Maps the stored user type string to a platform constant for the binding
                    // request.
                    PlatformConstants from = PlatformConstants.userType2Platform(userType);
                    LoginFunSDKModule loginSdk = WindowFunHandler.getInstance().getLoginSdk();
                    loginSdk.bcBinding(new LoginParams.LoginParamsBuilder()
                            .openAppId(appId)
                            .token(token)
                            .userId(userId)
                            .constants(from)
                            .build());
                } else {
                    ToastUtils.showTips(com.q1.sdk.common.R.string.hint_invalid_verify_code);
                }
            }
        });

    }

    private String generateCode(){
        // nextInt(8999) yields 0 to 8998, so the code is 1000 to 9998 and always has four digits.
        int code = new Random().nextInt(8999) + 1000;
        return code + "";
    }

    /**
     * The keys the account data is kept under in the dialog param of both forced-binding dialogs.
     */
    public interface ParamTag {
        /**
         * Key names equal their constant names, so the hint dialog and the confirm dialog read the
         * same entries.
         */
        String APP_ID = "APP_ID";
        String USER_ID = "USER_ID";
        String USER_TYPE = "USER_TYPE";
        String TOKEN = "TOKEN";
    }
}
