/*
 * Help page fragment: newInstance stores a page number and a title in its argument Bundle, and
 * onCreate reads them back. onCreateView inflates fragment_third and sets two fonts loaded from
 * assets, the regular face on the titles and the book face on the note and descriptions. The three
 * description views also get scrolling.
 */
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
     * Arguments go into a Bundle instead of constructor fields, so the framework can re-create the
     * fragment with the empty constructor and still restore page and title.
     */
    public static thirdFragment newInstance(int page, String title) {


        thirdFragment fragment = new thirdFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the fragment having been made by newInstance, because getArguments is null
        // without setArguments; 2 is used when "someInt" is absent.
        page = getArguments().getInt("someInt", 2);
        title = getArguments().getString("someTitle");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_third, container, false);

        // Each call loads the font files from assets again; the paths must match files under
        // assets/fonts.
        Typeface bookFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/MrEavesXLModOT-Book.otf");
        Typeface regFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/MrEavesXLModOT-Reg.otf");

        TextView noteText = (TextView) view.findViewById(R.id.textView8);
        noteText.setTypeface(bookFont);

        TextView podMapDesc = (TextView)view.findViewById(R.id.HPodMapDesc);
        podMapDesc.setTypeface(bookFont);
        // ScrollingMovementMethod lets a long description scroll inside its own TextView instead
        // of being cut off.
        podMapDesc.setMovementMethod(new ScrollingMovementMethod());

        TextView podMapTitle = (TextView)view.findViewById(R.id.podmap_textview);
        podMapTitle.setTypeface(regFont);

        TextView arTitle = (TextView)view.findViewById(R.id.HARText);
        arTitle.setTypeface(regFont);

        TextView podSelectTitle = (TextView)view.findViewById(R.id.HPodSel);
        podSelectTitle.setTypeface(regFont);

        TextView podSelectDesc = (TextView)view.findViewById(R.id.HPodSelDesc);
        podSelectDesc.setTypeface(bookFont);
        podSelectDesc.setMovementMethod(new ScrollingMovementMethod());

        TextView arDesc = (TextView)view.findViewById(R.id.HARDesc);
        arDesc.setTypeface(bookFont);
        arDesc.setMovementMethod(new ScrollingMovementMethod());


        return view;
    }

}
