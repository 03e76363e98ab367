/*
 * Defines the BC start-report target: requests tagged BC_START go to the URL the router builds for
 * its LOG_START_V2 command. The actual sending is left to BCCommonStrategy.
 */
package com.q1.sdk.report.platform.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.strategy.BCCommonStrategy;
import com.q1.sdk.common.net.Router;

/**
 * BC启动上报
 */
public class BCStartReportStrategy extends BCCommonStrategy {
    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.BC_START;
    }

    @Override
    public String getUrl() {
        return Router.makeUrl(Router.Cmd.LOG_START_V2);
    }
}
