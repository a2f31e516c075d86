/*
 * Carries a PinchToZoomImageView's scale factor through a Parcel after the superclass's saved
 * state; CREATOR rebuilds it with the private Parcel constructor.
 */
package com.zalvidor.com.starkey;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of a PinchToZoomImageView: its scale factor.
 */
class PinchToZoomSavedState extends View.BaseSavedState {
    /**
     * Stays 1, meaning unscaled, unless it is set before saving.
     */
    float currentScaleFactor = 1;

    PinchToZoomSavedState(Parcelable superState) {
        super(superState);
    }

    private PinchToZoomSavedState(Parcel in) {
        super(in);
        // Read in the same order writeToParcel writes: the superclass data first, then the float.
        currentScaleFactor = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(currentScaleFactor);
    }

    public static final Parcelable.Creator<PinchToZoomSavedState> CREATOR = new Parcelable.Creator<PinchToZoomSavedState>() {
        public PinchToZoomSavedState createFromParcel(Parcel in) {
            return new PinchToZoomSavedState(in);
        }

        public PinchToZoomSavedState[] newArray(int size) {
            return new PinchToZoomSavedState[size];
        }
    };
}
