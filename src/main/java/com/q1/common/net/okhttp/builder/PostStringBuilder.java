/*
 * Builds a POST call from a media type and string content that the caller supplies, and sends the
 * content as given.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.OkHttpRequest;
import com.q1.common.net.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST with a ready-made text body.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private MediaType mediaType;
    private String content;

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        // RequestBody.create encodes the content in the media type's charset and uses UTF-8 when
        // the type names none or is null.
        return new OkHttpRequest(url, headers, RequestBody.create(mediaType, content)).build();
    }
}
