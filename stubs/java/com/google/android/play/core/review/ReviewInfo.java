// Stand-in for Google Play's ReviewInfo (com.google.android.play:review): the Play Store's leave to show its rating sheet for one app.
package com.google.android.play.core.review;

public class ReviewInfo {
    final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
