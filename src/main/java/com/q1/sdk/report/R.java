package com.q1.sdk.report;

public final class R {

    /**
     * resources for sdk
     */
    private R() {
    }

    public static final class array {

        public static int TACrashConfig = 0x7f030000;
        public static int TDDisPresetProperties = 0x7f030001;

        private array() {
        }
    }

    public static final class string {

        public static int Q1_BC_THINKING_APPID = 0x7f100011;
        public static int Q1_BC_THINKING_DISTINCTED_SETTING = 0x7f100012;
        public static int Q1_BC_THINKING_URL = 0x7f100013;

        private string() {
        }

    }
}
