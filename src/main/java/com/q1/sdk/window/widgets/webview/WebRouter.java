package com.q1.sdk.window.widgets.webview;

import android.app.Activity;
import android.net.Uri;

import com.q1.sdk.common.utils.SDKLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a URL in the SDK's web page that its sdkUrlConfigParams query parameter (written by
 * WebViewManager) asks for: sdk_openType 2 is the H5 page, anything else the plain web page. A URL
 * without the parameter opens in the plain web page with close and no reload.
 */
public class WebRouter {

    private static final String CONFIG_PARAM = "sdkUrlConfigParams";
    private static final int OPEN_TYPE_H5 = 2;

    private static final WebRouter INSTANCE = new WebRouter();

    public static WebRouter getInstance() {
        return INSTANCE;
    }

    /**
     * The page gets the URL as it is, parameter included.
     */
    public void openWebView(Activity activity, String url) {
        JSONObject config = config(url);
        if (config.optInt("sdk_openType") == OPEN_TYPE_H5) {
            if (config.has("sdk_webType")) {
                H5WebViewActivity.launch(activity, url, config.optString("sdk_webType"));
            } else {
                H5WebViewActivity.launch(activity, url, config.optBoolean("sdk_showTitle", true));
            }
        } else {
            WebActivity.launch(activity, url, config.optBoolean("sdk_loadable", false), false,
                    config.optBoolean("sdk_closeable", true));
        }
    }

    private static JSONObject config(String url) {
        String raw = Uri.parse(url).getQueryParameter(CONFIG_PARAM);
        if (raw == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(raw);
        } catch (JSONException e) {
            SDKLogger.w("WebRouter unreadable " + CONFIG_PARAM + ": " + raw);
            return new JSONObject();
        }
    }
}
