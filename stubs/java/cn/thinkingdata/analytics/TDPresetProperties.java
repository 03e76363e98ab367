// Stand-in for ThinkingData's Android SDK (cn.thinkingdata.analytics): the preset (device) properties, computed from this device.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public class TDPresetProperties {
    private final JSONObject properties;

    TDPresetProperties(JSONObject properties) {
        this.properties = properties;
    }

    public JSONObject toEventPresetProperties() {
        return properties;
    }
}
