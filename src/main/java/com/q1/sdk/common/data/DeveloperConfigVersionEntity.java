package com.q1.sdk.common.data;

/**
 * result: the version of the developer config on the server.
 */
public class DeveloperConfigVersionEntity extends ConfigVersionEntity {
}
