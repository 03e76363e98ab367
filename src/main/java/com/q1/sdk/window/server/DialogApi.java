/*
 * Contract for dialogs that take their input from a DialogParam and write it back with saveData.
 */
package com.q1.sdk.window.server;

import com.q1.sdk.window.server.data.DialogParam;

public interface DialogApi {
    void syncData(DialogParam param);

    void saveData();
}
