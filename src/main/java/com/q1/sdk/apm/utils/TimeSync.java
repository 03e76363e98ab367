package com.q1.sdk.apm.utils;

/**
 * APM times follow the report component's clock: the server's time once it is synced, the device's
 * until then.
 */
public class TimeSync {

    public static long currentTimeMillis() {
        return com.q1.common.reporter.TimeSync.getInstance().getDate().getTime();
    }
}
