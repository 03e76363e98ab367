package com.q1.example;

import android.app.Application;

/**
 * The example game's Application.
 */
public class ExampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("[game] Application.onCreate");
    }
}
