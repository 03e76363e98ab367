package com.q1.sdk.login;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.base.ReportProvider;

/**
 * 登录的Provider
 */
public class LoginProvider extends ReportProvider {

    /**
     * Registers LoginModule in the module config under "/login/Server", keyed by its class name.
     */
    @Override
    protected void initModule() {
        //注册内置服务
        QModuleApi.addModuleConfig(LoginModule.class.getName(), ModuleMeta
                .builderModuleMeta("/login/Server", LoginModule.class, true));
    }
}
