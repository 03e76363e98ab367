package com.q1.sdk.business;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.united.server.data.UserConfig;

/**
 * Customer service on the AW channels: the same customer module as SDKCustomerApi, with the AW
 * role as the user.
 */
public class SDKUnitedAWApi extends Q1Object.Q1InitObject {

    private static final SDKUnitedAWApi INSTANCE = new SDKUnitedAWApi();

    public static SDKUnitedAWApi getInstance() {
        return INSTANCE;
    }

    /**
     * The role id is the user id and the nickname the user name.
     */
    public void updateAiHelperUserInfo(UserConfig userConfig) {
        SDKCustomerApi.getInstance().updateUserInfo(new com.q1.sdk.customer.server.data.v2.UserConfig.UserConfigBuilder()
                .userId(userConfig.roleId)
                .userName(userConfig.nickName)
                .serverId(userConfig.serverId)
                .userTags(userConfig.userTag)
                .formatCustomData(userConfig.customJson)
                .build());
    }

    /**
     * The support conversation the title opens (as SDKCustomerApi.showRPA(title)).
     */
    public void showAIHelper(String title) {
        SDKCustomerApi.getInstance().showRPA(title);
    }
}
