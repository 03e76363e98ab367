/*
 * Sets up Matrix monitoring for the application with one trace plugin, a dynamic config that
 * overrides a few tuning values, and a listener that forwards chosen issues to MatrixReporter.
 * initMatrix first checks that DefaultPluginListener can be loaded. If that check fails, the
 * ClassNotFoundException is caught and printed, and nothing is initialized. Otherwise the builder
 * gets the listener and the plugin built with the dynamic config, Matrix.init runs, and the trace
 * plugin is started last. Reported issues then come back through onReportIssue, which dispatches
 * them by tag.
 */
package com.q1.sdk.apm.matrix;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.matrix.config.MatrixEnum;
import com.q1.sdk.apm.matrix.helper.MatrixHelper;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.TracePlugin;
import com.tencent.mrs.plugin.IDynamicConfig;

import java.util.concurrent.TimeUnit;

public class MatrixInitHelper {
    public static void initMatrix(Application application) {
        try {
            // The reflective lookup works as a guard: if the listener class is absent at runtime,
            // the catch skips all of the setup below instead of failing partway through it.
            Class.forName("com.tencent.matrix.plugin.DefaultPluginListener");
            Matrix.Builder builder = new Matrix.Builder(application);
            builder.pluginListener( //setup plugin's report
                    getMatrixListener(application));
            IDynamicConfig dynamicConfig = getDynamicConfig();
            TracePlugin tracePlugin = new MatrixHelper().configureTracePlugin(application, dynamicConfig);
            builder.plugin(tracePlugin);   //add plugins
            Matrix.init(builder.build());
            // Started only after Matrix.init has received the built instance containing this
            // plugin.
            tracePlugin.start();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * The anonymous config answers a few known keys with fixed values and returns the caller's
     * default for every other key. TextUtils.isEmpty treats both null and "" as empty, so a null
     * or empty key also gets the default.
     */
    private static IDynamicConfig getDynamicConfig() {
        return new IDynamicConfig() {
            @Override
            public String get(String key, String defStr) {
                if (!TextUtils.isEmpty(key)) {
                    // An enum constant's name() is never empty, so each ternary always yields the
                    // constant's name. The string getter matches against IDynamicConfig.ExptEnum
                    // names.
                    String detectIntervalKey = TextUtils.isEmpty(IDynamicConfig.ExptEnum.clicfg_matrix_resource_detect_interval_millis.name()) ?
                            "" : IDynamicConfig.ExptEnum.clicfg_matrix_resource_detect_interval_millis.name();
                    String detectIntervalKeyBg = TextUtils.isEmpty(IDynamicConfig.ExptEnum.clicfg_matrix_resource_detect_interval_millis_bg.name()) ?
                            "" : IDynamicConfig.ExptEnum.clicfg_matrix_resource_detect_interval_millis_bg.name();
                    String maxDetectTimesStr = TextUtils.isEmpty(IDynamicConfig.ExptEnum.clicfg_matrix_resource_max_detect_times.name()) ?
                            "" : IDynamicConfig.ExptEnum.clicfg_matrix_resource_max_detect_times.name();

                    // The foreground and background detect-interval keys share one answer:
                    // TimeUnit.SECONDS.toMillis(5) gives 5000, returned as the string "5000".
                    if ((detectIntervalKey.equals(key) || detectIntervalKeyBg.equals(key))) {
                        String detectInterval = String.valueOf(TimeUnit.SECONDS.toMillis(5));
                        LogUtils.d(ApmTag.Q1_APM_MATRIX, "Matrix.ActivityRefWatcher: clicfg_matrix_resource_detect_interval_millis 10s" );
                        return detectInterval;
                    } else if (maxDetectTimesStr.equals(key)) {
                        String maxDetectTimes = String.valueOf(3);
                        LogUtils.d(ApmTag.Q1_APM_MATRIX, "Matrix.ActivityRefWatcher: clicfg_matrix_resource_max_detect_times 5");
                        return maxDetectTimes;
                    }
                }
                return defStr;
            }

            @Override
            public int get(String key, int defInt) {
                if (!TextUtils.isEmpty(key)) {
                    // The int, long and float getters compare keys against MatrixEnum constant
                    // names instead of IDynamicConfig.ExptEnum names.
                    String maxDetectTimesStr = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_resource_max_detect_times.name()) ?
                            "" : MatrixEnum.clicfg_matrix_resource_max_detect_times.name();
                    String fpsReportThresholdStr = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name()) ?
                            "" : MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name();
                    String fpsTimeSliceStr = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_trace_fps_time_slice.name()) ?
                            "" : MatrixEnum.clicfg_matrix_trace_fps_time_slice.name();
                    // For example, a request with the default 10 for this key returns 2, and the
                    // log line records both values.
                    if (maxDetectTimesStr.equals(key)) {
                        int changeValue = 2;
                        LogUtils.i(ApmTag.Q1_APM_MATRIX, "key:" + key + ", before change:" + defInt + ", after change, value:" + changeValue);
                        return changeValue;
                    } else if (fpsReportThresholdStr.equals(key)) {
                        return 10000;
                    } else if (fpsTimeSliceStr.equals(key)) {
                        return 12000;
                    }
                }
                return defInt;
            }

            @Override
            public long get(String key, long defLong) {
                if (!TextUtils.isEmpty(key)) {
                    String fpsReportThresholdStr = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name()) ?
                            "" : MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name();
                    String detectIntervalStr = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_resource_detect_interval_millis.name()) ?
                            "" : MatrixEnum.clicfg_matrix_resource_detect_interval_millis.name();
                    // The long getter repeats the FPS threshold of 10000 and returns 2000 for the
                    // detect-interval key. Every other key falls back to defLong.
                    if (fpsReportThresholdStr.equals(key)) {
                        return 10000;
                    } else if (detectIntervalStr.equals(key)) {
                        long changeValue = 2000;
                        LogUtils.i(ApmTag.Q1_APM_MATRIX, key + ", before change:" + defLong + ", after change, value:" + changeValue);
                        return changeValue;
                    }
                }
                return defLong;
            }

            // The float and boolean getters have no overrides and always return the caller's
            // default.
            @Override
            public float get(String key, float defFloat) {
                return defFloat;
            }

            @Override
            public boolean get(String key, boolean defBool) {
                return defBool;
            }
        };
    }

    /**
     * The listener calls super first so the default issue handling still runs, then logs the issue
     * at warn level before forwarding it.
     */
    private static DefaultPluginListener getMatrixListener(final Context context) {
        return new DefaultPluginListener(context) {
            @Override
            public void onReportIssue(Issue issue) {
                super.onReportIssue(issue);
                LogUtils.w(ApmTag.Q1_APM_MATRIX, issue.toString());
                String tag = issue.getTag();
                // A null tag would make this String switch throw NullPointerException. Tags other
                // than the two listed cases are only logged.
                switch (tag) {
                    case "Trace_FPS":
                        MatrixReporter.reportFpsEvent(issue);
                        break;
                    case "Trace_EvilMethod":
                        // optString returns an empty string when detail is absent, so such an
                        // issue matches neither branch and is not forwarded.
                        String trackType = issue.getContent().optString("detail");
                        if (trackType.equals("SIGNAL_ANR")) {
                            MatrixReporter.reportSignalANR(issue.getContent());
                        } else if (trackType.equals("ANR")) {
                            MatrixReporter.reportAnr(issue.getContent());
                        }
                        break;
                }
            }
        };
    }
}
