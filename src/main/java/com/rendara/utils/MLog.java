/*
 * Thin wrappers on android.util.Log at debug and error level; String.valueOf turns a null message
 * into "null".
 */
package com.rendara.utils;

import android.util.Log;

public final class MLog {
    private MLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
