package com.q1.sdk.login.server.data;

import com.q1.sdk.common.data.BaseRespEntityV2;

/**
 * Reply of a third-party binding; only its code and message are read.
 */
public class BindingEntity extends BaseRespEntityV2 {
}
