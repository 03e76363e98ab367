/*
 * Decides whether and where a tracking log is sent, leaving the sending itself to the subclass
 * methods doReport and doReportFromBlackWhiteList. Game events go through reportGameEvent, where a
 * blacklist value removes matching targets. SDK events go through reportSdkEvent, where a
 * whitelist value picks targets. An SDK event that no whitelist entry settles must pass the tag
 * filter, the parse timeout and a percentage draw before doReport runs. Both lists match targets
 * by calling CommonUtils.math with the list value and the target's value.
 */
package com.q1.common.logsys.interceptor.report;

import android.util.Log;

import com.q1.common.logsys.core.LogRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.logsys.interceptor.LogFilterInterceptor;
import com.q1.common.logsys.interceptor.LogInterceptor;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 埋点日志上报
 */
public abstract class BaseLogReport {

    // SDK 事件白名单，禁止 none
    private static final int SDK_EVENT_WHITE_LIST_FORBID = 0;
    /**
     * 日志请求对象
     */
    protected final LogRequest logRequest;
    /**
     * 数据来源
     */
    protected final ReportFrom reportFrom;
    /**
     * 日志类型
     */
    protected final LogType logType;
    /**
     * log日志配置
     */
    protected final DeveloperConfig logConfig;

    /**
     * The request, its source, its type and the config are all read once here, when the object is
     * built.
     */
    public BaseLogReport(LogInterceptor.Chain chain) {
        this.logRequest = chain.getLogInfo();

        this.reportFrom = this.logRequest.getReportFrom();
        this.logType = logRequest.getLogType();

        this.logConfig = chain.getLogConfig();
    }

    /**
     * 开始上报
     */
    public abstract void doReport();


    /**
     * A missing entry gives -1, and a configured 0 also passes the <= 0 test, so both go straight
     * to doReport. A positive value removes the targets it matches and sends the rest through
     * doReportFromBlackWhiteList.
     */
    protected void reportGameEvent(String event, DeveloperConfig devConfig, ReportTarget[] targets) {
        int blackReportTarget = getGameEventBlackListValue(event, devConfig);
        // 游戏事件不在黑名单中，全部上报
        if (blackReportTarget <= 0) {
            doReport();
            return;
        }

        // 游戏事件在黑名单中，需要过滤
        // 过滤后黑名单中 不上报到服务器
        ReportTarget[] realReportTarget = filterBlackReportTarget(event, blackReportTarget, targets);
        Log.d(Q1Tag.Q1SDK_Android.name(),
                "【Game】埋点日志上报：" + event + "，黑名单上报 Targets：" + Arrays.toString(realReportTarget));

        // 过滤后目标为0 跳过上报
        if (realReportTarget.length == 0) {
            // Every target was blacklisted, so nothing is reported.
            return;
        }

        // 除黑名单以外的其余目标 执行上报
        doReportFromBlackWhiteList(realReportTarget);
    }

    /**
     * 按照白名单中配置的上报目标，上报白名单日志
     *
     * @param event      事件名
     * @param devConfig  日志配置
     * @param targets    Targets
     * @param requestLog 原始日志请求对象
     */
    protected void reportSdkEvent(String event, DeveloperConfig devConfig, ReportTarget[] targets, LogRequest requestLog) {
        // With a non-empty whitelist, an unlisted event (-1) skips to the filter steps below. With
        // no whitelist, any event except "log" goes to all given targets at once, and "log"
        // continues below.
        HashMap<String, Integer> whiteListMap = devConfig.getSdkEventWhiteListMap();
        // 已配置白名单
        if (whiteListMap != null && !whiteListMap.isEmpty()) {
            int whiteReportTarget = getSdkEventWhiteListValue(whiteListMap, event, devConfig);
            // 事件在白名单中
            if (whiteReportTarget >= SDK_EVENT_WHITE_LIST_FORBID) {
                if (!reportSdkWhiteListEvent(event, targets, whiteReportTarget)) {
                    return;
                }
            }
        } else {
            if (!"log".equals(event)) {
                Log.e(Q1Tag.Q1SDK_Android.name(), event + "上报时，未设置上报白名单，执行上报：" + Arrays.toString(targets));
                doReportFromBlackWhiteList(targets);
                return;
            }
        }

        // From here the event is reported only if it passes the tag filter, is not past the
        // timeout and wins the percentage draw. Failing any of these drops it.
        boolean inTagFilter = new LogFilterInterceptor().inTagFilter(devConfig, requestLog);
        Log.d(Q1Tag.Q1SDK_Android.name(), "action:" + event + "; inTagFilter:" + inTagFilter);
        // tag标签过滤日志
        if (inTagFilter) {
            // 日志解析上报 超时
            boolean overReportTimeout = isOverReportTimeout(devConfig);
            Log.d(Q1Tag.Q1SDK_Android.name(), "action:" + event + "; overReportTimeout:" + overReportTimeout);
            // 没有过期
            if (!overReportTimeout) {
                // 命中概率
                if (inReportPercent()) {
                    doReport();
                }
            }
        }

    }

    /**
     * 按照白名单中配置的上报目标，上报白名单日志
     *
     * @param event         事件名
     * @param targets       Targets
     * @param whiteListType 白名单类型
     * @return 日志是否继续进行上报
     */
    private boolean reportSdkWhiteListEvent(String event, ReportTarget[] targets, int whiteListType) {
        // none 禁止，不继续上报
        if (whiteListType == SDK_EVENT_WHITE_LIST_FORBID) {
            // False makes reportSdkEvent return with no report at all.
            return false;
        }
        // 过滤后白名单中 上报到服务器
        ReportTarget[] realReportTarget = filterWhiteReportTarget(whiteListType, targets);
        Log.d(Q1Tag.Q1SDK_Android.name(),
                "【SDK】埋点日志上报：" + event + "，白名单上报 Targets：" + Arrays.toString(realReportTarget));
        // 白名单目标为0 继续后续上报流程
        if (realReportTarget.length == 0) {
            // No target matched, so true lets reportSdkEvent fall through to the tag filter path.
            return true;
        }
        // 按白名单目标执行上报
        doReportFromBlackWhiteList(realReportTarget);
        // The event was already sent to the matched targets, so false keeps doReport from
        // reporting it again.
        return false;
    }

    /**
     * 按照白名单类型，过滤  Targets
     *
     * @param whiteListType 白名单类型
     * @param targets       Targets
     * @return 过滤白名单后的 Targets
     */
    private ReportTarget[] filterWhiteReportTarget(int whiteListType, ReportTarget[] targets) {
        List<ReportTarget> whiteTargets = new ArrayList<>();
        for (ReportTarget target : targets) {
            boolean hit = CommonUtils.math(whiteListType, target.getValue());
            if (hit) {
                whiteTargets.add(target);
            }
        }
        return whiteTargets.toArray(new ReportTarget[0]);
    }

    /**
     * 根据游戏黑名单过滤 Targets
     *
     * @param event             事件
     * @param blackWhiteListVal 黑白名单
     * @param targets           Targets
     * @return 上报目标
     */
    private ReportTarget[] filterBlackReportTarget(String event, int blackWhiteListVal, ReportTarget[] targets) {
        List<ReportTarget> reportTargets = new ArrayList<>();
        List<ReportTarget> forbidTargets = new ArrayList<>();

        for (ReportTarget target : targets) {
            // Here a hit means forbidden, the opposite of filterWhiteReportTarget.
            boolean hit = CommonUtils.math(blackWhiteListVal, target.getValue());
            if (hit) {
                // 命中禁止列表
                forbidTargets.add(target);
            } else {
                // 未命中黑名单 上报到服务器
                reportTargets.add(target);
            }
        }
        Log.d(Q1Tag.Q1SDK_Android.name(), "action:" + event + "; 黑名单不上报 forbidTargets:" + forbidTargets);
        return reportTargets.toArray(new ReportTarget[0]);
    }

    /**
     * 获取游戏事件黑名单配置的目标类型
     *
     * @param event        事件点
     * @param developConfig 日志配置实体
     * @return 黑名单配置的目标类型，未配置返回 -1
     */
    private int getGameEventBlackListValue(String event, DeveloperConfig developConfig) {
        HashMap<String, Integer> blackListMap = developConfig.getGameEventBlackListMap();
        if (blackListMap != null) {
            // A missing map or event gives -1, which reportGameEvent treats as not blacklisted.
            Integer integer = blackListMap.get(event);
            if (integer != null) {
                return integer;
            }
        }
        // 事件点未配置黑名单
        return -1;
    }

    /**
     * 获取log白名单配置的目标类型
     *
     * @param whiteListMap 白名单
     * @param event 事件点
     * @param developConfig 日志配置实体
     * @return 白名单配置的目标类型
     */
    private int getSdkEventWhiteListValue(HashMap<String, Integer> whiteListMap, String event, DeveloperConfig developConfig) {
        Integer target = whiteListMap.get(event);
        // 事件点在白名单中配置上报目标
        if (target == null) {
            // -1 is below SDK_EVENT_WHITE_LIST_FORBID, so reportSdkEvent skips its whitelist
            // branch.
            return -1;
        } else {
            return target;
        }
    }

    /**
     * 解析上报 超时
     *
     * @param developConfig developConfig
     * @return true 表示 超时，拦截上报 false 不拦截
     */
    public boolean isOverReportTimeout(DeveloperConfig developConfig) {
        // The timeout is compared in epoch seconds: with a timeout of 1000, a time of 1001 gives
        // true and blocks the report, while 1000 itself does not.
        long nowSecond = System.currentTimeMillis() / 1000;
        long parseReportTimeout = developConfig.getParseReportTimeout();
        return nowSecond > parseReportTimeout;
    }

    /**
     * 埋点命中概率
     *
     * @return true 表示 可以上报，false 不可以上报
     */
    private boolean inReportPercent() {
        int logReportPercent = LogRepository.getInstance().getLogReportPercent();
        // A percent of 0 or less blocks every report without a draw.
        if (logReportPercent <= 0) {
            return false;
        }
        int randomReportPercent = LogRepository.getInstance().getRandomReportPercent();
        // The draw passes when it is at most the configured percent, e.g. a percent of 30 accepts
        // a draw of 30.
        return randomReportPercent <= logReportPercent;
    }

    /**
     * 根据白名单上报日志到网络
     *
     * @param realReportTarget 黑白名单中允许上报的目标
     */
    public abstract void doReportFromBlackWhiteList(ReportTarget[] realReportTarget);

    /**
     * log日志处理
     */
    public abstract void log();
}
