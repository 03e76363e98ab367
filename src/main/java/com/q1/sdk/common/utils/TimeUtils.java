/*
 * Formats a millisecond timestamp as text using a SimpleDateFormat pattern, and returns an empty
 * string when formatting fails.
 */
package com.q1.sdk.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {


    /**
     * 时间戳转格式时间函数
     *
     * @param  timeStamp  时间戳
     * @param  format  时间格式
     * @return 返回转换时间
     */
    public static String convertTime(long timeStamp,String format) {
        // Stays "" if the pattern is rejected, so callers get an empty result rather than an
        // exception.
        String returnTime  = "";
        try {
            Date date;
            // Uses the default time zone and locale, so one timestamp may print differently on
            // different devices.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = new Date(timeStamp);
            returnTime  = sdf.format(date);
        }catch(Exception e){
            e.printStackTrace();
        }
        return returnTime;
    }
}
