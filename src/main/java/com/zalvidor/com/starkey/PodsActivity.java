/*
 * Shows the pod list page from a bundled HTML asset in a transparent WebView. When its JavaScript
 * calls ShowPodLandingPage through the WebAppInterface object, it opens PodLandingWebView for the
 * chosen pod as a child of the parent AnimatedActivity. Both that call and onCreate push
 * "PodsActivity" onto the shared AppController.history unless it is already on top. goBack, used
 * by the menu icon and system back, pops history entries and reopens the previous screen, reading
 * AppController.PodLandingID when that screen is a pod landing page.
 */
package com.zalvidor.com.starkey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zalvidor.com.starkey.util.AnimatedActivity;

public class PodsActivity extends Activity {
    /**
     * Pod index last chosen by the page. It keeps its old value (0 at start) when the page passes
     * anything other than "0" to "9".
     */
    int CarouselPosition;

    /**
     * Turns the page's string position into an int: "4" gives 4, while "10" or " 4" match no case
     * and reuse the previous position. The child start is posted because bridge calls run on a
     * WebView background thread. The history update below runs directly on that calling thread,
     * not inside the post.
     */
    @JavascriptInterface
    public void ShowPodLandingPage(String title) {
        switch(title)
        {
            case "0":
                CarouselPosition = 0;
                break;
            case "1":
                CarouselPosition = 1;
                break;
            case "2":
                CarouselPosition = 2;
                break;
            case "3":
                CarouselPosition = 3;
                break;
            case "4":
                CarouselPosition = 4;
                break;
            case "5":
                CarouselPosition = 5;
                break;
            case "6":
                CarouselPosition = 6;
                break;
            case "7":
                CarouselPosition = 7;
                break;
            case "8":
                CarouselPosition = 8;
                break;
            case "9":
                CarouselPosition = 9;
                break;

        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnimatedActivity  pActivity = (AnimatedActivity) getParent();
                Intent intent = new Intent(PodsActivity.this, PodLandingWebView.class);
                intent.putExtra("podID",CarouselPosition);
                // Started under child id Home, passing CarouselPosition as podID, which
                // PodLandingWebView turns into the page's PodCode.
                pActivity.startChildActivity("Home", intent);
            }
        });
        // Unlike onCreate, this checks for an empty history before reading the top entry.
        if(AppController.history.size() != 0) {
            if (AppController.history.get(AppController.history.size() - 1) != "PodsActivity") {
                AppController.history.add("PodsActivity");
            }
        }
        else
        {
            AppController.history.add("PodsActivity");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pods);
        WebView myWebView = (WebView) findViewById(R.id.PodsListwebView);
        // Transparent so that the layout behind the page shows through.
        myWebView.setBackgroundColor(Color.TRANSPARENT);
        myWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as WebAppInterface; ShowPodLandingPage is its only
        // @JavascriptInterface method.
        myWebView.addJavascriptInterface(this, "WebAppInterface");
        myWebView.loadUrl("file:///android_asset/PodList.html");
        ImageView back = (ImageView) findViewById(R.id.menuIcon);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Reads the top entry without a size check, so the history must be non-empty when this
        // screen is created.
        if (AppController.history.get(AppController.history.size() - 1) != "PodsActivity") {
            AppController.history.add("PodsActivity");
        }
    }


    @Override
    public void onBackPressed() {
        goBack();
    }
    // Pops this screen off the navigation history and opens the previous one in the parent group
    public void goBack()
    {
        AnimatedActivity  pActivity = (AnimatedActivity) getParent();
        Intent intentBack;
        intentBack = new Intent(this, HomeActivity.class);
        // Example: [HomeActivity, PodLanding, PodsActivity] drops PodsActivity and targets
        // PodLanding, then drops that new top entry too, leaving [HomeActivity]. PodLandingWebView
        // is started with podID from AppController.PodLandingID and adds PodLanding back in its
        // onCreate.
        if (AppController.history.size() > 0) {
            int activitySize = AppController.history.size() - 1;
            String activityBack = AppController.history.get(activitySize);
            // When this screen is on top, the target is the entry beneath it, which needs at least
            // two entries. Otherwise the top entry itself is both removed and opened.
            if(activityBack.equals("PodsActivity"))
            {
                AppController.history.remove(activitySize);
                activityBack=AppController.history.get(activitySize -1);
            }
            // Recomputed after the possible removal, so the second removal takes the current top
            // entry, which is the target itself.
            activitySize = AppController.history.size();
            AppController.history.remove(activitySize-1);
            switch (activityBack) {
                case "PodsActivity":
                    intentBack = new Intent(this, PodsActivity.class);
                    intentBack.putExtra("podID", 0);
                    pActivity.startChildActivity("Pods_Landing", intentBack);
                    break;
                case "HomeActivity":
                    intentBack = new Intent(this, HomeActivity.class);
                    intentBack.putExtra("podID", 1);
                    pActivity.startChildActivity("Pods_list", intentBack);
                    break;
                case "NavigationDrawer":
                    intentBack = new Intent(this, NavigationDrawer.class);
                    intentBack.putExtra("podID", 0);
                    pActivity.startChildActivity("Pods_Landing", intentBack);
                    break;

                case "ContactActivity":
                    intentBack = new Intent(this, ContactActivity.class);
                    pActivity.startChildActivity("Pods_Landing", intentBack);
                    break;
                case "AppdetailsActivity":
                    intentBack = new Intent(this, AppdetailsActivity.class);
                    pActivity.startChildActivity("Pods_Landing", intentBack);
                    break;

                case "HelpActivity":
                    intentBack = new Intent(this, HelpActivity.class);
                    pActivity.startChildActivity("Pods_Landing", intentBack);
                    break;
                case "MapActivity":
                    intentBack = new Intent(this, MapActivity.class);
                    pActivity.startChildActivity("Pods_Landing", intentBack);
                    break;
                case "PodLanding":
                    intentBack = new Intent(this, PodLandingWebView.class);
                    intentBack.putExtra("podID", AppController.PodLandingID);
                    pActivity.startChildActivity("Pods_Landing", intentBack);
                    break;

                // Any unlisted name falls back to the home screen, tagged podID 1 under child id
                // Pods_list.
                default :
                    intentBack = new Intent(this, HomeActivity.class);
                    intentBack.putExtra("podID", 1);
                    pActivity.startChildActivity("Pods_list", intentBack);
                    break;
            }
        } else {
            intentBack = new Intent(this, HomeActivity.class);
            intentBack.putExtra("podID", 1);
            pActivity.startChildActivity("Pods_list", intentBack);
        }
    }

}
