/*
 * Builds the horizontal pages of the media block screen, each a VerticalViewPager given one of the
 * supplied adapters. The vertical pager turns a ViewPager on its side in two ways: it rescales
 * each touch's x and y into the other axis, and a page transformer undoes the horizontal slide and
 * moves pages vertically. Vertical page changes are written to AppController.CurrentView.
 */
package com.zalvidor.com.starkey;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One horizontal page for each vertical adapter; each page is a pager that scrolls vertically
 * through that adapter's pages and keeps AppController.CurrentView at the page it shows.
 */
public class DoubleViewPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final ArrayList<PagerAdapter> mVerticalAdapters;

    public DoubleViewPagerAdapter(Context context, ArrayList<PagerAdapter> verticalAdapters) {
        mContext = context;
        mVerticalAdapters = verticalAdapters;
    }

    @Override
    public int getCount() {
        return mVerticalAdapters.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the pager view itself as the page key, so a page matches only by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VerticalViewPager pager = new VerticalViewPager(mContext);
        pager.setAdapter(mVerticalAdapters.get(position));
        // CurrentView goes back to 0 whenever any horizontal page is built, including neighbours
        // the pager builds ahead of the one on screen.
        AppController.CurrentView = 0;
        container.addView(pager);
        return pager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A ViewPager turned on its side: touches are given to it with x and y swapped, and each page
     * is moved so that it slides vertically.
     */
    static class VerticalViewPager extends ViewPager {

        VerticalViewPager(Context context) {
            super(context);
            setOverScrollMode(OVER_SCROLL_NEVER);
            setPageTransformer(true, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // At position 1 (the next page), translationX of -width cancels the pager's
                    // own sideways offset and translationY of +height places the page just below,
                    // so pages stack vertically.
                    page.setTranslationX(page.getWidth() * -position);
                    page.setTranslationY(position * page.getHeight());
                }
            });
            addOnPageChangeListener(new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    AppController.CurrentView = position;
                }
            });
        }

        private MotionEvent swapXY(MotionEvent event) {
            float width = getWidth();
            float height = getHeight();
            // Each coordinate is rescaled into the other axis: in a 1080 by 1920 view, a touch at
            // (0, 960) becomes (540, 0).
            event.setLocation(event.getY() / height * width, event.getX() / width * height);
            return event;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
            // Swapping a second time restores the original coordinates, because the same event is
            // then passed on to the children.
            swapXY(event);
            return intercepted;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(swapXY(event));
        }
    }
}
