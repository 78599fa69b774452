/*
 * Lazily created singleton over the private "app_adapter" preferences, bound to the application
 * context from AppMain. Strings, booleans and ints are stored directly with apply, which writes to
 * disk in the background. Objects are Java-serialized, Base64-encoded without line breaks, stored
 * as strings and read back the same way. Read defaults are "" for strings, 0 for ints, the
 * caller's default for booleans and null for objects.
 */
package com.rendara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.utils.AppMain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's settings store (one SharedPreferences file).
 */
public final class AppAdapter {
    private static AppAdapter ins;
    private final SharedPreferences prefs;

    private AppAdapter(Context ctx) {
        prefs = ctx.getSharedPreferences("app_adapter", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot both create an instance; AppMain.ctx() must already be
     * set, so the application's onCreate must have run.
     */
    public static synchronized AppAdapter Ins() {
        if (ins == null) {
            ins = new AppAdapter(AppMain.ctx());
        }
        return ins;
    }

    public String getStr(String key) {
        return prefs.getString(key, "");
    }

    public void saveStr(String key, String val) {
        prefs.edit().putString(key, val).apply();
    }

    public boolean getB(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void saveB(String key, boolean val) {
        prefs.edit().putBoolean(key, val).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void saveInt(String key, int val) {
        prefs.edit().putInt(key, val).apply();
    }

    /**
     * A stored object (e.g. an ArrayList of names) read back through Java serialization; null when
     * absent or unreadable.
     */
    public Object getObj(String key) {
        String s = prefs.getString(key, null);
        if (s == null) return null;
        // NO_WRAP must match saveObj's encoding; any decode, stream or class error returns null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void saveObj(String key, Object obj) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                // obj and everything it references must be Serializable; otherwise the exception
                // is logged, nothing is stored and any old value under key stays.
                out.writeObject(obj);
            }
            // Runs after the object stream has closed, which flushes its buffered data into bytes.
            prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            MLog.e("AppAdapter", "saveObj " + key + ": " + e);
        }
    }
}
