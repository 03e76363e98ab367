package com.q1.sdk.report.ext;

/**
 * Supplies the Firebase token as a string on request.
 */
public interface FirebaseTokenCallback {
    String getFirebaseToken();
}
