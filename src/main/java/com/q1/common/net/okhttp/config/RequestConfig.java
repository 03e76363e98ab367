/*
 * Holds network settings for one request. They are filled through RequestConfigBuilder and read
 * through OkRequestTag by RetryTimeOutInterceptor, for timeouts and retries, and by
 * ProgressInterceptor, for listeners.
 */
package com.q1.common.net.okhttp.config;

import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.concurrent.TimeUnit;

/**
 * Per-request timeouts, retry count and progress listeners.
 */
public class RequestConfig {
    /**
     * The unit for all three timeouts. RetryTimeOutInterceptor passes it with each timeout, so it
     * must be set on any config used there.
     */
    private TimeUnit timeUnit;
    /**
     * Timeouts default to 0, which OkHttp takes as no timeout once applied through the chain.
     */
    private int readTimeOut;
    private int writeTimeOut;
    private int connTimeOut;
    /**
     * Extra attempts after the first failure; 0 means one try, and 2 allows up to three calls.
     */
    private int maxRetry;
    /**
     * Used only when the request's own tag has no listener of that kind.
     */
    private ProgressListener upLoadListener;
    private ProgressListener downloadListener;

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public int getWriteTimeOut() {
        return writeTimeOut;
    }

    public int getConnTimeOut() {
        return connTimeOut;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public ProgressListener getUpLoadListener() {
        return upLoadListener;
    }

    public ProgressListener getDownloadListener() {
        return downloadListener;
    }

    public static final class RequestConfigBuilder {
        /**
         * Setters write straight into this one instance, and build returns it. A builder used
         * again after build therefore keeps changing the config it already handed out.
         */
        private final RequestConfig config = new RequestConfig();

        public static RequestConfigBuilder builderRequestConfig() {
            return new RequestConfigBuilder();
        }

        public RequestConfigBuilder timeUnit(TimeUnit timeUnit) {
            config.timeUnit = timeUnit;
            return this;
        }

        public RequestConfigBuilder readTimeOut(int readTimeOut) {
            config.readTimeOut = readTimeOut;
            return this;
        }

        public RequestConfigBuilder writeTimeOut(int writeTimeOut) {
            config.writeTimeOut = writeTimeOut;
            return this;
        }

        public RequestConfigBuilder connTimeOut(int connTimeOut) {
            config.connTimeOut = connTimeOut;
            return this;
        }

        public RequestConfigBuilder maxRetry(int maxRetry) {
            config.maxRetry = maxRetry;
            return this;
        }

        public RequestConfigBuilder upLoadListener(ProgressListener upLoadListener) {
            config.upLoadListener = upLoadListener;
            return this;
        }

        public RequestConfigBuilder downloadListener(ProgressListener downloadListener) {
            config.downloadListener = downloadListener;
            return this;
        }

        public RequestConfig build() {
            return config;
        }
    }
}
