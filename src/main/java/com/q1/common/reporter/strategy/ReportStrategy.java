/*
 * One way of delivering a ReportRequest, tied to the ReportTarget it serves; the code of the
 * StrategyResponse tells whether it was sent.
 */
package com.q1.common.reporter.strategy;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;

/**
 * 上报策略：把请求发送到一个上报目标
 */
public interface ReportStrategy {

    ReportTarget getReportTarget();

    StrategyResponse report(ReportRequest reportRequest);
}
