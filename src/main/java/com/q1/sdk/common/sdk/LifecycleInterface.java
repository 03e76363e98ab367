/*
 * Hooks that mirror the Android Activity callbacks of the same names and arguments, to be called
 * from the hosting activity.
 */
package com.q1.sdk.common.sdk;

import android.content.Intent;
import android.os.Bundle;

/**
 * Activity 生命周期回调
 */
public interface LifecycleInterface {
    void onCreate(Bundle bundle);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onWindowFocusChanged(boolean hasFocus);

    void onNewIntent(Intent intent);
}
