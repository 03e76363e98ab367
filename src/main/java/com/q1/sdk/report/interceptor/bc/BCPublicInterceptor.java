/*
 * Adds shared device, app, user and game-role fields to reports bound for the BC start or BC user
 * targets, then passes the request on. One set of public fields goes into the request's params
 * map, and a second, larger set goes into its ext map. Both maps are built fresh on each call from
 * the SDK's parameter, repository and utility lookups. A request with neither BC target passes
 * through unchanged.
 */
package com.q1.sdk.report.interceptor.bc;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.util.DeviceUtils;
import com.q1.common.util.LocationUtils;
import com.q1.common.util.NetworkUtil;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.config.DeviceParameter;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.AppRepository;
import com.q1.sdk.common.service.repository.DeviceRepository;
import com.q1.sdk.common.service.repository.ReportRepository;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.report.data.GameDataManager;
import com.q1.sdk.report.stand.LoginStand;
import com.q1.sdk.report.utils.ReportSpUtils;

import java.util.HashMap;
import java.util.Map;

public class BCPublicInterceptor implements ReportInterceptor {

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        // A request may list several targets; either BC_START or BC_USER among them is enough.
        if (isBcReport(request)) {
            // putAll overwrites any key the caller already set under the same name, so these
            // shared values replace event-supplied ones.
            request.getParamsMaps().putAll(getPublicProperties(request));
            request.getReportExtMaps().putAll(getExtProperties());
        }
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }

    /**
     * 是否上报到BC平台
     * @param request 上报请求
     * @return true 是，false 否
     */
    private boolean isBcReport(ReportRequest request) {
        // Returns on the first BC target found; an empty target list gives false.
        for (ReportTarget target : request.getReportTargets()) {
            if (target == ReportTarget.BC_START) {
                return true;
            } else if (target == ReportTarget.BC_USER) {
                return true;
            }
        }
        return false;
    }

    /**
     * 自适应Q1上报数据
     * @return 数据
     */
    private Map<String, Object> getExtProperties() {
        Context context = Q1ContextWrapper.getContext().getApplicationContext();
        Map<String, Object> map = new HashMap<>();
        map.put("sdkver", AppParameter.getVersion());
        map.put("packageName", context.getPackageName());
        // The key begins with an underscore, which FormatCheckInterceptor's naming rule would
        // reject if it did not exempt this exact name.
        map.put("_androidid", DeviceUtils.androidId(context));

        map.put("userId", LoginStand.getUserId());
        map.put("start_time", CacheFactory.obtainRepository(ReportRepository.class).getStartTime());
        map.put("index", CacheFactory.obtainRepository(ReportRepository.class).getIndex());
        map.put("start_id", CacheFactory.obtainRepository(ReportRepository.class).getBehaviorId());

        map.put("gaid", AppParameter.getGoogleId());
        map.put("app_version", AppParameter.getAppVerName());
        map.put("channel", ChannelType.code2Tag(CommonConfig.getChannelType()));
        map.put("hostUrl", Q1CacheUtils.getSPreferencesData("q1_domain", String.class));
        map.put("gameName", CacheFactory.obtainRepository(AppRepository.class).getAppName());
        map.put("isSimulator", CacheFactory.obtainRepository(DeviceRepository.class).isEmulator());
        map.put("brand", CacheFactory.obtainRepository(DeviceRepository.class).getPhoneBrand());
        map.put("manufacturer", CacheFactory.obtainRepository(DeviceRepository.class).getPhoneManufacturer());
        map.put("device_type", CacheFactory.obtainRepository(DeviceRepository.class).getDeviceType());
        map.put("installTime", CacheFactory.obtainRepository(AppRepository.class).getInstallTime());
        map.put("appUpdateDate", CacheFactory.obtainRepository(AppRepository.class).getAppUpdateDate());


        map.put("ram", DeviceParameter.getRam());
        map.put("disk", DeviceParameter.getDisk());
        map.put("system_language", CacheFactory.obtainRepository(DeviceRepository.class).getSystemLanguage());
        map.put("zone_offset", CacheFactory.obtainRepository(DeviceRepository.class).getZoneOffset());
        map.put("carrier", CacheFactory.obtainRepository(DeviceRepository.class).getCarrier());
        // Battery level is stored as a String, while ram and disk keep whatever type
        // DeviceParameter returns.
        map.put("batteryLevel", String.valueOf(DeviceParameter.getBatteryLevel()));
        map.put("screenResolution", CacheFactory.obtainRepository(DeviceRepository.class).getScreenResolution());
        setCheckID(map);
        return map;
    }

    private void setCheckID(Map<String, Object> map) {
        String id = ReportSpUtils.checkID();
        // With a null or empty check ID the method adds nothing, so checkid, minSdkVersion and
        // targetSdkVersion are either all present or all absent.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        map.put("checkid", id);
        map.put("minSdkVersion", CacheFactory.obtainRepository(AppRepository.class).getMinSdkVersion());
        map.put("targetSdkVersion", CacheFactory.obtainRepository(AppRepository.class).getTargetSdkVersion());
    }

    /**
     * Q1Report公用参数
     * @param request 上报请求
     * @return 数据
     */
    private Map<String, Object> getPublicProperties(ReportRequest request) {
        Context context = Q1ContextWrapper.getContext().getApplicationContext();
        Map<String, Object> map = new HashMap<>();
        map.put("APPID", MetaUtils.appId());
        map.put("OS", "Android");
        map.put("MOD", Build.MODEL);
        map.put("VER", Build.VERSION.RELEASE);
        map.put("UUID", AppParameter.uuid());
        map.put("RADID", MetaUtils.radid());
        map.put("RSID", MetaUtils.rsid());
        map.put("PID", MetaUtils.pid());
        // StartTime and LoginTime both take the request's creation time, so within one report the
        // two values always match.
        map.put("StartTime", request.getCreateTime());

        map.put("MAC", DeviceUtils.getLocalMac(context));
        map.put("Location", LocationUtils.location(context));
        map.put("ConnType", NetworkUtil.getNetMode(context));
        // The same Android ID is also sent as _androidid in the ext map, so BC reports carry it
        // under both keys.
        map.put("android_id", DeviceUtils.androidId(context));

        // Role and server fields come from GameDataManager's shared instance, so they reflect
        // whatever role data it holds when the report is built.
        map.put("ActorID", GameDataManager.getInstance().getRoleId());
        map.put("ServerID", GameDataManager.getInstance().getServerId());
        map.put("ActorName", GameDataManager.getInstance().getRoleName());
        map.put("ActorLevel", GameDataManager.getInstance().getRoleLevel());
        map.put("User", LoginStand.getUserId());
        map.put("IP", NetworkUtil.getIpAddress(true));
        map.put("LoginTime", request.getCreateTime());

        return map;
    }
}
