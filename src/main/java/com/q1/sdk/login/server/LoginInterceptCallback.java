package com.q1.sdk.login.server;

/**
 * A login callback that takes a refreshed session over itself: intercept() replaces onSuccess,
 * and the refreshed user is read from UserSpUtils.
 */
public interface LoginInterceptCallback extends LoginReportCallback {

    void intercept();
}
