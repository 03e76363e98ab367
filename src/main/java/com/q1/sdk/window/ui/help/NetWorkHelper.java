package com.q1.sdk.window.ui.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Window;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.utils.SDKLogger;
import com.q1.sdk.window.R;
import com.q1.sdk.window.ui.constants.ActionConstants;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks that the SDK's back end can be reached: any HTTP answer from its server-time endpoint
 * counts. When none comes, the network tip opens on the top activity, with a button to the
 * system's network settings.
 */
public class NetWorkHelper {

    private static final NetWorkHelper INSTANCE = new NetWorkHelper();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static NetWorkHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The request runs on the HTTP client's threads; the tip is shown on the main thread.
     */
    public void checkNetworkState() {
        Request request = new Request.Builder().url(Router.makeUrl(Router.Cmd.SERVER_TIME)).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                SDKLogger.d(ActionConstants.PING_SUCCESS + " " + response.code());
            }

            @Override
            public void onFailure(Call call, IOException e) {
                SDKLogger.w(ActionConstants.PING_Q1_FAIL + " " + e.getMessage());
                main.post(NetWorkHelper.this::showNetworkTip);
            }
        });
    }

    private void showNetworkTip() {
        final Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            SDKLogger.w(ActionConstants.SHOW_NET_ERROR_DIALOG + ": no activity to show it on");
            return;
        }
        SDKLogger.d(ActionConstants.SHOW_NET_ERROR_DIALOG);
        final Dialog tip = new Dialog(activity);
        tip.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tip.setContentView(R.layout.dialog_network_tip);
        tip.findViewById(R.id.btn_confirm_bc_nw02).setOnClickListener(v -> {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            tip.dismiss();
        });
        tip.findViewById(R.id.tv_close_tip_bc_nw03).setOnClickListener(v -> tip.dismiss());
        tip.show();
    }
}
