/*
 * Thin static wrappers over printStackTrace, Log.e and Log.v for the app's logging.
 */
package com.obrovio.util;

import android.util.Log;

public class LogUtils {

    public static void logException(Exception e) {
        e.printStackTrace();
    }

    public static void logError(String tag, String text) {
        Log.e(tag, text);
    }

    public static void logVerbose(String tag, String text) {
        Log.v(tag, text);
    }

}
