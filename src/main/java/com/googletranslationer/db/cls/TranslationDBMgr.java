package com.googletranslationer.db.cls;

/**
 * Keys of the stored translations.
 */
public final class TranslationDBMgr {
    private static TranslationDBMgr ins;

    public static synchronized TranslationDBMgr Ins() {
        if (ins == null) ins = new TranslationDBMgr();
        return ins;
    }

    /** The key under which translations from srcLang to dstLang are kept. */
    public String getTranslationEntryQuery(String srcLang, String dstLang) {
        // Example: srcLang "en" and dstLang "fr" give the key "en->fr"; swapping the two languages
        // gives a different key.
        return srcLang + "->" + dstLang;
    }
}
