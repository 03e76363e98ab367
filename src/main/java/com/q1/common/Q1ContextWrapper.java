/*
 * Keeps static references to the Application and its live activities through one lifecycle
 * listener registered in init. The getters return whatever that listener last recorded. The main
 * activity is the first one created while none was set. The top activity is the last one created
 * or resumed. When the top activity is destroyed, the most recently created survivor takes its
 * place. Activities created before init is called are never seen.
 */
package com.q1.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application context and follows the game's activities: the first one created is the
 * main activity, the last one resumed is on top.
 */
public class Q1ContextWrapper {

    private static Application sApplication;
    private static Activity sMainActivity;
    private static Activity sTopActivity;
    /**
     * Kept in creation order; the destroy handler relies on that to pick the newest survivor as
     * the new top.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void init(Application application) {
        // Calling init again with the same application does nothing, so the listener is not
        // registered twice. A different application resets all state and gets its own listener.
        if (sApplication == application) {
            return;
        }
        sApplication = application;
        sActivities.clear();
        sMainActivity = null;
        sTopActivity = null;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set only while empty, so after the main activity is destroyed, the next one
                // created becomes main.
                if (sMainActivity == null) {
                    sMainActivity = activity;
                }
                sActivities.add(activity);
                sTopActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
                if (sMainActivity == activity) {
                    sMainActivity = null;
                }
                if (sTopActivity == activity) {
                    // Example: A, B and C are created and B is resumed last. Destroying B sets the
                    // top to C, the last one left in the list, not A.
                    sTopActivity = sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
                }
            }
        });
    }

    public static Context getContext() {
        // null until init has run.
        return sApplication;
    }

    public static Activity getTopActivity() {
        return sTopActivity;
    }

    public static Activity getMainActivity() {
        return sMainActivity;
    }

    public static void finishAllActivity() {
        // A copy is iterated, so removals by the destroy handler cannot disturb the loop.
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }
}
