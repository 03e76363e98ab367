// Stand-in for Tencent Matrix (com.tencent.matrix.trace.TracePlugin): passes on the issues of the tracers its config enables, "Trace_FPS" (frame drops) and "Trace_EvilMethod" (slow methods and ANRs).
package com.tencent.matrix.trace;

import android.util.Log;

import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.config.TraceConfig;

public class TracePlugin extends Plugin {
    private final TraceConfig traceConfig;

    public TracePlugin(TraceConfig traceConfig) {
        this.traceConfig = traceConfig;
    }

    @Override
    public void start() {
        super.start();
        Log.i("Matrix.TracePlugin", "start, fps " + traceConfig.fpsEnable + ", evil method " + traceConfig.evilMethodTraceEnable
                + ", fps time slice " + traceConfig.dynamicConfig.get("clicfg_matrix_trace_fps_time_slice", 0));
    }

    @Override
    public void onDetectIssue(Issue issue) {
        if ("Trace_FPS".equals(issue.getTag()) ? traceConfig.fpsEnable : traceConfig.evilMethodTraceEnable) {
            super.onDetectIssue(issue);
        }
    }
}
