package com.googletranslationer.db;

import android.content.Context;

import androidx.collection.ArrayMap;

/**
 * The EPG title translator. No translation server is part of this build, so a translation request
 * finds no translations (null), and callers keep the original titles.
 */
public final class GoogleTranslationer {
    private static GoogleTranslationer ins;
    /**
     * volatile, so a flag set on one thread is seen on the others.
     */
    private volatile boolean inited;

    public static synchronized GoogleTranslationer Ins() {
        if (ins == null) ins = new GoogleTranslationer();
        return ins;
    }

    /**
     * Only marks the instance inited; the arguments have no effect.
     */
    public void init(Context ctx, boolean useCache, boolean autoDetect) {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    /** Translations of the sep-separated lines of text, keyed by line; null when none are available. */
    public ArrayMap<String, String> translation(String text, String srcLang, String dstLang, String sep) {
        // Always null here, so callers keep the original titles.
        return null;
    }
}
