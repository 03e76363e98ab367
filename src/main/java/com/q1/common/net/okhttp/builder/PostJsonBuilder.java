/*
 * Builds a POST call by turning the params map into a UTF-8 JSON body with Gson.
 */
package com.q1.common.net.okhttp.builder;

import com.google.gson.Gson;
import com.q1.common.net.okhttp.request.OkHttpRequest;
import com.q1.common.net.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST with the params as a JSON object body.
 */
public class PostJsonBuilder extends OkHttpRequestBuilder<PostJsonBuilder> {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private Map<String, Object> params;
    /**
     * Each builder has its own default, which setGson can replace with a Gson that has custom
     * settings.
     */
    private Gson gson = new Gson();

    public PostJsonBuilder params(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public PostJsonBuilder setGson(Gson gson) {
        this.gson = gson;
        return this;
    }

    @Override
    public RequestCall build() {
        // If params was never set, Gson writes the text null as the body.
        return new OkHttpRequest(url, headers, RequestBody.create(MEDIA_TYPE_JSON, gson.toJson(params))).build();
    }
}
