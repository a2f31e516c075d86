package com.zalvidor.com.starkey;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the AR tab's first screen: the AR camera and its renderer are not part of this
 * build, so this screen only says so.
 */
public class ARActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar);
    }
}
