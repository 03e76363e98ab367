// Stand-in for the Facebook SDK's LoggingBehavior (facebook-core 17).
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
