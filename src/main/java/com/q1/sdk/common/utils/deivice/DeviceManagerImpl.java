/*
 * Implements DeviceManager on Android. The UUID is generated once, persisted through SpUtils and
 * then cached in a field. The IMEI is read from TelephonyManager, with every exception mapped to
 * "". The emulator check matches build properties typical of emulator images.
 */
package com.q1.sdk.common.utils.deivice;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.SpUtils;

import java.util.UUID;

public class DeviceManagerImpl implements DeviceManager {

    private static final String KEY_DEVICE_UUID = "device_uuid";

    private UUID uuid;

    /**
     * Made once per install and kept in SpUtils.
     */
    @Override
    public synchronized UUID getDeviceUuid() {
        // Being synchronized with this null check makes concurrent first calls on one instance
        // share a single UUID, instead of each generating and saving its own.
        if (uuid == null) {
            String saved = SpUtils.getString(KEY_DEVICE_UUID);
            if (TextUtils.isEmpty(saved)) {
                saved = UUID.randomUUID().toString();
                SpUtils.putString(KEY_DEVICE_UUID, saved);
            }
            uuid = UUID.fromString(saved);
        }
        return uuid;
    }

    /**
     * "" where the system refuses it (no phone permission, or Android 10 and up).
     */
    @Override
    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) Q1ContextWrapper.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService may return null where the device has no telephony service; the
            // resulting exception is caught below like any other.
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public boolean isEmulator() {
        // Any single match counts. For example, the stock emulator's HARDWARE "ranchu", or a
        // PRODUCT starting with "sdk", returns true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }
}
