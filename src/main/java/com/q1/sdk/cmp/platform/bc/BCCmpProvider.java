/*
 * Makes the BC CMP SDK available by registering its class with the shared CMP platform manager on
 * provider start-up.
 */
package com.q1.sdk.cmp.platform.bc;

import com.q1.sdk.cmp.CmpPlatformManager;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.report.base.ReportProvider;

/**
 * BC CMP 的第三方SDK
 */
public class BCCmpProvider extends ReportProvider {

    @Override
    protected void initModule() {
        // Keyed by the BC platform constant, and a class is passed rather than an instance.
        CmpPlatformManager.getInstance().addPlatformClass(PlatformConstants.BC, BcSDK.class);
    }
}
