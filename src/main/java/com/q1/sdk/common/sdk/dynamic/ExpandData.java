package com.q1.sdk.common.sdk.dynamic;

/**
 * A request to a DynamicApi.
 */
public class ExpandData {
}
