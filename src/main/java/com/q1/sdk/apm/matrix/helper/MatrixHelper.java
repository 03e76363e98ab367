package com.q1.sdk.apm.matrix.helper;

import android.app.Application;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.tencent.matrix.trace.TracePlugin;
import com.tencent.matrix.trace.config.TraceConfig;
import com.tencent.mrs.plugin.IDynamicConfig;

public class MatrixHelper {

    /**
     * The FPS tracer gives the block reports and the evil method tracer the ANRs, the two issues
     * MatrixReporter turns into reports.
     */
    public TracePlugin configureTracePlugin(Application application, IDynamicConfig dynamicConfig) {
        TraceConfig traceConfig = new TraceConfig.Builder()
                .dynamicConfig(dynamicConfig)
                .enableFPS(true)
                .enableEvilMethodTrace(true)
                .build();
        LogUtils.i(ApmTag.Q1_APM_MATRIX, "trace plugin configured for " + application.getPackageName());
        return new TracePlugin(traceConfig);
    }
}
