/*
 * Shows a horizontally swiping pager of ten podcast slides, opened at the index passed in the
 * "podID" extra. Next and Prev buttons move the pager one page with animation. The back icon and
 * the close button both hand a HomeActivity intent to the parent AnimatedActivity through
 * finishChildActivity. MyPagerAdapter builds each slide from its position, and each page fills 93%
 * of the pager width so the neighbouring slide peeks in.
 */
package com.zalvidor.com.starkey.PodItems;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalvidor.com.starkey.HomeActivity;
import com.zalvidor.com.starkey.R;
import com.zalvidor.com.starkey.util.AnimatedActivity;

/**
 * Introduction: PagerSlider for podcast items
 *
 */
public class PodItems extends FragmentActivity {
    FragmentPagerAdapter adapterViewPager;
    int currenValue;
    /**
     * Initialize screen components and creation.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_pod_items);
        final ViewPager vpPager = (ViewPager) findViewById(R.id.PIvpPager);

        // The starting page comes from the caller, and a missing extra gives 0. ViewPager clamps
        // out-of-range values, so 12 opens the last slide (index 9) and -1 opens the first.
        currenValue = getIntent().getIntExtra("podID",0);

        ImageView backAction=(ImageView)findViewById(R.id.menuIcon);
        backAction.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The cast needs this activity to run inside an AnimatedActivity, which closes it
                // and moves on to HomeActivity; the close button below does the same.
                AnimatedActivity pActivity=(AnimatedActivity)getParent();
                Intent intent = new Intent(PodItems.this, HomeActivity.class);
                pActivity.finishChildActivity(intent);
            }
        });


        // Lets neighbouring pages draw into the padding; together with getPageWidth, this makes
        // part of the next slide visible.
        vpPager.setClipToPadding(false);

        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(adapterViewPager);
        // Must follow setAdapter, because without an adapter ViewPager has no pages and ignores
        // the request.
        vpPager.setCurrentItem(currenValue);
        Button nextButton=(Button)findViewById(R.id.NextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next steps toward index 9 and Prev below steps toward index 0. At either end
                // ViewPager clamps, so the click has no effect.
                vpPager.setCurrentItem(vpPager.getCurrentItem()+1,true);
            }
        });

        Button PrevButton=(Button)findViewById(R.id.PrevButton);
        PrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vpPager.setCurrentItem(vpPager.getCurrentItem()-1,true);

            }
        });

        Button closeButton=(Button)findViewById(R.id.PICloseButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimatedActivity pActivity=(AnimatedActivity)getParent();
                Intent intent = new Intent(PodItems.this, HomeActivity.class);
                pActivity.finishChildActivity(intent);

            }
        });
        // All three callbacks are empty, so page changes do nothing beyond the pager's own
        // scrolling.
        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Slide for Podcast items, Swipes between different screens.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fixes the page count at ten, matching cases 0 to 9 in getItem. ViewPager only asks for
         * positions below getCount, so the pager does not reach the default branch.
         */
        private static int NUM_ITEMS = 10;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public float getPageWidth (int position) {
            // Each page takes 93% of the pager width, so on a 1000 px pager a slide is 930 px wide
            // and 70 px of the next one shows.
            return(0.93f);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only the first time a position is needed and later
            // reuses the fragment it finds in the FragmentManager, so a slide keeps its state
            // while the activity lives. Each slide gets its own position as the page argument.
            Fragment fragment = null;
            System.out.println("Current Position :"+position);
            switch (position) {
                case 0:
                    fragment = p1Fragment.newInstance(0,"Page # 1");
                    break;
                case 1:
                    fragment = p2Fragment.newInstance(1, "Page # 2");
                    break;
                case 2:
                    fragment = p3Fragment.newInstance(2,"Page # 3");
                    break;
                case 3:
                    fragment = p4Fragment.newInstance(3,"Page # 4");
                    break;
                case 4:
                    fragment = p5Fragment.newInstance(4,"Page # 5");
                    break;
                case 5:
                    fragment = p6Fragment.newInstance(5,"Page # 1");
                    break;
                case 6:
                    fragment = p7Fragment.newInstance(6, "Page # 2");
                    break;
                case 7:
                    fragment = p8Fragment.newInstance(7,"Page # 3");
                    break;
                case 8:
                    fragment = p9Fragment.newInstance(8,"Page # 4");
                    break;
                case 9:
                    fragment = p10Fragment.newInstance(9,"Page # 5");
                    break;
                default:
                    fragment = new Fragment();
                    fragment.setMenuVisibility(false);
            }
            return fragment;
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based, so position 3 gives "Page 3".
            return "Page " + position;
        }
    }
}
