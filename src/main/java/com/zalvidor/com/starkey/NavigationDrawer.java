/*
 * Builds the menu screen as a child of an AnimatedActivity host. It loads a local HTML menu into a
 * JavaScript-enabled WebView, fills a ListView with names from a string array, and sends both the
 * home icon and the back key to HomeActivity through the host. Menu clicks arrive from page script
 * as LoadDetails calls, which map a key to a child activity the host starts, or for About to the
 * intro video in MediaPlayerActivity. On creation the screen records itself in AppController's
 * shared history list.
 */
package com.zalvidor.com.starkey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalvidor.com.starkey.util.AnimatedActivity;

public class NavigationDrawer extends Activity {
    /**
     * Called from Menu.html script through the "Android" object. WebView runs this off the UI
     * thread, so the navigation, for this call's key, is posted with runOnUiThread.
     */
    @JavascriptInterface
    public void LoadDetails(final String key){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast runs for every key, so this activity must be hosted by an
                // AnimatedActivity.
                AnimatedActivity pActivity = (AnimatedActivity)getParent();

                // Keys match exactly and case-sensitively, so "contact" is lowercase while the
                // others are capitalised; any other key does nothing.
                switch (key) {
                    case "contact":
                        Intent intentcontact = new Intent(NavigationDrawer.this, ContactActivity.class);
                        pActivity.startChildActivity("Contact", intentcontact);
                        break;
                    case "About":
                        Intent intentAbout = new Intent(NavigationDrawer.this, MediaPlayerActivity.class);
                        // The VIDEO_ prefix makes MediaPlayerActivity take the rest as a stream
                        // URI; this screen is started directly, not through the host.
                        intentAbout.putExtra("BlockInfo", "VIDEO_http://media.example/IntroVideo/appintrovideo.m3u8");
                        intentAbout.putExtra("About", "aboutclick");
                        startActivity(intentAbout);
                        break;
                    case "Information":
                        Intent intentInformation = new Intent(NavigationDrawer.this, InformationActivity.class);
                        pActivity.startChildActivity("Information", intentInformation);
                        break;
                    case "PodList":
                        Intent intentPodList = new Intent(NavigationDrawer.this, PodsActivity.class);
                        pActivity.startChildActivity("PodList", intentPodList);
                        break;
                    case "AppDetails":
                        Intent intentAppDetails = new Intent(NavigationDrawer.this, AppdetailsActivity.class);
                        pActivity.startChildActivity("AppDetails", intentAppDetails);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        ImageView homeIcon = (ImageView)findViewById(R.id.NDhomeIcon);

        WebView myWebView = (WebView) findViewById(R.id.MenuwebView);
        WebSettings webSettings = myWebView.getSettings();
        // A transparent background lets the layout behind the WebView show through the page.
        myWebView.setBackgroundColor(Color.TRANSPARENT);
        webSettings.setJavaScriptEnabled(true);
        // Exposes this activity to page script as the object Android, through which the menu calls
        // LoadDetails.
        myWebView.addJavascriptInterface(this,"Android");
        myWebView.loadUrl("file:///android_asset/Menu.html");

        String[] names = getResources().getStringArray(R.array.drawer_items);
        // Only names are set; every item's icon keeps the int default 0.
        ObjectDrawerItem[] drawerItems = new ObjectDrawerItem[names.length];
        for (int i = 0; i < names.length; i++) {
            drawerItems[i] = new ObjectDrawerItem(names[i]);
        }
        ((ListView) findViewById(R.id.drawerList)).setAdapter(new DrawerItemCustomAdapter(this, R.layout.listview_item_row, drawerItems));

        //Touch Event
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home is opened by the host activity, not by this child.
                AnimatedActivity pActivity = (AnimatedActivity)getParent();
                Intent intent = new Intent(NavigationDrawer.this,HomeActivity.class);
                pActivity.startActivity(intent);
            }});

        // Reads the last history element, so the list must not be empty here; != compares the
        // string reference against the literal.
        if(AppController.history.get(AppController.history.size()-1)!="NavigationDrawer")
            AppController.history.add("NavigationDrawer");

    }
    @Override
    protected void onDestroy() {
        unbindDrawables(findViewById(R.id.nav_drawer));
        super.onDestroy();
    }
    /**
     * Walks the tree depth first, clearing each background drawable's callback before the parent
     * is emptied.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }

            // ListView is skipped because AdapterView subclasses throw
            // UnsupportedOperationException from removeAllViews.
            if (!(view instanceof ListView)) {
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    /**
     * Back does not finish this screen; it asks the host to open HomeActivity, the same as the
     * home icon.
     */
    @Override
    public void onBackPressed() {
        AnimatedActivity pActivity = (AnimatedActivity)getParent();
        Intent intent = new Intent(NavigationDrawer.this,HomeActivity.class);
        pActivity.startActivity(intent);
    }


}
