/*
 * Registers one lifecycle callback on the Application and turns each activity callback into a
 * lifecycle event. Each event carries the activity's full class name and the Q1_REPORT tag.
 */
package com.q1.sdk.report.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.report.ParamsHelper;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.EventEnums;

/**
 * Tracks the game's activity lifecycle on its own, whether or not the game forwards it: each
 * activity's create, start, resume, pause, stop and destroy become the SDK's lifecycle events,
 * named with the activity.
 */
public class SensorsDataAPI implements Application.ActivityLifecycleCallbacks {

    /**
     * Last application registered with; it keeps init from registering twice on the same one.
     */
    private static Application sApplication;

    /**
     * synchronized keeps two threads from both seeing a new application and registering twice.
     */
    public static synchronized void init(Application application) {
        // Compared by identity: a different Application gets a new callback, and the earlier
        // registration on the old one is left in place.
        if (sApplication != application) {
            sApplication = application;
            application.registerActivityLifecycleCallbacks(new SensorsDataAPI());
        }
    }

    private static void track(EventEnums event, Activity activity) {
        // The activity parameter is the class's full name, so two activities of the same class
        // can't be told apart.
        SDKReporterUtils.track(event, ParamsHelper.createParams("activity", activity.getClass().getName()), Q1Tag.Q1_REPORT);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        track(EventEnums.lifecycleOnCreate, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        track(EventEnums.lifecycleOnStart, activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        track(EventEnums.lifecycleOnResume, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        track(EventEnums.lifecycleOnPause, activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        track(EventEnums.lifecycleStop, activity);
    }

    /**
     * Saving instance state is not reported.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        track(EventEnums.lifecycleDestroy, activity);
    }
}
