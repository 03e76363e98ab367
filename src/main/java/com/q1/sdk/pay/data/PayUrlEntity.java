package com.q1.sdk.pay.data;

import com.q1.sdk.common.data.BaseRespEntity;

/**
 * Reply of Catappult's pay-link call (PayRequest.createPayUrl); the Catappult platform that reads
 * it is not in the SDK.
 */
public class PayUrlEntity extends BaseRespEntity {
}
