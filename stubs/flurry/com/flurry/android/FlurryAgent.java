package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics SDK (the served versions lack these members): it keeps the
 * settings and the key it is given and sends nothing.
 */
public final class FlurryAgent {
    static boolean logEnabled, captureUncaughtExceptions, logEvents, reportLocation, pulseEnabled;
    static String apiKey;

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setCaptureUncaughtExceptions(boolean capture) {
        captureUncaughtExceptions = capture;
    }

    public static void setLogEvents(boolean enabled) {
        logEvents = enabled;
    }

    public static void setReportLocation(boolean report) {
        reportLocation = report;
    }

    public static void setPulseEnabled(boolean enabled) {
        pulseEnabled = enabled;
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }
}
