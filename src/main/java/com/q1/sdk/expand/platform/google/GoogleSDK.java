package com.q1.sdk.expand.platform.google;

import android.app.Activity;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.q1.sdk.expand.server.ipm.ExpandBaseFun;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.EventEnums;

/**
 * Google Play's in-app review: the Play Store's rating sheet. Play decides whether the sheet
 * shows and never tells whether the player rated.
 */
public class GoogleSDK extends ExpandBaseFun {

    @Override
    public void requestRateView(Activity activity) {
        SDKReporterUtils.track(EventEnums.google_review_request, getTag());
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            if (!request.isSuccessful()) {
                SDKLogger.w("google review unavailable: " + request.getException());
                return;
            }
            manager.launchReviewFlow(activity, request.getResult())
                    .addOnCompleteListener(flow -> SDKLogger.d("google review flow finished"));
        });
    }
}
