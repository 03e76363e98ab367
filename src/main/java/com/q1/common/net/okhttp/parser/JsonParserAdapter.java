/*
 * Decodes the bytes as UTF-8 and maps the JSON to the target class with one static Gson, which can
 * safely be shared across threads.
 */
package com.q1.common.net.okhttp.parser;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Reads a UTF-8 JSON body into the given class.
 */
public class JsonParserAdapter<T> implements ParserImp<T> {
    private static final Gson GSON = new Gson();
    private final Class<T> clazz;

    public JsonParserAdapter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parse(byte[] bytes) {
        return GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), clazz);
    }
}
