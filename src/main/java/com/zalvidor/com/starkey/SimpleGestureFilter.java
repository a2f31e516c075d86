/*
 * Wraps a GestureDetector with itself as the listener. The owner feeds it touch events and gets
 * back a direction code for each fling of at least 100 px, and a call for each double tap.
 */
package com.zalvidor.com.starkey;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Detects swipes and double taps in the touch events it is given and reports them to its listener.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {
    public static final int SWIPE_UP = 1;
    public static final int SWIPE_DOWN = 2;
    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;
    private static final int SWIPE_MIN_DISTANCE = 100;

    private final GestureDetector mDetector;
    private final SimpleGestureListener mListener;

    public SimpleGestureFilter(Context context, SimpleGestureListener listener) {
        mDetector = new GestureDetector(context, this);
        mListener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // GestureDetector can hand onFling a null start event.
        if (start == null) {
            return false;
        }
        float dx = end.getX() - start.getX();
        float dy = end.getY() - start.getY();
        // Example: dx 120 and dy -40 pass the 100 px test, and since |dx| is larger the fling
        // reports SWIPE_RIGHT; equal sizes go to the vertical branch.
        if (Math.max(Math.abs(dx), Math.abs(dy)) < SWIPE_MIN_DISTANCE) {
            return false;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            mListener.onSwipe(dx > 0 ? SWIPE_RIGHT : SWIPE_LEFT);
        } else {
            // Screen y grows downwards, so a positive dy is SWIPE_DOWN.
            mListener.onSwipe(dy > 0 ? SWIPE_DOWN : SWIPE_UP);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        mListener.onDoubleTap();
        return true;
    }

    public interface SimpleGestureListener {
        void onSwipe(int direction);

        void onDoubleTap();
    }
}
