package models;

/** A downloaded subtitle: its language, the language asked for, and the local file path. */
public class SubtitleInfo {
    /**
     * lang and requestLang are kept apart, so they may differ.
     */
    public String lang;
    public String requestLang;
    public String path;

    @Override
    public String toString() {
        return "SubtitleInfo{lang=" + lang + ", requestLang=" + requestLang + ", path=" + path + "}";
    }
}
