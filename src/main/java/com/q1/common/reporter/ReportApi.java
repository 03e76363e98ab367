/*
 * Public entry point. init stores the config and marks the repository initialised before it starts
 * time calibration and both retry paths, because the retries read that config. action starts
 * building a ReportRequest for the named event.
 */
package com.q1.common.reporter;

import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.entity.ReportRequest;

/**
 * Report 对外提供接口
 */

public class ReportApi {

    public static void init(ReportConfig config) {
        ReportRepository.getInstance().setConfig(config);
        ReportRepository.getInstance().setInit(true);
        TimeSync.getInstance().init(); // 系统时间校准初始化

        ReportRetry.getInstance().enqueueDBEvents(); // 初始化完成后，检测数据库中是否有失败未上报事件
        ReportRetry.getInstance().retryInitBeforeRequests(); // 初始化完成后，上报初始化前缓存的事件
    }

    public static ReportRequest.Builder action(String action) {
        return new ReportRequest.Builder().action(action);
    }

}
