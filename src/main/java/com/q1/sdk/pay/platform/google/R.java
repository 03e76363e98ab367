package com.q1.sdk.pay.platform.google;

/**
 * 支付的资源文件
 *
 */

public final class R {

    public static final class drawable {
        public static int drawable_recycler_bg = 0x7f080223;

        private drawable() {
        }
    }

    public static final class string {
        public static int Q1_BC_GOOGLE_POINTS_PRODUCT_END = 0x7f10000f;

        private string() {
        }
    }

    private R() {
    }

    public static final class layout {

        public static int dialog_google_out_app = 0x7f0c00e1;
        public static int dialog_google_points = 0x7f0c00e2;
        public static int item_for_custom_spinner = 0x7f0c00eb;
        public static int q1_user_layout_order_history = 0x7f0c0108;
        public static int q1_sdk_dialog_retry_loading = 0x7f0c0103;
        public static int q1_sdk_google_pay_tip = 0x7f0c0105;
        public static int q1_sdk_dialog_hint = 0x7f0c0102;
        public static int q1_sdk_layout_title = 0x7f0c005a;

        private layout() {
        }
    }

    public static final class id {

        public static int tv_service = 0x7f090474;
        public static int retry_ll = 0x7f0903f5;
        public static int progress_bar = 0x7f0903ee;

        public static int tv_retry = 0x7f090473;
        public static int btn_on_cancel = 0x7f09032e;

        public static int tv_order = 0x7f09046f;
        public static int tv_products = 0x7f090470;
        public static int list_item = 0x7f0900fb;
        public static int ll_order = 0x7f0903bd;

        public static int btn_on_next = 0x7f09032f;
        public static int btn_confirm = 0x7f090329;
        public static int listview = 0x7f0903bc;
        public static int tv_title = 0x7f0901e5;
        public static int title_view = 0x7f0901c8;
        public static int tv_hint = 0x7f0901d1;

        public static int tv_time = 0x7f090475;

        private id() {
        }
    }

    public static final class mipmap {
        public static int icon_back_black = 0x7f0e0013;
        public static int icon_user_center_gary_back = 0x7f0e0014;

        private mipmap() {
        }
    }

    public static final class array {


        public static int google_play_subs = 0x7f030003;
        public static int google_play_inapp = 0x7f030002;

        private array() {
        }
    }
}
