/*
 * Reads the RequestConfig from the request's OkRequestTag and makes a chain with its connect, read
 * and write timeouts. It then proceeds in a loop and rethrows once the retries run out or the call
 * is cancelled.
 */
package com.q1.common.net.okhttp.interceptor;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.okhttp.config.RequestConfig;
import com.q1.common.net.okhttp.request.OkRequestTag;
import com.q1.common.util.CommLogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Applies the timeouts of the request's RequestConfig and retries a failed call up to its
 * maxRetry more times. Requests without an OkRequestTag keep the client's settings.
 */
public class RetryTimeOutInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!(request.tag() instanceof OkRequestTag)) {
            return chain.proceed(request);
        }
        RequestConfig config = ((OkRequestTag) request.tag()).getRequestConfig();
        Chain timed = chain
                .withConnectTimeout(config.getConnTimeOut(), config.getTimeUnit())
                .withReadTimeout(config.getReadTimeOut(), config.getTimeUnit())
                .withWriteTimeout(config.getWriteTimeOut(), config.getTimeUnit());
        // Counts retries made so far; with maxRetry 2, attempts run at retry 0, 1 and 2, and the
        // third IOException is rethrown.
        int retry = 0;
        while (true) {
            try {
                return timed.proceed(request);
            } catch (IOException e) {
                // A cancelled call fails at once instead of retrying. Only IOException is retried;
                // any other exception passes up on the first failure.
                if (retry >= config.getMaxRetry() || chain.call().isCanceled()) {
                    throw e;
                }
                retry++;
                CommLogUtils.w(Q1Tag.Q1_HTTP, "retry " + retry + " for " + request.url() + ": " + e.getMessage());
            }
        }
    }
}
