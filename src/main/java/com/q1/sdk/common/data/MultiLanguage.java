/*
 * Pairs a language value with a second string, languageToZN, and can only be built through the
 * nested Builder because the constructor is private.
 */
package com.q1.sdk.common.data;

public class MultiLanguage {
    private String language;

    private String languageToZN;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguageToZN() {
        return languageToZN;
    }

    public void setLanguageToZN(String languageToZN) {
        this.languageToZN = languageToZN;
    }

    private MultiLanguage(Builder builder) {
        setLanguage(builder.language);
        setLanguageToZN(builder.languageToZN);
    }


    public static final class Builder {
        private String language;
        private String languageToZN;

        public Builder() {
        }

        public Builder language(String val) {
            language = val;
            return this;
        }

        public Builder languageToZN(String val) {
            languageToZN = val;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, with null for any
         * value not set; the result stays mutable through its setters.
         */
        public MultiLanguage build() {
            return new MultiLanguage(this);
        }
    }
}
