package com.q1.sdk.common.data;

import java.util.Map;

/**
 * result: the developer switches as a flat JSON object, e.g. {"closeDNSServcie":"1","coldCount":"3"}.
 */
public class DeveloperConfigEntity extends BaseRespEntityV2 {

    private Map<String, String> result;

    public Map<String, String> getResult() {
        return result;
    }
}
