/*
 * Joins a backend message and its cause's message, e.g. "pay failed: timeout".
 */
package com.q1.sdk.common.error;

public class ErrorMessageUtils {

    public static String buildServiceErrorMessage(String backendMessage, Throwable cause) {
        return backendMessage + ": " + cause.getMessage();
    }
}
