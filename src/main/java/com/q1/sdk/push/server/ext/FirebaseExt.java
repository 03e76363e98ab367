package com.q1.sdk.push.server.ext;

import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * What the push module's Firebase platform offers the rest of the SDK.
 */
public interface FirebaseExt extends DynamicApi {
    String getFirebaseToken();
}
