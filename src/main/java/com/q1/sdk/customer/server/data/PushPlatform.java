package com.q1.sdk.customer.server.data;

/**
 * The push service a push token handed to customer service belongs to.
 */
public enum PushPlatform {
    FIREBASE,
    HUAWEI
}
