/*
 * Opens the side menu from the Home group and checks where each route out of it leads. These
 * routes are the keys the menu page sends through its "Android" JavaScript interface, the drawer
 * list rows, the home icon and back. Each helper returns whatever the group shows afterwards, so
 * the assertions check the activity type.
 */
package com.zalvidor.com.starkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.zalvidor.com.starkey.util.AnimatedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private AnimatedActivity group;
    private HomeActivity home;

    /**
     * The app starts only on the first call in a test; later calls reopen the menu from that same
     * first home screen.
     */
    private NavigationDrawer openMenu() {
        if (group == null) {
            MainActivity main = AppHost.start();
            group = AppHost.group(main);
            home = AppHost.child(group);
        }
        AppHost.click(home, R.id.menuIcon1);
        return AppHost.child(group);
    }

    /**
     * Calls LoadDetails on the drawer's page interface with the given key, as the page's script
     * would.
     */
    private Activity load(String key) {
        NavigationDrawer menu = openMenu();
        ((NavigationDrawer) shadowOf((WebView) menu.findViewById(R.id.MenuwebView)).getJavascriptInterface("Android")).LoadDetails(key);
        return AppHost.child(group);
    }

    /**
     * Asks the adapter for a new row view at the position and clicks it, so the row's click
     * handling runs without laying out the list.
     */
    private Activity row(int position) {
        ListView list = openMenu().findViewById(R.id.drawerList);
        View row = list.getAdapter().getView(position, null, list);
        row.performClick();
        return AppHost.child(group);
    }

    @Test
    public void menuPageKeysOpenTheirScreens() {
        NavigationDrawer menu = openMenu();
        // Opening the menu stores the Home group in AppController.animatedActivity and appends
        // NavigationDrawer to the history.
        assertSame(group, AppController.animatedActivity);
        assertSame(group, menu.getParent());
        assertEquals("NavigationDrawer", AppController.history.get(AppController.history.size() - 1));
        assertEquals("file:///android_asset/Menu.html", shadowOf((WebView) menu.findViewById(R.id.MenuwebView)).getLastLoadedUrl());

        assertTrue(load("contact") instanceof ContactActivity);
        assertTrue(load("Information") instanceof InformationActivity);
        assertTrue(load("PodList") instanceof PodsActivity);
        assertTrue(load("AppDetails") instanceof AppdetailsActivity);
        // An unknown key leaves the menu showing and starts nothing, while About starts the player
        // with the app intro video.
        assertTrue(load("Unknown") instanceof NavigationDrawer);
        assertNull(AppHost.nextStarted());
        load("About");
        assertEquals("VIDEO_http://media.example/IntroVideo/appintrovideo.m3u8", AppHost.nextStarted().getStringExtra("BlockInfo"));
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        // The list has five rows, and row 0 starts the player with a different intro video from
        // the one the About key opens.
        assertEquals(5, openMenu().<ListView>findViewById(R.id.drawerList).getAdapter().getCount());
        row(0);
        assertEquals("VIDEO_http://media.example/IntroVideo/introvideo.m3u8", AppHost.nextStarted().getStringExtra("BlockInfo"));
        assertTrue(row(1) instanceof ContactActivity);
        assertTrue(row(2) instanceof HelpActivity);
        assertTrue(row(3) instanceof PodsActivity);
        assertTrue(row(4) instanceof AppdetailsActivity);
    }

    @Test
    public void homeIconAndBackShowHomeInTheSameGroup() {
        NavigationDrawer menu = openMenu();
        // Tab 0 is hidden first so that the assertion proves the home icon makes it visible again.
        AppController.GlobalTabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
        AppHost.click(menu, R.id.NDhomeIcon);
        Activity shown = AppHost.child(group);
        assertTrue(shown instanceof HomeActivity);
        assertSame(group, shown.getParent());
        assertEquals(View.VISIBLE, AppController.GlobalTabHost.getTabWidget().getChildAt(0).getVisibility());

        // Back from a reopened menu also lands on Home in the same group.
        openMenu().onBackPressed();
        shown = AppHost.child(group);
        assertTrue(shown instanceof HomeActivity);
        assertSame(group, shown.getParent());
    }
}
