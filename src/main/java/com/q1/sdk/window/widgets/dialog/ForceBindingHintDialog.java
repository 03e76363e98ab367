/*
 * First step of forced binding: a reminder with confirm and cancel. Confirm reads the account data
 * from the dialog param and asks the view manager to show the code confirmation with it; cancel
 * closes through the view manager.
 */
package com.q1.sdk.window.widgets.dialog;

import android.view.View;

import com.q1.sdk.window.R;
import com.q1.sdk.window.widgets.ViewManagerImpl;
import com.q1.sdk.window.widgets.dialog.ForceBindingConfirmDialog.ParamTag;

public class ForceBindingHintDialog extends TitleBaseDialog {

    @Override
    public void saveData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q1_sdk_dialog_force_binding_hint;
    }

    @Override
    protected void init() {
        title(com.q1.sdk.common.R.string.str_reminder);

        // 确认
        setOnClickListener(R.id.btn_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same ParamTag keys the confirm dialog reads; the values are passed on so the
                // next dialog receives them.
                String appId = dialogParam.getData(ParamTag.APP_ID);
                String token = dialogParam.getData(ParamTag.TOKEN);
                String userId = dialogParam.getData(ParamTag.USER_ID);
                String userType = dialogParam.getData(ParamTag.USER_TYPE);
                // Arguments go as appId, token, userType, userId, which differs from the order
                // they are read in.
                ViewManagerImpl.getInstance().showForceBindingConfirm(appId, token, userType, userId);
            }
        });

        // 取消
        setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without binding anything.
                ViewManagerImpl.getInstance().close();
            }
        });

    }
}
