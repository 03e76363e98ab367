/*
 * Holds the string keys and event names used when building report payloads for lifecycle, payment,
 * Google service, web page, feedback and startup timing events. The string value is what gets
 * reported, not the constant name. Values mix camelCase and snake_case, so each must be used
 * exactly as written.
 */
package com.q1.sdk.report.constants;

public interface ReportConstants {
    String COMPONENT_NAME = "component_name";
    String COMPONENT_TYPE = "component_type";
    String INSTANCE_STATE = "instance_state";
    String HAS_FOCUS = "has_focus";
    String EVENT_TYPE = "eventType";
    String REQUEST_CODE = "request_code";
    String INTENT_DATA = "intent_data";
    String REQUEST_DATA = "requestData";
    String MSG = "msg";
    String FEEDBACK = "feedback";
    String SDK_DATA_LOG = "SdkDataLog";
    String GOOGLE_PAY_API = "googlePayApi";
    /**
     * There are two separate keys for a result code: RESULT_CODE_L sends "result_code" and
     * RESULT_CODE sends "code". ReporterCall fills "code" with the parsed status.
     */
    String RESULT_CODE_L = "result_code";
    String RESULT_CODE = "code";
    /**
     * This value is snake_case, unlike the camelCase Google pay and goods event names around it.
     */
    String GL_REVIEW_REQUEST = "google_review_request";
    String IS_MAIN_ACTIVITY = "is_main_activity";
    String PROCESS_STATE = "process_state";
    String FB_SHARE_SUC = "fb_share_suc";
    String FB_SHARE_FAIL = "fb_share_fail";
    String FB_SHARE_CANCEL = "fb_share_cancel";
    String WEB_PAGE_OPEN_SUC = "webPageOpenSuc";
    String WEB_PAGE_OPEN_FAIL = "webPageOpenFail";
    String WEB_PAGE_OPEN = "webPageOpen";
    String WEB_PAGE_CANCEL = "webPageCancel";
    String IS_RUNNING = "is_running";
    String EXCEPTION_REQUEST = "exception_request";
    String EXCEPTION_REQUEST_URL = "exception_request_url";
    String EXCEPTION_REQUEST_RESPONSE = "exception_request_response";
    String GOOGLE_PAY_START = "googlePayStart";
    String PAY_EXCEPTION = "payException";
    String PAY_DIALOG_RESULT = "payDialogResult";
    String GOOGLE_GOODS_GET = "googleGoodsGet";
    String GOOGLE_GOODS_GET_SUC = "googleGoodsGetSuc";
    String GOOGLE_GOODS_GET_ERROR = "googleGoodsGetError";
    String GOOGLE_GOODS_CANCEL = "googleGoodsCancel";
    String PAY_RETRY = "payRetry";
    String PAY_ENV_CHECK = "payEnvCheck";
    String PAY_ENV_CHECK_SUC = "payEnvCheckSuc";
    String PAY_ENV_CHECK_FAIL = "payEnvCheckFail";
    String QUERY_PRODUCTS = "queryProducts";
    String QUERY_PRODUCTS_SUC = "queryProductsSuc";
    String QUERY_PRODUCTS_FAIL = "queryProductsFail";
    String QUERY_PURCHASE = "queryPurchase";
    String QUERY_PURCHASE_SUC = "queryPurchaseSuc";
    String QUERY_PURCHASE_FAIL = "queryPurchaseFail";
    String PURCHASE_CONSUME = "purchaseConsume";
    String PURCHASE_CONSUME_SUC = "purchaseConsumeSuc";
    String PURCHASE_CONSUME_FAIL = "purchaseConsumeFail";
    String PURCHASE_UPDATED = "purchaseUpdated";
    String GOOGLE_SERVICE_CONNECT = "googleServiceConnect";
    String GOOGLE_SERVICE_CONNECTED_SUC = "googleServiceConnectSuc";
    String GOOGLE_SERVICE_CONNECTED_FAIL = "googleServiceConnectFail";
    String GOOGLE_SERVICE_CONNECTED_TIMEOUT = "googleServiceConnectedTimeout";
    String GOOGLE_SERVICE_DISCONNECTED = "googleServiceDisconnected";
    String ONLINE_STATE = "onlineState";
    /**
     * INTERVAL_TIME and the screen keys use snake_case values, while ONLINE_STATE just above uses
     * camelCase.
     */
    String INTERVAL_TIME = "interval_time";
    String DPI = "dpi";
    String LOCALE = "locale";
    String SCREEN_WIDTH = "screen_width";
    String SCREEN_HEIGHT = "screen_height";

    /**
     * These are startup timing keys. The value of ACTIVE_TIME is "activate_time", which differs
     * from its constant name, so search by value when matching reported fields.
     */
    String APPLICATION_COST = "application_cost";
    String CONTENT_PROVIDER_COST = "content_provider_cost";
    String ACTIVE_TIME = "activate_time";
    String COST = "cost";
    String INIT_COST = "init_cost";
    /**
     * These keys describe one connected_list check: its cost, state, host, code and message all
     * share the connected_list prefix.
     */
    String CONNECTED_LIST = "connected_list";
    String CONNECTED_LIST_COST = "connected_list_cost";
    String CONNECTED_LIST_STATE = "connected_list_state";
    String CONNECTED_LIST_HOST = "connected_list_host";
    String CONNECTED_LIST_CODE = "connected_list_code";
    String CONNECTED_LIST_MESSAGE = "connected_list_message";
    String FEEDBACK_FAIL = "feedbackFail";
    String FEEDBACK_CANCEL = "feedbackCancel";
    String FEEDBACK_SUC = "feedbackSuc";
    String START_COUNT = "start_count";
    String SDK_INIT_END = "sdkInitEnd";
    String UPDATE_TIME = "update_time";
    String INSTALL_TIME = "install_time";
    String TYPE_NAME = "TypeName";
    String LIFECYCLE_ON_CREATE = "lifecycleOnCreate";
    /**
     * The destroy, stop and restart values drop the "On" that the other lifecycle values keep; for
     * example, LIFECYCLE_ON_STOP sends "lifecycleStop".
     */
    String LIFECYCLE_ON_DESTROY ="lifecycleDestroy";
    String LIFECYCLE_ON_RESUME ="lifecycleOnResume";
    String LIFECYCLE_ON_PAUSE ="lifecycleOnPause";
    String LIFECYCLE_ON_STOP="lifecycleStop";
    String LIFECYCLE_ON_START="lifecycleOnStart";
    String LIFECYCLE_ON_RESTART="lifecycleRestart";
    String LIFECYCLE_ACTIVITY_RESULT = "lifecycleActivityResult";
    String LIFECYCLE_NEW_INTENT = "lifecycleNewIntent";
    String LIFECYCLE_WINDOW_FOCUS = "lifecycleWindowFocus";
    String ON_CONFIGURATION_CHANGED = "onConfigurationChanged";
    /**
     * These app-level event names all start with "onApp", which sets them apart from the lifecycle
     * names above.
     */
    String ON_APP_CREATE = "onAppCreate";
    String ON_APP_COMPONENT_ON_CREATE = "onAppComponentOnCreate";
    String ON_APP_INSTALL = "onAppInstall";
    String ON_APP_TERMINATE = "onAppTerminate";
    String ON_APP_ATTACH_BASE_CONTEXT = "onAppAttachBaseContext";
}
