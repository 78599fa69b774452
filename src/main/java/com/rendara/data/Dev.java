/*
 * Builds device strings from Build fields: a manufacturer-model-serial tag and an "Android" plus
 * release version string.
 */
package com.rendara.data;

import android.content.Context;
import android.os.Build;

/**
 * Device descriptions sent with the user info.
 */
public final class Dev {
    private Dev() {
    }

    public static String checkHardware(Context ctx, String[] serials) {
        // A null or empty array, or a null first entry, gives an empty serial, e.g. "M-X1-" with a
        // trailing dash; ctx is not used.
        String serial = serials == null || serials.length == 0 || serials[0] == null ? "" : serials[0];
        return Build.MANUFACTURER + "-" + Build.MODEL + "-" + serial;
    }

    public static String getSysVer() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
