/*
 * Keeps the image's translation within limits on each axis and reports every move and correction
 * through a listener instead of changing a matrix itself. translate adds the drag to the shared
 * PinchToZoomMatrixState and reports the drag plus any correction that brings it back in bounds.
 * checkTranslationBounds reports only the correction, and performInitialTranslation reports the
 * offset that centres the scaled bitmap. Each axis is corrected the same way: centre a small image
 * when pinning is on, or else pull it back to the first or second edge.
 */
package com.zalvidor.com.starkey;

import android.graphics.PointF;

class PinchToZoomTranslationHelper {
    /**
     * One PointF reused for every result of getCorrectionsForTranslation; read it before the next
     * call overwrites it.
     */
    final protected PointF mNeededCorrection = new PointF();

    protected OnPinchToZoomTranslationChangeListener mTranslationChangeListener;

    public PinchToZoomTranslationHelper(OnPinchToZoomTranslationChangeListener translationListener) {
        mTranslationChangeListener = translationListener;
    }

    void translate(float distanceX, float distanceY, PinchToZoomMatrixState state) {
        // The state is moved first so the correction is measured at the proposed position.
        // Example: first edge -300, translation -250, drag -100: the new -350 needs +50, so -50 is
        // reported.
        updateTranslationStateForTranslation(distanceX, distanceY, state);
        PointF correction = getCorrectionsForTranslation(state);
        mTranslationChangeListener.onTranslationChanged(distanceX + correction.x, distanceY
                + correction.y);
    }

    /**
     * Translation for initial state, centering the scaled content inside the view.
     */
    void performInitialTranslation(PinchToZoomMatrixState state) {
        // Example: view 1080 wide, scaled bitmap 540, paddingLeft 20: (1080 - 540) / 2 - 20 = 250.
        float translateXToCenterContent = state.viewWidth - state.scaledBitmapWidth;
        translateXToCenterContent = translateXToCenterContent / 2;
        translateXToCenterContent = translateXToCenterContent - state.paddingLeft;
        float translateYToCenterContent = state.viewHeight - state.scaledBitmapHeight;
        translateYToCenterContent = translateYToCenterContent / 2;
        translateYToCenterContent = translateYToCenterContent - state.paddingTop;
        mTranslationChangeListener.onInitialTranslationPerformed(translateXToCenterContent,
                translateYToCenterContent);
    }

    /** Checks if translation is inside bounds for image size. */
    void checkTranslationBounds(PinchToZoomMatrixState state) {
        PointF correction = getCorrectionsForTranslation(state);
        mTranslationChangeListener.onTranslationBoundsChecked(correction.x, correction.y);
    }

    /**
     * Update state values to reflect modified values after proposed translation.
     */
    protected void updateTranslationStateForTranslation(float translateX, float translateY, PinchToZoomMatrixState state) {
        // Only the raw distance is added; this class does not write the later correction back into
        // the state.
        state.translationX += translateX;
        state.translationY += translateY;
    }

    protected PointF getCorrectionsForTranslation(PinchToZoomMatrixState state) {
        // Each axis is corrected on its own, from its own AxisState view of the shared state.
        float translationCorrectionX = getCorrectionForTranslation(state.getXAxisState());
        float translationCorrectionY = getCorrectionForTranslation(state.getYAxisState());
        mNeededCorrection.set(translationCorrectionX, translationCorrectionY);
        return mNeededCorrection;
    }

    protected float getCorrectionForTranslation(PinchToZoomMatrixState.AxisState axisState) {
        // Pinning is checked first, and the edges are tried only while the correction is still 0,
        // so at most one rule sets it; a pinned axis already centred still reaches the edge
        // checks.
        float correction = calculateTranslationForPinnedAxis(axisState);
        if (correction == 0) {
            correction = calculateTranslationForFirstEdge(axisState);
            if (correction == 0) {
                correction = calculateTranslationForSecondEdge(axisState);
            }
        }
        return correction;
    }

    /**
     * Calculates the correction needed on one axis when the translation goes past the second edge.
     */
    protected float calculateTranslationForSecondEdge(PinchToZoomMatrixState.AxisState axisState) {
        float secondEdge = findSecondEdgeForTranslationCorrection(axisState);
        // Example: edge 40, translation 70: returns -30, pulling the translation back to 40.
        if (axisState.translation > secondEdge) {
            return secondEdge - axisState.translation;
        } else {
            return 0;
        }
    }

    /**
     * Calculates the correction needed on one axis when the translation goes past the first edge.
     */
    protected float calculateTranslationForFirstEdge(PinchToZoomMatrixState.AxisState axisState) {
        float firstEdge = findFirstEdgeForTranslationCorrection(axisState);
        // Example: edge -300, translation -350: returns 50.
        if (axisState.translation < firstEdge) {
            return firstEdge - axisState.translation;
        } else {
            return 0;
        }
    }

    /**
     * Applies only with pinning on and a scaled size that fits the adjusted view size, returning
     * the shift that centres the bitmap. Example: view 1000, scaled 600, paddingStart 20,
     * translation 100 gives 200 - 20 - 100 = 80. Otherwise 0 lets the edge checks run.
     */
    protected float calculateTranslationForPinnedAxis(PinchToZoomMatrixState.AxisState axisState) {
        float correction = 0.0f;
        if (axisState.pinAxesSmallerThanViewBounds) {
            if (axisState.scaledBitmapDimensionSize <= axisState.getAdjustedViewSize()) {
                correction = (axisState.viewDimensionSize - axisState.scaledBitmapDimensionSize) / 2;
                correction = correction - axisState.paddingStart;
                correction = correction - axisState.translation;
            }
        }
        return correction;
    }

    /**
     * Starts at 0 and moves back by the extra amount for the scaled size and by
     * translationExtraStart, plus the start padding unless cropToPadding is set.
     */
    protected float findFirstEdgeForTranslationCorrection(PinchToZoomMatrixState.AxisState axisState) {
        float firstEdge = 0;
        firstEdge = firstEdge - axisState.getAdditionalTranslationForScaledBitmapSize();
        firstEdge = firstEdge - axisState.translationExtraStart;
        if (!axisState.cropToPadding) {
            firstEdge = firstEdge - axisState.paddingStart;
        }
        return firstEdge;
    }

    protected float findSecondEdgeForTranslationCorrection(PinchToZoomMatrixState.AxisState axisState) {
        // The far limit is where the bitmap's end meets the adjusted view end, widened by the same
        // extra amount and translationExtraEnd.
        float secondEdge = axisState.getAdjustedViewSize();
        secondEdge = secondEdge - axisState.scaledBitmapDimensionSize;
        secondEdge += axisState.getAdditionalTranslationForScaledBitmapSize();
        secondEdge = secondEdge + axisState.translationExtraEnd;
        // The translation is measured from the start padding, so without cropToPadding this limit,
        // too, moves by paddingStart.
        if (!axisState.cropToPadding) {
            secondEdge = secondEdge - axisState.paddingStart;
        }
        return secondEdge;
    }

    /**
     * onTranslationChanged and onInitialTranslationPerformed carry the full move to apply;
     * onTranslationBoundsChecked carries only the correction.
     */
    interface OnPinchToZoomTranslationChangeListener {

        void onTranslationChanged(float imageDx, float imageDy);

        void onInitialTranslationPerformed(float imageDx, float imageDy);

        void onTranslationBoundsChecked(float imageDx, float imageDy);

    }
}
