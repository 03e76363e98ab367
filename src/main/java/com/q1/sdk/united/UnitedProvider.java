package com.q1.sdk.united;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.base.ReportProvider;

/**
 * 渠道（united）的Provider
 */
public class UnitedProvider extends ReportProvider {

    /**
     * Registers UnitedModule in the module config under "/united/Server", keyed by its class name.
     */
    @Override
    protected void initModule() {
        QModuleApi.addModuleConfig(UnitedModule.class.getName(), ModuleMeta
                .builderModuleMeta("/united/Server", UnitedModule.class, true));
    }
}
