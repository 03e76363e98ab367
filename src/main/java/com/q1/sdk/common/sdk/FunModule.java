package com.q1.sdk.common.sdk;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.module.api.connector.QModule;

/**
 * A function module; it hands out the extension API of one of its platforms.
 */
public interface FunModule extends QModule {
    <I extends DynamicApi> I fundPlatformExt(PlatformConstants type);
}
