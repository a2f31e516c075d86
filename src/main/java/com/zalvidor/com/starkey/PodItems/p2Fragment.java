package com.zalvidor.com.starkey.PodItems;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvidor.com.starkey.PodLandingWebView;
import com.zalvidor.com.starkey.R;
import com.zalvidor.com.starkey.util.AnimatedActivity;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Introduction : Podcast slide screen to display contents
 */
public class p2Fragment extends Fragment {
    /**
     * Parsed PodsList.json, loaded again each time the view is created.
     */
    JSONObject podsList;
    // Store instance variables
    private String title;
    private int page;
    String Heading;
    String Description;
    public p2Fragment() {
    }
    // newInstance constructor for creating fragment with arguments
    public static p2Fragment newInstance(int page, String title) {
        p2Fragment fragment = new p2Fragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets this, so the default of 1 only applies when the argument is
        // missing.
        page = getArguments().getInt("someInt", 1);
        title = getArguments().getString("someTitle");
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout containing a title and body text.
        View view = inflater.inflate(R.layout.fragment_p2, container, false);

        // PodsListContent returns null when the asset cannot be opened or parsed. The lookup below
        // needs a non-null object.
        podsList=PodsListContent();
        try {
            // Entry 1 is the second slide, so PodsList needs at least two entries. On a JSON error
            // both strings stay null and the views show nothing.
            JSONObject jsonObject = podsList.getJSONArray("PodsList").getJSONObject(1);
            Heading=jsonObject.getString("PodName");
            System.out.println("adsdfbshgdfhg"+Heading);
            Description=jsonObject.getString("PodDescription");
            System.out.println("adsdfbshgdfhg"+Description);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ImageView goAction=(ImageView)view.findViewById(R.id.p2Go);
        goAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires the hosting activity to be a child of an AnimatedActivity. The landing
                // page is pushed onto its "Pods_list" stack.
                AnimatedActivity pActivity=(AnimatedActivity)getActivity().getParent();
                Intent intent = new Intent(getActivity(), PodLandingWebView.class);
                // Must equal the PodsList index read above so the landing page matches this slide.
                intent.putExtra("podID",1);
                pActivity.startChildActivity("Pods_list", intent);
            }
        });


   /*Custom font Implementations*/

        Typeface bookFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/MrEavesXLModOT-Book.otf");
        // Loaded from assets on every view creation. Reg styles the title and Book the
        // description.
        Typeface regFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/MrEavesXLModOT-Reg.otf");
        TextView p2TitleTextView = (TextView) view.findViewById(R.id.p2Title);
        TextView p2DescTextView = (TextView) view.findViewById(R.id.p2Desc);
        p2TitleTextView.setTypeface(regFont);
        p2TitleTextView.setText(Heading);
        p2DescTextView.setTypeface(bookFont);
        // Lets a long description scroll inside its own TextView.
        p2DescTextView.setMovementMethod(new ScrollingMovementMethod());
        p2DescTextView.setText(Description);
        return view;
    }

    /*For getting the Json File Values*/
    public JSONObject PodsListContent() {
        JSONObject obj = null;
        try {
            InputStream is = getActivity().getAssets().open("PodsList.json");//converting json file int the inputstream...because the file is stored in the assets folder.

            // The whole file goes into one buffer of the reported size and is then decoded as
            // UTF-8.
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
}
