/*
 * Robolectric shadows used by the tests in this package. They stub the SDK-sandbox intent check
 * and let the tab and activity-group framework classes keep their own behaviour. Every Activity
 * also gets a getParent that falls back to the framework's parent field.
 */
package com.zalvidor.com.starkey;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test host set-up (not project code): lets a TabActivity, its ActivityGroups and their children
 * run for real under Robolectric, with getParent() right at each level.
 */
public class HostShadows {
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class Sandbox {
        /**
         * Answering false means no intent is treated as an SDK-sandbox activity intent.
         */
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    @Implements(Activity.class)
    public static class ChildActivity extends ShadowActivity {
        @RealObject
        Activity real;

        /**
         * The shadow's own parent wins; when it has none, the framework's private mParent field is
         * read, which holds the group for a child that a group started.
         */
        @Implementation
        protected Activity getParent() {
            Activity parent = super.getParent();
            return parent != null ? parent : (Activity) ReflectionHelpers.getField(real, "mParent");
        }
    }

    /**
     * Declaring no implementations lets TabHost's framework methods run instead of those of
     * Robolectric's default shadow.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * Extending ChildActivity gives groups the getParent fallback, and through the next class the
     * tab activity gets it as well.
     */
    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ChildActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }
}
