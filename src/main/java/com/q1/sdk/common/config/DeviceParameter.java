/*
 * Reads three device figures on each call from the application context's system services. RAM
 * comes from ActivityManager's memory info, disk size from the data partition's StatFs, and
 * battery from BatteryManager's capacity property.
 */
package com.q1.sdk.common.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;

import com.q1.common.Q1ContextWrapper;

/**
 * 设备容量参数：内存与内部存储总量（字节），电量百分比
 */
public class DeviceParameter {

    public static long getRam() {
        ActivityManager am = (ActivityManager) Q1ContextWrapper.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object; totalMem is the device total, not what is free.
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    public static long getDisk() {
        // Measures only the internal data partition; external storage is not counted.
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static int getBatteryLevel() {
        BatteryManager bm = (BatteryManager) Q1ContextWrapper.getContext().getSystemService(Context.BATTERY_SERVICE);
        // The capacity property is a percentage, so 0 to 100 where the device reports it.
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
