/*
 * Keeps one OkHttpClient for the networking layer and hands out new GET and POST request builders.
 * initClient replaces the instance with the given client. getInstance creates an instance on a
 * default client when none exists yet, and a later initClient replaces that one too. The builder
 * factories are static and don't touch the instance.
 */
package com.q1.common.util;

import com.q1.common.net.okhttp.builder.GetBuilder;
import com.q1.common.net.okhttp.builder.PostFormBuilder;
import com.q1.common.net.okhttp.builder.PostJsonBuilder;
import com.q1.common.net.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/**
 * Holds the client that start-up hands in and opens the request builders.
 */
public class OkHttpUtils {
    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile OkHttpUtils instance;
    private final OkHttpClient okHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public static void initClient(OkHttpClient okHttpClient) {
        // Overwrites any earlier instance, including a default one that getInstance may already
        // have created.
        instance = new OkHttpUtils(okHttpClient);
    }

    /**
     * Before initClient a plain client is used.
     */
    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(new OkHttpClient());
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * A new builder on every call, so separate requests never share builder state.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostJsonBuilder postJson() {
        return new PostJsonBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
