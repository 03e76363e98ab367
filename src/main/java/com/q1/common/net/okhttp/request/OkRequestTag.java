/*
 * Immutable holder. When its listeners are null, ProgressInterceptor falls back to the
 * RequestConfig's listeners, so the config must be non-null whenever a listener is left null.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.net.okhttp.config.RequestConfig;

/**
 * Rides on each request as its tag, for the retry/timeout and progress interceptors.
 */
public class OkRequestTag {
    private final ProgressListener upLoadListener;
    private final ProgressListener downloadListener;
    /**
     * Also supplies the timeouts and retry count that RetryTimeOutInterceptor applies.
     */
    private final RequestConfig requestConfig;

    public OkRequestTag(ProgressListener upLoadListener, ProgressListener downloadListener, RequestConfig requestConfig) {
        this.upLoadListener = upLoadListener;
        this.downloadListener = downloadListener;
        this.requestConfig = requestConfig;
    }

    public ProgressListener getUpLoadListener() {
        return upLoadListener;
    }

    public ProgressListener getDownloadListener() {
        return downloadListener;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }
}
