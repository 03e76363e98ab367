/*
 * Reads device facts on demand from Build, Locale, TimeZone, and the application context's
 * resources and telephony service. Nothing is cached, so each call reflects the current state.
 */
package com.q1.sdk.common.service.repository;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.service.repository.base.AbsRepository;

import java.util.Locale;
import java.util.TimeZone;

public class DeviceRepository extends AbsRepository {

    public boolean isEmulator() {
        return AppParameter.isEmulator();
    }

    public String getPhoneBrand() {
        return Build.BRAND;
    }

    public String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * "Tablet" for large screens and up, else "Phone".
     */
    public String getDeviceType() {
        // The mask keeps only the screen-size bits. The sizes are ordered small, normal, large and
        // xlarge, so ">= LARGE" covers large and xlarge, and an undefined size (0) counts as
        // "Phone".
        int size = Q1ContextWrapper.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "Tablet" : "Phone";
    }

    public String getSystemLanguage() {
        // A BCP 47 tag, e.g. "zh-CN".
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * Hours from UTC, e.g. 8.0 or -3.5.
     */
    public double getZoneOffset() {
        // The offset at the current moment includes daylight saving. Milliseconds divided by
        // 3,600,000 give hours, e.g. 28,800,000 gives 8.0 and -12,600,000 gives -3.5.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000d;
    }

    public String getCarrier() {
        TelephonyManager tm = (TelephonyManager) Q1ContextWrapper.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Falls back to "" when the telephony service is unavailable.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public String getScreenResolution() {
        DisplayMetrics metrics = Q1ContextWrapper.getContext().getResources().getDisplayMetrics();
        // Current pixel width by height, e.g. "1080x2340". The two numbers swap with orientation.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
