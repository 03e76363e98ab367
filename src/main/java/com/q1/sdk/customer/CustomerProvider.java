/*
 * Hooks the customer service feature into the module system by recording CustomerModule's config
 * under its class name when the provider initialises.
 */
package com.q1.sdk.customer;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.base.ReportProvider;

/**
 * 客服的Provider
 */
public class CustomerProvider extends ReportProvider {

    /**
     * Runs during ReportProvider start-up and pairs the "/customer/Server" route with
     * CustomerModule.
     */
    @Override
    protected void initModule() {
        //注册内置服务
        QModuleApi.addModuleConfig(CustomerModule.class.getName(), ModuleMeta
                .builderModuleMeta("/customer/Server", CustomerModule.class, true));
    }
}
