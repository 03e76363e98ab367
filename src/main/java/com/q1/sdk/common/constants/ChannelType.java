/*
 * Maps each channel to the integer code kept in CommonConfig and a short tag; code2Tag goes from
 * code back to tag.
 */
package com.q1.sdk.common.constants;

/**
 * Distribution channels the game can be built for; the code goes in CommonConfig.
 */
public enum ChannelType {
    CHANNEL_DEFAULT(0, "default"),
    CHANNEL_AW(1, "aw"),
    CHANNEL_AW_V3(2, "aw_v3"),
    CHANNEL_SN(3, "sn"),
    CHANNEL_TW(4, "tw"),
    CHANNEL_TW_V2(5, "tw_v2"),
    CHANNEL_TW3(6, "tw3");

    private final int channelCode;
    private final String tag;

    ChannelType(int channelCode, String tag) {
        this.channelCode = channelCode;
        this.tag = tag;
    }

    /**
     * This code is what CommonConfig.getChannelType returns and what the channel checks compare
     * against.
     */
    public int getChanelCode() {
        return channelCode;
    }

    public static String code2Tag(int code) {
        for (ChannelType type : values()) {
            if (type.channelCode == code) {
                return type.tag;
            }
        }
        // An unknown code, for example 9, gives "default" rather than null.
        return CHANNEL_DEFAULT.tag;
    }
}
