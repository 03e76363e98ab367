package com.q1.sdk.common.sdk.dynamic;

/**
 * The answer of a DynamicApi.
 */
public interface ExpandCallback {
}
