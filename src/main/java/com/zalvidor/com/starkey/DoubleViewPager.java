package com.zalvidor.com.starkey;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The horizontal pager of the media block screen; each of its pages is a vertical pager
 * (DoubleViewPagerAdapter).
 */
public class DoubleViewPager extends ViewPager {

    public DoubleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
