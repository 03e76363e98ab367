/*
 * Shows a one-button prompt with a caller-supplied hint on the shared pay tip layout, relabels the
 * button as a contact action, and on tap hands the game's order and response details to a
 * customer-service platform. The click closes the dialog, packs the params into a user config as
 * formatted custom data, looks up the customer module and its platform extension, and opens a
 * conversation only when that extension is present.
 */
package com.q1.sdk.window.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.customer.server.CustomerFunSDK;
import com.q1.sdk.customer.server.data.v1.PageParam;
import com.q1.sdk.customer.server.data.v2.UserConfig;
import com.q1.sdk.customer.server.ipm.CustomerBaseFun;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.window.R;

/**
 * Single-button prompt built on the pay tip layout. Confirming closes it and opens the
 * customer-service conversation with the params as the user's custom data.
 */
public class AIHelperDialog extends Dialog {

    /**
     * Plain holder for the order context sent to customer service; every field is public and set
     * once by the constructor.
     */
    public static class AIHelperParams{
        public String AppName;
        public String PID;
        public String RoleId;
        public String UserId;
        public String GameOrderNo;
        public String ResponseCode;
        public String ResponseMsg;
        public AIHelperParams(String AppName,String PID,String RoleId,String UserId,String GameOrderNo,String ResponseCode,String ResponseMsg){
            this.AppName=AppName;
            this.PID = PID;
            this.RoleId = RoleId;
            this.UserId = UserId;
            this.GameOrderNo = GameOrderNo;
            this.ResponseCode = ResponseCode;
            this.ResponseMsg = ResponseMsg;
        }

        @Override
        public String toString() {
            // Output reads like {AppName=Game, PID='7', RoleId='r1', ...}; this exact text becomes
            // the custom data passed to customer service.
            return "{" +
                    "AppName=" + AppName +
                    ", PID='" + PID + '\'' +
                    ", RoleId='" + RoleId + '\'' +
                    ", UserId='" + UserId + '\'' +
                    ", GameOrderNo='" + GameOrderNo + '\'' +
                    ", ResponseCode='" + ResponseCode + '\'' +
                    ", ResponseMsg='" + ResponseMsg + '\'' +
                    '}';
        }
    }

    /**
     * The dialog is built with the plain context, and the hint is shown as given.
     */
    public AIHelperDialog(Context context, int themeResId, final AIHelperParams params, String hint) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_google_pay_tip);
        TextView tvHint = findViewById(R.id.tv_hint);
        tvHint.setText(hint);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setText(context.getString(com.q1.sdk.common.R.string.str_contact));
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first so the conversation screen is not opened underneath this prompt.
                dismiss();
                UserConfig userConfig = new UserConfig.UserConfigBuilder()
                        .formatCustomData(params.toString())
                        .build();
                // Looks up the extension registered for the platform constant through the customer
                // module returned by getCustomerSdk.
                DynamicApi dynamicApi=getCustomerSdk().fundPlatformExt(PlatformConstants.Aihelper);
                // When no extension is found, the tap only closes the dialog and nothing else
                // happens.
                if (dynamicApi!=null)
                {
                    // User info is updated before the conversation opens, so the custom data is in
                    // place when it starts.
                    CustomerBaseFun aihelperCSF=(CustomerBaseFun) dynamicApi;
                    aihelperCSF.updateUserInfo(userConfig);
                    aihelperCSF.showConversation(new PageParam());
                }

            }
        });
    }

    /**
     * Fetches the customer module by its route string and casts it; a module of another type here
     * would throw at the cast.
     */
    private CustomerFunSDK getCustomerSdk() {
        return (CustomerFunSDK) QModuleApi.getModule("/customer/Server");
    }
}
