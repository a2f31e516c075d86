package com.zalvidor.com.starkey;

import android.content.Intent;
import android.os.Bundle;

import com.zalvidor.com.starkey.util.AnimatedActivity;

/**
 * Parent container of the Home tab; starts HomeActivity as its first child.
 */
public class HomeGroupActivity extends AnimatedActivity {

    public static HomeGroupActivity HomeGroupStack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomeGroupStack = this;
        startChildActivity("HomeGroupActivity", new Intent(this, HomeActivity.class));
    }
}
