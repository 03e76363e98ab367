/*
 * Holds startup settings as public mutable fields without any checks.
 */
package com.q1.sdk.report.config;

public class InitConfig {
    public String appId;
    public String serverUrl;
    public boolean adjustBackTo;

    public String distinctIdSetting;

    public InitConfig() {
    }


}
