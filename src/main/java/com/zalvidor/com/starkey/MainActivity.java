/*
 * Records the screen height and builds five tabs, each of whose content is a group activity
 * started by intent. It then opens the first tab and sends Back on to the shown group.
 */
package com.zalvidor.com.starkey;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * The launcher: five tabs, each holding its group of screens.
 */
public class MainActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppController.DeviceHeight = getResources().getDisplayMetrics().heightPixels;
        TabHost tabHost = getTabHost();
        // Kept in AppController so that other screens can reach the tab bar.
        AppController.GlobalTabHost = tabHost;
        addTab(tabHost, R.string.tab_home, HomeGroupActivity.class);
        addTab(tabHost, R.string.tab_pods, PodsGroupActivity.class);
        addTab(tabHost, R.string.tab_map, MapGroupActivity.class);
        addTab(tabHost, R.string.tab_ar, ARGroupActivity.class);
        addTab(tabHost, R.string.tab_help, HelpGroupActivity.class);
        tabHost.setCurrentTab(0);
    }

    /**
     * Back is handed on to the tab's group.
     */
    @Override
    public void onBackPressed() {
        // The current activity is the selected tab's group, such as HomeGroupActivity for tab 0,
        // which passes Back on to its own child.
        getCurrentActivity().onBackPressed();
    }

    private void addTab(TabHost tabHost, int label, Class<?> group) {
        String name = getString(label);
        // The label string serves as both the tab's tag and its indicator text.
        tabHost.addTab(tabHost.newTabSpec(name).setIndicator(name).setContent(new Intent(this, group)));
    }
}
