package com.q1.sdk.business;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.push.server.ext.FirebaseExt;

/**
 * The game's push calls: they go to the Firebase platform of the push module on "/push/Server".
 * Without it the listener is not kept and the token is empty.
 */
public class SDKPushApi extends Q1Object.Q1InitObject {

    private static final SDKPushApi INSTANCE = new SDKPushApi();

    public static SDKPushApi getInstance() {
        return INSTANCE;
    }

    /**
     * The push module's Firebase platform, null (with a warning) without it; SDKAdApi's too.
     */
    static FirebaseExt firebase() {
        FunModule module = QModuleApi.getModule("/push/Server");
        DynamicApi ext = module == null ? null : module.fundPlatformExt(PlatformConstants.Firebase);
        if (ext instanceof FirebaseExt) {
            return (FirebaseExt) ext;
        }
        SDKLogger.w("no Firebase push module");
        return null;
    }

    public void setListener(FirebaseExt.FirebaseListener listener) {
        FirebaseExt firebase = firebase();
        if (firebase != null) {
            firebase.setListener(listener);
        }
    }

    public String getFirebaseToken() {
        FirebaseExt firebase = firebase();
        return firebase == null ? "" : firebase.getFirebaseToken();
    }
}
