/*
 * Builds the tenth podcast slide. newInstance stores the index and title in the arguments bundle,
 * and onCreate reads them back. onCreateView loads PodsList.json from assets through
 * PodsListContent, takes element 9 of the "PodsList" array for the heading and description, and
 * shows them in custom fonts. Tapping the go icon asks the parent AnimatedActivity to start
 * PodLandingWebView with podID 9.
 */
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
 * Introduction : Podcast slider screens
 */
public class p10Fragment extends Fragment {
 /**
  * Holds the parsed contents of PodsList.json, which are read again each time the view is created.
  */
 JSONObject podsList;
    // Store instance variables
    private String title;
    private int page;
    /**
     * Heading and Description carry the JSON values into the view setup. If the lookup fails they
     * keep their previous values (null on first creation), and a TextView shows null as empty
     * text.
     */
    String Heading;
    String Description;
    public p10Fragment() {
    }

    // newInstance constructor for creating fragment with arguments
    public static p10Fragment newInstance(int page, String title) {
        p10Fragment fragment = new p10Fragment();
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
        // newInstance sets this key, so the default 4 applies only to an instance built without
        // it.
        page = getArguments().getInt("someInt", 4);
        title = getArguments().getString("someTitle");
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout containing a title and body text.
        View view = inflater.inflate(R.layout.fragment_p10, container, false);
        // PodsListContent returns null when the asset cannot be opened or parsed. The lookup below
        // needs a non-null object.
        podsList=PodsListContent();
        try {
            // Index 9 matches this slide's pager position and podID. The array needs at least ten
            // entries, or getJSONObject throws a JSONException that is caught below.
            JSONObject jsonObject = podsList.getJSONArray("PodsList").getJSONObject(9);

            // Any name containing "Hearing Sciences" is replaced by a fixed heading split over two
            // lines by the newline; other names are shown unchanged.
            if( jsonObject.getString("PodName").contains("Hearing Sciences"))
            {
                Heading="Hearing Sciences \n & Research";
            }

            else
                Heading=jsonObject.getString("PodName");
            System.out.println("adsdfbshgdfhg"+Heading);
            Description=jsonObject.getString("PodDescription");
            System.out.println("adsdfbshgdfhg"+Description);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        ImageView goAction=(ImageView)view.findViewById(R.id.p10Go);
        goAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() is the hosting PodItems activity, and its parent must be an
                // AnimatedActivity for the cast. That parent opens the web view as a child under
                // the "Pods_list" id.
                AnimatedActivity pActivity=(AnimatedActivity)getActivity().getParent();
                Intent intent = new Intent(getActivity(), PodLandingWebView.class);
                intent.putExtra("podID",9);
                pActivity.startChildActivity("Pods_list", intent);
            }
        });


        Typeface bookFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/MrEavesXLModOT-Book.otf");
        Typeface regFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/MrEavesXLModOT-Reg.otf");
        TextView p10TitleTextView = (TextView) view.findViewById(R.id.p10Title);
        TextView p10DescTextView = (TextView) view.findViewById(R.id.p10Desc);
        p10TitleTextView.setTypeface(regFont);
        p10TitleTextView.setText(Heading);
        p10DescTextView.setText(Description);
        p10DescTextView.setTypeface(bookFont);
        // Lets a description longer than the view scroll inside the TextView.
        p10DescTextView.setMovementMethod(new ScrollingMovementMethod());
        return view;
    }

    /*Get the JSON File Reading from the Assets folder*/
    public JSONObject PodsListContent() {
        JSONObject obj = null;
        try {
            InputStream is = getActivity().getAssets().open("PodsList.json");//converting the json file into inputstream..as it is stored in the assets

            // The buffer is sized by available() and filled with one read, then decoded as UTF-8
            // before parsing.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();
            String json = new String(buffer, "UTF-8");
            obj = new JSONObject(json);
        } catch (IOException ex) {
            ex.printStackTrace();
            // Both failure paths return null instead of throwing, so the caller must handle a
            // missing object.
            return null;
        } catch (JSONException x) {
            x.printStackTrace();
            return null;
        }
        return obj;
    }
}
