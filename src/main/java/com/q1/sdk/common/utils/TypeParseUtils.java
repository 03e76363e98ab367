/*
 * Parses a decimal int from a string and logs a warning, returning the caller's default, when
 * parsing fails.
 */
package com.q1.sdk.common.utils;

import com.q1.sdk.common.constants.Q1Object;

public class TypeParseUtils extends Q1Object.Q1UtilsObject {

    /**
     * 字符串转int
     */
    public static int parseInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s);
        } catch (NullPointerException e) {
            e.printStackTrace();
            SDKLogger.w("parseInt is null.");
        } catch (Exception e) {
            // Input such as "12a", or "3000000000", which is beyond int range, ends here and
            // yields defaultValue.
            SDKLogger.w("parseInt {" + s + "} error,msg = " + e.getMessage());
        }
        return defaultValue;
    }
}
