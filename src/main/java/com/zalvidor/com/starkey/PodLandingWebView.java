/*
 * Shows one pod's page from a bundled HTML asset in a WebView and lets that page's JavaScript,
 * through the object registered as "Android", set the header title, report the current pod id, and
 * open images or videos in MediaPlayerActivity. The launch pod id goes into the page URL and into
 * AppController.PodLandingID, which updatePodId later overwrites so other screens can reopen the
 * same pod. subViewShown decides whether back and top-bar taps restore the page's main view or
 * leave. Leaving pops entries from the shared AppController.history list and starts the previous
 * screen as a child of the parent AnimatedActivity.
 */
package com.zalvidor.com.starkey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvidor.com.starkey.util.AnimatedActivity;

public class PodLandingWebView extends Activity {
    WebView myWebView;
    RelativeLayout relativeLayout;
    /**
     * Pod id from the "podID" extra, 0 when the extra is absent; it becomes the PodCode query
     * value of the page URL.
     */
    private int currImage;
    ImageView back;
    TextView textViewHeader;
    /**
     * Latest title from showTitle. The posted runnable reads this field when it runs, not the
     * value that was passed, so two quick calls both display the second title.
     */
    private String textData;
    /**
     * Set once the page reports a non-blank title and treated as a sub-view being open; the
     * header, back and top-bar taps clear it.
     */
    private boolean subViewShown = false;
    /**
     * Makes updatePodId skip its first call after onCreate, which resets it to false; every later
     * call stores the id.
     */
    private boolean toupdateFlag = false;

    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }
/**
 * The first call after onCreate only arms the flag, so the launch id stays in
 * AppController.PodLandingID; later ids from the page replace it, and PodsActivity.goBack reopens
 * this screen with that value. A non-numeric id makes Integer.parseInt throw
 * NumberFormatException.
 */
@JavascriptInterface
    public void updatePodId(String id) {



    if(toupdateFlag)
    {
        AppController.PodLandingID = Integer.parseInt(id);


    }
    else
    {toupdateFlag=true;}
    }

    /**
     * Maps an image file name from the page to its bundled drawable id by exact, case-sensitive
     * match. It then opens MediaPlayerActivity with BlockInfo set to "IMAGE_" followed by that id
     * in decimal. A name not in the table, such as one with a path prefix or different case, falls
     * back to the integratedcircuit_andriod drawable rather than failing. A null name throws
     * NullPointerException from the string switch.
     */
    @JavascriptInterface
    public void showImage(String url) {



        int r;
        // Each key is a file name exactly as the page sends it; a new image needs both a drawable
        // resource and a case here.
        switch (url) {
            case "p01ci020.jpg":
                 r = R.drawable.p01ci020;
                break;
            case "p01ci021.jpg":
                r = R.drawable.p01ci021;
                break;
            case "p01ci022.jpg":
                r = R.drawable.p01ci022;
                break;
            case "p02ci023.jpg":
                r = R.drawable.p02ci023;
                break;
            case "p02ci001.jpg":
                r = R.drawable.p02ci001;
                break;
            case "p02ci004.jpg":
                r = R.drawable.p02ci004;
                break;
            case "p02ci003.jpg":
                r = R.drawable.p02ci003;
                break;
            case "p02ci002.jpg":
                r = R.drawable.p02ci002;
                break;
            case "p02ci005.jpg":
                r = R.drawable.p02ci005;
                break;
            case "p03ci006.jpg":
                r = R.drawable.p03ci006;
                break;
            case "p03ci028.jpg":
                r = R.drawable.p03ci028;
                break;
            case "p03ci026.jpg":
                r = R.drawable.p03ci026;
                break;
            case "p03ci027.jpg":
                r = R.drawable.p03ci027;
                break;
            case "p03ci024.jpg":
                r = R.drawable.p03ci024;
                break;
            case "p03ci007.jpg":
                r = R.drawable.p03ci007;
                break;
            case "p03ci025.jpg":
                r = R.drawable.p03ci025;
                break;
            case "p03ci029.jpg":
                r = R.drawable.p03ci029;
                break;
            case "p04ci030.jpg":
                r = R.drawable.p04ci030;
                break;
            case "p04ci031.jpg":
                r = R.drawable.p04ci031;
                break;
            case "p04ci034.jpg":
                r = R.drawable.p04ci034;
                break;
            case "p04ci032.jpg":
                r = R.drawable.p04ci032;
                break;
            case "p04ci033.jpg":
                r = R.drawable.p04ci033;
                break;
            case "p05ci008.jpg":
                r = R.drawable.p05ci008;
                break;
            case "p05ci036.jpg":
                r = R.drawable.p05ci036;
                break;
            case "p05ci037.jpg":
                r = R.drawable.p05ci037;
                break;
            case "p05ci038.jpg":
                r = R.drawable.p05ci038;
                break;
            case "p06ci009.jpg":
                r = R.drawable.p06ci009;
                break;
            case "p06ci010.jpg":
                r = R.drawable.p06ci010;
                break;
            case "p06ci062.jpg":
                r = R.drawable.p06ci062;
                break;
            case "p07ci014.jpg":
                r = R.drawable.p07ci014;
                break;
            case "p07ci013.jpg":
                r = R.drawable.p07ci013;
                break;
            case "p07ci040.jpg":
                r = R.drawable.p07ci040;
                break;
            case "p07ci039.jpg":
                r = R.drawable.p07ci039;
                break;
            case "p07ci015.jpg":
                r = R.drawable.p07ci015;
                break;
            case "p07ci042.jpg":
                r = R.drawable.p07ci042;
                break;
            case "p07ci018.jpg":
                r = R.drawable.p07ci018;
                break;
            case "p07ci041.jpg":
                r = R.drawable.p07ci041;
                break;
            case "p07ci011.jpg":
                r = R.drawable.p07ci011;
                break;
            case "p07ci016.jpg":
                r = R.drawable.p07ci016;
                break;
            case "p07ci017.jpg":
                r = R.drawable.p07ci017;
                break;
            case "p07ci012.jpg":
                r = R.drawable.p07ci012;
                break;
            case "p08ci044.jpg":
                r = R.drawable.p08ci044;
                break;
            case "p08ci045.jpg":
                r = R.drawable.p08ci045;
                break;
            case "p08ci046.jpg":
                r = R.drawable.p08ci046;
                break;
            case "p08ci047.jpg":
                r = R.drawable.p08ci047;
                break;
            case "p08ci048.jpg":
                r = R.drawable.p08ci048;
                break;
            case "p08ci049.jpg":
                r = R.drawable.p08ci049;
                break;
            case "p08ci050.jpg":
                r = R.drawable.p08ci050;
                break;
            case "p08ci052.jpg":
                r = R.drawable.p08ci052;
                break;
            case "p08ci053.jpg":
                r = R.drawable.p08ci053;
                break;
            case "p08ci051.jpg":
                r = R.drawable.p08ci051;
                break;
            case "p07ci019.jpg":
                r = R.drawable.p07ci019;
                break;
            case "p09ci054.jpg":
                r = R.drawable.p09ci054;
                break;
            case "p09ci055.jpg":
                r = R.drawable.p09ci055;
                break;
            case "p09ci056.jpg":
                r = R.drawable.p09ci056;
                break;
            case "p10ci057.jpg":
                r = R.drawable.p10ci057;
                break;
            case "p10ci058.jpg":
                r = R.drawable.p10ci058;
                break;
            case "p10ci059.jpg":
                r = R.drawable.p10ci059;
                break;
            case "p10ci060.jpg":
                r = R.drawable.p10ci060;
                break;
            case "p10ci061.jpg":
                r = R.drawable.p10ci061;
                break;
            case "p10ci063.jpg":
                r = R.drawable.p10ci063;
                break;
            default:
                r = R.drawable.integratedcircuit_andriod;
                break;
        }
        Intent i = new Intent(PodLandingWebView.this, MediaPlayerActivity.class);
        i.putExtra("BlockInfo", "IMAGE_" + r);
        startActivity(i);
    }

    /**
     * Passes the page's video URL unchanged after a "VIDEO_" prefix, in the same BlockInfo extra
     * that showImage uses, so one string carries both the media kind and its source.
     */
    @JavascriptInterface
    public void showVideo(String url) {

        Intent i = new Intent(PodLandingWebView.this, MediaPlayerActivity.class);
        i.putExtra("BlockInfo", "VIDEO_" + url);

        startActivity(i);
    }

    /**
     * Bridge calls arrive on a WebView background thread, so the header update is posted with
     * runOnUiThread; the title is stored in textData first for the runnable to read.
     */
    @JavascriptInterface
    public void showTitle(String title) {
        textData = title;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textViewHeader.setText(textData);
                // A blank or whitespace-only title still replaces the header text but leaves
                // subViewShown as it was.
                if (textData.trim().length() > 0) {
                    subViewShown = true;
                }
            }
        });
    }

    /**
     * The launch id is copied into AppController.PodLandingID before the page loads, so it holds
     * that id until the page's second updatePodId call replaces it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pod_landing_web_view);
        relativeLayout = (RelativeLayout) findViewById(R.id.PodLandingBase);
        textViewHeader = (TextView) findViewById(R.id.TextViewHeader);
        Intent intent = getIntent();
        currImage = intent.getIntExtra("podID", 0);
        AppController.PodLandingID = currImage;
        myWebView = (WebView) findViewById(R.id.webView);
        // Registered before loadUrl so the page's scripts can call the @JavascriptInterface
        // methods of this activity as Android.*.
        myWebView.addJavascriptInterface(this, "Android");
        // Example: podID 3 loads Pod_main.html?PodCode=3 from the app's assets.
        myWebView.loadUrl("file:///android_asset/www/Pod_main.html?PodCode=" + currImage);
        WebSettings mysettings = myWebView.getSettings();
        mysettings.setJavaScriptEnabled(true);
        mysettings.setAllowFileAccess(true);
        mysettings.setAllowUniversalAccessFromFileURLs(true);

        // A header tap returns the page to its main view but, unlike the back and top-bar taps,
        // keeps the current header text.
        textViewHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myWebView.loadUrl("javascript:restoreView();");
                subViewShown = false;

            }
        });
        back = (ImageView) findViewById(R.id.ImageViewBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From a sub-view, a tap only restores the main view and clears the header. Only a
                // tap with subViewShown false leaves the screen.
                if (subViewShown) {
                    myWebView.loadUrl("javascript:restoreView();");
                    textViewHeader.setText("");
                    subViewShown = false;
                } else {
                    goBack();
                }
            }
        });
        // Behaves exactly like the back icon: it restores the page while subViewShown is set,
        // otherwise it leaves through goBack.
        ImageView imageViewTopBar =(ImageView) findViewById(R.id.topBarImage);
        imageViewTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subViewShown) {
                    myWebView.loadUrl("javascript:restoreView();");
                    textViewHeader.setText("");
                    subViewShown = false;
                } else {
                    goBack();
                }
            }
        });
        // Reset so that the page's first updatePodId after this load is skipped.
        toupdateFlag = false;
        // Records this screen on the shared history unless PodLanding is already the top entry, so
        // repeated creation does not stack duplicates. Reading the top entry requires history to
        // hold at least one item.
        if (AppController.history.get(AppController.history.size()-1) != "PodLanding")
        {
            AppController.history.add("PodLanding");
        }


    }


    /**
     * System back skips the subViewShown check and always leaves the screen.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

// Pops this screen off the navigation history and opens the previous one in the parent group
public void goBack()
{
    // The parent must be an AnimatedActivity, which hosts the screen started below as its child.
    AnimatedActivity  pActivity = (AnimatedActivity) getParent();
    Intent intentBack;
    intentBack = new Intent(this, HomeActivity.class);
    // Example: with [HomeActivity, PodsActivity, PodLanding] the top index is 2. PodLanding is
    // removed, PodsActivity becomes the target, and the removal at index 1 drops that entry too,
    // leaving [HomeActivity]. PodsActivity then adds its own entry again in onCreate. When the top
    // is not PodLanding, the entry just below the top is removed instead.
    if (AppController.history.size() > 0) {
        int activitySize = AppController.history.size() - 1;
        String activityBack = AppController.history.get(activitySize);
        if(activityBack == "PodLanding")
        {
            AppController.history.remove(activitySize);
            activityBack=AppController.history.get(activitySize -1);
        }
        // With a single entry nothing further is removed.
        if (activitySize != 0)
        {
            AppController.history.remove(activitySize-1);
        }
        // A target name with no case here starts no screen, even though the history entries above
        // were already removed.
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

        }
    } else {
        // With an empty history the home screen opens, tagged podID 1, under child id Pods_list.
        intentBack = new Intent(this, HomeActivity.class);
        intentBack.putExtra("podID", 1);
        pActivity.startChildActivity("Pods_list", intentBack);
    }
}

    /**
     * Sets the header directly without touching subViewShown. Unlike showTitle it does not post to
     * the UI thread, so callers must already be on it.
     */
    public void ChangeTitle(String title)
    {
        textViewHeader.setText(title);
    }

    /**
     * These lifecycle overrides only defer to Activity; the WebView is not paused or saved here.
     */
    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
