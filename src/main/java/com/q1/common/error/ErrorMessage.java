/*
 * The kinds of error a Q1BaseError can carry; only a network error exists.
 */
package com.q1.common.error;

public enum ErrorMessage {
    NET_ERROR
}
