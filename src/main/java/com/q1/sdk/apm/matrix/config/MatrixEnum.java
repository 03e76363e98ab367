package com.q1.sdk.apm.matrix.config;

/**
 * Keys of Matrix's dynamic config that the APM sets (see MatrixInitHelper).
 */
public enum MatrixEnum {
    clicfg_matrix_resource_max_detect_times,
    clicfg_matrix_resource_detect_interval_millis,
    clicfg_matrix_trace_fps_report_threshold,
    clicfg_matrix_trace_fps_time_slice
}
