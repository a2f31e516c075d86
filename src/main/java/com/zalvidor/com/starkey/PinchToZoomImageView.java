/*
 * Shows an image through a Matrix that scale and translation helpers change. Before each step, the
 * matrix, drawable size, view size and padding are copied into a shared PinchToZoomMatrixState. A
 * helper computes a change from that state and applies it through the listener callbacks, which
 * post onto the matrix and reassign it to the view. A pinch rescales around its focus and is
 * followed by a bounds check, while a drag translates. Only the scale factor is saved, and on
 * restore it replaces the initial fit.
 */
package com.zalvidor.com.starkey;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image fits the view at first, grows or shrinks with a pinch within the scale
 * helper's limits, and pans with a drag while the translation helper keeps it inside its bounds.
 */
public class PinchToZoomImageView extends ImageView implements
        PinchToZoomScaleHelper.OnPinchToZoomScaleChangeListener,
        PinchToZoomTranslationHelper.OnPinchToZoomTranslationChangeListener {
    private final Matrix mMatrix = new Matrix();
    /**
     * Receives the matrix's nine entries in updateState.
     */
    private final float[] mValues = new float[9];
    private final PinchToZoomMatrixState mState = new PinchToZoomMatrixState();
    private final PinchToZoomScaleHelper mScaleHelper = new PinchToZoomScaleHelper(this);
    private final PinchToZoomTranslationHelper mTranslationHelper = new PinchToZoomTranslationHelper(this);
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    /**
     * Set by onRestoreInstanceState so that the next initialise reuses the saved factor instead of
     * fitting.
     */
    private boolean mRestored;

    public PinchToZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // State is read before scaling as the helper's input, and again after it, because
                // the bounds check needs the new scaled size and translation.
                updateState();
                mState.scaleFactor = detector.getScaleFactor();
                mState.scaleFocusX = detector.getFocusX();
                mState.scaleFocusY = detector.getFocusY();
                mScaleHelper.scale(mState);
                updateState();
                mTranslationHelper.checkTranslationBounds(mState);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
                updateState();
                // The detector's distances are the previous position minus the current one, so
                // they are negated to move the image with the finger.
                mTranslationHelper.translate(-distanceX, -distanceY, mState);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initialise();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initialise();
    }

    /** Fits and centres the image once the view has both a drawable and a size. */
    private void initialise() {
        // mScaleHelper can still be null here, because ImageView's constructor may call
        // setImageDrawable before this class's field initialisers have run.
        if (mScaleHelper == null || getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mMatrix.reset();
        updateState();
        // A restored factor is applied on both axes in place of the helper's fit.
        if (mRestored) {
            float restoredScale = mScaleHelper.mCurrentScaleFactor;
            onInitialScalePerformed(mState.viewWidth, mState.viewHeight, restoredScale, restoredScale);
            mRestored = false;
        } else {
            mScaleHelper.performInitialScale(mState);
        }
        // Read again because the scale just changed the scaled bitmap size that the centring
        // depends on.
        updateState();
        mTranslationHelper.performInitialTranslation(mState);
    }

    private void updateState() {
        Drawable drawable = getDrawable();
        mMatrix.getValues(mValues);
        mState.srcBitmapWidth = drawable.getIntrinsicWidth();
        mState.srcBitmapHeight = drawable.getIntrinsicHeight();
        // Example: an 800 px wide drawable at matrix scale 1.5 gives a scaled width of 1200.
        mState.scaledBitmapWidth = Math.round(mState.srcBitmapWidth * mValues[Matrix.MSCALE_X]);
        mState.scaledBitmapHeight = Math.round(mState.srcBitmapHeight * mValues[Matrix.MSCALE_Y]);
        mState.translationX = mValues[Matrix.MTRANS_X];
        mState.translationY = mValues[Matrix.MTRANS_Y];
        mState.viewWidth = getWidth();
        mState.viewHeight = getHeight();
        mState.paddingLeft = getPaddingLeft();
        mState.paddingTop = getPaddingTop();
        mState.paddingRight = getPaddingRight();
        mState.paddingBottom = getPaddingBottom();
        mState.cropToPadding = getCropToPadding();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        // Drags are not passed on during a pinch, so two-finger movement only scales.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    @Override
    public void onInitialScalePerformed(int viewWidth, int viewHeight, float scaleX, float scaleY) {
        // setScale replaces the whole matrix, dropping any earlier translation; the initial
        // translation is posted afterwards.
        mMatrix.setScale(scaleX, scaleY);
        setImageMatrix(mMatrix);
    }

    @Override
    public void onScaleChanged(int viewWidth, int viewHeight, float relativeScaleX, float relativeScaleY,
                               float focusX, float focusY) {
        mMatrix.postScale(relativeScaleX, relativeScaleY, focusX, focusY);
        setImageMatrix(mMatrix);
    }

    @Override
    public void onTranslationChanged(float imageDx, float imageDy) {
        mMatrix.postTranslate(imageDx, imageDy);
        setImageMatrix(mMatrix);
    }

    @Override
    public void onInitialTranslationPerformed(float imageDx, float imageDy) {
        onTranslationChanged(imageDx, imageDy);
    }

    @Override
    public void onTranslationBoundsChecked(float imageDx, float imageDy) {
        onTranslationChanged(imageDx, imageDy);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        PinchToZoomSavedState state = new PinchToZoomSavedState(super.onSaveInstanceState());
        mScaleHelper.onSaveInstanceState(state);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        PinchToZoomSavedState savedState = (PinchToZoomSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mScaleHelper.onRestoreInstanceState(savedState);
        // If the view has no size or drawable yet, initialise returns early and the flag waits for
        // onSizeChanged or setImageDrawable.
        mRestored = true;
        initialise();
    }
}
