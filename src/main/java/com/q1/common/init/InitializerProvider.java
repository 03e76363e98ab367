/*
 * Runs the SDK's start-up steps from a content provider's initModule, reading this provider's own
 * manifest meta-data. Every entry whose value equals META_VALUE names an Initializer class by its
 * key. Each one is built with its no-argument constructor, and its dependencies run first, depth
 * first. The initialized set stops a class from running twice when several steps share a
 * dependency. Any lookup or reflection failure aborts start-up with an IllegalStateException.
 */
package com.q1.common.init;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import com.q1.sdk.report.base.ReportProvider;
import com.q1.sdk.common.utils.SDKLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs the SDK's start when Android creates the providers. Each meta-data entry of this provider
 * whose value is "com.q1.common.init" names an Initializer; each runs once, after its
 * dependencies.
 */
public class InitializerProvider extends ReportProvider {

    static final String META_VALUE = "com.q1.common.init";

    private final Set<Class<?>> initialized = new HashSet<>();

    @Override
    protected void initModule() {
        // The application context is used because steps such as UtilsInitializer cast it to
        // Application.
        Context context = getContext().getApplicationContext();
        try {
            ProviderInfo info = context.getPackageManager().getProviderInfo(
                    new ComponentName(context, getClass()), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return;
            }
            // Bundle key order is not defined, so steps run in a set order only where
            // dependencies() says so.
            for (String name : metaData.keySet()) {
                if (META_VALUE.equals(metaData.getString(name))) {
                    initialize(Class.forName(name), context);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException("SDK start failed", e);
        }
    }

    private void initialize(Class<?> cls, Context context) {
        if (initialized.contains(cls)) {
            return;
        }
        try {
            Initializer<?> initializer = (Initializer<?>) cls.getDeclaredConstructor().newInstance();
            for (Class<? extends Initializer<?>> dependency : initializer.dependencies()) {
                initialize(dependency, context);
            }
            long start = System.currentTimeMillis();
            initializer.create(context);
            SDKLogger.i("Initializer " + cls.getSimpleName() + " done in " + (System.currentTimeMillis() - start) + " ms");
            // Added only after create returns, so a step that throws is never recorded as done.
            initialized.add(cls);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + cls.getName(), e);
        }
    }
}
