/*
 * Works out a country code for the device, taking the SIM's country first and falling back to the
 * default locale.
 */
package com.q1.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class LocationUtils {

    /**
     * 所在国家：优先 SIM 卡国家码，其次系统地区，均为大写
     */
    public static String location(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager and an empty SIM country both fall through to the locale.
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.ENGLISH keeps the uppercasing independent of the device language.
        return country.toUpperCase(Locale.ENGLISH);
    }
}
