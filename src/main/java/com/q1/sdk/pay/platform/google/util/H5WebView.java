/*
 * Opens an H5 page through whichever window module is registered at "/window/Server", passing
 * along the WebType's type.
 */
package com.q1.sdk.pay.platform.google.util;

import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.window.server.EmptyWindowFunSDK;
import com.q1.sdk.window.server.WindowFunSDKModule;

public class H5WebView {

    private static WindowFunSDKModule getWindow(){
        WindowFunSDKModule window = QModuleApi.getModule("/window/Server");
        // With no window module present, EmptyWindowFunSDK is used instead, so open() needs no
        // null check.
        return window == null?new EmptyWindowFunSDK():window;
    }

    public static void open(String url, WebType type) {
         getWindow().showH5WebView(url,type.getType());
    }
}
