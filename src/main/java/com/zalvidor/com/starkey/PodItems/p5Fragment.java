/*
 * Shows one pod entry, the fifth object of the "PodsList" array in the PodsList.json asset, as a
 * page with a title and a scrollable description. newInstance puts a page number and title into
 * the arguments, and onCreate reads them back. onCreateView parses the asset through
 * PodsListContent, takes index 4, and binds its name and description to two text views in asset
 * fonts. Tapping the go image opens PodLandingWebView with podID 4 through the parent
 * AnimatedActivity, so the JSON index and the podID point at the same entry.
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

public class p5Fragment extends Fragment {

    private int page;
    private String title;
    /**
     * Parsed asset, rebuilt on every onCreateView call; null when PodsListContent fails.
     */
    JSONObject podsList;
    /**
     * Filled from the chosen entry; if parsing throws, Heading and Description keep their earlier
     * values, which are null on the first build.
     */
    String Heading;
    String Description;


    /**
     * Stores the values as fragment arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static p5Fragment newInstance(int page, String title) {
        p5Fragment fragment = new p5Fragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fallback 4 applies only when the arguments have no "someInt" key.
        page = getArguments().getInt("someInt", 4);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout resource that'll be returned
        final View view = inflater.inflate(R.layout.fragment_p5, container, false);

        podsList = PodsListContent();

        try {
           // Indexes are zero-based, so 4 is the fifth object; an array with fewer than five items
           // throws JSONException here.
           JSONObject jsonObject = podsList.getJSONArray("PodsList").getJSONObject(4);
           Heading = jsonObject.getString("PodName");
            System.out.println("adsdfbshgdfhg" +Heading);
            Description = jsonObject.getString("PodDescription");
            System.out.println("adsdfbshgdfhg" +Description);

        } catch (JSONException je) {
            // A short array or a missing key ends up here, and the view is still built with
            // whatever the two text fields hold.
            je.printStackTrace();
        }

        ImageView goAction = (ImageView) view.findViewById(R.id.p5Go);
        goAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the hosting activity's parent to be an AnimatedActivity; the
                // child intent is passed under the "Pods_list" key.
                AnimatedActivity pActivity = (AnimatedActivity) getActivity().getParent();
                Intent intent = new Intent(getActivity(), PodLandingWebView.class);
                // podID 4 is the same index read above, so the web page opens on the entry shown
                // here.
                intent.putExtra("podID", 4);
                pActivity.startChildActivity("Pods_list", intent);
            }
        });


        // Both typefaces are created from assets on each inflation: the regular one for the title,
        // the book one for the description.
        Typeface bookFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/MrEavesXLModOT-Book.otf");
        Typeface regFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/MrEavesXLModOT-Reg.otf");

        TextView p5TitleTextView = (TextView) view.findViewById(R.id.p5Title);
        TextView p5DescTextView = (TextView) view.findViewById(R.id.p5Desc);
        p5TitleTextView.setTypeface(regFont);
        p5TitleTextView.setText(Heading);
        p5DescTextView.setText(Description);
        p5DescTextView.setTypeface(bookFont);
        // Lets a description longer than the visible area scroll inside its TextView.
        p5DescTextView.setMovementMethod(new ScrollingMovementMethod());

        // Return the created view to the page
        return view;

    }

    /**
     * Opens the asset, reads its bytes into a buffer, decodes them as UTF-8 and parses a
     * JSONObject, returning null on any I/O or parse error; it needs an attached activity for
     * getActivity().
     */
    public JSONObject PodsListContent() {

        JSONObject JSONObjectResult = null;
        try {

            InputStream inputStream = getActivity().getAssets().open("PodsList.json");
            // The buffer is sized from available() and filled by one read call.
            int sizeOfJSONFile = inputStream.available();
            byte[] bytes = new byte[sizeOfJSONFile];
            inputStream.read(bytes);
            inputStream.close();

            String JSONString = new String(bytes, "UTF-8");
            JSONObjectResult = new JSONObject(JSONString);

        } catch (IOException ex) {
            ex.printStackTrace();
            // Both catch blocks log the trace and return null.
            JSONObjectResult = null;
        } catch (JSONException x) {
            x.printStackTrace();
            JSONObjectResult = null;
        }
        return JSONObjectResult;
    }
}
