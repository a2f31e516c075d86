/*
 * A help page that shows the fragment_second layout; newInstance creates it with the page number
 * and title put in its argument bundle under the keys "someInt" and "someTitle".
 */
package com.zalvidor.com.starkey.HelpFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvidor.com.starkey.R;

public class secondFragment extends Fragment {

    public static secondFragment newInstance(int page, String title) {
        secondFragment fragment = new secondFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_second, container, false);
    }
}
