/*
 * Every public method looks up the customer platform through customer() at call time, keyed by the
 * platform field, so setPlatform changes only the calls made after it. The Consumer overload folds
 * the null check into the void calls, while getSDKVersion does its own check so it can return a
 * value. Settings sent while no platform is found, such as language, callback or log path, are not
 * stored here, so they reach no platform later.
 */
package com.q1.sdk.business;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.customer.server.CustomerFunSDK;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.data.v1.PageParam;
import com.q1.sdk.customer.server.data.v2.UserConfig;
import com.q1.sdk.customer.server.ipm.AihelpCallback;
import com.q1.sdk.customer.server.ipm.CustomerBaseFun;
import com.q1.sdk.module.api.QModuleApi;

import java.util.function.Consumer;

/**
 * The game's customer-service calls: they go to the platform (AIHelp unless setPlatform chose
 * another) of the customer module on "/customer/Server". Without the module or the platform they
 * are logged and dropped.
 */
public class SDKCustomerApi extends Q1Object.Q1InitObject {

    private static final SDKCustomerApi INSTANCE = new SDKCustomerApi();

    /**
     * Shared by every caller of the singleton; each lookup reads it, so changing it redirects all
     * later calls.
     */
    private PlatformConstants platform = PlatformConstants.Aihelper;

    public static SDKCustomerApi getInstance() {
        return INSTANCE;
    }

    /**
     * Null when the module is absent, when it has no platform for the current field value, or when
     * that platform is not a CustomerBaseFun. The warning names that platform's tag.
     */
    private CustomerBaseFun customer() {
        CustomerFunSDK module = QModuleApi.getModule("/customer/Server");
        DynamicApi ext = module == null ? null : module.fundPlatformExt(platform);
        if (ext instanceof CustomerBaseFun) {
            return (CustomerBaseFun) ext;
        }
        SDKLogger.w("no customer service on " + platform.getPlatformTag());
        return null;
    }

    /**
     * Runs call only on a found platform; otherwise the request is dropped, with only the warning
     * customer() logged.
     */
    private void customer(Consumer<CustomerBaseFun> call) {
        CustomerBaseFun customer = customer();
        if (customer != null) {
            call.accept(customer);
        }
    }

    /**
     * Takes effect at the next lookup; nothing already sent is replayed on the new platform.
     */
    public void setPlatform(PlatformConstants platform) {
        this.platform = platform;
    }

    public void setAihelpCallback(AihelpCallback callback) {
        customer(customer -> customer.setAihelpCallback(callback));
    }

    public void updateLanguage(String lang) {
        customer(customer -> customer.updateLanguage(lang));
    }

    public void setUploadLogPath(String uploadLogPath) {
        customer(customer -> customer.setUploadLogPath(uploadLogPath));
    }

    public void setNetworkCheckHostAddress(String networkCheckHostAddress) {
        customer(customer -> customer.setNetworkCheckHostAddress(networkCheckHostAddress));
    }

    public void enableLogging(boolean enableLogging) {
        customer(customer -> customer.enableLogging(enableLogging));
    }

    /**
     * "" without a customer-service platform.
     */
    public String getSDKVersion() {
        CustomerBaseFun customer = customer();
        return customer == null ? "" : customer.getSDKVersion();
    }

    public void setOnUnreadMessageCountPolling() {
        customer(CustomerBaseFun::setOnUnreadMessageCountPolling);
    }

    /**
     * The v1 and v2 UserConfig overloads both forward to the platform's same-named method; the
     * argument's declared type picks which one.
     */
    public void updateUserInfo(com.q1.sdk.customer.server.data.v1.UserConfig userConfig) {
        customer(customer -> customer.updateUserInfo(userConfig));
    }

    public void updateUserInfo(UserConfig userConfig) {
        customer(customer -> customer.updateUserInfo(userConfig));
    }

    public void showConversation(PageParam pageParam) {
        customer(customer -> customer.showConversation(pageParam));
    }

    public void showAllFAQSections(PageParam pageParam) {
        customer(customer -> customer.showAllFAQSections(pageParam));
    }

    public void showOperation(PageParam pageParam) {
        customer(customer -> customer.showOperation(pageParam));
    }

    public void setOnOperationUnreadChangedCallback() {
        customer(CustomerBaseFun::setOnOperationUnreadChangedCallback);
    }

    public void showRPA(String title, String question) {
        customer(customer -> customer.showRPA(title, question));
    }

    public void showRPA(String title) {
        // Passes a null question; what the platform does with null is up to that platform.
        showRPA(title, null);
    }

    /**
     * The parameter platform shadows the field here, so the lambda passes the PushPlatform, while
     * customer() still looks up by the field.
     */
    public void setPushTokenAndPlatform(String token, PushPlatform platform) {
        customer(customer -> customer.setPushTokenAndPlatform(token, platform));
    }
}
