package com.googletranslationer.db.utils;

import android.content.Context;
import android.text.TextUtils;

import dream.cr.R;

public final class TransUtils {
    private TransUtils() {
    }

    /** The translation target: lang when given, else the default destination language. */
    public static String getDstLang(Context ctx, String lang) {
        // A null or empty lang falls back to the resource default; any other value is returned
        // unchanged.
        return TextUtils.isEmpty(lang) ? ctx.getString(R.string.google_translation_def_dst_lang) : lang;
    }
}
