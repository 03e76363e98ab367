/*
 * Hooks the expand feature into the module system by recording ExpandModule's config under its
 * class name when the provider initialises.
 */
package com.q1.sdk.expand;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.base.ReportProvider;

/**
 * 扩展功能的Provider
 */
public class ExpandProvider extends ReportProvider {
    /**
     * Runs during ReportProvider start-up and pairs the "/expand/Server" route with ExpandModule.
     */
    @Override
    protected void initModule() {
        //注册内置服务
        QModuleApi.addModuleConfig(ExpandModule.class.getName(), ModuleMeta
                .builderModuleMeta("/expand/Server", ExpandModule.class, true));

    }
}
