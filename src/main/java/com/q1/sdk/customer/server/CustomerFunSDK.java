package com.q1.sdk.customer.server;

import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.FunSDK;

/**
 * Base of the module registered on "/customer/Server".
 */
public abstract class CustomerFunSDK implements FunSDK, FunModule {
}
