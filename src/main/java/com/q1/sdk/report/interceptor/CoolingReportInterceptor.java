/*
 * Report-pipeline interceptor that blocks an action fired too often. It keeps one
 * CoolingReportEntity per action name. When the same action comes again within frequentThreshold
 * ms, the count goes up by 10 if the parameter digest matches the last one, or by 1 if it does
 * not. Once the count reaches coldCount, the request is answered with code -1 instead of
 * proceeding, and one reportError event is tracked. A gap of at least frequentThreshold resets the
 * count. The check is skipped for reportError itself, and when the developer config
 * closeColdIntercept parses to a nonzero number.
 */
package com.q1.sdk.report.interceptor;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.HMACSHA256Helper;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.DeveloperConfigRepository;
import com.q1.sdk.common.utils.ParseUtils;
import com.q1.sdk.report.ParamsHelper;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.EventEnums;
import com.q1.sdk.report.data.CoolingReportEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * CoolingReportInterceptor: 上报周期拦截器
 */
public class CoolingReportInterceptor extends Q1Object.Q1ReportObject implements ReportInterceptor {

    public static final String Q1SDK_COOLING = "Q1SDK_COOLING ";
    /**
     * 默认的阈值
     */
    private static final int S_THRESHOLD = 100;
    /**
     * 默认的周期阈值
     */
    private static final int S_COLD_COUNT = 100;
    /**
     * 针对每个事件的上报缓存
     */
    private Map<String, CoolingReportEntity> mReportEntityMap = new HashMap<>();

    /**
     * Raw developer-config string, read again on every intercept; after the check it is only used
     * in the log line.
     */
    private String closeColdIntercept;

    /**
     * 阈值，默认值为100
     */
    private int frequentThreshold;

    /**
     * 周期阈值
     */
    private int coldCount;

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest data = chain.request();

        //获取当前事件，并且不包含上报错误
        String action = data.getAction();
        // reportError passes through untouched, so the error event this class tracks itself is
        // never cooled or counted.
        if (TextUtils.equals(action, EventEnums.reportError.getEventName())) {
            return chain.proceed(data);
        }

        closeColdIntercept = CacheFactory
                .obtainRepository(DeveloperConfigRepository.class)
                .getDevValue("closeColdIntercept");
        // A value of 0, including the fallback 0 given to stringToInt, keeps cooling on; any
        // nonzero number turns it off.
        if (ParseUtils.stringToInt(closeColdIntercept, 0) == 0) {
            SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，CoolingReportInterceptor.intercept" + ", closeColdIntercept: " + closeColdIntercept);

            //判断当前参数是否需要拦截
            boolean shouldIntercept = actionNeedIntercept(action, data);
            if (shouldIntercept) {
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "],后台配置拦截器的功能开关，状态是开启的，执行冷却的判断");
                // A blocked request never reaches chain.proceed; the caller gets a code -1
                // response that names the action.
                return new ReportResponse
                        .ReportResponseBuilder()
                        .request(data)
                        .msg("action: [" + action + "]触发了上报拦截")
                        .code(-1)
                        .build();
            }
        }

        SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]，直接上报");
        return chain.proceed(data);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }

    @Override
    public ThreadPoolType getThread() {
        return ThreadPoolType.MAIN;
    }

    /**
     * 判断当前参数是否需要拦截
     */
    private boolean actionNeedIntercept(String action, ReportRequest request) {
        if (TextUtils.isEmpty(action)) {
            SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，CoolingReportInterceptor.actionNeedIntercept" + ", param action is empty");
            return false;
        }
        // Both limits are read from developer config on every check, so a changed value applies to
        // the next event. frequentThreshold is compared with a millisecond difference, so the
        // default 100 means 100 ms.
        frequentThreshold = ParseUtils.stringToInt(
                CacheFactory.obtainRepository(DeveloperConfigRepository.class)
                        .getDevValue("frequentThreshold", S_THRESHOLD + ""),
                S_THRESHOLD);
        coldCount = ParseUtils.stringToInt(
                CacheFactory.obtainRepository(DeveloperConfigRepository.class)
                        .getDevValue("coldCount", S_COLD_COUNT + ""),
                S_COLD_COUNT);

        //上报的参数
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.putAll(request.getParamsMaps());
        // The ext map is merged second, so on a duplicate key its value replaces the one from the
        // params map.
        paramMap.putAll(request.getReportExtMaps());

        //如果当前map里面没有
        if (mReportEntityMap != null) {
            // First time this action is seen: the entity is stored with count 0 and the request
            // passes.
            if (mReportEntityMap.get(action) == null) {
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]事件不存在Map中，执行新增, paramMap size = " + paramMap.size());
                CoolingReportEntity coolingReportEntity = new CoolingReportEntity();

                //获取当前时间点
                long newTimestamp = System.currentTimeMillis();
                String contentMd5 = mapToStringMd5(action, paramMap);
                //设置到对象里面
                coolingReportEntity.setLastTimestamp(newTimestamp);
                coolingReportEntity.setContentMd5(contentMd5);
                coolingReportEntity.setFrequentCount(0);
                //添加到集合Map中
                mReportEntityMap.put(action, coolingReportEntity);
            } else {
                return judgeIntercept(action, paramMap);
            }
        }
        return false;
    }

    /**
     * 判断当前的事件是否需要拦截
     * <p>
     * 1. 判断当前的事件的命中阈值的次数，如果达到了周期阈值的次数，上报日志,如果没有达到周期阈值，重新设置时间
     * <p>
     * 2. 判断当前两次上报的时间间隔，如果大于阈值，重新计数。如果小于阈值，先暂时记录
     * <p>
     * 3. 判断当前的参数和上次的参数的一致性
     */
    private boolean judgeIntercept(String action, Map<String, Object> paramMap) {

        //获取该Action包含的对象
        CoolingReportEntity coolingReportEntity = mReportEntityMap.get(action);
        // Returns false, letting the request pass, when the action has no entry.
        if (coolingReportEntity == null) {
            SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，CoolingReportInterceptor.judgIntercept" + ", param action coolingReportEntity is empty");
            return false;
        }
        long lastTimestamp = coolingReportEntity.getLastTimestamp();
        //获取当前时间点
        long newTimestamp = System.currentTimeMillis();
        //计算两次时间间隔大小
        long duration = newTimestamp - lastTimestamp;

        String contentMd5 = mapToStringMd5(action, paramMap);

        SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]前后两次的时间间隔是：" + duration + " paramMap size = " + paramMap.size());

        //拦截时间间隔小于阈值的上报事件
        if (duration < frequentThreshold) {
            //获取周期次数
            int frequentCount = coolingReportEntity.getFrequentCount();

            SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]前后两次的MD5是：当前的：" + contentMd5 + ",上一次的：" + coolingReportEntity.getContentMd5());
            //两次上报的参数内容一致性
            if (contentMd5.equals(coolingReportEntity.getContentMd5())) {
                //比较的权重高
                frequentCount += 10;
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]前后两次上报的MD5一致，更新冷却对象,count 权重+=10后为：" + frequentCount);
            } else {
                //比较的权重低
                frequentCount += 1;
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]前后两次上报的MD5不一致，更新冷却对象,count 权重+=1后为：" + frequentCount);
            }
            // With the defaults of 100 ms and 100, identical parameters sent every 50 ms build up
            // counts of 10, 20 and so on. The 11th call in total reaches 100 and is blocked. If
            // the parameters differ each time, only the 101st quick call is blocked.
            if (frequentCount >= coldCount) {
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]累计达到了阈值次数，拦截上报当前这个事件的上报，累计次数为：" + frequentCount + ", 阈值次数为：" + coldCount);
                //计数达到阈值开始记录日志
                boolean isHasReportError = coolingReportEntity.isHasReportError();
                if (!isHasReportError) {
                    String reportMsg = "当前事件[" + action + "]超过默认阈值间隔："
                            + frequentThreshold
                            + ",并且当前上报周期为：" + frequentCount
                            + ",首次超过了默认的周期阈值"
                            + coldCount;

                    SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]" + reportMsg);
                    SDKReporterUtils.track(
                            EventEnums.reportError,
                            ParamsHelper.createParams().put("msg", reportMsg).put("paramJson", GsonUtils.toJson(paramMap)).build(),
                            getTag()
                    );
                    coolingReportEntity.setHasReportError(true);
                }
                //更新周期次数
                updateCoolingEntity(action, coolingReportEntity, frequentCount, newTimestamp, contentMd5);
                // The timestamp is updated on blocked calls too, so the gap is measured from the
                // last attempt. A steady stream every 50 ms therefore stays blocked until it
                // pauses for the full threshold.
                return true;
            } else {
                //更新周期次数
                updateCoolingEntity(action, coolingReportEntity, frequentCount, newTimestamp, contentMd5);
            }
        } else {
            SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]前后两次上报的间隔时间大于阈值，更新冷却对象");
            // A slow repeat starts a new burst: the error flag and the count go back to false and
            // 0, and the request passes.
            coolingReportEntity.setHasReportError(false);
            //重置周期次数，设置当前的时间，并把当前的数据对象替换到map中
            updateCoolingEntity(action, coolingReportEntity, 0, newTimestamp, contentMd5);
            return false;
        }
        // Reached when a quick repeat stays below coldCount; the count has been raised and the
        // request passes.
        return false;
    }

    /**
     * Changes the entity in place; the put stores the same reference under the action again.
     */
    private void updateCoolingEntity(String action, CoolingReportEntity coolingReportEntity, int frequentCount, long newTimestamp, String contentMd5) {
        //更新时间、周期次数和参数MD5
        coolingReportEntity.setLastTimestamp(newTimestamp);
        coolingReportEntity.setFrequentCount(frequentCount);
        coolingReportEntity.setContentMd5(contentMd5);
        //并把当前的数据对象替换到map中
        mReportEntityMap.put(action, coolingReportEntity);
    }

    /**
     * 参数转JSON后取MD5，没有参数时返回空字符串
     */
    private String mapToStringMd5(String action, Map<String, Object> map) {
        // A null or empty map gives "", so two parameterless quick repeats compare as identical
        // and add 10. The lock on the class makes digest work run one call at a time across
        // instances.
        synchronized (CoolingReportInterceptor.class) {
            String content = "";
            if (map != null && map.size() > 0) {
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]Md5加密前的参数是：" + GsonUtils.toJson(map));
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]Md5加密后的参数是：" + HMACSHA256Helper.getMD5(GsonUtils.toJson(map)));
                // The digest is the MD5 of the Gson JSON of the merged map, so any change in
                // serialised content changes the result.
                return HMACSHA256Helper.getMD5(GsonUtils.toJson(map));
            } else {
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "] 没有map参数，不需要Md5加密");
            }
            return content;
        }
    }
}
