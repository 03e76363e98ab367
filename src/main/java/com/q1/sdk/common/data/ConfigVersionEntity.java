package com.q1.sdk.common.data;

/**
 * result: the version of a config on the server.
 */
public class ConfigVersionEntity extends BaseRespEntityV2 {

    private String result;

    public String getResult() {
        return result;
    }
}
