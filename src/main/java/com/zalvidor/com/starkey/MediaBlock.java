/*
 * Builds a pager of media blocks for one pod from a bundled JSON asset and sends the back controls
 * through a shared navigation history. onCreate reads the pod index and header title from the
 * intent. It turns each screen's media entries into MediaBlockClass objects, picks a drawable for
 * each image name, and fills AppController's static lists, which it clears first. loadUI runs only
 * after that parsing, because the vertical adapter's length comes from those lists. goBack and
 * ChangeActivity hand the next screen to the shared AnimatedActivity, and onDestroy detaches
 * background drawables and empties the view tree.
 */
package com.zalvidor.com.starkey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvidor.com.starkey.util.AnimatedActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaBlock extends Activity {

    /**
     * Horizontal page count; onCreate sets it to 1 just before loadUI, so generateVerticalAdapters
     * passes 0 as the adapter's first argument.
     */
    private int HorizontalLength;
    /**
     * Static, so it is shared by every MediaBlock instance; goBack and ChangeActivity send it on
     * as the podID extra, and the most recent onCreate decides its value.
     */
    private static int currImage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mediablock);
        // Both shared lists are emptied before parsing so blocks from a pod shown earlier are not
        // mixed into this one.
        AppController.MediaBlockArrayList.clear();
        AppController.MediaAt1.clear();

        JSONObject jsonObj;
        Intent mIntent = getIntent();
        String info = mIntent.getStringExtra("pdcode");
        // pdcode is split on underscores, so "3_Hearing basics" gives pod index 3 and title
        // "Hearing basics", while "5_a_b" keeps only "a" as the title; with no underscore
        // infoArray[1] throws, and a non-numeric prefix makes parseInt throw
        // NumberFormatException.
        String[] infoArray = info.split("_");
        currImage = Integer.parseInt(infoArray[0]);
        // Newlines are stripped before the title's length is tested for the small-screen header
        // layout and before it is shown.
        String title = infoArray[1].replace("\n","");
        // MediaContent returns null when the asset cannot be read or parsed, and the getJSONObject
        // call below then throws NullPointerException, which the JSONException catch does not
        // handle.
        jsonObj = MediaContent();

        try {
            JSONObject mediaBlockObject = jsonObj.getJSONObject("STARKEY_POD_CONTENT");
            JSONArray mediaArray = mediaBlockObject.getJSONArray("STARKEY_PODS");
            // currImage is a zero-based position in the pods array, not a lookup key; a position
            // past the end throws JSONException, which leaves both lists empty.
            JSONObject podCodeObject = mediaArray.getJSONObject(currImage);
            JSONArray podScreenArray = podCodeObject.getJSONArray("PODSCREENS");
            // Each screen adds one array to MediaBlockArrayList, in screen order, so index i of
            // that list holds the blocks of screen i.
            for(int i=0 ; i<podScreenArray.length() ; i++)
            {
                JSONObject objects = podScreenArray.optJSONObject(i);
                // A screen without a MEDIACONTENT array makes optJSONArray return null, and the
                // length() call then throws NullPointerException.
                JSONArray mediaContent = objects.optJSONArray("MEDIACONTENT");
                int length = mediaContent.length();
                MediaBlockClass[] mediaBlockArray = new MediaBlockClass[length];
                for(int j=0 ; j< length ; j++)
                {
                    JSONObject obj = mediaContent.optJSONObject(j);
                    // optString returns an empty string for a missing key, so blocks lacking
                    // Title, Copy or BlockType hold empty strings, not null.
                    String blockType = obj.optString("BlockType");
                    MediaBlockClass mediaInfo = new MediaBlockClass();
                    mediaInfo.setMBBlockType(blockType);
                    mediaInfo.setMBTitle(obj.optString("Title"));
                    mediaInfo.setMBDescription(obj.optString("Copy"));

                    // The test uses contains rather than equals, so any BlockType with VIDEO
                    // anywhere in it takes this branch: its thumbnail becomes the image and
                    // MediaUrl becomes the video address.
                    if(blockType.contains("VIDEO"))
                    {
                        mediaInfo.setMBVideoURL(obj.optString("MediaUrl"));
                        mediaInfo.setMBImage(obj.optString("ThumbnailImgeUrl"));
                    }
                    else
                    {
                        // For non-video blocks, MediaUrl names the image instead.
                        mediaInfo.setMBImage(obj.optString("MediaUrl"));
                        mediaInfo.setMBVideoURL("MediaUrl");
                    }

                    String url = mediaInfo.getMBImage();
                    // Only the exact file names listed below map to bundled drawables, and adding
                    // a new image needs both a drawable resource and a case here.
                    switch (url)
                    {
                        case "p01ci020.jpg":
                            mediaInfo.setMBImageID(R.drawable.p01ci020);
                            break;
                        case "p01ci021.jpg":
                            mediaInfo.setMBImageID(R.drawable.p01ci021);
                            break;
                        case "p01ci022.jpg":
                            mediaInfo.setMBImageID(R.drawable.p01ci022);
                            break;
                        case "p02ci023.jpg":
                            mediaInfo.setMBImageID(R.drawable.p02ci023);
                            break;
                        case "p02ci001.jpg":
                            mediaInfo.setMBImageID(R.drawable.p02ci001);
                            break;
                        case "p02ci004.jpg":
                            mediaInfo.setMBImageID(R.drawable.p02ci004);
                            break;
                        case "p02ci003.jpg":
                            mediaInfo.setMBImageID(R.drawable.p02ci003);
                            break;
                        case "p02ci002.jpg":
                            mediaInfo.setMBImageID(R.drawable.p02ci002);
                            break;
                        case "p02ci005.jpg":
                            mediaInfo.setMBImageID(R.drawable.p02ci005);
                            break;
                        case "p03ci006.jpg":
                            mediaInfo.setMBImageID(R.drawable.p03ci006);
                            break;
                        case "p03ci028.jpg":
                            mediaInfo.setMBImageID(R.drawable.p03ci028);
                            break;
                        case "p03ci026.jpg":
                            mediaInfo.setMBImageID(R.drawable.p03ci026);
                            break;
                        case "p03ci027.jpg":
                            mediaInfo.setMBImageID(R.drawable.p03ci027);
                            break;
                        case "p03ci024.jpg":
                            mediaInfo.setMBImageID(R.drawable.p03ci024);
                            break;
                        case "p03ci007.jpg":
                            mediaInfo.setMBImageID(R.drawable.p03ci007);
                            break;
                        case "p03ci025.jpg":
                            mediaInfo.setMBImageID(R.drawable.p03ci025);
                            break;
                        case "p03ci029.jpg":
                            mediaInfo.setMBImageID(R.drawable.p03ci029);
                            break;
                        case "p04ci030.jpg":
                            mediaInfo.setMBImageID(R.drawable.p04ci030);
                            break;
                        case "p04ci031.jpg":
                            mediaInfo.setMBImageID(R.drawable.p04ci031);
                            break;
                        case "p04ci034.jpg":
                            mediaInfo.setMBImageID(R.drawable.p04ci034);
                            break;
                        case "p04ci032.jpg":
                            mediaInfo.setMBImageID(R.drawable.p04ci032);
                            break;
                        case "p04ci033.jpg":
                            mediaInfo.setMBImageID(R.drawable.p04ci033);
                            break;
                        case "p05ci008.jpg":
                            mediaInfo.setMBImageID(R.drawable.p05ci008);
                            break;
                        case "p05ci036.jpg":
                            mediaInfo.setMBImageID(R.drawable.p05ci036);
                            break;
                        case "p05ci037.jpg":
                            mediaInfo.setMBImageID(R.drawable.p05ci037);
                            break;
                        case "p05ci038.jpg":
                            mediaInfo.setMBImageID(R.drawable.p05ci038);
                            break;
                        case "p06ci009.jpg":
                            mediaInfo.setMBImageID(R.drawable.p06ci009);
                            break;
                        case "p06ci010.jpg":
                            mediaInfo.setMBImageID(R.drawable.p06ci010);
                            break;
                        case "p06ci062.jpg":
                            mediaInfo.setMBImageID(R.drawable.p06ci062);
                            break;
                        case "p07ci014.jpg":
                            mediaInfo.setMBImageID(R.drawable.p07ci014);
                            break;
                        case "p07ci013.jpg":
                            mediaInfo.setMBImageID(R.drawable.p07ci013);
                            break;
                        case "p07ci040.jpg":
                            mediaInfo.setMBImageID(R.drawable.p07ci040);
                            break;
                        case "p07ci039.jpg":
                            mediaInfo.setMBImageID(R.drawable.p07ci039);
                            break;
                        case "p07ci015.jpg":
                            mediaInfo.setMBImageID(R.drawable.p07ci015);
                            break;
                        case "p07ci042.jpg":
                            mediaInfo.setMBImageID(R.drawable.p07ci042);
                            break;
                        case "p07ci018.jpg":
                            mediaInfo.setMBImageID(R.drawable.p07ci018);
                            break;
                        case "p07ci041.jpg":
                            mediaInfo.setMBImageID(R.drawable.p07ci041);
                            break;
                        case "p07ci011.jpg":
                            mediaInfo.setMBImageID(R.drawable.p07ci011);
                            break;
                        case "p07ci016.jpg":
                            mediaInfo.setMBImageID(R.drawable.p07ci016);
                            break;
                        case "p07ci017.jpg":
                            mediaInfo.setMBImageID(R.drawable.p07ci017);
                            break;
                        case "p07ci012.jpg":
                            mediaInfo.setMBImageID(R.drawable.p07ci012);
                            break;
                        case "p08ci044.jpg":
                            mediaInfo.setMBImageID(R.drawable.p08ci044);
                            break;
                        case "p08ci045.jpg":
                            mediaInfo.setMBImageID(R.drawable.p08ci045);
                            break;
                        case "p08ci046.jpg":
                            mediaInfo.setMBImageID(R.drawable.p08ci046);
                            break;
                        case "p08ci047.jpg":
                            mediaInfo.setMBImageID(R.drawable.p08ci047);
                            break;
                        case "p08ci048.jpg":
                            mediaInfo.setMBImageID(R.drawable.p08ci048);
                            break;
                        case "p08ci049.jpg":
                            mediaInfo.setMBImageID(R.drawable.p08ci049);
                            break;
                        case "p08ci050.jpg":
                            mediaInfo.setMBImageID(R.drawable.p08ci050);
                            break;
                        case "p08ci052.jpg":
                            mediaInfo.setMBImageID(R.drawable.p08ci052);
                            break;
                        case "p08ci053.jpg":
                            mediaInfo.setMBImageID(R.drawable.p08ci053);
                            break;
                        case "p08ci051.jpg":
                            mediaInfo.setMBImageID(R.drawable.p08ci051);
                            break;
                        case "p07ci019.jpg":
                            mediaInfo.setMBImageID(R.drawable.p07ci019);
                            break;
                        case "p09ci054.jpg":
                            mediaInfo.setMBImageID(R.drawable.p09ci054);
                            break;
                        case "p09ci055.jpg":
                            mediaInfo.setMBImageID(R.drawable.p09ci055);
                            break;
                        case "p09ci056.jpg":
                            mediaInfo.setMBImageID(R.drawable.p09ci056);
                            break;
                        case "p10ci057.jpg":
                            mediaInfo.setMBImageID(R.drawable.p10ci057);
                            break;
                        case "p10ci058.jpg":
                            mediaInfo.setMBImageID(R.drawable.p10ci058);
                            break;
                        case "p10ci059.jpg":
                            mediaInfo.setMBImageID(R.drawable.p10ci059);
                            break;
                        case "p10ci060.jpg":
                            mediaInfo.setMBImageID(R.drawable.p10ci060);
                            break;
                        case "p10ci061.jpg":
                            mediaInfo.setMBImageID(R.drawable.p10ci061);
                            break;
                        case "p10ci063.jpg":
                            mediaInfo.setMBImageID(R.drawable.p10ci063);
                            break;
                        // Any name not listed, including a name that differs only in case or
                        // extension, gets this fallback drawable, so every block ends up with a
                        // nonzero image id.
                        default:
                            mediaInfo.setMBImageID(R.drawable.integratedcircuit_andriod);
                            break;
                    }

                    // Only the first block of each screen is added, so MediaAt1's size is the
                    // number of screens with at least one block. For example, 4 screens where one
                    // is empty give MediaAt1 size 3 but MediaBlockArrayList size 4.
                    if(j ==0)
                    {
                        AppController.MediaAt1.add(mediaInfo);
                    }
                    mediaBlockArray[j] = mediaInfo;
                }
                // Screens with no blocks still add a zero-length array here, which keeps screen
                // positions aligned with list indices.
                AppController.MediaBlockArrayList.add(mediaBlockArray);
            }
        }
        catch (JSONException x)
        {
            // After a parse failure the screen still loads, using whatever screens were added
            // before the failure.
            x.printStackTrace();
        }

        HorizontalLength = 1;
        // Must follow the parse loop, because generateVerticalAdapters reads MediaAt1's size.
        loadUI();


        ImageView ImageViewBack= (ImageView) findViewById(R.id.ImageViewBack);
        ImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow and the top bar image both lead to goBack.
                goBack();
            }
        });

        TextView textViewHeader = (TextView) findViewById(R.id.TextViewHeader);
        // The header is shrunk to size 18 and right-aligned only when the device height is under
        // 700 and the title is longer than 35 characters, for example a 40-character title on a
        // 640-high screen. setMargins takes pixel values, so the 155 left margin does not scale
        // with screen density.
        if(AppController.DeviceHeight < 700 && title.length() > 35)
        {
            textViewHeader.setTextSize(18);
            RelativeLayout.LayoutParams lp1 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(155, 9, 5, 0);
            textViewHeader.setLayoutParams(lp1);
            textViewHeader.setGravity(Gravity.RIGHT);
        }
         textViewHeader.setText(title);
        // The font is loaded from assets on every onCreate and applied whether or not the
        // small-screen layout was used.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MrEavesXLSanOT-Book.otf");
        textViewHeader.setTypeface(font);

        ImageView topBarImage = (ImageView)findViewById(R.id.topBarImage);
        topBarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                goBack();
            }
        });

    }

    // Returns to the screen recorded before this one in the navigation history
    private void goBack() {
        // History holds screen names, newest last. If the newest is "MediaBlock", it is removed
        // and the entry before it becomes the target, and that target entry is then removed too.
        // For example, [HomeActivity, PodLanding, MediaBlock] becomes [HomeActivity] and the user
        // goes to PodLandingActivity. If the newest is some other screen, it stays the target and
        // the entry just below it is removed instead, unless it is the only entry.
        AnimatedActivity pActivity = AppController.animatedActivity;
        String lastHistory;
        int index;
        Intent intent = getIntent();
        if (AppController.history.size() > 0) {
            index = AppController.history.size() - 1;
            lastHistory = AppController.history.get(index);
            if (lastHistory.equals("MediaBlock"))
            {
                AppController.history.remove(index);
                lastHistory = AppController.history.get(index -1);
            }
            if (index != 0) {
                AppController.history.remove(index - 1);
            }
            // A name with no matching case starts nothing, even though the history has already
            // been trimmed above.
            switch (lastHistory) {
                case "HomeActivity":
                    intent = new Intent(this, HomeActivity.class);
                    // Only the HomeActivity, PodsActivity, NavigationDrawer and PodLanding targets
                    // receive the current pod index as podID; the other screens are started
                    // without extras.
                    intent.putExtra("podID", currImage);
                    // Screens are started through the shared AnimatedActivity with a string tag.
                    // HomeActivity uses "Pods_list" and every other target uses "Pods_Landing".
                    pActivity.startChildActivity("Pods_list", intent);
                    break;
                case "PodsActivity":
                    intent = new Intent(this, PodsActivity.class);
                    intent.putExtra("podID", currImage);
                    pActivity.startChildActivity("Pods_Landing", intent);
                    break;
                case "NavigationDrawer":
                    intent = new Intent(this, NavigationDrawer.class);
                    intent.putExtra("podID", currImage);
                    pActivity.startChildActivity("Pods_Landing", intent);
                    break;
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
                case "MapActivity":
                    intent = new Intent(this, MapActivity.class);
                    pActivity.startChildActivity("Pods_Landing", intent);
                    break;
                case "PodLanding":
                    intent = new Intent(this, PodLandingActivity.class);
                    intent.putExtra("podID", currImage);
                    pActivity.startChildActivity("Pods_Landing", intent);
                    break;
                default:
                    break;

            }
        } else {
            // With an empty history, the fallback is HomeActivity with podID 1 rather than the
            // current pod index.
            intent = new Intent(this, HomeActivity.class);
            intent.putExtra("podID", 1);
            pActivity.startChildActivity("Pods_list", intent);
        }
    }

    /**
     * Wraps a list holding one vertical adapter in a DoubleViewPagerAdapter. The outer adapter
     * gets the application context, while the vertical one gets this activity.
     */
    private void loadUI() {
        ArrayList<PagerAdapter> verticalAdapters = new ArrayList<PagerAdapter>();
        generateVerticalAdapters(verticalAdapters);
        DoubleViewPager viewpager = (DoubleViewPager) findViewById(R.id.pager);
        viewpager.setAdapter(new DoubleViewPagerAdapter(getApplicationContext(), verticalAdapters));
    }


    private void generateVerticalAdapters(ArrayList<PagerAdapter> verticalAdapters) {

        // MediaAt1's size, one entry per screen that has blocks, becomes the vertical page count.
        // If parsing failed, it is 0.
        int verticalLength = AppController.MediaAt1.size();
        verticalAdapters.add(new VerticalPagerAdapter(this, HorizontalLength - 1, verticalLength));

    }



    /**
     * Reads the whole asset into a buffer sized by available(), decodes it as UTF-8 and parses it
     * as one JSON object. Read and parse errors are printed and turned into a null return rather
     * than thrown.
     */
    public JSONObject MediaContent()
    {
        JSONObject jsonMediaObject=null;
        try
        {
            InputStream is = getAssets().open("Starkey_JSON3_PodMediaContent.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            jsonMediaObject = new JSONObject(json);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        catch (JSONException x)
        {
            x.printStackTrace();
        }
        return jsonMediaObject;
    }

    /**
     * Opens PodLandingActivity for the current pod, the same target as goBack's PodLanding case,
     * but without reading or trimming the history.
     */
    public void ChangeActivity()
    {
        AnimatedActivity pActivity = AppController.animatedActivity;
        Intent intent = new Intent(this, PodLandingActivity.class);
        intent.putExtra("podID", currImage);
        pActivity.startChildActivity("Pods_Landing", intent);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unbinding begins at the activity's root layout once the base class has finished its own
        // teardown.
        unbindDrawables(findViewById(R.id.MediaBlockActivity));
    }

    /**
     * Clears each background drawable's callback so the drawable no longer refers to its view. It
     * then empties every ViewGroup, recursing into the children before removeAllViews, because
     * removing them first would make getChildCount return 0 and skip the subtree.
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
