/*
 * Every public call resolves the consent platform again through cmp(), and the singleton keeps no
 * result. The show and reset calls are skipped when no platform is found. The two button checks
 * answer false in that case.
 */
package com.q1.sdk.business;

import com.q1.sdk.cmp.server.callback.CMPListener;
import com.q1.sdk.cmp.server.data.PrivacyPolicySetting;
import com.q1.sdk.cmp.server.ext.CmpExt;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.module.api.QModuleApi;

/**
 * The game's consent calls: they go to the BC platform of the consent module on "/cmp/Server".
 * Without that module they are logged and do nothing, and the buttons are not offered.
 */
public class SDKCmpApi extends Q1Object.Q1InitObject {

    private static final SDKCmpApi INSTANCE = new SDKCmpApi();

    public static SDKCmpApi getInstance() {
        return INSTANCE;
    }

    /**
     * Null when the module is missing, when it has no BC platform, or when that platform is not a
     * CmpExt. Each of these cases logs a warning, so every call made without the module logs once.
     */
    private static CmpExt cmp() {
        FunModule module = QModuleApi.getModule("/cmp/Server");
        DynamicApi ext = module == null ? null : module.fundPlatformExt(PlatformConstants.BC);
        if (ext instanceof CmpExt) {
            return (CmpExt) ext;
        }
        SDKLogger.w("no consent module");
        return null;
    }

    public void showPrivacyPolicy(PrivacyPolicySetting setting, CMPListener listener) {
        CmpExt cmp = cmp();
        if (cmp != null) {
            cmp.showPrivacyPolicy(setting, listener);
        }
    }

    public void reset() {
        CmpExt cmp = cmp();
        if (cmp != null) {
            cmp.reset();
        }
    }

    public boolean isPrivacySettingsButtonEnabled() {
        CmpExt cmp = cmp();
        // Short-circuit: with no platform, isPrivacySettingsButtonEnabled is never reached and the
        // answer is false.
        return cmp != null && cmp.isPrivacySettingsButtonEnabled();
    }

    public void showPrivacyOptionsForm() {
        CmpExt cmp = cmp();
        if (cmp != null) {
            cmp.showPrivacyOptionsForm();
        }
    }

    public boolean isEuPrivacySettingsButtonEnabled() {
        CmpExt cmp = cmp();
        return cmp != null && cmp.isEuPrivacySettingsButtonEnabled();
    }

    public void showEuPrivacyOptionsForm() {
        CmpExt cmp = cmp();
        if (cmp != null) {
            cmp.showEuPrivacyOptionsForm();
        }
    }
}
