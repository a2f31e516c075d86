package com.zalvidor.com.starkey;

import android.app.Application;
import android.widget.TabHost;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.zalvidor.com.starkey.util.AnimatedActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Application class: the state the screens share and the app's one Volley request queue.
 */
public class AppController extends Application {
    /**
     * Names of the screens shown, the last one on top; the screens' back navigation reads it.
     */
    public static ArrayList<String> history = new ArrayList<String>();
    public static TabHost GlobalTabHost;
    public static AnimatedActivity animatedActivity;
    public static int PodLandingID;
    public static int DeviceHeight;
    /**
     * Index of the vertical page that the media block pager shows.
     */
    public static int CurrentView;
    public static ArrayList<MediaBlockClass[]> MediaBlockArrayList = new ArrayList<MediaBlockClass[]>();
    public static ArrayList<MediaBlockClass> MediaAt1 = new ArrayList<MediaBlockClass>();

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        if (mRequestQueue == null) {
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        mRequestQueue.add(req);
    }
}
