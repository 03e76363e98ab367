/*
 * An exception whose message starts with the error kind, for example "NET_ERROR: timeout".
 */
package com.q1.common.error;

public class Q1BaseError extends Exception {

    public Q1BaseError(String message, ErrorMessage error) {
        super(error + ": " + message);
    }
}
