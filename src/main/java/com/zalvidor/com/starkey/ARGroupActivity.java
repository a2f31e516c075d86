/*
 * Hosts the AR screen inside an AnimatedActivity: on creation it stores itself in a static field
 * for other code to reach, then starts ARActivity as its first child under the "ARGroupActivity"
 * key.
 */
package com.zalvidor.com.starkey;

import android.content.Intent;
import android.os.Bundle;

import com.zalvidor.com.starkey.util.AnimatedActivity;

public class ARGroupActivity extends AnimatedActivity {

    public static ARGroupActivity ARGroupStack;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ARGroupStack = this;
        startChildActivity("ARGroupActivity", new Intent(ARGroupActivity.this, ARActivity.class));
    }



}
