/*
 * Builds URLs that carry web-view options and opens them over the current top Activity. Each show
 * method puts its options in a small JSON object and appends its text to the URL as the
 * sdkUrlConfigParams query value. It then hands the result to openWebView, which passes it to the
 * web router. The H5 variants set sdk_openType to 2, and showWebView sets it to 1.
 */
package com.q1.sdk.window;

import android.app.Activity;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.window.widgets.webview.WebRouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView管理类
 */

public class WebViewManager {

    public static void showH5WebView(String url) {
        // 配置参数以 JSON 形式拼接到 url 的查询参数中
        JSONObject configJson = new JSONObject();
        try {
            configJson.put("sdk_showTitle", true);
            configJson.put("sdk_openType", 2);

            // If the URL already has a query, the parameter is joined with & instead of a second
            // ?.
            if (url.contains("?")) {
                url += "&" + "sdkUrlConfigParams" + "=" + configJson.toString();
            } else {
                url = url + "?" + "sdkUrlConfigParams" + "=" + configJson.toString();
            }
        } catch (JSONException e) {
            // If building the JSON fails, the URL is still opened, possibly without the config
            // parameter.
            e.printStackTrace();
        }
        openWebView(url);
    }


    /**
     * Same as the one-argument version, except the caller decides whether the title is shown.
     */
    public static void showH5WebView(String url, boolean isShowTitle) {
        JSONObject configJson = new JSONObject();
        try {
            configJson.put("sdk_showTitle", isShowTitle);
            configJson.put("sdk_openType", 2);

            if (url.contains("?")) {
                url += "&" + "sdkUrlConfigParams" + "=" + configJson.toString();
            } else {
                url = url + "?" + "sdkUrlConfigParams" + "=" + configJson.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        openWebView(url);
    }

    /**
     * Sends a web type instead of a title flag, so sdk_showTitle is absent from the config.
     */
    public static void showH5WebView(String url, String webType) {
        JSONObject configJson = new JSONObject();
        try {
            configJson.put("sdk_webType", webType);
            configJson.put("sdk_openType", 2);

            if (url.contains("?")) {
                url += "&" + "sdkUrlConfigParams" + "=" + configJson.toString();
            } else {
                url = url + "?" + "sdkUrlConfigParams" + "=" + configJson.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        openWebView(url);
    }

    /**
     * The closeable and refresh flags go to the page as sdk_closeable and sdk_loadable.
     */
    public static void showWebView(String url, boolean isCloseCancel, boolean canRefresh) {
        JSONObject configJson = new JSONObject();
        try {
            configJson.put("sdk_closeable", isCloseCancel);
            configJson.put("sdk_loadable", canRefresh);
            configJson.put("sdk_openType", 1);

            if (url.contains("?")) {
                url += "&" + "sdkUrlConfigParams" + "=" + configJson.toString();
            } else {
                url = url + "?" + "sdkUrlConfigParams" + "=" + configJson.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        openWebView(url);
    }

    /**
     * Opens the URL exactly as given, with no config appended.
     */
    public static void openWebView(String url) {
        Activity topActivity = Q1ContextWrapper.getTopActivity();
        // With no Activity in front, the request is silently dropped.
        if (topActivity == null) {
            return;
        }
        WebRouter.getInstance().openWebView(topActivity, url);
    }
}
