package com.q1.sdk.share.server.ipm;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;

/**
 * Base of a share platform (com.q1.sdk.share.platform.<tag>.<Tag>SDK): it shares a link from the
 * activity; its share screen answers through onActivityResult.
 */
public abstract class ShareBaseFun extends Q1Object implements DynamicApi {

    public abstract void shareLink(Activity activity, String title, String description, String url);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {
    }
}
