/*
 * Shows a four-page help carousel in a ViewPager with next, previous and close buttons, and
 * appends "HelpActivity" to AppController.history. Leaving by back, the menu icon or close goes
 * through goBack, which pops history entries and maps the screen name found there to an Intent
 * started as a child of the parent AnimatedActivity. On destroy it detaches background drawables
 * and child views from its layout tree. The nested MyPagerAdapter supplies the four fragments and
 * makes each page narrower than the pager so the next one shows at the edge.
 */
package com.zalvidor.com.starkey;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zalvidor.com.starkey.HelpFragments.firstFragment;
import com.zalvidor.com.starkey.HelpFragments.fourthFragment;
import com.zalvidor.com.starkey.HelpFragments.secondFragment;
import com.zalvidor.com.starkey.HelpFragments.thirdFragment;
import com.zalvidor.com.starkey.util.AnimatedActivity;

public class HelpActivity extends FragmentActivity{
    FragmentPagerAdapter adapterViewPager;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        final ViewPager vpPager = (ViewPager) findViewById(R.id.vpPager);

        ImageView back = (ImageView) findViewById(R.id.menuIcon);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goBack();
            }
        });

        // Lets neighbouring pages draw into the pager's padding, which together with the 0.93 page
        // width keeps part of the next page visible.
        vpPager.setClipToPadding(false);

        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(adapterViewPager);

        Button nextButton = (Button) findViewById(R.id.HNextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ViewPager clamps the target to 0..count-1, so Next on page 3 and Prev on page 0
                // leave the page unchanged.
                vpPager.setCurrentItem(vpPager.getCurrentItem()+1, true);
            }
        });

        Button PrevButton = (Button) findViewById(R.id.HPrevButton);
        PrevButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vpPager.setCurrentItem(vpPager.getCurrentItem()-1, true);
            }
        });

        Button closeButton = (Button) findViewById(R.id.HCloseButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goBack();
            }
        });


        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // This method will be invoked when a new page becomes selected.
            @Override
            public void onPageSelected(int position) {
            }

            // This method will be invoked when the current page is scrolled
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Called when the scroll state changes:
            // SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Records this screen for goBack and other screens, skipping the append when it is already
        // last; history must be non-empty here.
        if(AppController.history.get(AppController.history.size()-1) != "HelpActivity")
        {
            AppController.history.add("HelpActivity");
        }
    }


    @Override
    public void supportFinishAfterTransition() {
        super.supportFinishAfterTransition();
    }



    @Override
    public void onBackPressed()
    {
        goBack();
    }

    /**
     * Pops this screen's entry when it is last, takes the entry below as the destination and pops
     * that too, so the destination re-adds itself when created. Example: [HomeActivity,
     * PodsActivity, HelpActivity] loses HelpActivity, LastHistory becomes PodsActivity, which is
     * removed, leaving [HomeActivity], and PodsActivity starts with podID 0.
     */
    public void goBack(){

        final AnimatedActivity pActivity = (AnimatedActivity)getParent();
        // With empty history it falls back to HomeActivity with podID 1 under "Pods_list".
        if(AppController.history.size()>0) {

            int i = AppController.history.size()-1;
            String LastHistory = AppController.history.get(i);
            // The entry appended in onCreate is the same interned literal, so this reference
            // comparison matches it; history then needs at least two entries, since the new last
            // entry is read.
            if (LastHistory == "HelpActivity") {
                AppController.history.remove(i);
                LastHistory = AppController.history.get(i-1);
            }

            // Recomputed after the possible removal, so the entry removed now is always the
            // destination held in LastHistory.
            i = AppController.history.size();
            AppController.history.remove(i-1);

            // Names not listed start nothing, leaving the help screen shown with history already
            // shortened.
            switch (LastHistory)
            {
                case "HomeActivity":
                    Intent intentHome = new Intent(HelpActivity.this, HomeActivity.class);
                    intentHome.putExtra("podID",1);
                    pActivity.startChildActivity("Pods_list", intentHome);
                    break;
                case "PodsActivity":
                    Intent intentPods = new Intent(HelpActivity.this, PodsActivity.class);
                    intentPods.putExtra("podID", 0);
                    pActivity.startChildActivity("Pods_Landing", intentPods);
                    break;
                case "NavigationDrawer":
                    Intent intentMenu = new Intent(HelpActivity.this, NavigationDrawer.class);
                    intentMenu.putExtra("podID", 0);
                    pActivity.startChildActivity("Pods_Landing", intentMenu);
                    break;
                case "ContactActivity":
                    Intent intentContact = new Intent(HelpActivity.this, ContactActivity.class);
                    pActivity.startChildActivity("Pods_Landing", intentContact);
                    break;
                case "AppdetailsActivity":
                    Intent intentAppDetails = new Intent(HelpActivity.this, AppdetailsActivity.class);
                    pActivity.startChildActivity("Pods_Landing", intentAppDetails);
                    break;
                // A help entry below recurses on the shortened history, so the next entry down
                // becomes the destination.
                case "HelpActivity":
                    goBack();
                    break;
                case "MapActivity":
                    Intent intentMap = new Intent(HelpActivity.this, MapActivity.class);
                    pActivity.startChildActivity("Pods_Landing", intentMap);
                    break;
                case "PodLanding":
                    Intent intentPodLanding = new Intent(HelpActivity.this, PodLandingWebView.class);
                    // Reopens the pod landing with the id kept in AppController.PodLandingID.
                    intentPodLanding.putExtra("podID", AppController.PodLandingID);
                    pActivity.startChildActivity("Pods_Landing", intentPodLanding);
                    break;
            }
        }
        else
        {
            Intent intentHome = new Intent(HelpActivity.this, HomeActivity.class);
            intentHome.putExtra("podID",1);
            pActivity.startChildActivity("Pods_list", intentHome);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Starts the recursive cleanup at the layout root, releasing drawable callbacks and child
        // views.
        unbindDrawables(findViewById(R.id.HelpBase));

    }

    /**
     * Depth-first: clears the background's callback, visits every child, then empties the group;
     * children are visited before removeAllViews so the loop's index stays valid.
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

    /**
     * Fixed four-page adapter; the page count and getItem's cases must stay in step.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        private static int NUM_ITEMS = 4;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        // Returns the page title for the top indicator
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based, so position 2 gives "Page 2".
            return "Page " + position;
        }

        @Override
        // Returns the fragment to display for that page
        public Fragment getItem(int position) {
            // Positions 0 to 3 map to the four help fragments through newInstance(index, title);
            // any other position yields an empty Fragment with its menu hidden, which a count of 4
            // does not request.
            Fragment fragment = null;
            switch (position) {
                case 0: // Shows firstFragment
                    fragment =  firstFragment.newInstance(0, "Page # 1");
                    break;
                case 1: // Shows secondFragment
                    fragment =  secondFragment.newInstance(1, "Page # 2");
                    break;
                case 2: // Shows thirdFragment
                    fragment = thirdFragment.newInstance(2, "Page # 3");
                    break;

                case 3: // Shows fourthFragment
                    fragment = fourthFragment.newInstance(3, "Page # 3");
                    break;

                default:
                    fragment = new Fragment();
                    fragment.setMenuVisibility(false);
            }
            return fragment;
        }

        /**
         * Each page takes 93% of the pager width, so about 7% of the next page shows beside the
         * current one.
         */
        @Override
        public float getPageWidth(int position) {
            return .930f;
        }
    }
}
