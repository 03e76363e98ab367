/*
 * Gathers SDK, app and device values behind static methods. Device values come from one shared
 * DeviceManagerImpl. App values are read from the PackageManager through the context held by
 * Q1ContextWrapper. The Google id round-trips through SpUtils under a single key. Most app lookups
 * fall back to an empty string when the context is null or the package lookup fails, but the
 * SDK-level and install/update-time methods read the context without a null check, so it must be
 * set before they run.
 */
package com.q1.sdk.common.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.DigestUtils;
import com.q1.common.util.SpUtils;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.common.utils.deivice.DeviceManager;
import com.q1.sdk.common.utils.deivice.DeviceManagerImpl;

/**
 * Static accessors for SDK, app and device values.
 */
public class AppParameter {

    private static final String KEY_GOOGLE_ID = "google_id";
    private static final String SDK_PARAMETER = "com.q1.sdk.composition.BuildConfig";
    private static final String SDK_PARAMETER_VERSION = "moduleVersion";
    /**
     * One device manager instance, shared by uuid, getImei, isEmulator and imeiMD5.
     */
    private static final DeviceManager DEVICE_MANAGER = new DeviceManagerImpl();


    public static String appLogKey() {
        // When CommonConfig reports a debug build, a fixed key is returned in place of the release
        // one.
        if (CommonConfig.isDebug()){
            return "12345678";
        }
        return "YOUR_APP_LOG_KEY";
    }

    /**
     * sdk版本号
     */
    public static String getVersion() {
        // A non-empty common_module_version meta-data value wins; a missing or empty one falls
        // back to the built-in version string.
        String sdkVersion = MetaUtils.getString("common_module_version");
        return !TextUtils.isEmpty(sdkVersion) ? sdkVersion : "3.16.3.2507";
    }

    /**
     * 获取uuid
     */
    public static String uuid() {
        // Whatever getDeviceUuid returns is turned into text with toString.
        return DEVICE_MANAGER.getDeviceUuid().toString();
    }

    /**
     * 获取imei
     */
    public static String getImei() {
        return DEVICE_MANAGER.getImei();
    }

    /**
     * 是否是模拟器
     */
    public static boolean isEmulator() {
        return DEVICE_MANAGER.isEmulator();
    }

    /**
     * imei md5结果
     */
    public static String imeiMD5() {
        // Digests the same value getImei returns, so the two always describe the same identifier.
        return DigestUtils.getMD5(getImei());
    }

    /**
     * Stored server marker, read by getEnvironment outside debug builds and overwritten by
     * setEnvironment.
     */
    private static int environment = 1;

    /**
     * 当前服务器地址标示
     */
    @Deprecated
    public static int getEnvironment() {
        // In debug builds 4 is returned regardless of what setEnvironment stored.
        if (CommonConfig.isDebug()){
            return 4;
        }
        return environment;
    }

    /**
     * 当前服务器地址标示
     */
    @Deprecated
    public static void setEnvironment(int env) {
        environment = env;
    }

    /**
     * 应用的名称
     */
    public static String getAppName() {
        Context context = Q1ContextWrapper.getContext();
        if (context == null){
            return "";
        }
        // Throwable is caught, so any failure while reading the label yields an empty string
        // instead of propagating.
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable e) {
            // ignore
        }
        return "";
    }

    /**
     * 应用的包名
     */
    public static String getAppPackageName() {
        Context context = Q1ContextWrapper.getContext();
        if (context == null){
            return "";
        }
        return context.getPackageName();
    }

    /**
     * 当前应用的版本名称
     */
    public static String getAppVerName() {
        Context context = Q1ContextWrapper.getContext();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // Flags 0 asks only for basic package info; if the package name is not found, the
                // stack trace is logged and the method falls through to the empty string.
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                return packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 当前应用的版本号
     */
    public static String getAppVer() {
        Context context = Q1ContextWrapper.getContext();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // The integer version code becomes its decimal text, e.g. 42 becomes "42".
                return packageInfo.versionCode + "";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 手机厂商
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 手机系统版本
     */
    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取用户的googleId
     */
    public static String getGoogleId() {
        // Returns what saveGoogleId last stored under the google_id key.
        return SpUtils.getString(KEY_GOOGLE_ID);
    }

    /**
     * 保存用户的googleId
     */
    public static void saveGoogleId(String googleId) {
        SpUtils.putString(KEY_GOOGLE_ID, googleId);
    }

    /**
     * 当前应用的最低API版本
     */
    public static int getMinSdkVersion() {
        return Q1ContextWrapper.getContext().getApplicationInfo().minSdkVersion;
    }

    /**
     * 当前应用的目标API版本
     */
    public static int getTargetSdkVersion() {
        return Q1ContextWrapper.getContext().getApplicationInfo().targetSdkVersion;
    }

    /**
     * 应用安装的时间
     */
    public static String getInstallTime() {
        Context context = Q1ContextWrapper.getContext();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // On lookup failure the method returns the empty string at once, so packageInfo is
            // never null when it is formatted below.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        // firstInstallTime is a millisecond timestamp, which TimeUtils.format turns into text.
        return TimeUtils.format(packageInfo.firstInstallTime);
    }

    /**
     * 应用更新的时间
     */
    public static String getAppUpdateDate() {
        Context context = Q1ContextWrapper.getContext();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        // Same path as getInstallTime, but it formats lastUpdateTime.
        return TimeUtils.format(packageInfo.lastUpdateTime);
    }
}
