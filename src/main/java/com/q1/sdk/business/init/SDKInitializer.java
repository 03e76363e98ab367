/*
 * Runs the first SDK startup stage, after UtilsInitializer. It records the start timestamps that
 * BusinessInitializer later subtracts from, applies the configured environment, and initialises
 * local storage and the default event config. It also starts SensorsData and module debug mode,
 * then uses the bundled route assets to decide whether evade routing is on. That evade flag
 * decides whether BusinessInitializer adds AnalyzeEvadeInterceptor to the HTTP client.
 */
package com.q1.sdk.business.init;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.init.Initializer;
import com.q1.common.init.instance.UtilsInitializer;
import com.q1.mmkv.MMKV;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.net.AnalyzeEvade;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.DeveloperConfigRepository;
import com.q1.sdk.common.utils.AssetsUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.SDKInitTimeManager;
import com.q1.sdk.report.analytics.SensorsDataAPI;
import com.q1.sdk.report.constants.EventEnums;
import com.q1.sdk.report.utils.InitCoreReportHelper;

import java.util.Collections;
import java.util.List;

/***
 * 此Initializer：负责
 *
 * 1，切换SDK环境
 * 2，初始化缓存本地化工具类
 * 3，初始化工具类
 * 4，进行模块相关依赖的初始化工作
 * 5，检查接口路由配置
 */
public class SDKInitializer extends Q1Object.Q1InitObject implements Initializer<String> {

    private final static String TAG = "SDKInitializer";



    @Override
    public String create(Context context) {
        // startMs only feeds the cost log at the end; the two timestamps below are separate reads
        // kept by the reporting helpers.
        long startMs = System.currentTimeMillis();
        // 记录sdk初始化开始事件
        InitCoreReportHelper.sharedInstance().sdkInitStartTimeTag = System.currentTimeMillis();
        // 主sdk初始化时间
        SDKInitTimeManager.setApplicationStartTime(System.currentTimeMillis());
        // 切换SDK环境
        initSDKEnvironment();
        // 调试模式下切换异常处理策略
        if (CommonConfig.isDebug()) {
            // This changes how the exception manager handles the onException calls in checkEvade
            // and in BusinessInitializer.
            Q1SDKExceptionManager.getInstance().switchStartegy(true);
        }
        // 缓存
        MMKV.initialize(context);
        // Local storage is set up before any repository is touched, here or by the config requests
        // that BusinessInitializer starts later.
        Q1CacheUtils.init(context);
        // 写入默认事件配置
        CacheFactory.obtainRepository(DeveloperConfigRepository.class).setQ1Config(EventEnums.getAllEventConfig());
        ResTransManager.getInstance().init();

        // 初始化SensorData
        SensorsDataAPI.init((Application) context);
        // 数据模块DeBug模式开启
        QModuleApi.openDebug();

        checkEvade(context);

        SDKLogger.d("SDKInitializer  cost :" + (System.currentTimeMillis() - startMs));
        return TAG;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.singletonList(UtilsInitializer.class);
    }

    /**
     * 环境开关
     */
    private void initSDKEnvironment() {
        // 开发环境与测试环境可以进行更改
        int environment = MetaUtils.environment();
        // 只有q1 接入的情况下可以进行切换
        if (CommonConfig.isQ1Environment) {
            // The environment value is always read but applied only when isQ1Environment is set;
            // otherwise CommonConfig keeps its current environment.
            CommonConfig.setEnvironment(environment);
        }
    }

    /**
     * 检查接口路由配置
     */
    private void checkEvade(Context context) {
        long startMs = System.currentTimeMillis();

        // Both assets are read up front, even when the custom one ends up deciding the flag.
        String evadeUrlConfigJson = AssetsUtils.readAssets(context, "api_router_def.json");
        // 接入方自定义的url config
        String customUrlConfigJson = AssetsUtils.readAssets(context, "api_router.json");
        // The custom file takes precedence: a non-empty api_router.json turns evade on, and only
        // when it is empty does a non-empty api_router_def.json turn it off.
        if (!TextUtils.isEmpty(customUrlConfigJson)) {
            CommonConfig.setEvade(true);
        } else if (!TextUtils.isEmpty(evadeUrlConfigJson)) {
            CommonConfig.setEvade(false);
        } else {
            // When both assets are empty, the evade flag is left as it was and the exception
            // manager decides what happens.
            Q1SDKExceptionManager.getInstance().onException("not url config json", getTag());
        }
        // This runs in every branch once onException returns, so it sees whichever flag value was
        // set above.
        AnalyzeEvade.getInstance().init();

        long cost = System.currentTimeMillis() - startMs;
        SDKLogger.d("checkEvade  cost :" + cost);
    }
}
