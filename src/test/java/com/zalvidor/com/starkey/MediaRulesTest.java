/*
 * Checks the plain rules behind media display. These cover how the pinch-to-zoom helpers clamp a
 * scale factor and correct a translation from a PinchToZoomMatrixState, and how the image loader
 * picks a sample size before decoding. The helpers are built with null and fed hand-set state, so
 * no view is involved.
 */
package com.zalvidor.com.starkey;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {

    /**
     * Uses a square source bitmap, so width and height limits both divide by the same 100.
     */
    private static PinchToZoomMatrixState state(int size) {
        PinchToZoomMatrixState state = new PinchToZoomMatrixState();
        state.srcBitmapWidth = size;
        state.srcBitmapHeight = size;
        return state;
    }

    @Test
    public void scaleStaysWithinTheDefaultAndGivenBitmapBounds() {
        PinchToZoomScaleHelper helper = new PinchToZoomScaleHelper(null);
        PinchToZoomMatrixState state = state(100);
        // With no bitmap limits set, 3 is capped at 2.0 and 0.1 is raised to 0.25, while 1.2 lies
        // between them and passes unchanged.
        assertEquals(2.0f, helper.verifyScaleFactor(3, state), 0.0001f);
        assertEquals(0.25f, helper.verifyScaleFactor(0.1f, state), 0.0001f);
        assertEquals(1.2f, helper.verifyScaleFactor(1.2f, state), 0.0001f);
        // Pixel limits become scale limits by dividing by the 100-pixel source: max width 150
        // gives 1.5, then max height 120 gives the tighter 1.2; min width 50 gives 0.5, then min
        // height 80 gives the higher 0.8.
        state.maxBitmapWidth = 150;
        assertEquals(1.5f, helper.verifyScaleFactor(3, state), 0.0001f);
        state.maxBitmapHeight = 120;
        assertEquals(1.2f, helper.verifyScaleFactor(3, state), 0.0001f);
        state.minBitmapWidth = 50;
        assertEquals(0.5f, helper.verifyScaleFactor(0.1f, state), 0.0001f);
        state.minBitmapHeight = 80;
        assertEquals(0.8f, helper.verifyScaleFactor(0.1f, state), 0.0001f);
    }

    @Test
    public void translationIsPulledBackInsideTheEdgesAndCentredOnAPinnedAxis() {
        PinchToZoomTranslationHelper helper = new PinchToZoomTranslationHelper(null);
        PinchToZoomMatrixState state = state(100);
        state.viewWidth = 300;
        state.viewHeight = 300;
        state.scaledBitmapWidth = 400;
        state.scaledBitmapHeight = 200;
        // X axis, 400 wide in a 300 view: at -150 the image spans -150 to 250 and leaves 50
        // uncovered on the right, so the correction is +50; at 20 it leaves 20 on the left, so
        // -20; at -60 it spans -60 to 340 and covers the view, so 0.
        state.translationX = -150;
        assertEquals(50, helper.getCorrectionForTranslation(state.getXAxisState()), 0.001f);
        state.translationX = 20;
        assertEquals(-20, helper.getCorrectionForTranslation(state.getXAxisState()), 0.001f);
        state.translationX = -60;
        assertEquals(0, helper.getCorrectionForTranslation(state.getXAxisState()), 0.001f);
        // Y axis, 200 tall in a 300 view: while pinned it belongs centred at 50, so 10 needs +40;
        // unpinned, 10 to 210 stays inside and needs nothing, but at 150 the bottom reaches 350
        // and is pulled back 50.
        state.translationY = 10;
        assertEquals(40, helper.getCorrectionForTranslation(state.getYAxisState()), 0.001f);
        state.pinAxesSmallerThanViewBounds = false;
        assertEquals(0, helper.getCorrectionForTranslation(state.getYAxisState()), 0.001f);
        state.translationY = 150;
        assertEquals(-50, helper.getCorrectionForTranslation(state.getYAxisState()), 0.001f);
        // A 20-pixel right padding still needs no correction for the 400-wide image sitting at 0.
        state.paddingRight = 20;
        state.translationX = 0;
        assertEquals(0, helper.getCorrectionForTranslation(state.getXAxisState()), 0.001f);
    }

    @Test
    public void sampleSizeDoublesWhileAThirdOfTheImageExceedsTheRequest() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An unset 0 by 0 size and an image smaller than the request both keep sample size 1; 3000
        // by 2400 against a 100 by 100 request gives 8.
        assertEquals(1, MediaBlockAsyncImageSetter.calculateInSampleSize(options, 100, 100));
        options.outWidth = 90;
        options.outHeight = 80;
        assertEquals(1, MediaBlockAsyncImageSetter.calculateInSampleSize(options, 100, 100));
        options.outWidth = 3000;
        options.outHeight = 2400;
        assertEquals(8, MediaBlockAsyncImageSetter.calculateInSampleSize(options, 100, 100));
        // The drawable is 200 pixels wide (the player test fits it as 200 by 120), and a 10 by 10
        // request decodes it at a quarter of that, 50 wide.
        Bitmap sampled = MediaBlockAsyncImageSetter.decodeSampledBitmapFromResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.p01ci020, 10, 10);
        assertEquals(50, sampled.getWidth());
    }
}
