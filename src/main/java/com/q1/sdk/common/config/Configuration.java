package com.q1.sdk.common.config;

/**
 * The game's settings on the SDK's back end, as fetched at start-up.
 */
public class Configuration {

    private final int internalTest;

    public Configuration(int internalTest) {
        this.internalTest = internalTest;
    }

    /**
     * ConfigRepository.INTERNALTEST_*: whether this device is in the game's internal test.
     */
    public int getInternalTest() {
        return internalTest;
    }
}
