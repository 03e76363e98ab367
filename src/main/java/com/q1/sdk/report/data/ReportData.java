package com.q1.sdk.report.data;

public class ReportData {

    /**
     * True once the report clock has been calibrated with the server time.
     */
    private static volatile boolean calibrateTime;

    public static boolean isCalibrateTime() {
        return calibrateTime;
    }

    public static void setCalibrateTime(boolean calibrate) {
        calibrateTime = calibrate;
    }
}
