package com.q1.sdk.ad.platform.facebook;

public final class R {
    private R() {
    }

    public static final class string {
        public static int Q1_BC_FACEBOOK_APP_ID = 2131755019;
        public static int Q1_BC_FACEBOOK_CLIENT_TOKEN = 2131755020;

        private string() {
        }
    }
}
