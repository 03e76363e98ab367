/*
 * Checked casts: a value that isn't an instance of the class, null included, yields null or the
 * given default.
 */
package com.q1.sdk.common.utils;

public class TypeCastUtils {

    public static <T> T castOrNull(Class<T> cls, Object value) {
        return castOrDefault(cls, value, null);
    }

    public static <T> T castOrDefault(Class<T> cls, Object value, T defValue) {
        return cls.isInstance(value) ? cls.cast(value) : defValue;
    }
}
