/*
 * Names the SDK's functions by tag; findTagByFun turns a tag back into its constant.
 */
package com.q1.sdk.common.constants;

/**
 * The SDK's functions, as module versions and reports name them.
 */
public enum FunctionConstants {
    SDK("sdk"),
    LOGIN("login"),
    PAY("pay"),
    CUSTOMER("customer"),
    AD("ad"),
    CMP("cmp"),
    PUSH("push"),
    EXPAND("expand"),
    SHARE("share"),
    UNITED("united");

    private final String tag;

    FunctionConstants(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The match is exact and case-sensitive: "cmp" gives CMP, while "CMP" or an unknown tag gives
     * null, which callers must handle.
     */
    public static FunctionConstants findTagByFun(String fun) {
        for (FunctionConstants value : values()) {
            if (value.tag.equals(fun)) {
                return value;
            }
        }
        return null;
    }
}
