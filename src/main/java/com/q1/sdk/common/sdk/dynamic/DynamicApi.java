package com.q1.sdk.common.sdk.dynamic;

/**
 * An API reached by request rather than by a fixed method; the answer comes through the callback.
 */
public interface DynamicApi {
    void requestApi(ExpandData data, ExpandCallback callback);
}
