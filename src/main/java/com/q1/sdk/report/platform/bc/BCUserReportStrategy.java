/*
 * Defines the BC user (login) report target: requests tagged BC_USER go to the URL the router
 * builds for its LOG_LOGIN_V2 command. The actual sending is left to BCCommonStrategy.
 */
package com.q1.sdk.report.platform.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.strategy.BCCommonStrategy;
import com.q1.sdk.common.net.Router;

/**
 * BC用户上报(登录上报)
 */
public class BCUserReportStrategy extends BCCommonStrategy {

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.BC_USER;
    }

    @Override
    public String getUrl() {
        return Router.makeUrl(Router.Cmd.LOG_LOGIN_V2);
    }
}
