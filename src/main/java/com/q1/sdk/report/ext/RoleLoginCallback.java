package com.q1.sdk.report.ext;

/**
 * Callback run on a role login, with no arguments and no result.
 */
public interface RoleLoginCallback {
    void roleLogin();
}
