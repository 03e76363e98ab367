// Stand-in for ThinkingData's Android SDK (cn.thinkingdata.analytics): the configuration of one project (app id and receiver url), one per app id.
package cn.thinkingdata.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TDConfig {
    private static final Map<String, TDConfig> CONFIGS = new HashMap<>();

    final Context context;
    final String appId;
    final String serverUrl;
    ModeEnum mode = ModeEnum.NORMAL;
    final List<TDDNSService> dnsServices = new ArrayList<>();

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static synchronized TDConfig getInstance(Context context, String appId, String serverUrl) {
        TDConfig config = CONFIGS.get(appId);
        if (config == null) {
            config = new TDConfig(context, appId, serverUrl);
            CONFIGS.put(appId, config);
        }
        return config;
    }

    /**
     * The mode only appears in the instance's log line, and DEBUG changes nothing here, unlike
     * ThinkingData's SDK.
     */
    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    public void enableDNSService(List<TDDNSService> services) {
        dnsServices.clear();
        dnsServices.addAll(services);
    }

    public enum ModeEnum {
        NORMAL,
        DEBUG
    }

    public enum TDDNSService {
        CLOUD_FLARE,
        CLOUD_GOOGLE,
        CLOUD_ALI
    }
}
