/*
 * Checks startup: five tabs, the tab host and screen height published through AppController, and
 * HomeActivity in the home group with index.html loaded, and that each other tab's group shows its
 * own screen. A second test covers the first-start intro video online and the toast offline.
 */
package com.zalvidor.com.starkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zalvidor.com.starkey.util.AnimatedActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensFiveTabsWithHomeFirstAndEachTabStartsItsScreen() {
        MainActivity main = AppHost.start();
        assertEquals(5, main.getTabHost().getTabWidget().getTabCount());
        assertSame(main.getTabHost(), AppController.GlobalTabHost);
        assertTrue(AppController.DeviceHeight > 0);
        AnimatedActivity home = AppHost.group(main);
        assertTrue(home instanceof HomeGroupActivity);
        HomeActivity screen = AppHost.child(home);
        assertSame(home, screen.getParent());
        // history is expected to hold exactly the one screen started so far, by simple class name.
        assertEquals(Arrays.asList("HomeActivity"), AppController.history);
        WebView page = screen.findViewById(R.id.webView);
        assertEquals("file:///android_asset/www/index.html", shadowOf(page).getLastLoadedUrl());
        // A normal start launches no further activity.
        assertNull(AppHost.nextStarted());

        assertTrue(AppHost.child(AppHost.tab(main, 1)) instanceof PodsActivity);
        assertTrue(AppHost.child(AppHost.tab(main, 2)) instanceof MapActivity);
        AnimatedActivity ar = AppHost.tab(main, 3);
        assertTrue(ar instanceof ARGroupActivity);
        // The AR tab's screen is expected to have its group as parent, as the home screen does.
        assertSame(ar, AppHost.<ARActivity>child(ar).getParent());
        assertTrue(AppHost.child(AppHost.tab(main, 4)) instanceof HelpActivity);
    }

    @Test
    public void firstStartPlaysTheIntroVideoOnlineAndWarnsOffline() {
        // Going by what each call expects, the flags select first start and offline, so this is a
        // first start with network.
        AppHost.start(true, false);
        assertEquals("VIDEO_http://media.example/IntroVideo/introvideo.m3u8",
                AppHost.nextStarted().getStringExtra("BlockInfo"));

        // Offline, a toast takes the video's place and the home page still loads index.html.
        MainActivity offline = AppHost.start(true, true);
        assertEquals("Please connect to the internet", ShadowToast.getTextOfLatestToast());
        HomeActivity screen = AppHost.child(AppHost.group(offline));
        assertEquals("file:///android_asset/www/index.html",
                shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
