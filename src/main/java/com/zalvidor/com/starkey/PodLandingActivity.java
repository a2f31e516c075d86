/*
 * Shows a carousel of ten pods, each with a feature image, title and description loaded from a
 * bundled JSON asset, plus a row of page dots that marks the current pod. The shared index
 * currImage drives the screen: the next and prev buttons and horizontal swipes on the screen or on
 * the description move it with wrap-around, and setCurrentImage redraws the image, text and dots
 * from it. An upward swipe or the explore button asks the parent AnimatedActivity to start
 * MediaBlock for the current pod. The menu icon walks back through the app-wide
 * AppController.history list. onCreate fills the lists and builds the dots before the first
 * setCurrentImage, since that method reads both.
 */
package com.zalvidor.com.starkey;

import android.app.ActionBar;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvidor.com.starkey.DataBase.DBHelper;
import com.zalvidor.com.starkey.util.AnimatedActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PodLandingActivity extends ActivityGroup implements SimpleGestureFilter.SimpleGestureListener {
    /**
     * Titles and descriptions are kept in JSON order and read by position currImage, so the n-th
     * JSON entry pairs with the n-th drawable in images.
     */
    private ArrayList<String> PodTitle = new ArrayList<>();
    private ArrayList<String> PodDescr = new ArrayList<>();
    /**
     * Feature drawables in pod order. The array's length sets the number of dots, and the
     * wrap-around code uses the literal 10, which matches its ten entries.
     */
    private Integer[] images={R.drawable.p01feature, R.drawable.p02feature,
                              R.drawable.p03feature , R.drawable.p04feature ,
                              R.drawable.p05feature , R.drawable.p06feature ,
                              R.drawable.p07feature , R.drawable.p08feature ,
                              R.drawable.p09feature , R.drawable.p10feature};
    public String selectedPodBlockType;
    /**
     * Index of the pod on screen, 0 to 9. It starts from the "podID" extra (0 when absent) and is
     * changed by the buttons and by swipes.
     */
    private int currImage;
    private LinearLayout mLinearLayout;
    private ImageView[] mImageViewDots ;
    TextView discription;
    TextView titletext;
    // Variables for Swipe function
    static final int MIN_DISTANCE = 15;
    /**
     * Swipe thresholds in pixels. A release counts as horizontal when vertical travel is under
     * YMIN_DISTANCE and horizontal travel exceeds MIN_DISTANCE. Vertical travel of 100 or more
     * counts as vertical instead.
     */
    static final int YMIN_DISTANCE =100;
    public String PodScreenID;
    public DBHelper myDbHelper=null;
    private String Podname;
    private SimpleGestureFilter detector;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pod_landing);
        // to access the DB from the package

        myDbHelper=new DBHelper(PodLandingActivity.this);
        // Both the context and the listener are this activity, so the detector's callbacks land in
        // onSwipe and onDoubleTap below.
        detector = new SimpleGestureFilter(this, this);
        currImage=getIntent().getIntExtra("podID", 0);
        // The method returns null when the asset cannot be read or parsed.
        JSONObject json = LocalparseJSONData();

        try {
            JSONArray pods = json.getJSONArray("PodsList");

            for (int i = 0; i < pods.length(); i++) {
                JSONObject pod = pods.getJSONObject(i);
                Podname = pod.getString("PodName");
                // When AppController.DeviceHeight is below 700, two long names are replaced by
                // fixed titles that contain a line break, so they wrap in the title view.
                if (AppController.DeviceHeight <700){
                    if (Podname.contains("Environmental")) {
                        Podname = "Environmental Protection \n & Reliability";
                    }
                   else  if(Podname.contains("Hearing Sciences")){
                        Podname ="Hearing Sciences \n & Research";

                    }
                }
                // Title and description are added in the same pass, so both lists keep the same
                // length and indexes.
                PodTitle.add(Podname);
                PodDescr.add(pod.getString("PodDescription"));

            }
        } catch (JSONException ex) {
            // A parse error partway through leaves the lists holding only the pods read before it.
            ex.printStackTrace();
        }

        discription = (TextView)findViewById(R.id.discription);
        Typeface bookFont = Typeface.createFromAsset(getAssets(), "fonts/MrEavesXLModOT-Book.otf");
        Typeface regFont = Typeface.createFromAsset(getAssets(), "fonts/MrEavesXLModOT-Reg.otf");
        discription.setTypeface(bookFont);
        // ScrollingMovementMethod lets the description scroll inside its view when the text is
        // longer than the view.
        discription.setMovementMethod(new ScrollingMovementMethod());
        titletext = (TextView)findViewById(R.id.titleTextView);
        titletext.setTypeface(regFont);

        // This listener repeats the activity-wide swipe logic, so a swipe that starts on the text
        // still changes pod. It shares x1 and y1 with onTouchEvent.
        discription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent touchevent) {
                switch (touchevent.getAction()) {

                    case MotionEvent.ACTION_DOWN: {
                        // Start point of the gesture, compared against the release point in
                        // ACTION_UP.
                        x1 = touchevent.getX();
                        y1 = touchevent.getY();
                        break;

                    }
                    case MotionEvent.ACTION_UP: {
                        float x2 = touchevent.getX();
                        float y2 = touchevent.getY();
                        float xDiff= (x2- x1);
                        float yDiff= (y2- y1);
                        // Example: moving 40 px right with 20 px of vertical drift is horizontal
                        // (20 < 100 and 40 > 15), so the previous pod shows. Moving 120 px upward
                        // is vertical and opens the media screen.
                        if(Math.abs(yDiff)<YMIN_DISTANCE)
                        {
                            if (Math.abs(xDiff) > MIN_DISTANCE) {
                                // left or right
                                if (x2 > x1) {
                                    // A rightward swipe goes back. From 0 the index is set to 10
                                    // and then decremented to 9, which wraps to the last pod.
                                    if (currImage == 0) {
                                        currImage = 10;
                                    }

                                    currImage--;
                                    setCurrentImage();
                                } else {
                                    // A leftward swipe goes forward. From 9 the index becomes 10
                                    // and is reset to 0.
                                    currImage++;
                                    if (currImage == 10) {
                                        currImage = 0;
                                    }
                                    setCurrentImage();
                                }

                            }
                        }else { //  vertical
                            // Only an upward swipe, where the start point is below the end point,
                            // opens MediaBlock. A downward swipe does nothing.
                            if (y1 > y2) {
                                AnimatedActivity pActivity = (AnimatedActivity) getParent();
                                Intent intent = new Intent(PodLandingActivity.this, MediaBlock.class);
                                // pdcode joins the index and the title with an underscore. For
                                // example, index 3 with title T gives "3_T".
                                intent.putExtra("pdcode", currImage + "_" +PodTitle.get(currImage));
                                pActivity.startChildActivity("MediaBlock", intent);
                            }                        }

                        break;
                    }

                    // A cancelled gesture is handled exactly like a release, so an interrupted
                    // swipe can still switch pods or open media.
                    case MotionEvent.ACTION_CANCEL:{
                        float x2 = touchevent.getX();float y2 = touchevent.getY();
                        float xDiff= (x2- x1);float yDiff= (y2- y1);
                        if(Math.abs(yDiff)<YMIN_DISTANCE)
                        {
                            if (Math.abs(xDiff) > MIN_DISTANCE) {
                                // left or right
                                if (x2 > x1) {
                                    if (currImage == 0) {
                                        currImage = 10;
                                    }

                                    currImage--;
                                    setCurrentImage();
                                } else {
                                    currImage++;
                                    if (currImage == 10) {
                                        currImage = 0;
                                    }
                                    setCurrentImage();
                                }

                            }
                        }else { //  vertical
                            if (y1 > y2) {
                                AnimatedActivity pActivity = (AnimatedActivity) getParent();
                                Intent intent = new Intent(PodLandingActivity.this, MediaBlock.class);
                                intent.putExtra("pdcode", currImage + "_" +PodTitle.get(currImage));
                                pActivity.startChildActivity("MediaBlock", intent);
                            }                        }
                        break;


                    }
                }
                // Returning false hands each touch on to the text view, whose movement method
                // scrolls a long description. The view takes the gesture, so this listener still
                // receives the rest of it.
                return false;
            }

        });
        ImageView back=(ImageView)findViewById(R.id.menuIcon);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimatedActivity pActivity = (AnimatedActivity) getParent();
                Intent intent = new Intent(PodLandingActivity.this, HomeActivity.class);

                // The menu icon acts as a back button driven by the shared history list. The top
                // entry names the screen to return to, and consumed entries are removed from the
                // list.
                if(AppController.history.size()>0) {

                    int index = AppController.history.size() - 1;
                    String lastHistory = AppController.history.get(index);

                    // When the top entry is this screen, it is dropped and the entry below it
                    // becomes the target.
                    if (lastHistory == "PodLanding") {
                        AppController.history.remove(index);
                        lastHistory = AppController.history.get(index - 1);

                    }

                    // Example: history [HomeActivity, PodsActivity, PodLanding] gives index 2. The
                    // top entry is removed, the target becomes PodsActivity, and removing index 1
                    // leaves [HomeActivity] before PodsActivity starts.
                    if (index != 0)
                        AppController.history.remove(index - 1);

                    // Names not listed here start nothing.
                    switch (lastHistory) {
                        case "HomeActivity":
                            intent = new Intent(PodLandingActivity.this, HomeActivity.class);
                            // Home is started with podID 1 under the id "Pods_list", the same way
                            // as the empty-history fallback below.
                            intent.putExtra("podID", 1);
                            pActivity.startChildActivity("Pods_list", intent);
                            break;
                        case "PodsActivity":
                            intent = new Intent(PodLandingActivity.this, PodsActivity.class);
                            intent.putExtra("podID", 0);
                            pActivity.startChildActivity("Pods_Landing", intent);
                            break;
                        case "NavigationDrawer":
                            intent = new Intent(PodLandingActivity.this, NavigationDrawer.class);
                            intent.putExtra("podID", 0);
                            pActivity.startChildActivity("Pods_Landing", intent);
                            break;
                        case "ContactActivity":
                            intent = new Intent(PodLandingActivity.this, ContactActivity.class);
                            pActivity.startChildActivity("Pods_Landing", intent);
                            break;
                        case "AppdetailsActivity":
                            intent = new Intent(PodLandingActivity.this, AppdetailsActivity.class);
                            pActivity.startChildActivity("Pods_Landing", intent);
                            break;
                        case "HelpActivity":
                            intent = new Intent(PodLandingActivity.this, HelpActivity.class);
                            pActivity.startChildActivity("Pods_Landing", intent);
                            break;
                        case "MapActivity":
                            intent = new Intent(PodLandingActivity.this, MapActivity.class);
                            pActivity.startChildActivity("Pods_Landing", intent);
                            break;
                    }
                }else{
                    // With an empty history, the menu icon always returns to Home.
                    intent = new Intent(PodLandingActivity.this, HomeActivity.class);
                    intent.putExtra("podID", 1);
                    pActivity.startChildActivity("Pods_list", intent);
                }
            }
        });
        mLinearLayout=(LinearLayout)findViewById(R.id.dots);
        // The dots must exist before the first setCurrentImage, which reads mImageViewDots. Dot 0
        // is marked here and then re-marked by setCurrentImage for the actual starting index.
        initDots();
        mImageViewDots[0].setBackgroundResource(R.drawable.pagecontrol_currentimg_andriod);
        setInitialImage();
        setImageRotateListeners();
        ImageView explorebutton=(ImageView) findViewById(R.id.ExploreimageButton);
        explorebutton
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        AnimatedActivity pActivity=(AnimatedActivity)getParent();
                        Intent intent =new Intent(PodLandingActivity.this,MediaBlock.class);
                        // Uses the same pdcode format as the upward swipe.
                        intent.putExtra("pdcode", currImage + "_" +PodTitle.get(currImage));
                        pActivity.startChildActivity("MediaBlock", intent);

                    }      });
        // This screen's name is appended only when the top entry differs, so re-entering the
        // screen does not stack consecutive copies.
        if(AppController.history.get(AppController.history.size()-1 )!="PodLanding"){
            AppController.history.add("PodLanding");
        }
    }
 /**
  * Clears the dot row, then adds one 20x20 dot per image, each followed by an empty 20x20 TextView
  * that spaces the dots apart. Clearing first keeps repeated calls from doubling the row.
  */
 public void initDots() {
     mLinearLayout.removeAllViews();
        mImageViewDots = new ImageView[images.length];
        for (int i = 0; i < images.length; i++) {
            ImageView image = new ImageView(this);
            image.setBackgroundResource(R.drawable.pagecontrol_emptyimg_andriod);
            ActionBar.LayoutParams layoutParams1 = new ActionBar.LayoutParams(20, 20);
            image.setLayoutParams(layoutParams1);
             TextView tv=new TextView(this);
             ActionBar.LayoutParams layoutParams2 = new ActionBar.LayoutParams(20, 20);
            tv.setLayoutParams(layoutParams2);
            mImageViewDots[i] = image;
            mLinearLayout.addView(image);
            mLinearLayout.addView(tv);
        }
    }


    @Override
    public void onBackPressed()
    {
        // The back key only finishes this child and does not walk the history the way the menu
        // icon does.
        finish();
    }


    /**
     * The next and prev buttons wrap the same way as swipes: next from 9 gives 0, and prev from 0
     * gives 9.
     */
    private void setImageRotateListeners() {
        Button nextButton = (Button) findViewById(R.id.nextPod);
        Button prevButton = (Button) findViewById(R.id.prevPod);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                currImage++;
                if (currImage == 10) {
                    currImage = 0;
                }
                setCurrentImage();
            }});
        prevButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currImage == 0) {
                    currImage = 10;
                }
                currImage--;
             setCurrentImage();}        });
    }
    private void setInitialImage() {

        setCurrentImage();
    }
    /**
     * Redraws the image, title, description and dots from currImage. It relies on currImage being
     * in 0..9 and on both lists holding at least that many entries.
     */
    private  void  setCurrentImage() {
        ImageView mSwitcher = (ImageView) findViewById(R.id.imageSwitcher);
        mSwitcher.setImageResource(images[currImage ]);
        titletext.setText(PodTitle.get(currImage));
        discription.setText(PodDescr.get(currImage));
        for (int i = 0; i < mImageViewDots.length; i++) {

            // currImage % images.length equals currImage while it stays in range, so only the dot
            // at currImage is filled and every other dot is emptied.
            if( (i)== (currImage% images.length)){
                mImageViewDots[i].setBackgroundResource(R.drawable.pagecontrol_currentimg_andriod);
            }else{
                mImageViewDots[i].setBackgroundResource(R.drawable.pagecontrol_emptyimg_andriod);
            }

        }
    }


    /**
     * Reads the whole PodsList.json asset into a buffer sized by available(), decodes it as UTF-8
     * and parses it. On an I/O or JSON failure it prints the trace and returns null.
     */
    public JSONObject LocalparseJSONData() {
        JSONObject obj = null;
        try {
            InputStream is = getAssets().open("PodsList.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            obj = new JSONObject(json);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } catch (JSONException x) {
            x.printStackTrace();
            return null;
        }
        return obj;
    }

    /**
     * Touch-down point shared by both swipe handlers. Each ACTION_DOWN overwrites it.
     */
    private float x1, y1;

    /**
     * The detector's swipe callback is ignored. Swipes are handled by onTouchEvent and by the
     * description listener.
     */
    @Override
    public void onSwipe(int direction) {
    }



    @Override
    public void onDoubleTap() {
        // A double tap only shows a short toast.
        Toast.makeText(this, "Double Tap", Toast.LENGTH_SHORT).show();

    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every event goes to the gesture detector first and then on to normal dispatch, so child
        // views and onTouchEvent still receive it.
        detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

    // capture swipe for the entire screen
    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        // Receives touches that no child consumed and applies the same thresholds, wrap-around and
        // upward-swipe navigation as the description listener.
        switch (touchevent.getAction())
        {
            case MotionEvent.ACTION_DOWN: {
                // Remember where we started
                x1 = touchevent.getX();
                y1 = touchevent.getY();
                break;

            }
            case MotionEvent.ACTION_UP: {
                float x2 = touchevent.getX();
                float y2 = touchevent.getY();
                float xDiff= (x2- x1);
                float yDiff= (y2- y1);
                if(Math.abs(yDiff)<YMIN_DISTANCE)
                {
                    if (Math.abs(xDiff)> MIN_DISTANCE) {
                        // left or right
                        if (x2 > x1) {
                            if(currImage==0){
                                currImage=10;                            }
                            currImage--;
                            setCurrentImage();
                        } else {
                            currImage++;

                            if(currImage==10){
                                currImage=0;                           }
                            setCurrentImage();
                        }

                    }
                }else { // Vertical swipe
                    if (y1 > y2) {
                        AnimatedActivity pActivity = (AnimatedActivity) getParent();
                        Intent intent = new Intent(PodLandingActivity.this, MediaBlock.class);
                        intent.putExtra("pdcode", currImage + "_" + PodTitle.get(currImage));
                        pActivity.startChildActivity("MediaBlock", intent);
                    }                }

            }
            break;
            case MotionEvent.ACTION_CANCEL:{
                float x2 = touchevent.getX();
                float y2 = touchevent.getY();
                float xDiff= (x2- x1);
                float yDiff= (y2- y1);
                if(Math.abs(yDiff)<YMIN_DISTANCE)
                {
                    if (Math.abs(xDiff)> MIN_DISTANCE) {
                        // left or right
                        if (x2 > x1) {
                            if(currImage==0){
                                currImage=10;                            }
                            currImage--;
                            setCurrentImage();
                        } else {
                            currImage++;
                            if(currImage==10){
                                currImage=0;                           }
                               setCurrentImage();
                        }

                    }
                }else { // Vertical swipe
                    if (y1 > y2) {
                        AnimatedActivity pActivity = (AnimatedActivity) getParent();
                        Intent intent = new Intent(PodLandingActivity.this, MediaBlock.class);
                        intent.putExtra("pdcode", currImage + "_" + PodTitle.get(currImage));
                        pActivity.startChildActivity("MediaBlock", intent);
                    }                }
            }
            break;
        }
        // Returning true claims the gesture, so the activity keeps receiving its later events
        // through release.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cleanup starts from the layout's root view, so the whole tree is released.
        unbindDrawables(findViewById(R.id.PodLandingBase));

    }

    /**
     * Walks the view tree recursively. For each view it detaches the background drawable's
     * callback, then removes the children, so the drawables no longer refer to these views after
     * destroy.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

}
