/*
 * Builds a POST call whose body is a url-encoded form, with one field per param entry and values
 * turned to text by String.valueOf.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.OkHttpRequest;
import com.q1.common.net.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;

/**
 * POST with the params as a url-encoded form.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private Map<String, Object> params;

    public PostFormBuilder params(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        // params must be set before build. Map iteration order sets the field order, and an empty
        // map still sends a POST with an empty form.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new OkHttpRequest(url, headers, form.build()).build();
    }
}
