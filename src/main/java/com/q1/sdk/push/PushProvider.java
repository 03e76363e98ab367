/*
 * Hooks the push feature into the module system by recording PushModule's config under its class
 * name when the provider initialises.
 */
package com.q1.sdk.push;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.base.ReportProvider;

/**
 * 推送的Provider
 */
public class PushProvider extends ReportProvider {

    /**
     * Runs during ReportProvider start-up and pairs the "/push/Server" route with PushModule.
     */
    @Override
    protected void initModule() {
        //注册内置服务
        QModuleApi.addModuleConfig(PushModule.class.getName(), ModuleMeta
                .builderModuleMeta("/push/Server", PushModule.class, true));
    }
}
