/*
 * Drives the home screen's web page bridge and its AR popup inside the Home tab's activity group.
 * The JavaScript interface registered as "Android" is the HomeActivity itself, so calling its
 * methods acts as the page would, and each call should replace the child the group shows.
 */
package com.zalvidor.com.starkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.zalvidor.com.starkey.PodItems.PodItems;
import com.zalvidor.com.starkey.util.AnimatedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void pageCallsOpenThePodPageAndThePodSlidesInTheHomeGroup() {
        MainActivity main = AppHost.start();
        AnimatedActivity group = AppHost.group(main);
        HomeActivity home = AppHost.child(group);
        // The cast fails unless the object handed to the page really is the HomeActivity.
        HomeActivity page = (HomeActivity) shadowOf((WebView) home.findViewById(R.id.webView)).getJavascriptInterface("Android");

        // showTitle takes the pod number as text; "3" must arrive both as the int extra podID and
        // in AppController.PodLandingID.
        page.showTitle("3");
        PodLandingWebView pod = AppHost.child(group);
        assertSame(group, pod.getParent());
        assertEquals(3, pod.getIntent().getIntExtra("podID", -1));
        assertEquals(3, AppController.PodLandingID);

        // Here "5" selects the slide, so the PodItems pager opens at item 5.
        page.showPodDetails("5");
        PodItems slides = AppHost.child(group);
        assertEquals(5, ((ViewPager) slides.findViewById(R.id.PIvpPager)).getCurrentItem());

        page.showToast("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void arPopupShowsOnTouchAndHidesOnDismissOrDownwardSwipe() {
        MainActivity main = AppHost.start();
        HomeActivity home = AppHost.child(AppHost.group(main));
        View popup = home.findViewById(R.id.RelativeLayoutpopup);
        assertEquals(View.GONE, popup.getVisibility());

        // An upward swipe on imageButton3, y from 40 to 5, opens the popup, and the dismiss view
        // closes it.
        AppHost.swipe(home.findViewById(R.id.imageButton3), 10, 40, 10, 5);
        assertEquals(View.VISIBLE, popup.getVisibility());
        AppHost.click(home, R.id.dismiss);
        assertEquals(View.GONE, popup.getVisibility());

        // A single ACTION_DOWN is also enough to open it, while a downward drag on the popup
        // itself, y from 10 to 200, hides it.
        home.findViewById(R.id.imageButton3).dispatchTouchEvent(AppHost.event(MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, popup.getVisibility());
        AppHost.swipe(popup, 10, 10, 10, 200);
        assertEquals(View.GONE, popup.getVisibility());
    }
}
