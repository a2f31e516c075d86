/*
 * Shows a contact form from a bundled HTML page in a WebView and exposes its annotated methods to
 * that page's JavaScript under the name "Android". The page calls HideTabHost and ShowTabHost to
 * toggle the shared AppController.GlobalTabHost tab bar, and ContactStarkey to submit. On submit
 * with a connected network, the five fields are posted as JSON through the AppController request
 * queue while an overlay replaces the WebView; a failed request shows a toast and brings the form
 * back. The back icon, close and hardware back all restore the tab bar and return to
 * NavigationDrawer through the parent AnimatedActivity.
 */
package com.zalvidor.com.starkey;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalvidor.com.starkey.util.AnimatedActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ContactActivity extends AppCompatActivity {
    /**
     * pop is the overlay shown once a message is queued, and myWebView holds the form page;
     * ContactStarkey and its error listener swap their visibility.
     */
    RelativeLayout pop;
    WebView myWebView;

    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        pop = (RelativeLayout) findViewById(R.id.successful);
        myWebView = (WebView) findViewById(R.id.ContactwebView);
        WebSettings webSettings = myWebView.getSettings();
        myWebView.setBackgroundColor(Color.TRANSPARENT);
        webSettings.setJavaScriptEnabled(true);

        // Page scripts reach only the public @JavascriptInterface methods of this activity, called
        // as Android.HideTabHost() and so on.
        myWebView.addJavascriptInterface(this, "Android"); //Set Tag name in your webpage's JavaScript code to refer functions
        myWebView.loadUrl("file:///android_asset/Contact.html");

        ImageView back = (ImageView) findViewById(R.id.menuIconcontact);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Restores the tab bar the page may have hidden, then shows NavigationDrawer as a
                // new child under "Pods_list"; this path leaves history unchanged.
                final TabHost tabHost = AppController.GlobalTabHost;
                tabHost.getTabWidget().setVisibility(View.VISIBLE);
                final AnimatedActivity pActivity = (AnimatedActivity)getParent();
                final Intent intent = new Intent(ContactActivity.this, NavigationDrawer.class);
                pActivity.startChildActivity("Pods_list", intent);

            }
        });

        ImageView imageViewClose = (ImageView) findViewById(R.id.closebtn);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    final TabHost tabHost = AppController.GlobalTabHost;
                    tabHost.getTabWidget().setVisibility(View.VISIBLE);
                    final AnimatedActivity pActivity = (AnimatedActivity)getParent();
                    final Intent intent = new Intent(ContactActivity.this, NavigationDrawer.class);
                    // Close passes NavigationDrawer to finishChildActivity instead of starting it
                    // as a child, and it also leaves history unchanged.
                    pActivity.finishChildActivity(intent);
            }
        });

        // Adds this screen to history unless it is already the last entry, which also requires
        // history to be non-empty.
        if(AppController.history.get(AppController.history.size()-1) != "ContactActivity")
        {
            AppController.history.add("ContactActivity");
        }
    }

    /**
     * WebView calls JavaScript-interface methods on a background thread, so the tab-bar change is
     * posted to the UI thread.
     */
    @JavascriptInterface
    public void HideTabHost()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final TabHost tabHost = AppController.GlobalTabHost;
                tabHost.getTabWidget().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Counterpart of HideTabHost, posted to the UI thread for the same reason.
     */
    @JavascriptInterface
    public void ShowTabHost()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final TabHost tabHost = AppController.GlobalTabHost;
                tabHost.getTabWidget().setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The connectivity check runs on the calling bridge thread, while building the request,
     * queuing it and all view changes run on the UI thread.
     */
    @JavascriptInterface
    public void ContactStarkey(final String Name, final String PracticeName, final String EmailID, final String PhoneNumber,final String Message) {
        if (isNetworkAvailable()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final TabHost tabHost = AppController.GlobalTabHost;
                    tabHost.getTabWidget().setVisibility(View.VISIBLE);

                    // The map keys become the JSON field names of the request body, one per form
                    // field.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Name", Name);
                    params.put("PracticeName", PracticeName);
                    params.put("EmailID", EmailID);
                    params.put("PhoneNumber", PhoneNumber);
                    params.put("Message", Message);

                    // The overlay appears as soon as the request is queued, before any reply; only
                    // the error listener swaps the form back.
                    pop.setVisibility(View.VISIBLE);
                    myWebView.setVisibility(View.INVISIBLE);

                    // A successful reply is only printed to standard output; no view changes on
                    // success.
                    JsonObjectRequest myRequest = new JsonObjectRequest
                            (Request.Method.POST, "https://contact-service.example/service.svc/SendMessage",
                                    new JSONObject(params), new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    System.out.println("the response data os " + response.toString());
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Toast.makeText(getApplicationContext(),
                                            "Oops!! Something whent wrong while sending the email. " +
                                                    "Try Sending again", Toast.LENGTH_LONG).show();
                                    // Hides the overlay and shows the form again so the user can
                                    // resend the same message.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            pop.setVisibility(View.GONE);
                                            myWebView.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }) {
                        // Adds an explicit JSON Content-Type header to the POST.
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            HashMap<String, String> headers = new HashMap<String, String>();
                            headers.put("Content-Type", "application/json; charset=utf-8");
                            return headers;
                        }
                    };

                    // Adding request to request queue
                    AppController.getInstance().addToRequestQueue(myRequest, "tag");
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Please connect to the internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hardware back restores the tab bar, pops this screen's history entry when it is the last
     * one, then hands NavigationDrawer to the parent's finishChildActivity.
     */
    @Override
    public void onBackPressed()
    {
        final TabHost tabHost = AppController.GlobalTabHost;
        tabHost.getTabWidget().setVisibility(View.VISIBLE);
        int i = AppController.history.size()-1;
        if(AppController.history.get(i).equals("ContactActivity"))
        {
            AppController.history.remove(i);
        }

        final AnimatedActivity pActivity = (AnimatedActivity)getParent();
        final Intent intent = new Intent(ContactActivity.this, NavigationDrawer.class);
        pActivity.finishChildActivity(intent);
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
