package subtitle;

import com.rendara.utils.AppAdapter;

/**
 * The subtitle language chosen per movie, kept under "sub_lang_" + vodId.
 */
public final class SubtitlePrefs {
    private static SubtitlePrefs instance;

    public static synchronized SubtitlePrefs getInstance() {
        if (instance == null) {
            instance = new SubtitlePrefs();
        }
        return instance;
    }

    /** The saved language code, empty when none was saved. */
    public String getLang(int vodId) {
        // One key per movie: vodId 42 reads "sub_lang_42".
        return AppAdapter.Ins().getStr("sub_lang_" + vodId);
    }

    public void saveLang(int vodId, String lang) {
        // Saving again for the same vodId overwrites the earlier language.
        AppAdapter.Ins().saveStr("sub_lang_" + vodId, lang);
    }
}
