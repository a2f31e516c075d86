package com.zalvidor.com.starkey.util;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * A tab's container: shows one child screen at a time through its LocalActivityManager, so that
 * the child's getParent() is this group.
 */
public class AnimatedActivity extends ActivityGroup {
    private String mCurrentId;

    /**
     * Shows the intent's activity as this group's child; the screen slides in from the right.
     */
    public void startChildActivity(String id, Intent intent) {
        showChild(id, intent, 1);
    }

    /**
     * Ends the current child and shows the intent's activity, sliding back in from the left.
     */
    public void finishChildActivity(Intent intent) {
        getLocalActivityManager().destroyActivity(mCurrentId, true);
        showChild(mCurrentId, intent, -1);
    }

    /**
     * A screen that a child opens through this group is shown as a child too.
     */
    @Override
    public void startActivity(Intent intent) {
        startChildActivity(intent.getComponent().getClassName(), intent);
    }

    /**
     * Back is handed on to the child, which follows the navigation history.
     */
    @Override
    public void onBackPressed() {
        getLocalActivityManager().getCurrentActivity().onBackPressed();
    }

    private void showChild(String id, Intent intent, int from) {
        Window window = getLocalActivityManager().startActivity(id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        if (window != null) {
            mCurrentId = id;
            View view = window.getDecorView();
            setContentView(view);
            Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
            slide.setDuration(300);
            view.startAnimation(slide);
        }
    }
}
