package com.q1.sdk.cmp.server.data;

/**
 * The game's settings for the privacy-policy dialog. The dialog takes its links (privacy policy
 * and user agreement) from the start-up configuration, so there is nothing more to set yet.
 */
public class PrivacyPolicySetting {
}
