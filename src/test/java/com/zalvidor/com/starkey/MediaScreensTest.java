/*
 * Walks through the pod landing, media block and media player screens the way a user would.
 * landing() opens a pod's landing page inside the Home group, taps and swipes go through AppHost,
 * and assertions read the group's shown child, view texts or the resource a drawable was made
 * from. The player is built on its own by player(), and its pinch-zoom image is driven with
 * hand-made multi-touch events from touch().
 */
package com.zalvidor.com.starkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalvidor.com.starkey.util.AnimatedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {
    /**
     * Set by landing(), so later steps can ask which child the Home group shows.
     */
    private AnimatedActivity group;

    /** Opens the pod landing screen in the Home group, after the menu icon has stored the group. */
    private PodLandingActivity landing(int pod) {
        group = AppHost.homeGroup();
        AppHost.click(AppHost.child(group), R.id.menuIcon1);
        return AppHost.open(group, PodLandingActivity.class, new Intent().putExtra("podID", pod));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getCreatedFromResId gives the resource id a drawable was loaded from, so images and dot
     * states are compared by id.
     */
    private static int resource(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void podLandingStepsThroughThePodsAndOpensTheirMedia() {
        PodLandingActivity landing = landing(9);
        assertEquals(R.drawable.p10feature, resource(landing.<ImageView>findViewById(R.id.imageSwitcher).getDrawable()));
        assertEquals("Hearing Sciences \n & Research", text(landing.getWindow().getDecorView(), R.id.titleTextView));
        assertTrue(text(landing.getWindow().getDecorView(), R.id.discription).startsWith("This pod shows the research"));
        LinearLayout dots = landing.findViewById(R.id.dots);
        // For pod 9 the current dot is child 18 of the dots row, not child 9, and child 0 is
        // empty.
        assertEquals(R.drawable.pagecontrol_currentimg_andriod, resource(dots.getChildAt(18).getBackground()));
        assertEquals(R.drawable.pagecontrol_emptyimg_andriod, resource(dots.getChildAt(0).getBackground()));

        // nextPod from pod 9 shows Integrated Circuit, the title pod 0 has in the media block
        // test, so stepping forward wraps around; prevPod then brings pod 9's image back.
        AppHost.click(landing, R.id.nextPod);
        assertEquals("Integrated Circuit", text(landing.getWindow().getDecorView(), R.id.titleTextView));
        AppHost.click(landing, R.id.prevPod);
        assertEquals(R.drawable.p10feature, resource(landing.<ImageView>findViewById(R.id.imageSwitcher).getDrawable()));
        // A mostly leftward swipe on the description, x from 200 to 120, moves forward to
        // Integrated Circuit again.
        AppHost.swipe(landing.findViewById(R.id.discription), 200, 300, 120, 320);
        assertEquals("Integrated Circuit", text(landing.getWindow().getDecorView(), R.id.titleTextView));
        TextView description = landing.findViewById(R.id.discription);
        // Sixty copies of a line make the text taller than its view, and idle lets layout run so
        // that a vertical drag of 50 pixels has something to scroll.
        description.setText(new String(new char[60]).replace("\0", "A long pod description.\n"));
        AppHost.idle();
        description.dispatchTouchEvent(AppHost.event(MotionEvent.ACTION_DOWN, 100, 200, 0));
        description.dispatchTouchEvent(AppHost.event(MotionEvent.ACTION_MOVE, 100, 150, 50));
        description.dispatchTouchEvent(AppHost.event(MotionEvent.ACTION_UP, 100, 150, 100));
        // The drag scrolls the text instead of changing pod, and the dots still mark child 0.
        assertTrue(description.getScrollY() > 0);
        assertEquals("Integrated Circuit", text(landing.getWindow().getDecorView(), R.id.titleTextView));
        assertEquals(R.drawable.pagecontrol_currentimg_andriod, resource(dots.getChildAt(0).getBackground()));

        // Down, up, then down again 150 ms after the first touch counts as a double tap on the
        // landing screen.
        landing.dispatchTouchEvent(AppHost.event(MotionEvent.ACTION_DOWN, 150, 120, 0));
        landing.dispatchTouchEvent(AppHost.event(MotionEvent.ACTION_UP, 150, 120, 50));
        landing.dispatchTouchEvent(AppHost.event(MotionEvent.ACTION_DOWN, 150, 120, 150));
        assertEquals("Double Tap", ShadowToast.getTextOfLatestToast());

        AppHost.click(landing, R.id.ExploreimageButton);
        MediaBlock blocks = AppHost.child(group);
        // The explore button passes pdcode as the pod index, an underscore and the title.
        assertEquals("0_Integrated Circuit", blocks.getIntent().getStringExtra("pdcode"));
    }

    @Test
    public void podLandingMenuIconFollowsTheHistory() {
        // landing() put the menu in the history before the landing page, so the landing page's
        // menu icon goes back to it.
        AppHost.click(landing(2), R.id.menuIcon);
        assertTrue(AppHost.child(group) instanceof NavigationDrawer);
    }

    @Test
    public void mediaBlocksStepThroughBlocksAndOpenThePlayer() {
        AppHost.click(landing(0), R.id.ExploreimageButton);
        MediaBlock blocks = AppHost.child(group);
        // Each media page's views share a parent that holds a view tagged Title plus the page
        // index, found here through Title0.
        View page = (View) blocks.getWindow().getDecorView().findViewWithTag("Title0").getParent();
        assertEquals("Integrated Circuit", text(blocks.getWindow().getDecorView(), R.id.TextViewHeader));
        assertEquals("Integrated Circuit, picture 1", text(page, R.id.TextViewTitle));
        assertTrue(text(page, R.id.TextViewDescription).contains("picture 1"));
        LinearLayout dots = page.findViewById(R.id.MediaBlockDots);
        assertEquals(4, dots.getChildCount());

        // A leftward swipe on the description moves to picture 2 and moves the current dot from
        // child 0 to child 1.
        AppHost.swipe(page.findViewById(R.id.TextViewDescription), 200, 50, 100, 55);
        assertEquals("Integrated Circuit, picture 2", text(page, R.id.TextViewTitle));
        assertEquals(R.drawable.pagecontrol_currentimg_andriod, resource(dots.getChildAt(1).getBackground()));
        assertEquals(R.drawable.pagecontrol_emptyimg_andriod, resource(dots.getChildAt(0).getBackground()));

        // A zero-length swipe on the image acts as a tap and starts the player with IMAGE_ plus
        // the drawable id; the null that follows shows only one start was queued.
        AppHost.swipe(page.findViewById(R.id.imageViewContentImage), 10, 10, 10, 10);
        assertEquals("IMAGE_" + R.drawable.p01ci021, AppHost.nextStarted().getStringExtra("BlockInfo"));
        assertNull(AppHost.nextStarted());
        AppHost.swipe(page.findViewById(R.id.TextViewDescription), 200, 50, 100, 55);
        // A real swipe on the image steps through blocks the way the description does and starts
        // nothing; tapping the video block sends VIDEO_ and its stream URL instead.
        AppHost.swipe(page.findViewById(R.id.imageViewContentImage), 200, 50, 100, 55);
        assertEquals("Integrated Circuit video", text(page, R.id.TextViewTitle));
        assertNull(AppHost.nextStarted());
        AppHost.swipe(page.findViewById(R.id.imageViewContentImage), 10, 10, 10, 10);
        assertEquals("VIDEO_http://media.example/pod01/overview.m3u8", AppHost.nextStarted().getStringExtra("BlockInfo"));

        // A downward swipe on the page, y from 215 to 400, is ignored while
        // AppController.CurrentView is 1 and returns to pod 0's landing page when it is 0.
        AppController.CurrentView = 1;
        AppHost.swipe(page, 300, 215, 300, 400);
        assertSame(blocks, AppHost.child(group));
        AppController.CurrentView = 0;
        AppHost.swipe(page, 300, 215, 300, 400);
        PodLandingActivity landing = AppHost.child(group);
        assertEquals(0, landing.getIntent().getIntExtra("podID", -1));
    }

    @Test
    public void eachMediaPageStepsThroughItsOwnBlocksAndDots() {
        AppHost.click(landing(3), R.id.ExploreimageButton);
        View root = AppHost.child(group).getWindow().getDecorView();
        // Because Title1 exists, this pod has a second page; the steps below act on the first page
        // only.
        assertNotNull(root.findViewWithTag("Title1"));
        View page = (View) root.findViewWithTag("Title0").getParent();
        View description = page.findViewById(R.id.TextViewDescription);
        // A rightward swipe on the first block leaves picture 1 showing; two leftward swipes then
        // reach picture 3, with dot 2 current.
        AppHost.swipe(description, 100, 50, 200, 55);
        assertEquals("900 Wireless, picture 1", text(page, R.id.TextViewTitle));
        AppHost.swipe(description, 200, 50, 100, 55);
        AppHost.swipe(description, 200, 50, 100, 55);
        assertEquals("900 Wireless, picture 3", text(page, R.id.TextViewTitle));
        LinearLayout dots = page.findViewById(R.id.MediaBlockDots);
        assertEquals(R.drawable.pagecontrol_currentimg_andriod, resource(dots.getChildAt(2).getBackground()));
    }

    @Test
    public void mediaBlockBackFollowsTheHistory() {
        AppHost.click(landing(3), R.id.ExploreimageButton);
        // The back image reopens the landing page with the same pod number, 3.
        AppHost.click(AppHost.child(group), R.id.ImageViewBack);
        PodLandingActivity landing = AppHost.child(group);
        assertEquals(3, landing.getIntent().getIntExtra("podID", -1));
    }

    /**
     * Builds the player on its own rather than in a group; setup brings it to resumed, and idle
     * runs any work it posted.
     */
    private static ActivityController<MediaPlayerActivity> player(String blockInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class).putExtra("BlockInfo", blockInfo);
        ActivityController<MediaPlayerActivity> controller = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup();
        AppHost.idle();
        return controller;
    }

    @Test
    public void playerPlaysAVideoAndClosesOfflineOrOnClose() {
        MediaPlayerActivity player = player("VIDEO_http://media.example/pod04/overview.m3u8").get();
        VideoView video = player.findViewById(R.id.VideoViewMedia);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("http://media.example/pod04/overview.m3u8", shadowOf(video).getVideoURIString());
        // The video view gets the part of BlockInfo after VIDEO_ as its URI and is started.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        AppHost.click(player, R.id.ButtonClose);
        assertTrue(player.isFinishing());

        Context app = RuntimeEnvironment.getApplication();
        // With no active network, opening a video makes the player show a toast and finish.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        player = player("VIDEO_http://media.example/pod04/overview.m3u8").get();
        assertEquals("Please connect to the internet", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    /**
     * Builds a touchscreen event with one finger per x,y pair, with ids counting up from 0 and all
     * fingers sharing the same time; an odd final value is dropped by the integer division.
     */
    private static MotionEvent touch(int action, long time, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * Copies the view's 3 by 3 image matrix in row-major order, so the Matrix index constants such
     * as MSCALE_X and MTRANS_X pick entries from it.
     */
    private static float[] matrix(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void playerShowsAnImageThatZoomsWithinItsLimitsAndPansWithinBounds() {
        ActivityController<MediaPlayerActivity> controller = player("IMAGE_" + R.drawable.p01ci020);
        MediaPlayerActivity player = controller.get();
        PinchToZoomImageView image = player.findViewById(R.id.ImageViewMediaImage);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(R.drawable.p01ci020, resource(image.getDrawable()));
        float fit = matrix(image)[Matrix.MSCALE_X];
        // The 200 by 120 image starts fitted, so its scale is the smaller of the width and height
        // ratios.
        assertEquals(Math.min(image.getWidth() / 200f, image.getHeight() / 120f), fit, 0.01f);

        // Two fingers go down about 208 pixels apart and spread to about 569, growing the scale
        // past the fit but keeping it below the maximum.
        image.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 100, 150));
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 100, 150, 220, 320));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 10, 10, 310, 460));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 0, 0, 320, 470));
        float larger = matrix(image)[Matrix.MSCALE_X];
        assertTrue(larger > fit && larger < PinchToZoomScaleHelper.DEFAULT_MAX_SCALE_FACTOR);
        // Spreading to 1120 by 1670 apart asks for far more than the maximum, and after both
        // fingers lift the scale sits exactly at DEFAULT_MAX_SCALE_FACTOR.
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, -400, -600, 720, 1070));
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, -400, -600, 720, 1070));
        image.onTouchEvent(touch(MotionEvent.ACTION_UP, 60, -400, -600));
        assertEquals(PinchToZoomScaleHelper.DEFAULT_MAX_SCALE_FACTOR, matrix(image)[Matrix.MSCALE_X], 0.001f);

        // At scale 2 the image is 400 by 240. Dragging one finger 300 to the right would expose
        // the left side, so X is pulled back to 0, while Y stays centred at (height - 240) / 2.
        image.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100, 200));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 200, 200));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 120, 400, 200));
        image.onTouchEvent(touch(MotionEvent.ACTION_UP, 130, 400, 200));
        float[] moved = matrix(image);
        assertEquals(0, moved[Matrix.MTRANS_X], 0.5f);
        assertEquals((image.getHeight() - 240) / 2f, moved[Matrix.MTRANS_Y], 0.5f);

        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // After a landscape change the same activity object is still shown, so the player handles
        // the change itself, and the close button is hidden.
        controller.configurationChange(landscape);
        assertSame(player, controller.get());
        assertEquals(View.GONE, player.findViewById(R.id.ButtonClose).getVisibility());
    }
}
