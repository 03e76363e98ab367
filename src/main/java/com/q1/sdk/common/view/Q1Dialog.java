package com.q1.sdk.common.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the SDK's plain dialogs.
 */
public class Q1Dialog extends Dialog {

    /**
     * Inherited by every subclass, so that {@code SDKLogger.i(...)} needs no import, as in
     * {@link com.q1.sdk.common.constants.Q1Object}.
     */
    public static class SDKLogger extends com.q1.sdk.common.utils.SDKLogger {
    }

    public Q1Dialog(Context context) {
        super(context);
    }
}
