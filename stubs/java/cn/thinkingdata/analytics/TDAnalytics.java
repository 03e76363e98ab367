// Stand-in for ThinkingData's Android SDK (cn.thinkingdata.analytics): only the members the SDK calls; see ThinkingAnalyticsSDK.
package cn.thinkingdata.analytics;

public class TDAnalytics {

    /**
     * The stand-in always writes one log line per call it receives, so the switch changes nothing.
     */
    public static void enableLog(boolean enable) {
    }
}
