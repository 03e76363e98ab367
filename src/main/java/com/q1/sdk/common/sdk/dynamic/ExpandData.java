package com.q1.sdk.common.sdk.dynamic;

/**
 * A request to a DynamicApi: the API asked for by its name.
 */
public class ExpandData {
    private final String apiName;

    public ExpandData(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }
}
