package com.q1.sdk.common.utils;

import java.util.Locale;

/**
 * The language the SDK asks its texts in, taken from the system at start-up.
 */
public class ResTransManager {

    private static final ResTransManager INSTANCE = new ResTransManager();

    private String language = Locale.getDefault().toLanguageTag();

    public static ResTransManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        language = Locale.getDefault().toLanguageTag();
    }

    public String getLanguage() {
        return language;
    }
}
