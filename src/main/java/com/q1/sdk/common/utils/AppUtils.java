/*
 * Reads version, install-time and package metadata through Android's PackageManager, and can shut
 * the process down. Versions of the two fixed packages go through getVersion, which uses the
 * current top activity, and are kept in public static strings once a non-empty result is seen. The
 * current package's PackageInfo and ApplicationInfo are kept in static fields after the first
 * successful lookup. A NameNotFoundException is logged or printed and a fallback value is returned
 * instead of throwing.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.constants.Q1Object;

import java.util.List;

public class AppUtils extends Q1Object.Q1DeviceObject {
  private static PackageInfo sPackageInfo;
  private static ApplicationInfo sApplicationInfo;
  public static String gmsVersion;

  /**
   * 获取 Google Play 服务版本号
   * @return 版本号
   */
  public static String getGoogleServiceVersion() {
    // Only a non-empty value is reused; the "null" text returned by getVersion on failure is
    // non-empty, so a failed lookup is also kept and not retried.
    if (!TextUtils.isEmpty(gmsVersion)) {
      return gmsVersion;
    }
    gmsVersion = getVersion("com.google.android.gms");
    return gmsVersion;
  }

  public static String playStoreVersion;

  /**
   * 获取 playStore 版本号
   * @return 版本号
   */
  public static String getPlayStoreVersion() {
    if (!TextUtils.isEmpty(playStoreVersion)) {
      return playStoreVersion;
    }
    playStoreVersion = getVersion("com.android.vending");
    return playStoreVersion;
  }

  /**
   * 获取指定包名的应用版本号
   * @return 版本号，获取失败时为 "null"
   */
  public static String getVersion(String packageName) {
    // This is the literal text "null", not a null reference, so a missing package still yields a
    // printable string.
    String version = "null";
    // The package manager is taken from the top activity, not the application context, so an
    // activity must be on top when this runs.
    Activity activity = Q1ContextWrapper.getTopActivity();
    PackageManager packageManager = activity.getPackageManager();
    PackageInfo packageInfo;
    try {
      packageInfo = packageManager.getPackageInfo(packageName, 0);
      version = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      SDKLogger.w("获取应用版本号信息失败，packageName = " + packageName);
    }
    return version;
  }

  public static boolean packageInstalled(String packageName) {
    Context context = Q1ContextWrapper.getContext();
    PackageManager manager = context.getPackageManager();
    // Walks the whole installed list and returns on the first case-insensitive name match; an
    // empty list gives false.
    List<PackageInfo> installedPackages = manager.getInstalledPackages(0);
    for (PackageInfo info : installedPackages) {
      if (info.packageName.equalsIgnoreCase(packageName)) {
        return true;
      }
    }
    return false;
  }

  public static long getPackageFirstInstallTime() {
    Context context = Q1ContextWrapper.getContext();
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo;
    try {
      packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      // The install time is in milliseconds since the epoch; 0 is returned below when the own
      // package cannot be found.
      return packageInfo.firstInstallTime;
    } catch (PackageManager.NameNotFoundException e) {
      SDKLogger.w("获取应用安装时间失败，packageName = " + context.getPackageName());
    }
    return 0;
  }

  /**
   * 获取包信息
   */
  public static PackageInfo getCurPackageInfo(Context context) {
    // The first successful result is kept for the life of the process, and the context given on
    // later calls is ignored; after a failed lookup the field stays null and the next call tries
    // again.
    if (sPackageInfo != null) {
      return sPackageInfo;
    }
    try {
      sPackageInfo =
          context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return sPackageInfo;
  }

  /**
   * 获取应用信息
   */
  public static ApplicationInfo getCurApplicationInfo(Context context) {
    if (sApplicationInfo != null) {
      return sApplicationInfo;
    }
    try {
      // GET_META_DATA fills the returned metaData bundle with the manifest meta-data entries;
      // caching works as in getCurPackageInfo.
      sApplicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return sApplicationInfo;
  }

  public static void exit() {
    try {
      // Tracked activities are finished before the runtime exits with status 0, so their teardown
      // starts first.
      Q1ContextWrapper.finishAllActivity();
      Runtime.getRuntime().exit(0);
      System.exit(0);
    } catch (Exception | Error e) {
      e.getStackTrace();
    }
  }
}
