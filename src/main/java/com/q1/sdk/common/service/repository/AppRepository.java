/*
 * Exposes app package details from AppParameter, caching each one as a string on first use. An
 * empty string marks a value as not loaded yet, so a source that returns empty is queried again on
 * every call. The SDK levels are converted with String.valueOf, so 21 is cached as "21".
 */
package com.q1.sdk.common.service.repository;

import android.text.TextUtils;

import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.service.repository.base.AbsRepository;

public class AppRepository extends AbsRepository {

    public String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            appName = AppParameter.getAppName();
        }
        return appName;
    }

    private String appName = "";

    /**
     * Declared to return Object, though the value held is always a String.
     */
    public Object getInstallTime() {
        if (TextUtils.isEmpty(installTime)) {
            installTime = AppParameter.getInstallTime();
        }
        return installTime;
    }

    private String installTime = "";

    public Object getAppUpdateDate() {
        if (TextUtils.isEmpty(appUpdateDate)) {
            appUpdateDate = AppParameter.getAppUpdateDate();
        }
        return appUpdateDate;
    }

    private String appUpdateDate = "";

    public String getMinSdkVersion() {
        if (TextUtils.isEmpty(minSdkVersion)) {
            minSdkVersion = String.valueOf(AppParameter.getMinSdkVersion());
        }
        return minSdkVersion;
    }

    private String minSdkVersion = "";

    public Object getTargetSdkVersion() {
        if (TextUtils.isEmpty(targetSdkVersion)) {
            targetSdkVersion = String.valueOf(AppParameter.getTargetSdkVersion());
        }
        return targetSdkVersion;
    }

    private String targetSdkVersion = "";

}
