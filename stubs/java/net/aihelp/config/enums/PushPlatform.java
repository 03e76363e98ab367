// Stand-in for AIHelp's PushPlatform (AIHelp Android SDK 2.x, net.aihelp): the push service a push token belongs to.
package net.aihelp.config.enums;

public enum PushPlatform {
    FIREBASE, HUAWEI
}
