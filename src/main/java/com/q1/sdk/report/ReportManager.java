/*
 * Builds the reporting pipeline from the app's string resources. The Thinking settings go into one
 * InitConfig that both Thinking strategies share, and then four strategies and five interceptors
 * are passed to ReportApi.init with the default retry count.
 */
package com.q1.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.reporter.ReportConstants;
import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.ResUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ResStringConstants;
import com.q1.sdk.report.attributes.ThinkingAttributesBuilder;
import com.q1.sdk.report.config.InitConfig;
import com.q1.sdk.report.interceptor.BlackListCheckInterceptor;
import com.q1.sdk.report.interceptor.CoolingReportInterceptor;
import com.q1.sdk.report.interceptor.FormatCheckInterceptor;
import com.q1.sdk.report.interceptor.bc.BCParameterInterceptor;
import com.q1.sdk.report.interceptor.bc.BCPublicInterceptor;
import com.q1.sdk.report.platform.bc.BCStartReportStrategy;
import com.q1.sdk.report.platform.bc.BCUserReportStrategy;
import com.q1.sdk.report.platform.thinking.ThinkingGameStrategy;
import com.q1.sdk.report.platform.thinking.ThinkingSDKStrategy;

import java.util.Arrays;
import java.util.List;

/**
 * 组装上报组件：数数与 BC 上报策略、拦截器（按顺序执行），日志接口使用加密的 v2 版本
 */
public class ReportManager extends Q1Object.Q1ReportObject {
    private static final int API_VERSION = 2;
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /**
     * Creates new strategy and interceptor objects on each call, all built from this context's
     * resources.
     */
    public void reportInit(Context context) {
        InitConfig config = new InitConfig();
        config.appId = ResUtils.getStringValue(context, ResStringConstants.Q1_BC_THINKING_APPID);
        config.serverUrl = ResUtils.getStringValue(context, ResStringConstants.Q1_BC_THINKING_URL);
        config.distinctIdSetting = ResUtils.getStringValue(context, ResStringConstants.Q1_BC_THINKING_DISTINCTED_SETTING);
        // adjustBackTo is true only when the resource is exactly "1"; any other value, including
        // null, gives false.
        config.adjustBackTo = TextUtils.equals(ResUtils.getStringValue(context, ResStringConstants.Q1_BC_ADJUST_BACKTO_THINKING), "1");

        // Arrays.asList gives fixed-size lists, so no strategy can be added to or removed from
        // this list later.
        List<ReportStrategy> strategies = Arrays.asList(
                new ThinkingSDKStrategy(context, config),
                new ThinkingGameStrategy(context, config),
                new BCStartReportStrategy(),
                new BCUserReportStrategy());
        List<ReportInterceptor> interceptors = Arrays.asList(
                new BlackListCheckInterceptor(),
                new CoolingReportInterceptor(),
                new FormatCheckInterceptor(),
                new BCParameterInterceptor(),
                new BCPublicInterceptor());
        com.q1.common.reporter.ReportApi.init(new ReportConfig(strategies, interceptors, ReportConstants.DEFAULT_RETRY_COUNT, API_VERSION));
    }

    /**
     * Returns a new builder on each call, so attributes from one build do not carry into the next.
     */
    public ThinkingAttributesBuilder thinkingAttributesBuilder() {
        return new ThinkingAttributesBuilder();
    }
}
