package com.q1.sdk.expand.server.ipm;

import android.app.Activity;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;

/**
 * Base of an expand platform (com.q1.sdk.expand.platform.<tag>.<Tag>SDK): the store's rating.
 */
public abstract class ExpandBaseFun extends Q1Object implements DynamicApi {

    /**
     * The store's rating sheet over the activity.
     */
    public abstract void requestRateView(Activity activity);

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {
    }
}
