// Stand-in for Google's User Messaging Platform (com.google.android.ump) request parameters: none are set.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
