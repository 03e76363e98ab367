/*
 * Hooks the CMP feature into the module system by recording CmpModule's config under its class
 * name when the provider initialises.
 */
package com.q1.sdk.cmp;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.base.ReportProvider;

/**
 * CMP的Provider
 */
public class CmpProvider extends ReportProvider {

    /**
     * Runs during ReportProvider start-up and pairs the "/cmp/Server" route with CmpModule.
     */
    @Override
    protected void initModule() {

        //注册内置服务
        QModuleApi.addModuleConfig(CmpModule.class.getName(), ModuleMeta
                .builderModuleMeta("/cmp/Server", CmpModule.class, true));
    }
}
