package settings;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rendara.utils.AppAdapter;
import com.widget.subtitle.widget.utils.SubConfig;

/** Keeps the subtitle configuration as JSON in the app preferences. */
public final class SubConfigStore {
    private static final String KEY = "sub_config";
    private static SubConfigStore instance;
    private final Gson gson = new Gson();

    /**
     * Synchronized so that two threads calling first cannot create two instances.
     */
    public static synchronized SubConfigStore getInstance() {
        if (instance == null) {
            instance = new SubConfigStore();
        }
        return instance;
    }

    /** The saved configuration, or null when none was saved or it cannot be read. */
    public SubConfig load() {
        // Read on every call, so the result reflects the latest save.
        String json = AppAdapter.Ins().getStr(KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, SubConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void save(SubConfig config) {
        // Replaces any earlier configuration under the same key.
        AppAdapter.Ins().saveStr(KEY, gson.toJson(config));
    }
}
