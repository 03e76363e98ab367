package com.q1.sdk.login.server.data;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.utils.ParseUtils;

/**
 * The platforms an account can be bound to, with the user type the back end knows them by.
 */
public enum BindingType {
    GOOGLE(PlatformConstants.GOOGLE),
    FACEBOOK(PlatformConstants.Facebook),
    TWITTER(PlatformConstants.Twitter),
    HUAWEI(PlatformConstants.Huawei),
    /** A platform that can't be bound: type -1, which the back end refuses. */
    NONE(PlatformConstants.Default);

    private final PlatformConstants platform;

    BindingType(PlatformConstants platform) {
        this.platform = platform;
    }

    public int getType() {
        return ParseUtils.stringToInt(platform.getUserType(), -1);
    }

    public static BindingType platform2type(PlatformConstants platform) {
        for (BindingType type : values()) {
            if (type.platform == platform) {
                return type;
            }
        }
        return NONE;
    }
}
