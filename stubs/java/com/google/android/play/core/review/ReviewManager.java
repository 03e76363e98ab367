// Stand-in for Google Play's ReviewManager (com.google.android.play:review): the Play Store's rating sheet over the game's activity; without the Play Store app on the device there is none.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReviewManager {
    private static final String PLAY_STORE = "com.android.vending";
    /** Each sheet shown: "<package> over <activity class>". */
    private static final List<String> SHOWN = new CopyOnWriteArrayList<>();

    private final Context context;

    ReviewManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<ReviewInfo> requestReviewFlow() {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new Task<>(null, new Exception("PLAY_STORE_NOT_FOUND: " + PLAY_STORE + " is not installed"));
        }
        return new Task<>(new ReviewInfo(context.getPackageName()), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        SHOWN.add(reviewInfo.packageName + " over " + activity.getClass().getName());
        return new Task<>(null, null);
    }

    public static List<String> shown() {
        return new ArrayList<>(SHOWN);
    }
}
