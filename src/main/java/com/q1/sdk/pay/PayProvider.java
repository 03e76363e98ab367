/*
 * Hooks the payment feature into the module system by recording PayModule's config under its class
 * name when the provider initialises.
 */
package com.q1.sdk.pay;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.base.ReportProvider;

/**
 * 支付的Provider
 */
public class PayProvider extends ReportProvider {

    /**
     * Runs during ReportProvider start-up and pairs the "/pay/Server" route with PayModule.
     */
    @Override
    protected void initModule() {
        //注册内置服务
        QModuleApi.addModuleConfig(PayModule.class.getName(), ModuleMeta
                .builderModuleMeta("/pay/Server", PayModule.class, true));

    }
}
