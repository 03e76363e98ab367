package com.q1.example;

import android.app.Activity;
import android.os.Bundle;

/**
 * The example game's only screen.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("[game] Activity.onCreate");
    }
}
