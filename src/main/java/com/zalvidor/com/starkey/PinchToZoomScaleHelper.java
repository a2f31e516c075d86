/*
 * Tracks the image's absolute zoom factor against its source bitmap and turns pinch gestures into
 * bounded scale steps. performInitialScale sets the factor that fits the bitmap in the view, and
 * scale multiplies it by each gesture's factor; both pass the result through verifyScaleFactor,
 * which bounds the scaled width and height. Results go out through the listener: the initial call
 * reports absolute factors, while later calls report only the ratio actually applied plus a focus
 * point. reset, onSaveInstanceState and onRestoreInstanceState set, copy out and copy back that
 * same factor.
 */
package com.zalvidor.com.starkey;

class PinchToZoomScaleHelper {
    /**
     * Fallback limits as multiples of the source size, used when the state's min or max bitmap
     * dimension is 0.
     */
    protected static final float DEFAULT_MIN_SCALE_FACTOR = 0.25f;
    protected static final float DEFAULT_MAX_SCALE_FACTOR = 2.0f;

    /**
     * Absolute factor against the source bitmap; 1 means actual size.
     */
    protected float mCurrentScaleFactor = 1;

    protected OnPinchToZoomScaleChangeListener mScaleListener;

    public PinchToZoomScaleHelper(OnPinchToZoomScaleChangeListener scaleListener) {
        mScaleListener = scaleListener;
    }

    /**
     * Example: factor 1.5, gesture 2, no limits set: 3 is clamped to the default max 2, so the
     * listener gets 2 / 1.5 ≈ 1.33, the step still allowed. At the limit the relative factor
     * becomes 1.
     */
    void scale(PinchToZoomMatrixState state) {
        float previousScaleFactor = mCurrentScaleFactor;
        mCurrentScaleFactor = verifyScaleFactor(previousScaleFactor * state.scaleFactor, state);
        float currentRelativeScaleFactor = mCurrentScaleFactor / previousScaleFactor;
        int scaledBitmapWidth = Math.round(state.srcBitmapWidth * mCurrentScaleFactor);
        int scaledBitmapHeight = Math.round(state.srcBitmapHeight * mCurrentScaleFactor);
        float scaleFocusX;
        float scaleFocusY;
		/*
		 * In case when one or both sizes of the image fit inside the view bounds do regular scaling
		 * (with scale focus point - center of view).
		 */
        if (scaledBitmapWidth > state.viewWidth && scaledBitmapHeight > state.viewHeight) {
            scaleFocusX = state.scaleFocusX;
            scaleFocusY = state.scaleFocusY;
        } else {
            scaleFocusX = state.viewWidth / 2f;
            scaleFocusY = state.viewHeight / 2f;
        }
        mScaleListener.onScaleChanged(state.viewWidth, state.viewHeight, currentRelativeScaleFactor,
                currentRelativeScaleFactor, scaleFocusX, scaleFocusY);
    }

    /**
     * Perform initial scale for image, so it will fit to view bounds.
     */
    void performInitialScale(PinchToZoomMatrixState state) {
        // A zero source size is skipped, which keeps the divisions below from dividing by zero.
        if (state.srcBitmapWidth != 0 && state.srcBitmapHeight != 0) {
            int usedViewWidth = state.viewWidth;
            if (state.cropToPadding) {
                usedViewWidth = state.viewWidth - state.paddingLeft - state.paddingRight;
            }
            int usedViewHeight = state.viewHeight;
            if (state.cropToPadding) {
                usedViewHeight = state.viewHeight - state.paddingTop - state.paddingBottom;
            }
            float targetScaleFactorX = ((float) usedViewWidth) / state.srcBitmapWidth;
            float targetScaleFactorY = ((float) usedViewHeight) / state.srcBitmapHeight;
            // The smaller ratio fits the whole bitmap: view 1080x1920 and bitmap 540x480 give 2
            // and 4, so 2 is used, and the default max of 2 leaves it unchanged.
            mCurrentScaleFactor = Math.min(targetScaleFactorX, targetScaleFactorY);
            mCurrentScaleFactor = verifyScaleFactor(mCurrentScaleFactor, state);
            mScaleListener.onInitialScalePerformed(state.viewWidth, state.viewHeight,
                    mCurrentScaleFactor, mCurrentScaleFactor);
        }
    }

    boolean isActualSizeZoomLevel() {
        return mCurrentScaleFactor == 1;
    }

    /**
     * Applies limits to scale factor, so scaling is possible only inside defined minimum and
     * maximum bounds of view and bitmap.
     */
    protected float verifyScaleFactor(float notCheckedScaleFactor, PinchToZoomMatrixState state) {
        // The four clamps run in order and a later one wins a conflict: if the width minimum
        // raises the factor to 0.5 but the height maximum allows 0.4, the result is 0.4.
        float result = notCheckedScaleFactor;
        result = verifyScaleFactorMinBitmapWidth(result, state.minBitmapWidth,
                state.srcBitmapWidth);
        result = verifyScaleFactorMaxBitmapWidth(result, state.maxBitmapWidth,
                state.srcBitmapWidth);
        result = verifyScaleFactorMinBitmapHeight(result, state.minBitmapHeight,
                state.srcBitmapHeight);
        result = verifyScaleFactorMaxBitmapHeight(result, state.maxBitmapHeight,
                state.srcBitmapHeight);
        return result;
    }

    protected float verifyScaleFactorMaxBitmapHeight(float notCheckedScaleFactor,
                                                     int maxBitmapHeight, int srcBitmapHeight) {
        // A max of 0 means none was given, so twice the source height is used. Source 400 and
        // factor 2.5 give 1000 > 800, so 800 / 400 = 2 is returned. A source height of 0 never
        // passes the test and keeps the factor unchanged.
        float forcedMaxHeight = maxBitmapHeight;
        if (maxBitmapHeight == 0) {
            forcedMaxHeight = srcBitmapHeight * DEFAULT_MAX_SCALE_FACTOR;
        }
        if (srcBitmapHeight * notCheckedScaleFactor > forcedMaxHeight) {
            return forcedMaxHeight / srcBitmapHeight;
        } else {
            return notCheckedScaleFactor;
        }
    }

    protected float verifyScaleFactorMinBitmapHeight(float notCheckedScaleFactor,
                                                     int minBitmapHeight, int srcBitmapHeight) {
        // With no minimum, a quarter of the source height is the floor: source 400 and factor 0.1
        // give 40 < 100, so 0.25 is returned.
        float forcedMinHeight = minBitmapHeight;
        if (minBitmapHeight == 0) {
            forcedMinHeight = srcBitmapHeight * DEFAULT_MIN_SCALE_FACTOR;
        }
        if (srcBitmapHeight * notCheckedScaleFactor < forcedMinHeight) {
            return forcedMinHeight / srcBitmapHeight;
        } else {
            return notCheckedScaleFactor;
        }
    }

    /**
     * Same rule as the height minimum, applied to width.
     */
    protected float verifyScaleFactorMinBitmapWidth(float notCheckedScaleFactor, int minBitmapWidth,
                                                    int srcBitmapWidth) {
        float forcedMinWidth = minBitmapWidth;
        if (minBitmapWidth == 0) {
            forcedMinWidth = srcBitmapWidth * DEFAULT_MIN_SCALE_FACTOR;
        }
        if (srcBitmapWidth * notCheckedScaleFactor < forcedMinWidth) {
            return forcedMinWidth / srcBitmapWidth;
        } else {
            return notCheckedScaleFactor;
        }
    }

    /**
     * Same rule as the height maximum, applied to width.
     */
    protected float verifyScaleFactorMaxBitmapWidth(float notCheckedScaleFactor, int maxBitmapWidth,
                                                    int srcBitmapWidth) {
        float forcedMaxWidth = maxBitmapWidth;
        if (maxBitmapWidth == 0) {
            forcedMaxWidth = srcBitmapWidth * DEFAULT_MAX_SCALE_FACTOR;
        }
        if (srcBitmapWidth * notCheckedScaleFactor > forcedMaxWidth) {
            return forcedMaxWidth / srcBitmapWidth;
        } else {
            return notCheckedScaleFactor;
        }
    }

    /**
     * Returns to actual size without notifying the listener.
     */
    void reset() {
        mCurrentScaleFactor = 1;
    }

    void onSaveInstanceState(PinchToZoomSavedState instanceState) {
        instanceState.currentScaleFactor = mCurrentScaleFactor;
    }

    void onRestoreInstanceState(PinchToZoomSavedState instanceState) {
        mCurrentScaleFactor = instanceState.currentScaleFactor;
    }

    /**
     * onInitialScalePerformed receives absolute factors; onScaleChanged receives factors relative
     * to the previous scale and the point to scale around.
     */
    interface OnPinchToZoomScaleChangeListener {
        void onInitialScalePerformed(int viewWidth, int viewHeight, float scaleX, float scaleY);

        void onScaleChanged(int viewWidth, int viewHeight, float relativeScaleX,
                            float relativeScaleY, float focusX, float focusY);
    }
}
