/*
 * Checks how the remaining screens hand over to one another through AppController.history. Cases
 * include help paging and close, information and app-details back, and back presses that reopen
 * whichever screen name was recorded before. Screens are opened directly in the Home group, and
 * the history's contents are compared after each step.
 */
package com.zalvidor.com.starkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.zalvidor.com.starkey.util.AnimatedActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /** Records the screen before, opens the screen in the Home group, presses back and returns what shows. */
    private static Activity backFrom(Class<? extends Activity> screen, String before) {
        MainActivity main = AppHost.start();
        AnimatedActivity group = AppHost.group(main);
        // The name is added before opening, so it sits just ahead of the screen in the history.
        AppController.history.add(before);
        AppHost.open(group, screen, null);
        main.onBackPressed();
        return AppHost.child(group);
    }

    @Test
    public void helpPagesMoveAndCloseFollowsTheHistory() {
        AnimatedActivity group = AppHost.homeGroup();
        AppController.history.add("NavigationDrawer");
        HelpActivity help = AppHost.open(group, HelpActivity.class, null);
        ViewPager pager = help.findViewById(R.id.vpPager);
        // There are four help pages, and next and previous move one page at a time: 0 to 1, to 2,
        // and back to 1.
        assertEquals(4, pager.getAdapter().getCount());
        AppHost.click(help, R.id.HNextButton);
        assertEquals(1, pager.getCurrentItem());
        AppHost.click(help, R.id.HNextButton);
        assertEquals(2, pager.getCurrentItem());
        AppHost.click(help, R.id.HPrevButton);
        assertEquals(1, pager.getCurrentItem());
        AppHost.click(help, R.id.HCloseButton);
        // Close returns to the recorded NavigationDrawer, and the history keeps only HomeActivity
        // and NavigationDrawer, with no entry for help.
        assertTrue(AppHost.child(group) instanceof NavigationDrawer);
        assertEquals(Arrays.asList("HomeActivity", "NavigationDrawer"), AppController.history);
    }

    @Test
    public void informationBackShowsHome() {
        AnimatedActivity group = AppHost.homeGroup();
        InformationActivity information = AppHost.open(group, InformationActivity.class, null);
        AppHost.click(information, R.id.menuIconinformation);
        assertTrue(AppHost.child(group) instanceof HomeActivity);
    }

    @Test
    public void appDetailsLoadsItsPageAndBackShowsTheMenu() {
        AnimatedActivity group = AppHost.homeGroup();
        AppdetailsActivity details = AppHost.open(group, AppdetailsActivity.class, null);
        assertEquals("file:///android_asset/AppDetails.html",
                shadowOf((WebView) details.findViewById(R.id.AppDetailswebView)).getLastLoadedUrl());
        // The back image shows the menu and leaves no AppdetailsActivity entry behind.
        AppHost.click(details, R.id.ADbakcImag);
        assertTrue(AppHost.child(group) instanceof NavigationDrawer);
        assertFalse(AppController.history.contains("AppdetailsActivity"));
    }

    @Test
    public void backOpensTheScreenRecordedBefore() {
        // Back from the map shows Home and leaves one HomeActivity; back from the pod web page
        // shows the pods list and leaves HomeActivity then PodsActivity.
        assertTrue(backFrom(MapActivity.class, "HomeActivity") instanceof HomeActivity);
        assertEquals(Arrays.asList("HomeActivity"), AppController.history);
        assertTrue(backFrom(PodLandingWebView.class, "PodsActivity") instanceof PodsActivity);
        assertEquals(Arrays.asList("HomeActivity", "PodsActivity"), AppController.history);
        assertTrue(backFrom(PodsActivity.class, "NavigationDrawer") instanceof NavigationDrawer);
        // A PodLanding entry reopens the pod web page with podID taken from
        // AppController.PodLandingID, here 5.
        AppController.PodLandingID = 5;
        Activity pod = backFrom(HelpActivity.class, "PodLanding");
        assertTrue(pod instanceof PodLandingWebView);
        assertEquals(5, pod.getIntent().getIntExtra("podID", -1));

        AnimatedActivity group = AppHost.homeGroup();
        MapActivity map = AppHost.open(group, MapActivity.class, null);
        // With the history emptied, back from the map still shows Home.
        AppController.history.clear();
        map.onBackPressed();
        assertTrue(AppHost.child(group) instanceof HomeActivity);
    }
}
