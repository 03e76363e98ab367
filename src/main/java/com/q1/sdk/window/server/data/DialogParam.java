/*
 * Carries the data for one dialog. It holds the dialog class, fixed at construction, a mutable
 * title, and a string key-value cache. saveData returns the same object so entries can be chained,
 * and getData returns "" instead of null for missing or empty values.
 */
package com.q1.sdk.window.server.data;

import android.text.TextUtils;

import com.q1.sdk.window.server.DialogApi;

import java.util.HashMap;

public class DialogParam {
    private final Class<? extends DialogApi> dialogClass;
    /**
     * A plain HashMap with no synchronisation.
     */
    private final HashMap<String, String> dialogDataCache = new HashMap<>();
    private String title;

    public DialogParam(Class<? extends DialogApi> dialogClass) {
        this.dialogClass = dialogClass;
    }

    public Class<? extends DialogApi> getDialogClass() {
        return dialogClass;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Saving a key that already exists overwrites the earlier value.
     */
    public DialogParam saveData(String key, String value) {
        dialogDataCache.put(key, value);
        return this;
    }

    public String getData(String key) {
        String data = dialogDataCache.get(key);
        // For example, after saveData("k", null), getData("k") returns "", and a key never saved
        // also returns "".
        return TextUtils.isEmpty(data) ? "" : data;
    }
}
