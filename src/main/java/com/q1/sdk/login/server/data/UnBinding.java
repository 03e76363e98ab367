package com.q1.sdk.login.server.data;

import com.q1.sdk.common.data.BaseRespEntityV2;

/**
 * Reply of an unbinding; only its code and message are read.
 */
public class UnBinding extends BaseRespEntityV2 {
}
