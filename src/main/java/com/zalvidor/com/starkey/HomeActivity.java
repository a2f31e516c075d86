/*
 * Runs the home screen as a child of an AnimatedActivity, which it reaches through getParent to
 * open other screens. onStart checks a first-run flag in SharedPreferences: on the first online
 * start it plays an intro stream in MediaPlayerActivity, otherwise it loads a bundled HTML page
 * into the WebView. Scripts on that page call back through the "Android" bridge to open pod
 * screens or show toasts. onCreate wires a slide-up panel that opens from the reveal icon by tap
 * or upward swipe, and closes by downward swipe or the dismiss button. The shared AppController
 * holds the tab host, the history list and the chosen pod.
 */
package com.zalvidor.com.starkey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.flurry.android.FlurryAgent;
import com.zalvidor.com.starkey.PodItems.PodItems;
import com.zalvidor.com.starkey.util.AnimatedActivity;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity {
    WebView myWebView;
    static boolean IsFullScreen = false;
    static int Height;
    static int Width;
    FrameLayout frameLayout;
    /**
     * Last pod index chosen from the page, 0 until a bridge call sets it; written on the bridge
     * thread and read in UI-thread runnables.
     */
    int CarouselPosition;
    private VideoView VideoPlayer;
    ImageView imgLeftMenu;
    ProgressBar progressBar = null;
    ImageView revelpopup;
    /**
     * Null when the asset could not be read or parsed.
     */
    JSONObject popup;
    String Heading, Description;
    /**
     * Y of the latest ACTION_DOWN, shared by the reveal icon and panel listeners and compared on
     * ACTION_UP to tell the swipe direction.
     */
    float initialY;
    /**
     * Assigned only when the reveal icon receives a touch, so it stays null until then.
     */
    LinearLayout relative;
    TextView ARText;
    MediaController mediaControls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        frameLayout = (FrameLayout) findViewById(R.id.FrameLayoutPopUp);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        imgLeftMenu = (ImageView) findViewById(R.id.menuIcon1);
        revelpopup = (ImageView) findViewById(R.id.imageButton3);
        myWebView = (WebView) findViewById(R.id.webView);

        imgLeftMenu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                /**
                 * Get the parent animated activity and store it in AppController
                 * Start the navigation drawer activity from parent
                 */
                AnimatedActivity pActivity = (AnimatedActivity) getParent();
                AppController.animatedActivity = pActivity;
                Intent intent = new Intent(HomeActivity.this, NavigationDrawer.class);
                intent.putExtra("podID",0);
                pActivity.startChildActivity("Pods_Landing", intent);
            }
        });
        final ImageButton buttonImage = (ImageButton) findViewById(R.id.dismiss);
        // Hides the panel held in the field relative, and only if it is currently visible.
        buttonImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(relative.getVisibility() == View.VISIBLE){
                    relative.setVisibility(View.GONE);
                }

            }
        });
        // A missing key throws JSONException, which is logged and leaves Heading or Description
        // null.
        popup = LocalParseJSONData("StarkeyScreensData.json");
        JSONObject jsonObject = null;
        try {
            jsonObject = popup.getJSONObject("Starkey_AppScreensData")
                    .getJSONObject("Screen003b_HomeMenuAROpen");
            Heading = jsonObject
                    .getString("Heading");
            Description = jsonObject
                    .getString("Description");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView popupTitle = (TextView) findViewById(R.id.textView20);
        // One typeface loaded from assets is shared by the panel title and the AR text.
        Typeface bookFont = Typeface.createFromAsset(getAssets(),  "fonts/MrEavesXLModOT-Book.otf");
        ARText=(TextView) findViewById(R.id.textView4);
        popupTitle.setTypeface(bookFont);
        ARText.setTypeface(bookFont);
        revelpopup.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // Masking drops the pointer-index bits, so secondary-pointer events compare equal
                // to the base action codes.
                int action = (event.getAction() & MotionEvent.ACTION_MASK);
                switch (action) {
                    // A press shows the panel and dismiss button at once, then gives the panel its
                    // own swipe-to-close listener.
                    case MotionEvent.ACTION_DOWN:
                        initialY = event.getY();
                        relative = (LinearLayout) findViewById(R.id.RelativeLayoutpopup);
                        relative.setVisibility(View.VISIBLE);
                        buttonImage.setVisibility(View.VISIBLE);
                        // Screen Y grows downward, so a panel swipe from Y 100 down to 300 gives
                        // initialY < finalY and hides it; an upward swipe leaves it open.
                        relative.setOnTouchListener(new View.OnTouchListener()  {
                            public boolean onTouch(View view, MotionEvent event) {
                                int action = (event.getAction() & MotionEvent.ACTION_MASK);
                                switch (action) {
                                    case MotionEvent.ACTION_DOWN:
                                        initialY = event.getY();

                                        break;
                                    case MotionEvent.ACTION_UP:
                                        float finalY = event.getY();
                                        if (initialY < finalY) {

                                            findViewById(R.id.RelativeLayoutpopup).setVisibility(View.GONE);
                                        }
                                        break;
                                }
                                // Returning true on ACTION_DOWN claims the gesture, so the panel
                                // also receives the matching ACTION_UP.
                                return true;
                            }
                        });

                        break;
                    case MotionEvent.ACTION_UP:
                        float finalY = event.getY();
                        // An upward swipe on the icon, such as from Y 400 to 150, shows the panel
                        // again and reinstalls the same close listener.
                        if (initialY > finalY) {

                            relative = (LinearLayout) findViewById(R.id.RelativeLayoutpopup);
                            relative.setVisibility(View.VISIBLE);
                            buttonImage.setVisibility(View.VISIBLE);

                            relative.setOnTouchListener(new View.OnTouchListener() {
                                public boolean onTouch(View view, MotionEvent event) {
                                    int action = (event.getAction() & MotionEvent.ACTION_MASK);
                                    switch (action) {
                                        case MotionEvent.ACTION_DOWN:
                                            initialY = event.getY();

                                            break;
                                        case MotionEvent.ACTION_UP:
                                            float finalY = event.getY();
                                            if (initialY < finalY) {

                                                findViewById(R.id.RelativeLayoutpopup).setVisibility(View.GONE);
                                            }
                                            break;
                                    }
                                    return true;
                                }
                            });
                        }
                        break;
                }
                return true;
            }
        });
        revelpopup = (ImageView) findViewById(R.id.imageButton3);
        // Looks up the panel and dismiss button locally and binds the dismiss click to that local
        // panel.
        revelpopup.setOnClickListener(new View.OnClickListener()

        {
            public void onClick(View v) {
                final LinearLayout relative = (LinearLayout) findViewById(R.id.RelativeLayoutpopup);
                relative.setVisibility(View.VISIBLE);
                final ImageButton buttonimg = (ImageButton) findViewById(R.id.dismiss);
                buttonimg.setVisibility(View.VISIBLE);

                buttonimg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if(relative.getVisibility() == View.VISIBLE){
                            relative.setVisibility(View.GONE);
                        }

                    }
                });

            }
        });
        // An empty history always gets "HomeActivity"; otherwise the last entry is compared by
        // reference with the literal before appending.
        if(AppController.history.size() != 0){
            if(AppController.history.get(AppController.history.size() - 1) != "HomeActivity"){
                AppController.history.add("HomeActivity");
            }
        }else{
            AppController.history.add("HomeActivity");
        }


        // Analytics options are applied first, then the agent is initialised with this activity.
        FlurryAgent.setLogEnabled(true);
        FlurryAgent.setCaptureUncaughtExceptions(true);
        FlurryAgent.setLogEvents(true);
        FlurryAgent.setReportLocation(true);
        FlurryAgent.setPulseEnabled(true);
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");




    }
    /**
     * Called from onStart whenever the intro video is not launched; the transparent background
     * lets the layout behind the page show through.
     */
    public void showHomeWebView()
    {
        /**
         * To access the webview
         * Allow javascript
         * Add javascript interface
         * **/
        WebSettings webSettings = myWebView.getSettings();
        myWebView.setBackgroundColor(Color.TRANSPARENT);
        webSettings.setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as window.Android; only the @JavascriptInterface
        // methods are callable, and they run on the WebView bridge thread, not the UI thread.
        myWebView.addJavascriptInterface(this, "Android");
        myWebView.loadUrl("file:///android_asset/www/index.html");
    }

    /**
     * Reads a whole asset into memory, decodes it as UTF-8 and parses it; an IO or JSON error is
     * logged and null is returned.
     */
    public JSONObject LocalParseJSONData(String JSONFileName)
    {
        JSONObject obj = null;

        try
        {
            /** Open Input filestream
             *  Determine the size of file for creating byte array
             *  Read the json file content into byte array
             *  Close the inputstream
             *  Convert the byte array to json object **/

            InputStream inputStream = getAssets().open(JSONFileName);

            // available() is taken as the full file length, and a single read fills the array.
            int sizeOfJSONFile = inputStream.available();
            byte[] bytes = new byte[sizeOfJSONFile];
            inputStream.read(bytes);
            inputStream.close();
            String JSONString = new String(bytes, "UTF-8");
            obj = new JSONObject(JSONString);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();

        }
        catch (JSONException x)
        {
            x.printStackTrace();

        }

        return obj;
    }

    // To Display or Hide the TabHost
    public void UpdateTabHostStatus(boolean Status)
    {
        // Both branches change the first five tab indicators of the shared TabHost, so it must
        // have at least five tabs. Posting to the UI thread lets callers on other threads use it.
        if (!Status)
        {
            final TabHost tabHost = AppController.GlobalTabHost;
            HomeActivity.this.runOnUiThread(new Runnable() {
                public void run() {

                    tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
                    tabHost.getTabWidget().getChildAt(1).setVisibility(View.GONE);
                    tabHost.getTabWidget().getChildAt(2).setVisibility(View.GONE);
                    tabHost.getTabWidget().getChildAt(3).setVisibility(View.GONE);
                    tabHost.getTabWidget().getChildAt(4).setVisibility(View.GONE);

                }
            });

        }
        else
        {
            final TabHost tabHost = AppController.GlobalTabHost;
            HomeActivity.this.runOnUiThread(new Runnable() {
                public void run() {

                    tabHost.getTabWidget().getChildAt(0).setVisibility(View.VISIBLE);
                    tabHost.getTabWidget().getChildAt(1).setVisibility(View.VISIBLE);
                    tabHost.getTabWidget().getChildAt(2).setVisibility(View.VISIBLE);
                    tabHost.getTabWidget().getChildAt(3).setVisibility(View.VISIBLE);
                    tabHost.getTabWidget().getChildAt(4).setVisibility(View.VISIBLE);



                }
            });

        }
    }

    @JavascriptInterface
    public void showTitle(String SelectedPod) {

        // Maps "0" to "9" to an index; any other string leaves CarouselPosition at its previous
        // value, and a null argument throws NullPointerException from the switch.
        switch (SelectedPod) {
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
        /**
         * based on the position of pods start the pod landing activity from parent
         */
        AppController.PodLandingID = CarouselPosition;

        // Starting the child activity touches the UI, so it is posted from the bridge thread to
        // the UI thread. The Runnable uses the position of this call, kept before posting, since
        // a later call may change the field CarouselPosition before it runs.
        final int podID = CarouselPosition;
        runOnUiThread(new Runnable() {
            public void run() {
                AnimatedActivity pActivity = (AnimatedActivity) getParent();
                Intent intent = new Intent(HomeActivity.this, PodLandingWebView.class);
                intent.putExtra("podID", podID);
                pActivity.startChildActivity(
                        "Home", intent);

            }
        });
    }

    /**
     * Create JavaScriptinterface for show toast
     *
     * @param toast
     */
    @JavascriptInterface
    public void showToast(String toast) {
        // Called from page scripts to show a short message.
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void showPodDetails(String SelectedPod) {
        // The mapping is the same as in showTitle, including leaving the old value for unmatched
        // strings.
        switch (SelectedPod) {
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
        /**
         * based on the position of pods start the podItems activity from parent
         */
        runOnUiThread(new Runnable() {
            // This runnable reads the field CarouselPosition when it runs, so a later bridge call
            // made before it executes changes which pod opens.
            public void run() {
                AnimatedActivity pActivity = (AnimatedActivity) getParent();
                Intent intent = new Intent(HomeActivity.this, PodItems.class);
                intent.putExtra("podID", CarouselPosition);
                pActivity.startChildActivity(
                        "Home", intent);

            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen and shows all five tabs, undoing any earlier hide.
        UpdateTabHostStatus(true);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @Override
    public void onStart(){
        super.onStart();
        // The file and the key share the name "myFirst".
        SharedPreferences pref = getApplicationContext().getSharedPreferences("myFirst", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A missing file or key reads as false, so a fresh install counts as the first run.
        boolean myFirst = pref.getBoolean("myFirst", false);
        editor.apply();
        if(myFirst == false){
            // The flag is saved before the network check, so an offline first run still marks the
            // intro as done and it is not tried on later starts.
            editor.putBoolean("myFirst", true);
            editor.apply();
            if(isNetworkAvailable()){
                Intent intent = new Intent(this, MediaPlayerActivity.class);
                // MediaPlayerActivity receives the stream address in the BlockInfo extra with a
                // VIDEO_ prefix.
                intent.putExtra("BlockInfo", "VIDEO_" + "http://media.example/IntroVideo/introvideo.m3u8");
                startActivity(intent);
            }else{
                Toast.makeText(getApplicationContext(), "Please connect to the internet", Toast.LENGTH_LONG).show();
                // When offline, the page still loads after the toast.
                showHomeWebView();
            }
        }else{
            // onStart runs on each start, so the page is reloaded every time the activity becomes
            // visible again.
            showHomeWebView();
        }

    }


}
