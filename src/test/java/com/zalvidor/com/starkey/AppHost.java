package com.zalvidor.com.starkey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.zalvidor.com.starkey.util.AnimatedActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the app from its launcher and reaches the screens the way the app shows them.
 */
final class AppHost {
    private AppHost() {
    }

    /** Starts the launcher; a later start unless firstStart, online unless offline. */
    static MainActivity start(boolean firstStart, boolean offline) {
        AppController.history.clear();
        AppController.MediaBlockArrayList.clear();
        AppController.MediaAt1.clear();
        AppController.animatedActivity = null;
        AppController.CurrentView = 0;
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("myFirst", 0).edit().putBoolean("myFirst", !firstStart).commit();
        if (offline) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static MainActivity start() {
        return start(false, false);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The group of the tab shown now. */
    static AnimatedActivity group(MainActivity main) {
        return (AnimatedActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    /** Starts the app and returns the Home tab's group. */
    static AnimatedActivity homeGroup() {
        return group(start());
    }

    /** Selects the tab and returns its group. */
    static AnimatedActivity tab(MainActivity main, int index) {
        main.getTabHost().setCurrentTab(index);
        idle();
        return group(main);
    }

    /** The screen the group shows now. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T child(ActivityGroup group) {
        idle();
        return (T) group.getLocalActivityManager().getCurrentActivity();
    }

    /** Opens the screen in the group as the app's screens do. */
    static <T extends Activity> T open(AnimatedActivity group, Class<T> screen, Intent extras) {
        Intent intent = new Intent(group, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        group.startChildActivity(screen.getSimpleName(), intent);
        return child(group);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static MotionEvent event(int action, float x, float y, long time) {
        return MotionEvent.obtain(0, time, action, x, y, 0);
    }

    /** A finger put down at (x1, y1) and lifted at (x2, y2), given to the view's touch handling. */
    static void swipe(View view, float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x2, y2, 100));
        idle();
    }
}
