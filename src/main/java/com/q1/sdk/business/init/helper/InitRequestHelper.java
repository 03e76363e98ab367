/*
 * Fetches the server configuration that startup needs: SDK config, config texts, server time and
 * developer config. The SDK and developer configs use two steps: a version request first, then the
 * full config. The full config is fetched only when the server version differs from the one cached
 * in ConfigRepository or DeveloperConfigRepository, or when the version request fails or returns
 * empty. Each outcome is reported through SDKReporterUtils under the DEVELOP, SDK or TIME tag.
 * Every request signs the shared public parameters and goes through the client that
 * BusinessInitializer registers before calling init.
 */
package com.q1.sdk.business.init.helper;

import android.text.TextUtils;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.reporter.TimeSync;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.business.data.DateEntity;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.data.ConfigEntity;
import com.q1.sdk.common.data.ConfigVersionEntity;
import com.q1.sdk.common.data.DeveloperConfigEntity;
import com.q1.sdk.common.data.DeveloperConfigVersionEntity;
import com.q1.sdk.common.helper.HttpParamsHelper;
import com.q1.sdk.common.net.CommonResCallbackV2;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.sdk.common.service.repository.DeveloperConfigRepository;
import com.q1.sdk.common.utils.TextManager;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.EventEnums;
import com.q1.sdk.report.data.ReportData;
import com.q1.sdk.report.utils.ReportSpUtils;

import java.util.Map;

public class InitRequestHelper extends Q1Object.Q1InitObject {
    public static final String TAG = "InitRequestHelper";

    /**
     * These three tags are passed to SDKReporterUtils to name which config fetch succeeded or
     * failed.
     */
    public static final String DEVELOP = "DEVELOP";
    public static final String SDK = "SDK";
    public static final String TIME = "TIME";

    public static final String ACCOUNT_CANCEL_LINK_DEBUG = "http://www.test.example/h5/logout.html?token=";
    public static final String ACCOUNT_CANCEL_LINK_EA = "https://login.example/h5/logout.html?token=";

    /**
     * Starts the fetches in this order, and each result is handled in its own callback. The two
     * version checks chain into requestConfig and requestDevelop, so a full config fetch only
     * begins after its version response arrives.
     */
    public static void init() {
        requestConfigVersion();
        TextManager.queryConfigTexts();
        requestServerTime();
        requestDevelopVersion();
    }

    /**
     * 获取开发者配置版本号
     */
    private static void requestDevelopVersion() {
        Map<String, Object> params = HttpParamsHelper.getPublicParams();
        params.put(RequestKeys.sdkver, AppParameter.getVersion());
        params.put(RequestKeys.sdkType, 1);
        // Signing runs only after every request-specific key is in the map; a key put after this
        // call would not be seen by it.
        HttpParamsHelper.putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.DEVELOPCONFID_VERSION);
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(DeveloperConfigVersionEntity.class))
                .execute(new CommonResCallbackV2<DeveloperConfigVersionEntity>() {
                    @Override
                    protected void onFail(String msg, Throwable throwable) {
                        // A failed version check still fetches the full config, with an empty
                        // version, which requestDevelop stores as the cached version on success.
                        requestDevelop("");
                    }

                    @Override
                    public void onNormal(DeveloperConfigVersionEntity result) {
                        // An empty server version also falls back to a full fetch. This means a
                        // server that never returns a version causes a fetch on every start.
                        if (TextUtils.isEmpty(result.getResult())) {
                            requestDevelop("");
                            return;
                        }
                        // 如果版本号一样，不用再请求了
                        boolean sameVersion = TextUtils.equals(CacheFactory.obtainRepository(DeveloperConfigRepository.class).getVersion(), result.getResult());
                        // For example, cached "12" and server "12" skip the fetch, while server
                        // "13" calls requestDevelop("13"). TextUtils.equals treats two nulls as
                        // equal but a null and "12" as different.
                        if (sameVersion) {
                            SDKLogger.d("版本一致，不再请求开发者配置");
                            // The event config is rewritten on this path too, so every completed
                            // path of the developer flow leaves EventEnums' full set cached.
                            SDKReporterUtils.getSettingSuc(DEVELOP);
                            // 同步事件配置
                            CacheFactory.obtainRepository(DeveloperConfigRepository.class).setQ1Config(EventEnums.getAllEventConfig());
                        } else {
                            requestDevelop(result.getResult());
                        }
                    }
                });
    }

    /**
     * 获取开发者配置
     */
    private static void requestDevelop(String version) {
        SDKLogger.d("开始请求开发者配置");
        Map<String, Object> params = HttpParamsHelper.getPublicParams();
        params.put(RequestKeys.sdkver, AppParameter.getVersion());
        params.put(RequestKeys.sdkType, 1);
        HttpParamsHelper.putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.APPSETTING_DEVELOPER);
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(DeveloperConfigEntity.class))
                .execute(new CommonResCallbackV2<DeveloperConfigEntity>() {
                    @Override
                    protected void onFail(String msg, Throwable throwable) {
                        // On failure the cached developer config and version are left untouched;
                        // only the full event config is written again.
                        SDKReporterUtils.getSettingFail(DEVELOP, msg, "获取开发者信息失败", msg, throwable.getMessage());
                        // 需要缓存所有事件id
                        CacheFactory.obtainRepository(DeveloperConfigRepository.class).setQ1Config(EventEnums.getAllEventConfig());
                    }

                    @Override
                    public void onNormal(DeveloperConfigEntity result) {
                        // The config is stored first, then the event config is re-synced, and the
                        // version is written last. If init throws, the old version stays and the
                        // next start fetches the config again.
                        SDKReporterUtils.getSettingSuc(DEVELOP);
                        // 写入本地
                        CacheFactory.obtainRepository(DeveloperConfigRepository.class).init(result);
                        CacheFactory.obtainRepository(DeveloperConfigRepository.class).setQ1Config(EventEnums.getAllEventConfig());
                        // 写入版本
                        CacheFactory.obtainRepository(DeveloperConfigRepository.class).setVersion(version);
                    }
                });


    }

    /**
     * 获取服务器时间
     */
    private static void requestServerTime() {
        // Only the public parameters are signed here; the time request adds no keys of its own.
        Map<String, Object> params = HttpParamsHelper.getPublicParams();//获取公共的参数
        HttpParamsHelper.putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.SERVER_TIME);

        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(DateEntity.class))
                .execute(new CommonResCallbackV2<DateEntity>() {
                    @Override
                    protected void onFail(String msg, Throwable throwable) {
                        // On failure no clock is calibrated, so the time-sync consumers keep
                        // whatever state they had before.
                        SDKReporterUtils.getSettingFail(TIME, msg, "获取服务器时间失败", msg, throwable.getMessage());
                    }

                    @Override
                    public void onNormal(DateEntity result) {
                        SDKReporterUtils.getSettingSuc(TIME);
                        // Success is reported even when the value is zero or negative, but only a
                        // positive time is passed on to the three clock consumers.
                        if (result.getResult() > 0) {
                            TimeSync.getInstance().syncServerTime(result.getResult());

                            // ThinkingAnalyticsSDK.calibrateTime gives the analytics library the
                            // server timestamp to correct its event times.
                            ThinkingAnalyticsSDK.calibrateTime(result.getResult());
                            // The flag is set only after both calibrations have run, so report
                            // data can tell that a server time was applied.
                            ReportData.setCalibrateTime(true);
                        }
                    }
                });
    }

    /**
     * 获取SDK配置版本号
     */
    private static void requestConfigVersion() {
        Map<String, Object> params = HttpParamsHelper.getPublicParams();
        HttpParamsHelper.putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.APPCONFIF_VERSION);
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(ConfigVersionEntity.class))
                .execute(new CommonResCallbackV2<ConfigVersionEntity>() {
                    @Override
                    protected void onFail(String msg, Throwable throwable) {
                        // Same fallback as the developer flow: a failed version check fetches the
                        // full SDK config with an empty version.
                        requestConfig("");
                    }

                    @Override
                    public void onNormal(ConfigVersionEntity result) {
                        if (TextUtils.isEmpty(result.getResult())) {
                            requestConfig("");
                            return;
                        }
                        // 如果版本号一样，不用再请求了
                        boolean sameVersion = TextUtils.equals(CacheFactory.obtainRepository(ConfigRepository.class).getVersion(), result.getResult());
                        // When the versions match, success is reported and the cached SDK config
                        // is kept without a fetch.
                        if (sameVersion) {
                            SDKLogger.d("版本一致，不再请求SDK配置");
                            SDKReporterUtils.getSettingSuc(SDK);
                        } else {
                            requestConfig(result.getResult());
                        }
                    }
                });
    }

    /**
     * 获取SDK配置
     */
    private static void requestConfig(String version) {
        SDKLogger.d("开始请求SDK配置");

        Map<String, Object> params = HttpParamsHelper.getPublicParams();

        // isInternalTest is added only when ReportSpUtils.debug() is on; the emulator flag below
        // is sent on every request.
        if (ReportSpUtils.debug()) {
            params.put("isInternalTest", 1);
        }
        params.put(RequestKeys.IS_EMULATOR, AppParameter.isEmulator());
        HttpParamsHelper.putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.APP_SETTING);
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(ConfigEntity.class))
                .execute(new CommonResCallbackV2<ConfigEntity>() {
                    @Override
                    protected void onFail(String msg, Throwable throwable) {
                        SDKReporterUtils.getSettingFail(SDK, msg, "获取sdk配置失败", msg, throwable.getMessage());
                    }

                    @Override
                    public void onNormal(ConfigEntity result) {
                        // A null result reports nothing and stores nothing, so neither the success
                        // nor the failure event is sent.
                        if (result != null) {
                            SDKReporterUtils.getSettingSuc(SDK);
                            // Here the version is stored before the config itself, the reverse of
                            // the order used in requestDevelop.
                            CacheFactory.obtainRepository(ConfigRepository.class).setVersion(version);
                            CacheFactory.obtainRepository(ConfigRepository.class).init(result);
                        }
                    }
                });

    }

}
