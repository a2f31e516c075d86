package com.zalvidor.com.starkey.HelpFragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvidor.com.starkey.R;

public class thirdFragment extends Fragment {

    private int page;
    private String title;
    public thirdFragment() {}

    /**
     * Page and title go into the arguments Bundle so they survive the fragment being recreated by
     * the system.
     */
    public static thirdFragment newInstance(int page, String title) {


        thirdFragment fragmentFirst = new thirdFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 2 when the key is absent. The arguments are only set through newInstance,
        // so a fragment made with the bare constructor has none.
        page = getArguments().getInt("someInt", 2);
        title = getArguments().getString("someTitle");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_third, container, false);

        // Both faces are loaded from assets each time the view is built; the Book face is used for
        // descriptions, the Reg face for headings.
        Typeface font2 = Typeface.createFromAsset(getContext().getAssets(), "fonts/MrEavesXLModOT-Book.otf");
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/MrEavesXLModOT-Reg.otf");

        TextView txt_1 = (TextView) view.findViewById(R.id.textView8);
        txt_1.setTypeface(font2);

        TextView txt_3 = (TextView)view.findViewById(R.id.HPodMapDesc);
        txt_3.setTypeface(font2);
        // Lets a long description scroll inside its own TextView.
        txt_3.setMovementMethod(new ScrollingMovementMethod());

        TextView txt_4 = (TextView)view.findViewById(R.id.podmap_textview);
        txt_4.setTypeface(font);

        TextView txt_5 = (TextView)view.findViewById(R.id.HARText);
        txt_5.setTypeface(font);

        TextView txt_6 = (TextView)view.findViewById(R.id.HPodSel);
        txt_6.setTypeface(font);

        TextView txt_7 = (TextView)view.findViewById(R.id.HPodSelDesc);
        txt_7.setTypeface(font2);
        txt_7.setMovementMethod(new ScrollingMovementMethod());

        TextView txt_8 = (TextView)view.findViewById(R.id.HARDesc);
        txt_8.setTypeface(font2);
        txt_8.setMovementMethod(new ScrollingMovementMethod());


        return view;
    }

}
