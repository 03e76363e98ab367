/*
 * Builds a GET call by adding every param to the url's query string and passing no body, which
 * OkHttpRequest turns into a GET.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.OkHttpRequest;
import com.q1.common.net.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET; the params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private Map<String, Object> params;

    public GetBuilder params(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        // HttpUrl.get throws IllegalArgumentException for a url that is not valid http or https,
        // so url() must be set before build.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values go through String.valueOf, so a null value becomes the text null; params must
            // be set before build.
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new OkHttpRequest(builder.build().toString(), headers, null).build();
    }
}
