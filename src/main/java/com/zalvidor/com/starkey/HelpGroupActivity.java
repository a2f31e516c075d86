/*
 * Hosts the help screen inside an AnimatedActivity: on creation it stores itself in a static field
 * and starts HelpActivity as its first child under the "HelpGroupActivity" key.
 */
package com.zalvidor.com.starkey;

import android.content.Intent;
import android.os.Bundle;

import com.zalvidor.com.starkey.util.AnimatedActivity;

public class HelpGroupActivity extends AnimatedActivity {

    public static HelpGroupActivity HelpGroupStack;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        HelpGroupStack = this;
        startChildActivity("HelpGroupActivity", new Intent(HelpGroupActivity.this, HelpActivity.class));
    }
}
