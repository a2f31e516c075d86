package com.zalvidor.com.starkey;

import android.content.Intent;
import android.os.Bundle;

import com.zalvidor.com.starkey.util.AnimatedActivity;

public class MapGroupActivity extends AnimatedActivity{
    public static MapGroupActivity MapGroupStack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exposes the latest instance statically, then loads the map as its first child screen.
        MapGroupStack=this;
     startChildActivity("MapGroupActivity", new Intent(this, MapActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference, so the destroyed group and its screens can be released.
        if (MapGroupStack == this) {
            MapGroupStack = null;
        }
    }
}
