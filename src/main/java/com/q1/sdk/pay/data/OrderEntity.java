package com.q1.sdk.pay.data;

import com.q1.sdk.common.data.BaseRespEntity;

/**
 * Reply of the place-order call: the SDK's order id.
 */
public class OrderEntity extends BaseRespEntity {
    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
