/*
 * Adapts the customer-service interface to the AIHelp SDK. appInit configures AIHelpSupport once,
 * and the other methods then forward to its static calls. Both UserConfig versions are mapped onto
 * AIHelp's own UserConfig builder. Every page opener builds its ConversationConfig through the
 * conversation helper. The AihelpCallback the game sets is kept in a field, which the unread
 * listeners read each time they fire.
 */
package com.q1.sdk.customer.platform.aihelper;

import android.app.Application;

import com.q1.common.util.GsonUtils;
import com.q1.common.util.ResUtils;
import com.q1.sdk.common.constants.ResStringConstants;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.utils.SDKLogger;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.data.v1.PageParam;
import com.q1.sdk.customer.server.data.v2.UserConfig;
import com.q1.sdk.customer.server.ipm.AihelpCallback;
import com.q1.sdk.customer.server.ipm.CustomerBaseFun;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.OperationConfig;
import net.aihelp.config.enums.PublishCountryOrRegion;
import net.aihelp.init.AIHelpSupport;

/**
 * Customer service on AIHelp. Its app key, domain and app id are the game's Q1_BC_AIHELP_*
 * strings; Q1_BC_AIHELP_APP_USER_MAINLAND "1" adds AIHelp's servers for players in mainland China.
 */
public class AihelperSDK extends CustomerBaseFun {

    private AihelpCallback callback;

    @Override
    public void appInit(Application application) {
        // This runs ahead of init, so the added region is in place when AIHelp starts. Any value
        // but "1", null included, skips it.
        if ("1".equals(ResUtils.getStringValue(application, ResStringConstants.Q1_BC_AIHELP_APP_USER_MAINLAND))) {
            AIHelpSupport.additionalSupportFor(PublishCountryOrRegion.CN);
        }
        AIHelpSupport.init(application,
                ResUtils.getStringValue(application, ResStringConstants.Q1_BC_AIHELP_APP_KEY),
                ResUtils.getStringValue(application, ResStringConstants.Q1_BC_AIHELP_APP_DOMAIN),
                ResUtils.getStringValue(application, ResStringConstants.Q1_BC_AIHELP_APP_APPID));
    }

    @Override
    public void setAihelpCallback(AihelpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void updateLanguage(String lang) {
        AIHelpSupport.updateSDKLanguage(lang);
    }

    @Override
    public void setUploadLogPath(String uploadLogPath) {
        AIHelpSupport.setUploadLogPath(uploadLogPath);
    }

    @Override
    public void setNetworkCheckHostAddress(String networkCheckHostAddress) {
        // AIHelp reports the check's outcome as a log string, which goes only to the SDK's debug
        // log here.
        AIHelpSupport.setNetworkCheckHostAddress(networkCheckHostAddress,
                netLog -> SDKLogger.d("AIHelp network check: " + netLog));
    }

    @Override
    public void enableLogging(boolean enableLogging) {
        AIHelpSupport.enableLogging(enableLogging);
    }

    @Override
    public String getSDKVersion() {
        return AIHelpSupport.getSDKVersion();
    }

    @Override
    public void setOnUnreadMessageCountPolling() {
        AIHelpSupport.startUnreadMessageCountPolling(msgCount -> {
            // The callback is read when each count arrives, not when polling starts. So a callback
            // set later still receives counts, and a count that arrives with none set is dropped.
            if (callback != null) {
                callback.onMessageCountArrived(msgCount);
            }
        });
    }

    /**
     * The custom data map goes on as JSON.
     */
    @Override
    public void updateUserInfo(com.q1.sdk.customer.server.data.v1.UserConfig userConfig) {
        AIHelpSupport.updateUserInfo(new net.aihelp.config.UserConfig.Builder()
                .setUserId(userConfig.userId)
                .setUserName(userConfig.userName)
                .setServerId(userConfig.serverId)
                .setUserTags(userConfig.userTags)
                .setFormatCustomData(userConfig.customData == null ? null : GsonUtils.toJson(userConfig.customData))
                .build());
    }

    @Override
    public void updateUserInfo(UserConfig userConfig) {
        // The v2 config already carries its custom data as text, so it is passed through
        // unchanged.
        AIHelpSupport.updateUserInfo(new net.aihelp.config.UserConfig.Builder()
                .setUserId(userConfig.getUserId())
                .setUserName(userConfig.getUserName())
                .setServerId(userConfig.getServerId())
                .setUserTags(userConfig.getUserTags())
                .setFormatCustomData(userConfig.getFormatCustomData())
                .build());
    }

    @Override
    public void showConversation(PageParam pageParam) {
        // Only welcomeMessage is used here; the story node is null.
        AIHelpSupport.showConversation(conversation(pageParam.welcomeMessage, null));
    }

    @Override
    public void showAllFAQSections(PageParam pageParam) {
        AIHelpSupport.showAllFAQSections(new FaqConfig.Builder()
                .setConversationConfig(conversation(pageParam.welcomeMessage, null))
                .build());
    }

    @Override
    public void showOperation(PageParam pageParam) {
        // selectIndex is an int, so a PageParam whose selectIndex is never set selects tab 0.
        AIHelpSupport.showOperation(new OperationConfig.Builder()
                .setSelectIndex(pageParam.selectIndex)
                .setConversationTitle(pageParam.conversationTitle)
                .setConversationConfig(conversation(pageParam.welcomeMessage, null))
                .build());
    }

    @Override
    public void setOnOperationUnreadChangedCallback() {
        AIHelpSupport.setOnOperationUnreadChangedCallback(hasUnreadArticles -> {
            if (callback != null) {
                callback.onOperationUnreadChanged(hasUnreadArticles);
            }
        });
    }

    /**
     * The support bot's story (RPA) for the question, in a conversation the title opens.
     */
    @Override
    public void showRPA(String title, String question) {
        // The title becomes the welcome message and the question becomes the story node. For
        // example, showRPA("Refund", "refund_flow") opens with "Refund" and starts that node.
        AIHelpSupport.showConversation(conversation(title, question));
    }

    @Override
    public void setPushTokenAndPlatform(String token, PushPlatform platform) {
        // The enum is mapped by name, so FIREBASE and HUAWEI need same-named constants in AIHelp's
        // PushPlatform. valueOf throws IllegalArgumentException for any name AIHelp's enum lacks.
        AIHelpSupport.setPushTokenAndPlatform(token, net.aihelp.config.enums.PushPlatform.valueOf(platform.name()));
    }

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {
    }

    /**
     * Shared by every page opener. A null welcome message or story node is handed to AIHelp as
     * null.
     */
    private static ConversationConfig conversation(String welcomeMessage, String storyNode) {
        return new ConversationConfig.Builder().setWelcomeMessage(welcomeMessage).setStoryNode(storyNode).build();
    }
}
