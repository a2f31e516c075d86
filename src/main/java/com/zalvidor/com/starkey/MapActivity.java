/*
 * Shows a map of ten pod icons. Tapping an icon fills one shared popup with that pod's title and
 * picture, and the popup's OK button opens that pod's landing page inside the parent activity
 * group, with the pod's index as "podID". The screen heading, the description and the pod names
 * are read from two JSON assets in onCreate, before any view text is set. Navigation is tracked in
 * the shared AppController.history list: onCreate pushes "MapActivity", and goBack pops entries to
 * decide which screen to reopen. The menu icon and the hardware back key both go through goBack,
 * and onDestroy detaches drawables from the view tree.
 */
package com.zalvidor.com.starkey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvidor.com.starkey.util.AnimatedActivity;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends plain Activity, but it is hosted as a child of an AnimatedActivity group, which it
 * reaches through getParent() whenever it navigates.
 */
public class MapActivity extends Activity {
    String  Heading, Description;
    /**
     * Filled from PodsList.json in array order, so entry i is the title for the icon whose OK
     * button sends podID i. Slots that the file doesn't fill stay null.
     */
    String[] PodNames = new String[10];
    /**
     * Parsed StarkeyScreensData.json. It is null when LocalParseJSONData can't read or parse the
     * asset.
     */
    JSONObject content;
    final Context context = this;
    /**
     * Popup container shared by all ten icons. Its title, its image and its button handlers are
     * rewritten on every icon tap.
     */
    LinearLayout popup;
    Button ok, cancel;
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // The popup, its buttons and its title are looked up first because every icon handler
        // below captures these fields.
        popup = (LinearLayout) findViewById(R.id.popupmap);
        ok = (Button) findViewById(R.id.okone);
        title = (TextView) findViewById(R.id.alertTitletext);
        cancel=(Button)findViewById(R.id.cancelbone);

        content = LocalParseJSONData("StarkeyScreensData.json");
        final ImageView imageViewPod = (ImageView) findViewById(R.id.ImagePodImage);
        JSONObject parent = LocalParseJSONData("PodsList.json");
        try {
            // Expects a top-level "PodsList" array whose objects each carry a "PodName" string. A
            // missing key throws JSONException, which is only logged: names read before it are
            // kept and the rest stay null.
            JSONArray podsArray = parent.getJSONArray("PodsList");
            for(int i=0; i<podsArray.length(); i++) {
                JSONObject jsonObject = podsArray.getJSONObject(i);
                PodNames[i] = jsonObject.getString("PodName");
            }
        }catch(JSONException e){
            e.printStackTrace();
        }

        try{
            // Heading and Description come from the "Screen011_PodMap" object under
            // "Starkey_AppScreensData". On a JSONException they keep their previous values, which
            // are null on a fresh instance.
            JSONObject screensData = content.getJSONObject("Starkey_AppScreensData");
            JSONObject jsonObject = screensData.getJSONObject("Screen011_PodMap");
            Heading =  jsonObject.getString("Heading");
            Description =  jsonObject.getString("Description");

        }catch(JSONException e){
            e.printStackTrace();
        }

        // Two faces loaded from assets: the Book face for the body text and the buttons, and the
        // Reg face only for the popup title.
        Typeface bookFont = Typeface.createFromAsset(getAssets(), "fonts/MrEavesXLModOT-Book.otf");
        Typeface regFont = Typeface.createFromAsset(getAssets(), "fonts/MrEavesXLModOT-Reg.otf");

        TextView podMap =  (TextView) findViewById(R.id.textView2);
        podMap.setText(Heading);
        TextView descText =  (TextView)findViewById(R.id.textView19);
        descText.setText(Description);

        descText.setTypeface(bookFont);
        podMap.setTypeface(bookFont);
        title.setTypeface(regFont);
        ok.setTypeface(bookFont);
        cancel.setTypeface(bookFont);

        ImageView back=(ImageView)findViewById(R.id.menuIcon);
        // The menu icon acts as a back button and shares goBack with onBackPressed.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });


        // Each icon below is wired the same way and differs only in the title index, the popup
        // image and the podID extra. These three must stay in step.
        ImageView integratedCircuit=(ImageView)findViewById(R.id.integrated_circuit);
        integratedCircuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The popup is shown first and then filled, with the title taken from PodNames at
                // this icon's index, 0.
                popup.setVisibility(View.VISIBLE);
                title.setText(PodNames[0]);
                imageViewPod.setImageResource(R.drawable.integratedcircuit_andriod);

                // OK and Cancel get fresh listeners on every icon tap, so OK always launches the
                // pod tapped most recently. Before any icon is tapped, this code has set no
                // listener on these buttons.
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The landing page is started through the group's startChildActivity under
                        // the "Pods_Landing" tag. podID 0 matches PodNames[0], shown in the title.
                        AnimatedActivity pActivity = (AnimatedActivity) getParent();
                        Intent intent = new Intent(MapActivity.this, PodLandingWebView.class);
                        intent.putExtra("podID", 0);
                        pActivity.startChildActivity("Pods_Landing", intent);
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only hides the popup. The OK listener stays set until another
                        // icon tap replaces it.
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });



        ImageView advancedPackaging=(ImageView)findViewById(R.id.adv_packadge);
        advancedPackaging.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popup.setVisibility(View.VISIBLE);
                // Index 1 here pairs with podID 1 in this icon's OK handler.
                title.setText(PodNames[1]);
                imageViewPod.setImageResource(R.drawable.advancepackadging_andriod);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimatedActivity pActivity = (AnimatedActivity) getParent();
                        Intent intent = new Intent(MapActivity.this, PodLandingWebView.class);
                        // The extra is an int. If icons are reordered, this value and the PodNames
                        // index above must change together.
                        intent.putExtra("podID", 1);
                        pActivity.startChildActivity("Pods_Landing", intent);
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
            }

        });

        ImageView sensorsSpeakers=(ImageView)findViewById(R.id.sensors_speakers);
        sensorsSpeakers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popup.setVisibility(View.VISIBLE);
                title.setText(PodNames[2]);
                imageViewPod.setImageResource(R.drawable.sensors_andriod);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimatedActivity pActivity = (AnimatedActivity) getParent();
                        Intent intent = new Intent(MapActivity.this, PodLandingWebView.class);
                        intent.putExtra("podID", 2);
                        pActivity.startChildActivity("Pods_Landing", intent);
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
            }

        });

        ImageView nineHundredWireless=(ImageView)findViewById(R.id.ninehundred_wireless);
        nineHundredWireless.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               // Same flow with index 3, for both the title and the podID.
               popup.setVisibility(View.VISIBLE);
                title.setText(PodNames[3]);
                imageViewPod.setImageResource(R.drawable.ninesync_andriod);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimatedActivity pActivity = (AnimatedActivity) getParent();
                        Intent intent = new Intent(MapActivity.this, PodLandingWebView.class);
                        intent.putExtra("podID", 3);
                        pActivity.startChildActivity("Pods_Landing", intent);
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
            }

        });

        ImageView wireless=(ImageView)findViewById(R.id.wireless);
        wireless.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popup.setVisibility(View.VISIBLE);
                title.setText(PodNames[4]);
                imageViewPod.setImageResource(R.drawable.trulink_andriod);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimatedActivity pActivity = (AnimatedActivity) getParent();
                        Intent intent = new Intent(MapActivity.this, PodLandingWebView.class);
                        intent.putExtra("podID", 4);
                        pActivity.startChildActivity("Pods_Landing", intent);
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
            }

        });


        ImageView productDesign=(ImageView)findViewById(R.id.productdesign);
        productDesign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popup.setVisibility(View.VISIBLE);
                title.setText(PodNames[5]);
                imageViewPod.setImageResource(R.drawable.productdesign_andriod);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimatedActivity pActivity = (AnimatedActivity) getParent();
                        Intent intent = new Intent(MapActivity.this, PodLandingWebView.class);
                        intent.putExtra("podID", 5);
                        pActivity.startChildActivity("Pods_Landing", intent);
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
            }

        });

        ImageView tooling=(ImageView)findViewById(R.id.tooling);
        tooling.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popup.setVisibility(View.VISIBLE);
                title.setText(PodNames[6]);
                imageViewPod.setImageResource(R.drawable.tooling_andriod);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimatedActivity pActivity = (AnimatedActivity) getParent();
                        Intent intent = new Intent(MapActivity.this, PodLandingWebView.class);
                        intent.putExtra("podID", 6);
                        pActivity.startChildActivity("Pods_Landing", intent);
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
            }

        });

        ImageView reliability=(ImageView)findViewById(R.id.reliability);
        reliability.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popup.setVisibility(View.VISIBLE);
                // This pod's title is a fixed two-line literal, not PodNames[7].
                title.setText("Environmental Protection \n & Reliability");
                imageViewPod.setImageResource(R.drawable.enviornment_andriod);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimatedActivity pActivity = (AnimatedActivity) getParent();
                        Intent intent = new Intent(MapActivity.this, PodLandingWebView.class);
                        // podID 7 still selects the eighth pod, even though the title above is not
                        // read from PodNames.
                        intent.putExtra("podID", 7);
                        pActivity.startChildActivity("Pods_Landing", intent);
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
            }

        });

        ImageView threeDPrinting=(ImageView)findViewById(R.id.three_d_printing);
        threeDPrinting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popup.setVisibility(View.VISIBLE);
                // Index 8 is used for both the title and the podID. The popup image for this pod
                // is chosen only here.
                title.setText(PodNames[8]);
                imageViewPod.setImageResource(R.drawable.scanning_andriod);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimatedActivity pActivity = (AnimatedActivity) getParent();
                        Intent intent = new Intent(MapActivity.this, PodLandingWebView.class);
                        intent.putExtra("podID", 8);
                        pActivity.startChildActivity("Pods_Landing", intent);
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
            }

        });

        ImageView hearingScience=(ImageView)findViewById(R.id.hearingscience);
        hearingScience.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popup.setVisibility(View.VISIBLE);
                // The last slot of PodNames, index 9, matches podID 9 below.
                title.setText(PodNames[9]);
                imageViewPod.setImageResource(R.drawable.hearingscience_andriod);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimatedActivity pActivity = (AnimatedActivity) getParent();
                        Intent intent = new Intent(MapActivity.this, PodLandingWebView.class);
                        intent.putExtra("podID", 9);
                        pActivity.startChildActivity("Pods_Landing", intent);
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.setVisibility(View.INVISIBLE);
                    }
                });
            }

        });


        // The close icon is a third way to hide the popup. It leaves the OK and Cancel listeners
        // in place.
        final ImageView closeIcon=(ImageView)findViewById(R.id.close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.setVisibility(View.INVISIBLE);
            }
        });
        // Pushes this screen onto the shared history unless the last entry is already that same
        // string, so re-creating the screen does not add a second entry. goBack relies on this
        // entry being last.
        if(AppController.history.get(AppController.history.size()-1)!="MapActivity")
            AppController.history.add("MapActivity");
    }


    /**
     * Reads a whole asset file into memory and parses it as one JSON object. Returns null when the
     * asset can't be opened or read, or when its text isn't a JSON object. Both failures are only
     * logged.
     */
    public JSONObject LocalParseJSONData(String JSONFileName)
    {
        String json = null;
        JSONObject mainObject = null;
        try {
            InputStream is = getAssets().open(JSONFileName);

            // The buffer is sized from available() and filled by a single read() call, then
            // decoded as UTF-8 below.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();
            json = new String(buffer, "UTF-8");
            mainObject = new JSONObject(json);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        catch (JSONException x){
            x.printStackTrace();
        }
        return mainObject;
    }

    /**
     * The hardware back key takes the same history-driven route as the menu icon. super is not
     * called, so the default finish does not run.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Walks the layout rooted at R.id.map once the activity is being destroyed.
        unbindDrawables(findViewById(R.id.map));
    }

    /**
     * Recursively clears each view's background drawable callback, so the drawables no longer
     * point back at their views, then empties every ViewGroup. A null view is ignored.
     */
    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                // Children are visited before removeAllViews runs, because removing them first
                // would leave nothing to walk.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();

            }
        }
    }

    // Pops this screen off the navigation history and reopens the previous one.
    public void goBack() {
        // Navigation goes through the hosting group, so this cast requires the activity to run as
        // a child of an AnimatedActivity.
        AnimatedActivity pActivity = (AnimatedActivity) getParent();
        // Default target only; every branch below replaces it before starting anything.
        Intent intent = new Intent(this, HomeActivity.class);
        int storageSize = 0;
        String activityName="";
        // An empty history skips all popping and goes to the home screen in the else branch.
        if(AppController.history.size()>0){
            storageSize = AppController.history.size()-1;
            activityName = AppController.history.get(storageSize);
            // When this screen is on top, it is removed, the entry below it becomes the target,
            // and that entry is removed too. Example: [HomeActivity, PodsActivity, MapActivity]
            // drops MapActivity, picks PodsActivity and drops it, leaving [HomeActivity], and
            // PodsActivity is reopened.
            if(activityName.equals("MapActivity")){
                AppController.history.remove(storageSize);
                activityName = AppController.history.get(storageSize-1);
            }
            // The size is recomputed because the list may have shrunk above. If the top was not
            // MapActivity, this removes the entry just read: [HomeActivity, HelpActivity] becomes
            // [HomeActivity] and HelpActivity opens.
            storageSize = AppController.history.size();
            AppController.history.remove(storageSize-1);
            // Maps the popped name to its activity class. Home and unknown names use the
            // "Pods_list" tag with podID 1. Every other target uses "Pods_Landing".
            switch (activityName){
                case "HomeActivity":
                    intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("podID",1);
                    pActivity.startChildActivity("Pods_list", intent);
                    break;
                // PodsActivity and NavigationDrawer are both reopened with podID 0.
                case "PodsActivity":
                    intent = new Intent(this, PodsActivity.class);
                    intent.putExtra("podID", 0);
                    pActivity.startChildActivity("Pods_Landing", intent);
                    break;
                case "NavigationDrawer":
                    intent = new Intent(this, NavigationDrawer.class);
                    intent.putExtra("podID", 0);
                    pActivity.startChildActivity("Pods_Landing", intent);
                    break;
                // Contact, app details and help screens are reopened with no extras.
                case "ContactActivity":
                    intent = new Intent(this, ContactActivity.class);
                    pActivity.startChildActivity("Pods_Landing", intent);
                    break;
                case "AppdetailsActivity":
                    intent = new Intent(this, AppdetailsActivity.class);
                    pActivity.startChildActivity("Pods_Landing", intent);
                    break;
                case "HelpActivity":
                    intent = new Intent(this, HelpActivity.class);
                    pActivity.startChildActivity("Pods_Landing", intent);
                    break;
                // A MapActivity entry that is still present after the pops leads to the home
                // screen instead of reopening this map.
                case "MapActivity":
                    intent = new Intent(this, HomeActivity.class);
                    pActivity.startChildActivity("Pods_Landing", intent);
                    break;
                // The pod landing page is reopened with the pod id stored in
                // AppController.PodLandingID, not with any id from this screen.
                case "PodLanding":
                    intent = new Intent(this, PodLandingWebView.class);
                    intent.putExtra("podID", AppController.PodLandingID);
                    pActivity.startChildActivity("Pods_Landing", intent);
                    break;
                default:
                    intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("podID",1);
                    pActivity.startChildActivity("Pods_list", intent);
                    break;
            }
        }else{
            // With no history at all, this takes the same home route as the default case.
            intent = new Intent(this, HomeActivity.class);
            intent.putExtra("podID",1);
            pActivity.startChildActivity("Pods_list", intent);
        }



    }
}
