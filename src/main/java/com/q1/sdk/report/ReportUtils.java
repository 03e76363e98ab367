/*
 * Splits a "k=v;k2=v2;" extra string into a mutable map of string values, the reverse of the text
 * form kept in EventParams.
 */
package com.q1.sdk.report;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportUtils {

    /**
     * 拆分 "k=v;k2=v2;" 形式的扩展字段，返回可修改的 map；没有 '=' 的片段跳过
     */
    public static Map<String, Object> decomposeExtra(String extra) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(extra)) {
            return map;
        }
        for (String pair : extra.split(";")) {
            int index = pair.indexOf('=');
            // An '=' at position 0 means an empty key, so "=2" is skipped like a piece with no
            // '='. For example, "a=1;=2;b" gives {a=1}.
            if (index > 0) {
                // Only the key is trimmed; a repeated key keeps its last value.
                map.put(pair.substring(0, index).trim(), pair.substring(index + 1));
            }
        }
        return map;
    }
}
