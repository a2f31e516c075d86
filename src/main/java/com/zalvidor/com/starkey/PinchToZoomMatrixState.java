package com.zalvidor.com.starkey;

/**
 * The sizes, limits and translation of a PinchToZoomImageView's image that the scale and
 * translation helpers read and update.
 */
class PinchToZoomMatrixState {
    /** Relative factor of the current pinch step, and its focus point. */
    float scaleFactor = 1;
    float scaleFocusX;
    float scaleFocusY;
    int srcBitmapWidth;
    int srcBitmapHeight;
    int scaledBitmapWidth;
    int scaledBitmapHeight;
    int viewWidth;
    int viewHeight;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    boolean cropToPadding;
    /** Size limits of the scaled bitmap; 0 means the scale helper's default factor. */
    int minBitmapWidth;
    int maxBitmapWidth;
    int minBitmapHeight;
    int maxBitmapHeight;
    float translationX;
    float translationY;
    /** Extra room the image may move past each edge. */
    float translationExtraLeft;
    float translationExtraTop;
    float translationExtraRight;
    float translationExtraBottom;
    /** Keeps an axis on which the image is smaller than the view centred. */
    boolean pinAxesSmallerThanViewBounds = true;

    AxisState getXAxisState() {
        return new AxisState(translationX, scaledBitmapWidth, viewWidth, paddingLeft, paddingRight,
                translationExtraLeft, translationExtraRight, cropToPadding, pinAxesSmallerThanViewBounds);
    }

    AxisState getYAxisState() {
        return new AxisState(translationY, scaledBitmapHeight, viewHeight, paddingTop, paddingBottom,
                translationExtraTop, translationExtraBottom, cropToPadding, pinAxesSmallerThanViewBounds);
    }

    /**
     * One axis of the state, with start and end standing for left and right or top and bottom.
     */
    static class AxisState {
        final float translation;
        final int scaledBitmapDimensionSize;
        final int viewDimensionSize;
        final int paddingStart;
        final int paddingEnd;
        final float translationExtraStart;
        final float translationExtraEnd;
        final boolean cropToPadding;
        final boolean pinAxesSmallerThanViewBounds;

        AxisState(float translation, int scaledBitmapDimensionSize, int viewDimensionSize, int paddingStart,
                  int paddingEnd, float translationExtraStart, float translationExtraEnd, boolean cropToPadding,
                  boolean pinAxesSmallerThanViewBounds) {
            this.translation = translation;
            this.scaledBitmapDimensionSize = scaledBitmapDimensionSize;
            this.viewDimensionSize = viewDimensionSize;
            this.paddingStart = paddingStart;
            this.paddingEnd = paddingEnd;
            this.translationExtraStart = translationExtraStart;
            this.translationExtraEnd = translationExtraEnd;
            this.cropToPadding = cropToPadding;
            this.pinAxesSmallerThanViewBounds = pinAxesSmallerThanViewBounds;
        }

        /** The room the image is shown in: the view less its padding when it crops to it. */
        float getAdjustedViewSize() {
            return cropToPadding ? viewDimensionSize - paddingStart - paddingEnd : viewDimensionSize;
        }

        /** How far an image larger than the view may move before its far edge comes inside. */
        float getAdditionalTranslationForScaledBitmapSize() {
            return Math.max(0, scaledBitmapDimensionSize - getAdjustedViewSize());
        }
    }
}
