package com.q1.common.init.instance;

import android.app.Application;
import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.init.Initializer;
import com.q1.common.util.ResUtils;

import java.util.Collections;
import java.util.List;

/**
 * First step of the start: the application context and the activity tracking every other part
 * reads.
 */
public class UtilsInitializer implements Initializer<String> {

    @Override
    public String create(Context context) {
        Q1ContextWrapper.init((Application) context);
        ResUtils.setContext(context);
        return "UtilsInitializer";
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
