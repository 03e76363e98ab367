/*
 * Registers the Firebase push SDK class with the push platform manager under the Firebase key when
 * this module initializes.
 */
package com.q1.sdk.push.platform.firebase;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.push.PushPlatformManager;
import com.q1.sdk.report.base.ReportProvider;

public class FirebaseProvider extends ReportProvider {
    @Override
    protected void initModule() {
        PushPlatformManager.getInstance().addPlatformClass(PlatformConstants.Firebase, FirebaseSDK.class);
    }
}
