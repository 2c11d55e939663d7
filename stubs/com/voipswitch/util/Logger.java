// Stand-in for the SIP SDK's logger, which no registry serves: hands each line on to android.util.Log.
package com.voipswitch.util;

import android.util.Log;

public final class Logger {

    /** The one tag that every line is logged under. */
    public static final String TAG = "Sip";

    private static volatile boolean debug = true;

    private Logger() {
    }

    /** Turns Logger.debug lines on or off; error and info lines always go out. */
    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
