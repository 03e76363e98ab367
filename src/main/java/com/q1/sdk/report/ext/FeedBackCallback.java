/*
 * Callback that receives a feedback parameter map.
 */
package com.q1.sdk.report.ext;

import java.util.Map;

public interface FeedBackCallback {
    void feedBack(Map<String, Object> param);
}
