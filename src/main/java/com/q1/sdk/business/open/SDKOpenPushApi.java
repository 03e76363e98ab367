/*
 * Static push entry points that forward to the object returned by SDKPushApi.getInstance().
 */
package com.q1.sdk.business.open;

import com.q1.sdk.business.SDKPushApi;
import com.q1.sdk.push.server.ext.FirebaseExt;

/**
 * 对外提供的Push相关接口
 */
public class SDKOpenPushApi {

    /***
     * 设置Firebase监听
     * @param listener 监听对象
     */
    public static void setPushListener(FirebaseExt.FirebaseListener listener) {
        // This forwards to setListener; the method name differs between the two classes.
        SDKPushApi.getInstance().setListener(listener);
    }

    /**
     * 获取Push用户Token
     * @return token
     */
    public static String getFirebaseToken(){
        return SDKPushApi.getInstance().getFirebaseToken();
    }
}
