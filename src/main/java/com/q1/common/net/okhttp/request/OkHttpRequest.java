/*
 * Carries the url, headers and optional body from a builder and turns them into an OkHttp Request;
 * build wraps this object in a RequestCall.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request as the builders describe it: a GET when there is no body, else a POST.
 */
public class OkHttpRequest {
    private final String url;
    private final Map<String, String> headers;
    private final RequestBody body;

    /**
     * Package-private, so only code in this package can attach these listeners; they stay null
     * unless set there.
     */
    ProgressListener upLoadListener;
    ProgressListener downloadListener;

    public OkHttpRequest(String url, Map<String, String> headers, RequestBody body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // addHeader would keep duplicates, but the source map already holds one value per key.
            builder.addHeader(header.getKey(), header.getValue());
        }
        // Any non-null body makes a POST, even an empty one; an empty form body still gives a
        // POST.
        return body == null ? builder.get().build() : builder.post(body).build();
    }

    public RequestCall build() {
        return new RequestCall(this);
    }
}
