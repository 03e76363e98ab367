package com.q1.common.init;

import android.content.Context;

import java.util.List;

/**
 * One step of the SDK's start. InitializerProvider runs each step once, after the steps it
 * depends on.
 */
public interface Initializer<T> {

    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
