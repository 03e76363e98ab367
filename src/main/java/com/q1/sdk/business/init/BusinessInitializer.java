/*
 * Performs the business stage of SDK startup after SDKInitializer has run. It checks the app id
 * and key, builds the shared OkHttp client and wires the reporting component to SDK callbacks. It
 * then starts the startup config requests and APM, and reports install and init-duration events.
 * Order in create matters: the client is registered with OkHttpUtils before InitRequestHelper
 * sends requests through it. The end timestamp is also stored in InitCoreReportHelper before
 * reportSdkInitEnd subtracts the start timestamp that SDKInitializer recorded.
 */
package com.q1.sdk.business.init;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.init.Initializer;
import okhttp3.OkHttpClient;
import com.q1.common.net.okhttp.interceptor.LoggerInterceptor;
import com.q1.common.net.okhttp.interceptor.ProgressInterceptor;
import com.q1.common.net.okhttp.interceptor.RetryTimeOutInterceptor;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.business.ApmInit;
import com.q1.sdk.business.SDKApi;
import com.q1.sdk.business.SDKPayApi;
import com.q1.sdk.business.init.helper.InitRequestHelper;
import com.q1.sdk.business.net.OkHttpDns;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.net.AnalyzeEvadeInterceptor;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.ReporterManager;
import com.q1.sdk.report.SDKInitTimeManager;
import com.q1.sdk.report.base.ReportProvider;
import com.q1.sdk.report.ext.FeedBackCallback;
import com.q1.sdk.report.ext.FirebaseTokenCallback;
import com.q1.sdk.report.ext.RoleLoginCallback;
import com.q1.sdk.report.utils.InitCoreReportHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 此Initializer：负责
 *
 *      1，业务相关组件的初始化，比如网络、上报、APM 等
 *      2，程序在初始化完毕负责SDK初始化埋点的创建
 */
public class BusinessInitializer extends Q1Object.Q1InitObject implements Initializer<String> {
    private static final String TAG = "BusinessInitializer";

    /**
     * One value serves the connect, write and read timeouts, so each of those phases of a call may
     * take up to 60 seconds.
     */
    private static final long NET_OUT_TIME_SECONDS = 60;

    @Override
    public String create(Context context) {

        // 检查AppId 是否存在，如果不存在直接抛出异常
        if (TextUtils.isEmpty(MetaUtils.appId())) {
            // The missing id is reported before the exception manager handles it. If onException
            // returns instead of throwing, create carries on with the rest of the setup.
            ReportApi.openSdkError("msg=AppId is null");
            Q1SDKExceptionManager.getInstance().onException("Init failed, appId cannot be null", getTag());
        }

        // 检查appKey 是否存在，如果不存在抛出异常
        if (TextUtils.isEmpty(MetaUtils.appKey())) {
            // Both checks always run, so a build missing both values sends two error reports
            // before any later step.
            ReportApi.openSdkError("msg=appKey is null");
            Q1SDKExceptionManager.getInstance().onException("Init failed, appKey cannot be null", getTag());
        }

        // 初始化OkHttp
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .dns(new OkHttpDns())
                .connectTimeout(NET_OUT_TIME_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(NET_OUT_TIME_SECONDS, TimeUnit.SECONDS)
                .readTimeout(NET_OUT_TIME_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new RetryTimeOutInterceptor())
                .addInterceptor(new LoggerInterceptor("Q1SDK-HTTP").setCallback(param -> ReporterManager.reporterRequestInfo(param)))
                .addInterceptor(new ProgressInterceptor());

        // 启用规避配置时添加解析拦截器
        if (CommonConfig.isEvade()) {
            // The evade flag comes from SDKInitializer.checkEvade and is true only when the
            // api_router.json asset is non-empty. Because it is added last, this interceptor is
            // innermost of the application interceptors and sees each request after the retry,
            // logging and progress interceptors.
            builder.addInterceptor(new AnalyzeEvadeInterceptor());
        }

        // This must happen before InitRequestHelper.init below, which sends all its requests
        // through OkHttpUtils.
        OkHttpUtils.initClient(builder.build());

        // 初始化上报组件
        ReportApi.init(context);
        // Each callback resolves its singleton when it is invoked, not here. The reporting
        // component therefore gets the current Firebase token, triggers a Google points product
        // query on role login, and passes feedback parameters to APM log upload.
        ReportApi.setFirebaseTokenCallback(new FirebaseTokenCallback() {
            @Override
            public String getFirebaseToken() {
                return SDKApi.getInstance().getFirebaseToken();
            }
        });

        ReportApi.setRoleLoginCallback(new RoleLoginCallback() {
            @Override
            public void roleLogin() {
                SDKPayApi.getInstance().queryGooglePointsProducts();
            }
        });
        ReportApi.setFeedBackCallback(new FeedBackCallback() {
            @Override
            public void feedBack(Map<String, Object> param) {
                ApmInit.uploadLogFile(param);
            }
        });

        // 初始化启动
        InitRequestHelper.init();
        // 初始化APM
        Application application = (Application) context;
        // application is a cast of context, so create must receive the Application itself; any
        // other Context throws ClassCastException after the HTTP client, reporting and config
        // requests are already set up.
        ApmInit.initApm(application);

        // 主sdk初始化结束
        SDKInitTimeManager.setApplicationEndTime(System.currentTimeMillis());

        // sdk初始化结束
        InitCoreReportHelper.sharedInstance().sdkInitEndTimeTag = System.currentTimeMillis();
        // sdk初始化安装事件
        reportInstallEvent(application);
        // 上报SDK结束事件
        reportSdkInitEnd();

        return TAG;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // reportSdkInitEnd subtracts the start mark that SDKInitializer.create writes, so that
        // stage is named as the one this stage depends on.
        return Collections.singletonList(SDKInitializer.class);
    }

    /**
     * 上报SDK初始化结束事件
     */
    private static void reportSdkInitEnd() {
        // The result is the time between the two marks; for example, start 5,000 and end 5,350
        // give ms = 350, reported with the provider's total-cost key.
        long ms = InitCoreReportHelper.sharedInstance().sdkInitEndTimeTag - InitCoreReportHelper.sharedInstance().sdkInitStartTimeTag;
        InitCoreReportHelper.sharedInstance().reportSdkInitEnd(ReportProvider.providerTotalCost, ms);
    }

    /**
     * 安装事件上报
     */
    private static void reportInstallEvent(Application application) {
        PackageInfo currentPackageInfo = AppUtils.getCurPackageInfo(application);
        long etm = System.currentTimeMillis();
        // The last argument is milliseconds since first install; for example, firstInstallTime
        // 1,000,000 and etm 1,060,000 give 60,000.
        InitCoreReportHelper.sharedInstance().reportOnAppInstall(currentPackageInfo.firstInstallTime, currentPackageInfo.lastUpdateTime, etm, etm - currentPackageInfo.firstInstallTime);
    }
}
