/*
 * Static customer-service entry points, most of which forward straight to
 * SDKCustomerApi.getInstance(). Three methods work differently: the v2 updateUserInfo and both
 * showRPA overloads first read CommonConfig.getChannelType() and compare it with ChannelType
 * codes. The two AW codes go to SDKUnitedAWApi, the default code goes to SDKCustomerApi, and any
 * other code leads to no call at all. The channel type is read again on every call, so no routing
 * choice is kept between calls.
 */
package com.q1.sdk.business.open;

import com.q1.sdk.business.SDKCustomerApi;
import com.q1.sdk.business.SDKUnitedAWApi;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.data.v1.PageParam;
import com.q1.sdk.customer.server.data.v1.UserConfig;
import com.q1.sdk.customer.server.ipm.AihelpCallback;

/**
 * 对外提供的客服相关接口
 */
public class SDKOpenCustomerApi {

    /**
     * platform is forwarded as given. Like the other plain forwarders, this method does not look
     * at the channel type.
     */
    public static void setPlatform(PlatformConstants platform) {
        SDKCustomerApi.getInstance().setPlatform(platform);
    }

    /**
     * 设置客服回调，获取客服页面是否显示
     * @param callback 回调事件
     */
    @Deprecated
    public static void setAihelpCallback(AihelpCallback callback) {
        SDKCustomerApi.getInstance().setAihelpCallback(callback);
    }

    /**
     * 更新语言信息
     *
     * @param lang 可以根据用户选择的语言使用
     */
    public static void updateLanguage(String lang) {
        SDKCustomerApi.getInstance().updateLanguage(lang);
    }

    /**
     * 设置上传log的路径
     * @param uploadLogPath url
     */
    public static void setUploadLogPath(String uploadLogPath) {
        SDKCustomerApi.getInstance().setUploadLogPath(uploadLogPath);
    }

    /**
     * 设置HostAddress
     * @param networkCheckHostAddress address
     */
    public static void setNetworkCheckHostAddress(String networkCheckHostAddress) {
        SDKCustomerApi.getInstance().setNetworkCheckHostAddress(networkCheckHostAddress);
    }

    /**
     * 是否允许输出日志
     * @param enableLogging true允许
     */
    public static void enableLogging(boolean enableLogging) {
        SDKCustomerApi.getInstance().enableLogging(enableLogging);
    }

    /**
     * 获取客服SDK版本号
     *
     * @return SDK版本号
     */
    public static String getSDKVersion() {
        return SDKCustomerApi.getInstance().getSDKVersion();
    }

    /**
     * 设置客服的未读消息的监听，轮询
     */
    public static void setOnUnreadMessageCountPolling() {
        // It takes no listener and returns nothing, so no unread count comes back through this
        // method.
        SDKCustomerApi.getInstance().setOnUnreadMessageCountPolling();
    }

    /**
     * 更新用户信息
     *
     * @param userInfoConfig 用户信息类
     */
    @Deprecated
    public static void updateUserInfo(UserConfig userInfoConfig) {
        // This overload takes the v1 UserConfig and always goes to SDKCustomerApi, whatever the
        // channel. The v2 overload below routes by channel instead.
        SDKCustomerApi.getInstance().updateUserInfo(userInfoConfig);
    }

    /**
     * 更新用户信息
     *
     * @param userInfoConfig 用户信息类
     */
    public static void updateUserInfo(com.q1.sdk.customer.server.data.v2.UserConfig userInfoConfig) {
        // The channel is read on each call, and its value decides which backend, if any, receives
        // the user info.
        int channelType = CommonConfig.getChannelType();
        // Both AW codes share one path. A TW code matches neither branch here, so the call returns
        // without sending anything.
        if (channelType == ChannelType.CHANNEL_AW.getChanelCode()
                || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()) { // AW
            // The AW backend takes the united UserConfig, so the v2 fields are copied across one
            // by one. Any v2 field that is not copied here never reaches the AW backend.
            com.q1.sdk.united.server.data.UserConfig userConfig = new com.q1.sdk.united.server.data.UserConfig();
            // The field names differ between the two classes: userTags becomes userTag, userName
            // becomes nickName, and userId becomes roleId.
            userConfig.userTag = userInfoConfig.getUserTags();
            userConfig.nickName = userInfoConfig.getUserName();
            userConfig.roleId = userInfoConfig.getUserId();
            userConfig.serverId = userInfoConfig.getServerId();
            userConfig.customJson = userInfoConfig.getFormatCustomData();

            SDKUnitedAWApi.getInstance().updateAiHelperUserInfo(userConfig);
        } else if (channelType == ChannelType.CHANNEL_DEFAULT.getChanelCode()) {
            //其他游戏
            SDKCustomerApi.getInstance().updateUserInfo(userInfoConfig);
        }
    }

    /**
     * 显示v1弹窗界面
     *
     * @param pageParam pageId = 0 constants.General value=1, 展示普通帮助中心页 pageId = 1 constants.OptionalTag value=1, 提交问题页 pageId = 2 constants.OptionalTag
     *                  value=2, My Tickets pageId = 3 rootSectionId：String, 展示单个sectionid的列表。 pageId = 4 sectionId：String, 展示单个问题。 tags：String[], 标签 pageId
     *                  = 5 singleFAQId：faqId, 展示单个问,请勿使用!
     */
    @Deprecated
    public static void showConversation(PageParam pageParam) {
        // pageParam is forwarded untouched. No channel check is made, so the call reaches
        // SDKCustomerApi on AW channels too.
        SDKCustomerApi.getInstance().showConversation(pageParam);
    }

    /**
     * 显示所有FAQ界面，即展示普通帮助中心页
     *
     * @param pageParam 入参见PageParam类
     */
    @Deprecated
    public static void showAllFAQSections(PageParam pageParam) {
        SDKCustomerApi.getInstance().showAllFAQSections(pageParam);
    }

    /**
     * 展示运营的FAQ
     *
     * @param pageParam 入参见PageParam类，请使用 | AIHelpSupport.PAGEID_SINGLE_FAQ
     *                  【展示运营】配置中配置好的标签,多个标签用逗号（中/英文）隔开
     */
    @Deprecated
    public static void showOperation(PageParam pageParam) {
        SDKCustomerApi.getInstance().showOperation(pageParam);
    }

    /**
     * 设置运营回调，获取客服页面是否显示
     */
    @Deprecated
    public static void setOnOperationUnreadChangedCallback() {
        SDKCustomerApi.getInstance().setOnOperationUnreadChangedCallback();
    }

    /**
     * 显示RPA接口
     *
     * @param title    显示RPA弹窗标题
     * @param question 输入问题
     */
    public static void showRPA(String title, String question) {
        // Routing uses the same codes as the v2 updateUserInfo, plus an explicit empty branch for
        // the three TW codes.
        int channelType = CommonConfig.getChannelType();
        if (channelType == ChannelType.CHANNEL_AW.getChanelCode()
                || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()) { // AW
            // Only title reaches the AW helper; question is not passed on this path.
            SDKUnitedAWApi.getInstance().showAIHelper(title);
        } else if (channelType == ChannelType.CHANNEL_TW.getChanelCode()
                || channelType == ChannelType.CHANNEL_TW_V2.getChanelCode()
                || channelType == ChannelType.CHANNEL_TW3.getChanelCode()) { // TW 不走AIHelper
            // do nothing
        } else if (channelType == ChannelType.CHANNEL_DEFAULT.getChanelCode()) { // 其它渠道
            //其他游戏
            SDKCustomerApi.getInstance().showRPA(title, question);
        }
    }

    /**
     * 显示RPA接口
     *
     * @param title 显示RPA弹窗标题
     */
    public static void showRPA(String title) {
        // Routing is the same as in the two-argument overload. On the default channel it calls the
        // one-argument showRPA of SDKCustomerApi, so no question is sent.
        int channelType = CommonConfig.getChannelType();
        if (channelType == ChannelType.CHANNEL_AW.getChanelCode()
                || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()) { // AW
            SDKUnitedAWApi.getInstance().showAIHelper(title);
        } else if (channelType == ChannelType.CHANNEL_TW.getChanelCode()
                || channelType == ChannelType.CHANNEL_TW_V2.getChanelCode()
                || channelType == ChannelType.CHANNEL_TW3.getChanelCode()) { // TW 不走AIHelper
            // do nothing
        } else if (channelType == ChannelType.CHANNEL_DEFAULT.getChanelCode()) { // 其它渠道
            //其他游戏
            SDKCustomerApi.getInstance().showRPA(title);
        }
    }

    /** 上报pushtoken
     *
     */
    public static void setPushTokenAndPlatform(String token, PushPlatform platform){
        // token and platform are forwarded together in a single call.
        SDKCustomerApi.getInstance().setPushTokenAndPlatform(token, platform);
    }

}
