/*
 * During module initialisation, registers ShareModule under the route "/share/Server" with the
 * module API, passing true as the metadata flag.
 */
package com.q1.sdk.share;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.base.ReportProvider;

public class ShareProvider extends ReportProvider {

    @Override
    protected void initModule() {
        QModuleApi.addModuleConfig(ShareModule.class.getName(), ModuleMeta.builderModuleMeta("/share/Server", ShareModule.class, true));
    }
}
