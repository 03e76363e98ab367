// Stand-in for AIHelp's PublishCountryOrRegion (AIHelp Android SDK 2.x, net.aihelp): a region that needs AIHelp's own servers there.
package net.aihelp.config.enums;

public enum PublishCountryOrRegion {
    CN
}
