package com.q1.sdk.business.data;

import com.q1.sdk.common.data.BaseRespEntityV2;

/**
 * result: the server time in epoch milliseconds.
 */
public class DateEntity extends BaseRespEntityV2 {

    private long result;

    public long getResult() {
        return result;
    }
}
