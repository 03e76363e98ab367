/*
 * Registers WindowModule with the module system under the "/window/Server" path when the provider
 * initialises its modules.
 */
package com.q1.sdk.window.widgets;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.base.ReportProvider;

public class WindowProvider extends ReportProvider {

    @Override
    protected void initModule() {
        QModuleApi.addModuleConfig(WindowModule.class.getName(), ModuleMeta.builderModuleMeta(
                "/window/Server",
                WindowModule.class,
                true));
    }


}
