/*
 * Hosts the pods tab as an AnimatedActivity group: on creation it publishes itself in the static
 * PodsGroupStack and starts PodsActivity as its first child.
 */
package com.zalvidor.com.starkey;

import android.content.Intent;
import android.os.Bundle;

import com.zalvidor.com.starkey.util.AnimatedActivity;

public class PodsGroupActivity extends AnimatedActivity {

   public static PodsGroupActivity PodsGroupStack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PodsGroupStack = this;
        startChildActivity("PodsGroupActivity", new Intent(this, PodsActivity.class));
    }
}
