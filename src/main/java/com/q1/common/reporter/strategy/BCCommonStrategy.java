/*
 * Sends a ReportRequest synchronously through HttpHelper to the URL a subclass supplies, and turns
 * the reply into a StrategyResponse. The body is a fresh map built from the request's params plus
 * action and ext, so the request's own maps are not touched. When the reply code is anything other
 * than 1, the same URL and body are queued in ReportRetry.
 */
package com.q1.common.reporter.strategy;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.HttpHelper;
import com.q1.common.reporter.ReportConstants;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.entity.ReportEntity;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.util.CommLogUtils;

import java.util.HashMap;

/**
 * BC 日志上报：params 与 action 放在顶层，扩展参数放在 "ext"；失败交给 ReportRetry 重试
 */
public abstract class BCCommonStrategy implements ReportStrategy {

    public abstract String getUrl();

    @Override
    public StrategyResponse report(ReportRequest reportRequest) {
        String url = getUrl();
        HashMap<String, Object> params = new HashMap<>(reportRequest.getParamsMaps());
        // action and ext are written after the params are copied, so a param named "action" or
        // "ext" is replaced by these values.
        params.put("action", reportRequest.getAction());
        // The ext map is copied again, so the body sent and the body queued for retry don't share
        // a map with the request.
        params.put("ext", new HashMap<>(reportRequest.getReportExtMaps()));

        ReportEntity result = HttpHelper.reportSync(url, params);
        if (result.getCode() == 1) {
            CommLogUtils.i(Q1Tag.Q1_REPORT, String.format("冰川上报成功, [ %s ]", reportRequest.getAction()));
            return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
        }
        CommLogUtils.w(Q1Tag.Q1_REPORT, "冰川上报失败, [ " + reportRequest.getAction() + " ] " + result.getMsg() + ", 加入重试");
        ReportRetry.getInstance().addEvent(url, params);
        return new StrategyResponse.StrategiesResponseBuilder().code(ReportConstants.FAIL).msg(result.getMsg()).build();
    }
}
