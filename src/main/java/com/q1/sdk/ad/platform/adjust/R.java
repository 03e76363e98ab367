package com.q1.sdk.ad.platform.adjust;

public final class R {
    private R() {
    }

    public static final class string {
        public static int Q1_BC_ADJUST_APP_TOKEN = 2131755009;
        public static int Q1_BC_ADJUST_BACKTO_THINKING = 2131755010;
        public static int Q1_BC_ADJUST_ENVIRONMENT = 2131755011;
        public static int Q1_BC_ADJUST_INSTALL_STATE = 2131755012;
        public static int Q1_BC_ADJUST_META_APP_ID = 2131755748;
        public static int Q1_BC_ADJUST_OPEN_OAID = 2131755749;
        public static int Q1_BC_ADJUST_UUID_CALLBACK = 2131755013;
        public static int Q1_BC_ADJUST_WAIT_CMP = 2131755751;
        public static int Q1_BC_ADJUST_WAIT_CMP_TO_INIT = 2131755752;

        private string() {
        }
    }
}
