/*
 * Exercises the pod screens under Robolectric: the pod list page, the pod landing page with its
 * JavaScript bridge, the pod slide pager and the map popup. Each test gets an AnimatedActivity
 * group from AppHost, acts on a screen, then asks AppHost.child which activity the group now shows
 * and reads the podID extra of its intent. Bridge objects are fetched from the WebView shadow by
 * their registered interface name and called directly, as page script would call them.
 */
package com.zalvidor.com.starkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvidor.com.starkey.PodItems.PodItems;
import com.zalvidor.com.starkey.util.AnimatedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PodScreensTest {

    /**
     * Pod screens read their pod number from the int extra under the key "podID", so every opening
     * in these tests goes through this helper.
     */
    private static Bundle pod(int id) {
        Bundle extras = new Bundle();
        extras.putInt("podID", id);
        return extras;
    }

    @Test
    public void podsListOpensThePodPageAndBackReturnsToTheList() {
        // Tab index 1 of the launcher holds the pods list group.
        AnimatedActivity group = AppHost.tab(AppHost.start(), 1);
        PodsActivity pods = AppHost.child(group);
        WebView page = pods.findViewById(R.id.PodsListwebView);
        assertEquals("file:///android_asset/PodList.html", shadowOf(page).getLastLoadedUrl());
        ((PodsActivity) shadowOf(page).getJavascriptInterface("WebAppInterface")).ShowPodLandingPage("7");
        PodLandingWebView pod = AppHost.child(group);
        assertEquals(7, pod.getIntent().getIntExtra("podID", -1));
        // Back on the landing page should return the same group to the list screen instead of
        // closing the group.
        pod.onBackPressed();
        assertTrue(AppHost.child(group) instanceof PodsActivity);
    }

    @Test
    public void podPageBridgeOpensMediaSetsTheTitleAndFollowsThePodId() {
        AnimatedActivity group = AppHost.homeGroup();
        // Pod 3 is expected to load Pod_main.html with PodCode=3 in its query string.
        PodLandingWebView pod = AppHost.open(group, PodLandingWebView.class, new Intent().putExtras(pod(3)));
        WebView web = pod.findViewById(R.id.webView);
        assertEquals("file:///android_asset/www/Pod_main.html?PodCode=3", shadowOf(web).getLastLoadedUrl());
        PodLandingWebView page = (PodLandingWebView) shadowOf(web).getJavascriptInterface("Android");

        // A name matching a drawable, extension dropped, gives "IMAGE_" plus that drawable's id,
        // while an unknown name falls back to the integratedcircuit_andriod drawable.
        page.showImage("p03ci006.jpg");
        assertEquals("IMAGE_" + R.drawable.p03ci006, AppHost.nextStarted().getStringExtra("BlockInfo"));
        page.showImage("unknown.jpg");
        assertEquals("IMAGE_" + R.drawable.integratedcircuit_andriod, AppHost.nextStarted().getStringExtra("BlockInfo"));
        // Video URLs are passed through unchanged behind a "VIDEO_" prefix.
        page.showVideo("http://media.example/pod04/overview.m3u8");
        assertEquals("VIDEO_http://media.example/pod04/overview.m3u8", AppHost.nextStarted().getStringExtra("BlockInfo"));

        page.showTitle("900 Wireless 2");
        TextView header = pod.findViewById(R.id.TextViewHeader);
        assertEquals("900 Wireless 2", header.getText().toString());
        // The back arrow is expected to run restoreView() in the page, clear the header and keep
        // this activity current.
        AppHost.click(pod, R.id.ImageViewBack);
        assertEquals("javascript:restoreView();", shadowOf(web).getLastLoadedUrl());
        assertEquals("", header.getText().toString());
        assertSame(pod, AppHost.child(group));

        // Successive calls overwrite AppController.PodLandingID, so 3 then 8 leaves 8.
        page.updatePodId("3");
        page.updatePodId("8");
        assertEquals(8, AppController.PodLandingID);
        // On a page freshly opened for pod 2, a bridge call with 5 is expected to leave
        // PodLandingID at 2.
        pod = AppHost.open(group, PodLandingWebView.class, new Intent().putExtras(pod(2)));
        page = (PodLandingWebView) shadowOf((WebView) pod.findViewById(R.id.webView)).getJavascriptInterface("Android");
        page.updatePodId("5");
        assertEquals(2, AppController.PodLandingID);
    }

    @Test
    public void podSlidesShowThePodAndGoOpensItsPage() {
        AnimatedActivity group = AppHost.homeGroup();
        // podID 4 puts the pager on index 4, the fifth of ten pages, whose views carry the p5
        // prefix.
        PodItems slides = AppHost.open(group, PodItems.class, new Intent().putExtras(pod(4)));
        ViewPager pager = slides.findViewById(R.id.PIvpPager);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals("Wireless", slides.<TextView>findViewById(R.id.p5Title).getText().toString());
        assertTrue(slides.<TextView>findViewById(R.id.p5Desc).getText().toString().startsWith("This pod shows how hearing aids stream"));
        // Next and Prev each move the pager by one page.
        AppHost.click(slides, R.id.NextButton);
        assertEquals(5, pager.getCurrentItem());
        AppHost.click(slides, R.id.PrevButton);
        assertEquals(4, pager.getCurrentItem());

        // Go on the fifth slide opens pod 4, so the podID it sends equals the zero-based pager
        // index.
        AppHost.click(slides, R.id.p5Go);
        PodLandingWebView pod = AppHost.child(group);
        assertEquals(4, pod.getIntent().getIntExtra("podID", -1));

        // Without extras the pager starts at index 0, and the first page's own next button moves
        // it to 1.
        slides = AppHost.open(group, PodItems.class, null);
        pager = slides.findViewById(R.id.PIvpPager);
        assertEquals(0, pager.getCurrentItem());
        AppHost.click(slides, R.id.p1NextBtn);
        assertEquals(1, pager.getCurrentItem());
        // Close is expected to bring the home group back to HomeActivity.
        AppHost.click(slides, R.id.PICloseButton);
        assertTrue(AppHost.child(group) instanceof HomeActivity);
    }

    @Test
    public void mapShowsItsDataAndAPodsPopupWhoseOkOpensThePod() {
        // Tab index 2 holds the map.
        AnimatedActivity group = AppHost.tab(AppHost.start(), 2);
        MapActivity map = AppHost.child(group);
        assertEquals("Pod map", map.<TextView>findViewById(R.id.textView2).getText().toString());
        assertTrue(map.<TextView>findViewById(R.id.textView19).getText().toString().startsWith("Tap a pod"));
        View popup = map.findViewById(R.id.popupmap);

        // Tapping a pod area shows the popup filled with that pod's title and image, and cancel
        // hides it as INVISIBLE, not GONE.
        AppHost.click(map, R.id.tooling);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("Tooling", map.<TextView>findViewById(R.id.alertTitletext).getText().toString());
        assertEquals(R.drawable.tooling_andriod,
                shadowOf(map.<ImageView>findViewById(R.id.ImagePodImage).getDrawable()).getCreatedFromResId());
        AppHost.click(map, R.id.cancelbone);
        assertEquals(View.INVISIBLE, popup.getVisibility());
        // The close button also hides a popup, shown here for another pod.
        AppHost.click(map, R.id.productdesign);
        AppHost.click(map, R.id.close);
        assertEquals(View.INVISIBLE, popup.getVisibility());

        AppHost.click(map, R.id.tooling);
        // OK on the Tooling popup opens the landing page with podID 6.
        AppHost.click(map, R.id.okone);
        PodLandingWebView pod = AppHost.child(group);
        assertEquals(6, pod.getIntent().getIntExtra("podID", -1));
    }
}
