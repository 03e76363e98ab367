package com.q1.sdk.common.constants;

import com.q1.common.logsys.entity.Q1Tag;

/**
 * Base of the SDK's classes: each part's subclasses log through {@code SDKLogger} and name their
 * part with the static {@code getTag()}.
 */
public abstract class Q1Object {

    /**
     * Inherited by every subclass, so that {@code SDKLogger.d(...)} needs no import.
     */
    public static class SDKLogger extends com.q1.sdk.common.utils.SDKLogger {
    }

    public static Q1Tag getTag() {
        return Q1Tag.Q1SDK_Android;
    }

    public abstract static class Q1InitObject extends Q1Object {
    }

    public abstract static class Q1UtilsObject extends Q1Object {
    }

    public abstract static class Q1DeviceObject extends Q1Object {
    }

    public abstract static class Q1LoginObject extends Q1Object {
    }

    public abstract static class Q1HttpObject extends Q1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_HTTP;
        }
    }

    public abstract static class Q1PayObject extends Q1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_PAY;
        }
    }

    public abstract static class Q1ReportObject extends Q1Object {
        public static Q1Tag getTag() {
            return Q1Tag.Q1_REPORT;
        }
    }
}
