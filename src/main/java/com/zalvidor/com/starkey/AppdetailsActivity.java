/*
 * Shows the app-details page from a bundled HTML asset in a transparent WebView with JavaScript
 * enabled, and appends "AppdetailsActivity" to the shared AppController.history list. Its back
 * icon pops that entry when it is last and asks the parent AnimatedActivity to show
 * NavigationDrawer as a child.
 */
package com.zalvidor.com.starkey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zalvidor.com.starkey.util.AnimatedActivity;

public class AppdetailsActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appdetails);

        WebView myWebView = (WebView) findViewById(R.id.AppDetailswebView);

        WebSettings webSettings = myWebView.getSettings();

        myWebView.setBackgroundColor(Color.TRANSPARENT);


        webSettings.setJavaScriptEnabled(true);
        myWebView.loadUrl("file:///android_asset/AppDetails.html");
        ImageView back = (ImageView) findViewById(R.id.ADbakcImag);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Indexes the last history entry, so history must hold at least one entry here; an
                // entry is removed only when it names this screen.
                int i = AppController.history.size()-1;
                if (AppController.history.get(i).equals("AppdetailsActivity")) {
                    AppController.history.remove(i);
                }
                // This activity must run as a child of an AnimatedActivity, because getParent() is
                // cast without a check.
                final AnimatedActivity pActivity = (AnimatedActivity)getParent();
                final Intent intent = new Intent(AppdetailsActivity.this, NavigationDrawer.class);
                pActivity.startChildActivity("AppDetails", intent);

            }
        });


        // Records this screen so the back logic in other screens can return to it; reading the
        // last entry requires history to be non-empty.
        if(AppController.history.get(AppController.history.size()-1) != "AppdetailsActivity")
        {
            AppController.history.add("AppdetailsActivity");
        }
    }
}
