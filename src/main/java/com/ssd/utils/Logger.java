/*
 * Forwards each call to the android.util.Log method of the same level with the same tag.
 */
package com.ssd.utils;

import android.util.Log;

/**
 * The wrapper's log, over android.util.Log.
 */
public final class Logger {
    private Logger() {}

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, Object message) {
        // String.valueOf lets any object be logged and turns null into "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
