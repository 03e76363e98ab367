package com.q1.sdk.customer.server.ipm;

import android.app.Application;

import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.data.v1.PageParam;
import com.q1.sdk.customer.server.data.v2.UserConfig;

/**
 * Base of a customer-service platform (com.q1.sdk.customer.platform.<tag>.<Tag>SDK).
 */
public abstract class CustomerBaseFun implements DynamicApi {

    /**
     * Starts the service with the game's settings; the module calls it from appInit.
     */
    public abstract void appInit(Application application);

    public abstract void setAihelpCallback(AihelpCallback callback);

    public abstract void updateLanguage(String lang);

    public abstract void setUploadLogPath(String uploadLogPath);

    public abstract void setNetworkCheckHostAddress(String networkCheckHostAddress);

    public abstract void enableLogging(boolean enableLogging);

    public abstract String getSDKVersion();

    /**
     * The unread count goes to the AihelpCallback.
     */
    public abstract void setOnUnreadMessageCountPolling();

    public abstract void updateUserInfo(com.q1.sdk.customer.server.data.v1.UserConfig userConfig);

    public abstract void updateUserInfo(UserConfig userConfig);

    public abstract void showConversation(PageParam pageParam);

    public abstract void showAllFAQSections(PageParam pageParam);

    public abstract void showOperation(PageParam pageParam);

    /**
     * Whether there are unseen articles goes to the AihelpCallback.
     */
    public abstract void setOnOperationUnreadChangedCallback();

    /**
     * question may be null: the conversation then opens on the title alone.
     */
    public abstract void showRPA(String title, String question);

    public abstract void setPushTokenAndPlatform(String token, PushPlatform platform);
}
