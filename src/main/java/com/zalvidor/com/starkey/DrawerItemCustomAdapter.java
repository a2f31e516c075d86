/*
 * Binds an array of ObjectDrawerItem to drawer rows, drawing each name in a custom asset font, and
 * gives each row a click action chosen by its position. Position 0 starts MediaPlayerActivity
 * directly with an intro video stream. Positions 1 to 4 ask the AnimatedActivity that hosts the
 * context Activity to show ContactActivity, HelpActivity, PodsActivity with podID 0, or
 * AppdetailsActivity as a child under "Pods_Landing".
 */
package com.zalvidor.com.starkey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvidor.com.starkey.util.AnimatedActivity;

public class DrawerItemCustomAdapter extends ArrayAdapter<ObjectDrawerItem>{

    /**
     * mContext must be an Activity hosted inside an AnimatedActivity, since getView casts both it
     * and its parent.
     */
    Context mContext;
    int layoutResourceId;
    ObjectDrawerItem data[] = null;

    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, ObjectDrawerItem[] data) {

        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is ignored; attachToRoot false
        // leaves attaching to the list.
        LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
        View listItem = inflater.inflate(layoutResourceId, parent, false);

        // The typeface is loaded from assets again each time a row is built.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/MrEavesXLSanOT-Book.otf");
        TextView textViewName = (TextView)listItem.findViewById(R.id.textViewName);
        textViewName.setTypeface(font);



        ObjectDrawerItem item = data[position];
        textViewName.setText(item.name);

        // Actions follow the adapter position, not the item, so data must be ordered to match: the
        // item at index 2 opens HelpActivity whatever its name, and positions above 4 do nothing.
        listItem.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if(position == 0)
                {
                    Intent intent = new Intent(mContext, MediaPlayerActivity.class);
                    // The extra is the "VIDEO_" prefix joined to the stream URL, read by
                    // MediaPlayerActivity under "BlockInfo".
                    intent.putExtra("BlockInfo", "VIDEO_" + "http://media.example/IntroVideo/introvideo.m3u8");
                    mContext.startActivity(intent);
                }
                else if(position == 1)
                {
                    final AnimatedActivity pActivity = (AnimatedActivity)((Activity)mContext).getParent();
                    Intent intentcontact = new Intent(getContext(), ContactActivity.class);
                    pActivity.startChildActivity("Pods_Landing", intentcontact);
                }
                else if(position == 2)
                {
                    final AnimatedActivity pActivity = (AnimatedActivity)((Activity)mContext).getParent();
                    Intent intentHelp = new Intent(getContext(), HelpActivity.class);
                    pActivity.startChildActivity("Pods_Landing", intentHelp);
                }
                else if(position == 3)
                {
                    final AnimatedActivity pActivity = (AnimatedActivity)((Activity)mContext).getParent();
                    final Intent intent = new Intent(getContext(), PodsActivity.class);

                    intent.putExtra("podID",0);
                    pActivity.startChildActivity("Pods_Landing", intent);
                }
                else if(position == 4)
                {
                    final AnimatedActivity pActivity = (AnimatedActivity)((Activity)mContext).getParent();
                    final Intent intent = new Intent(getContext(), AppdetailsActivity.class);

                    pActivity.startChildActivity("Pods_Landing", intent);
                }
            }
        });
        return listItem;
    }
}
