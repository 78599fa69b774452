package settings;

import com.rendara.utils.AppAdapter;

/**
 * Live player settings kept in AppAdapter.
 */
public final class CodecSettings {
    /**
     * Holds no state; every call reads the current value from AppAdapter.
     */
    private static final CodecSettings INSTANCE = new CodecSettings();

    public static CodecSettings getInstance() {
        return INSTANCE;
    }

    /** The live page's auto start flag (off until the menu turns it on). */
    public boolean isAutoStart() {
        return AppAdapter.Ins().getB("AutoStart", false);
    }
}
