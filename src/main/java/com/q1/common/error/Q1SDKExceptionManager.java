package com.q1.common.error;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;

/**
 * Where the SDK's errors in the game's set-up go: logged, or thrown under the strict strategy that
 * debug builds switch on, so that the developer cannot miss them.
 */
public class Q1SDKExceptionManager {

    private static final Q1SDKExceptionManager INSTANCE = new Q1SDKExceptionManager();

    private boolean strict;

    public static Q1SDKExceptionManager getInstance() {
        return INSTANCE;
    }

    public void switchStartegy(boolean strict) {
        this.strict = strict;
    }

    public void onException(String msg) {
        onException(msg, Q1Tag.Q1SDK_Android);
    }

    public void onException(String msg, Q1Tag tag) {
        CommLogUtils.e(tag, msg);
        if (strict) {
            throw new IllegalStateException(msg);
        }
    }
}
