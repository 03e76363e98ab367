package com.q1.sdk.common.config;

/**
 * The game's settings on the SDK's back end, as fetched at start-up.
 */
public class Configuration {

    private final int internalTest;
    private final int privacyPolicy;
    private final String protocolUrl;
    private final String privacyPolicyUrl;

    public Configuration(int internalTest, int privacyPolicy, String protocolUrl, String privacyPolicyUrl) {
        this.internalTest = internalTest;
        this.privacyPolicy = privacyPolicy;
        this.protocolUrl = protocolUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    /**
     * ConfigRepository.INTERNALTEST_*: whether this device is in the game's internal test.
     */
    public int getInternalTest() {
        return internalTest;
    }

    /**
     * 1 when the game must show its privacy policy.
     */
    public int getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }
}
