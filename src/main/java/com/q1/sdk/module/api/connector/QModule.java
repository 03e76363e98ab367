package com.q1.sdk.module.api.connector;

/**
 * A module that QModuleApi builds by route; init runs once the instance exists.
 */
public interface QModule {
    void init();
}
