/*
 * Hooks the ad feature into the module system by recording AdModule's config under its class name
 * when the provider initialises.
 */
package com.q1.sdk.ad;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.base.ReportProvider;

/**
 * AD的Provider
 */
public class ADProvider extends ReportProvider {
    /**
     * Runs during ReportProvider start-up and pairs the "/ad/Server" route with AdModule.
     */
    @Override
    protected void initModule() {
        //注册内置服务
        QModuleApi.addModuleConfig(AdModule.class.getName(), ModuleMeta
                .builderModuleMeta("/ad/Server", AdModule.class, true));
    }
}
