/*
 * Converts strings to primitive values with a fallback supplied by the caller, so bad text never
 * throws back to the caller. Each method returns the default for null or empty input and for text
 * the JDK parser rejects, logging a warning in both cases.
 */
package com.q1.sdk.common.utils;

import android.text.TextUtils;

import com.q1.sdk.common.constants.Q1Object;

public class ParseUtils extends Q1Object.Q1UtilsObject {
  /**
   * string转int
   *
   * @param input 字符串
   * @param defaultValue  默认值
   * @return int
   */
  public static int stringToInt(String input, int defaultValue) {
    // TextUtils.isEmpty treats null and "" alike; " " is not empty, so it goes on to the parser,
    // which rejects it, and the default is returned.
    if (TextUtils.isEmpty(input)) {
      SDKLogger.w("parseInt is empty.");
      return defaultValue;
    } else {
      try {
        // Only an optional sign and decimal digits within int range parse; for example, "12a" or
        // "3000000000" throws, and stringToInt returns defaultValue.
        return Integer.parseInt(input);
      } catch (Exception ex) {
        ex.printStackTrace();
        SDKLogger.w("parseInt {" + input + "} error,msg = " + ex.getMessage());
      }
    }
    return defaultValue;
  }

  /**
   * string转long
   *
   * @param input 字符串
   * @param defaultValue 默认值
   * @return long
   */
  public static long stringToLong(String input, long defaultValue) {
    if (TextUtils.isEmpty(input)) {
      SDKLogger.w("parseInt is empty.");
      return defaultValue;
    } else {
      try {
        // Same rules with long range; decimal text such as "1.5" throws and gives defaultValue.
        return Long.parseLong(input);
      } catch (Exception ex) {
        ex.printStackTrace();
        SDKLogger.w("parseInt {" + input + "} error,msg = " + ex.getMessage());
      }
    }
    return defaultValue;
  }

  /**
   * string转boolean
   *
   * @param input 字符串
   * @param defaultValue 默认值
   * @return boolean
   */
  public static boolean stringToBool(String input, boolean defaultValue) {
    if (TextUtils.isEmpty(input)) {
      SDKLogger.w("parseInt is empty.");
      return defaultValue;
    } else {
      try {
        // Boolean.parseBoolean never throws: it gives true only for "true" in any letter case, and
        // false for any other non-empty text, so stringToBool("yes", true) returns false.
        return Boolean.parseBoolean(input);
      } catch (Exception ex) {
        ex.printStackTrace();
        SDKLogger.w("parseInt {" + input + "} error,msg = " + ex.getMessage());
      }
    }
    return defaultValue;
  }

  /**
   * string转float
   *
   * @param input 字符串
   * @param defaultValue 默认值
   * @return float
   */
  public static float stringToFloat(String input, float defaultValue) {
    if (TextUtils.isEmpty(input)) {
      SDKLogger.w("parseInt is empty.");
      return defaultValue;
    } else {
      try {
        // Float.parseFloat trims whitespace and accepts exponent forms, NaN and Infinity; for
        // example, " 1.5e2 " gives 150.0f.
        return Float.parseFloat(input);
      } catch (Exception ex) {
        ex.printStackTrace();
        SDKLogger.w("parseInt {" + input + "} error,msg = " + ex.getMessage());
      }
    }
    return defaultValue;
  }

  /**
   * string转double
   *
   * @param input 字符串
   * @param defaultValue 默认值
   * @return double
   */
  public static double stringToDouble(String input, double defaultValue) {
    if (TextUtils.isEmpty(input)) {
      SDKLogger.w("parseInt is empty.");
      return defaultValue;
    } else {
      try {
        // Double.parseDouble follows the same syntax as the float case, with double precision.
        return Double.parseDouble(input);
      } catch (Exception ex) {
        ex.printStackTrace();
        SDKLogger.w("parseInt {" + input + "} error,msg = " + ex.getMessage());
      }
    }
    return defaultValue;
  }
}
