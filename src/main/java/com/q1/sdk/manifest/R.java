package com.q1.sdk.manifest;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }


        public static final int Q1_BC_ADJUST_APP_TOKEN = 2131755009;
        public static final int Q1_BC_ADJUST_BACKTO_THINKING = 2131755010;
        public static final int Q1_BC_ADJUST_ENVIRONMENT = 2131755011;
        public static final int Q1_BC_ADJUST_INSTALL_STATE = 2131755012;
        public static final int Q1_BC_ADJUST_UUID_CALLBACK = 2131755013;
        public static final int Q1_BC_AIHELP_APP_APPID = 2131755014;
        public static final int Q1_BC_AIHELP_APP_DOMAIN = 2131755015;
        public static final int Q1_BC_AIHELP_APP_KEY = 2131755016;
        public static final int Q1_BC_AIHELP_APP_USER_MAINLAND = 2131755017;
        public static final int Q1_BC_FACEBOOKCONTENTPROVIDER_AUTHORITIES = 2131755018;
        public static final int Q1_BC_FACEBOOK_APP_ID = 2131755019;
        public static final int Q1_BC_FACEBOOK_CLIENT_TOKEN = 2131755020;
        public static final int Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM = 2131755021;
        public static final int Q1_BC_GOOGLE_PLAY_CLIENT_ID = 2131755022;
        public static final int Q1_BC_GOOGLE_POINTS_PRODUCT_END = 2131755023;
        public static final int Q1_BC_Q1_PRIVACY_POLICY = 2131755024;
        public static final int Q1_BC_THINKING_APPID = 2131755025;
        public static final int Q1_BC_THINKING_URL = 2131755027;
        public static final int Q1_BC_USER_PROTOCOL = 2131755028;
    }

}
