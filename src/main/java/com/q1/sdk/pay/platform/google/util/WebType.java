package com.q1.sdk.pay.platform.google.util;

/**
 * How an H5 page opens in the window module: whether the player can close it.
 */
public enum WebType {
    CLOSABLE(true),
    FIXED(false);

    private final boolean canBeClosed;

    WebType(boolean canBeClosed) {
        this.canBeClosed = canBeClosed;
    }

    public boolean getType() {
        return canBeClosed;
    }
}
