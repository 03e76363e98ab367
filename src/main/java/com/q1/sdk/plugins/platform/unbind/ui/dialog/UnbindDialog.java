package com.q1.sdk.plugins.platform.unbind.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.plugins.platform.unbind.databinding.UnbindDialogBinding;
import com.q1.sdk.window.widgets.WindowFunHandler;

/**
 * Shows the signed-in account's user id and uuid; each platform row unbinds that platform from the
 * account through the login module, and the "all" row unbinds every one of them. The login
 * module's answers go to the game's login callback.
 */
public class UnbindDialog extends Dialog {
    private static final PlatformConstants[] PLATFORMS = {PlatformConstants.Facebook, PlatformConstants.GOOGLE,
            PlatformConstants.Huawei, PlatformConstants.Twitter};

    public UnbindDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        UnbindDialogBinding binding = UnbindDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvUserid.setText("userId: " + UserSpUtils.getUserId());
        binding.tvUuid.setText("uuid: " + UserSpUtils.getUserInfo().getUuid());
        unbindOnClick(binding.tvFacebook, PlatformConstants.Facebook);
        unbindOnClick(binding.tvGoogle, PlatformConstants.GOOGLE);
        unbindOnClick(binding.tvHuawei, PlatformConstants.Huawei);
        unbindOnClick(binding.tvTwitter, PlatformConstants.Twitter);
        binding.tvAllfun.setOnClickListener(v -> {
            for (PlatformConstants platform : PLATFORMS) {
                unBinding(platform);
            }
        });
        binding.ivClose.setOnClickListener(v -> dismiss());
    }

    private void unbindOnClick(TextView row, PlatformConstants platform) {
        row.setOnClickListener(v -> unBinding(platform));
    }

    private static void unBinding(PlatformConstants platform) {
        WindowFunHandler.getInstance().getLoginSdk().unBinding(platform);
    }
}
