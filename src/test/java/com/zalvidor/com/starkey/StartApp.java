/*
 * Starts the launcher under Robolectric and prints the tab titles, the class of the screen shown
 * in the first tab's group, and the URL its WebView last loaded, asserting nothing.
 */
package com.zalvidor.com.starkey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. It starts the app's launcher under Robolectric, its
 * host, and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity main = AppHost.start();
        TabWidget tabs = main.getTabHost().getTabWidget();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each label is read from the platform title view inside its tab indicator, with a
            // comma before every label but the first.
            names.append(i == 0 ? "" : ", ").append(((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText());
        }
        Activity screen = AppHost.child(AppHost.group(main));
        System.out.println("Tabs: " + names);
        System.out.println("Home tab shows: " + screen.getClass().getSimpleName());
        System.out.println("Page loaded: " + shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
