package com.q1.sdk.common.config;

import com.q1.sdk.common.constants.ChannelType;

/**
 * The configuration the game hands to appInit. Its values are kept as statics, so every part of
 * the SDK reads them without a reference.
 */
public class CommonConfig {

    /**
     * True while the SDK runs on its maker's own back end; only then may the manifest switch the
     * environment.
     */
    public static boolean isQ1Environment = true;

    private static boolean debug;
    /**
     * 0 release (EA), 1 review, anything else debug.
     */
    private static int environment;
    private static boolean evade;
    private static int channelType = ChannelType.CHANNEL_DEFAULT.getChanelCode();

    public CommonConfig setDebug(boolean isDebug) {
        debug = isDebug;
        return this;
    }

    public CommonConfig setChannelType(int type) {
        channelType = type;
        return this;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static int getChannelType() {
        return channelType;
    }

    public static int getEnvironment() {
        return environment;
    }

    public static void setEnvironment(int env) {
        environment = env;
    }

    public static boolean isEvade() {
        return evade;
    }

    public static void setEvade(boolean isEvade) {
        evade = isEvade;
    }
}
