/*
 * Fills a string map with registration values. ri derives the id, password and serial from the
 * eth0 MAC and the Android ID. ns adds the network type and a serial. gss copies the non-empty
 * values stored under STORED_KEYS in the "usr_info" preferences. out writes the same keys back
 * from UsrInfo and removes null ones, so gss and out cover the same set. genVS makes a timestamped
 * SHA-1 sign, and in reads a cached login file.
 */
package com.rendara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.rendara.data.UsrInfo;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Device credentials (kept in the "usr_info" preferences, plain text) and the request sign.
 */
public final class CYUtil {
    static final String PREFS = "usr_info";
    /**
     * Key set shared by gss and out; a key added here is both loaded and saved.
     */
    static final String[] STORED_KEYS = {UsrInfo.KEY_REG_ID, UsrInfo.KEY_REG_PS, UsrInfo.KEY_REG_SN, UsrInfo.KEY_REG_SERIAL,
            UsrInfo.KEY_SER_ID, UsrInfo.KEY_SER_PS, UsrInfo.KEY_SER_TOKEN, UsrInfo.KEY_SER_TOKEN_TIME, UsrInfo.KEY_DEV_MAC,
            UsrInfo.KEY_NET_INFO};

    private CYUtil() {
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Registration identity from the device: id from the MAC, a 6-digit password from it, the serial. */
    public static void ri(Context ctx, Map<String, String> map) {
        String mac = NetType.ETH.getMac(ctx);
        // Strips the colons and lowercases, so the 17-character MAC from NetType becomes a
        // 12-character id.
        String id = mac.replace(":", "").toLowerCase();
        map.put(UsrInfo.KEY_DEV_MAC, mac);
        map.put(UsrInfo.KEY_REG_ID, id);
        // The SHA-1 hex of the id is hashed with String.hashCode, the sign bit is masked off to
        // keep it non-negative, then it is reduced mod 1000000 and zero-padded, e.g. 42 becomes
        // "000042"; the same id always gives the same password.
        map.put(UsrInfo.KEY_REG_PS, String.format("%06d", (sha1(id).hashCode() & 0x7fffffff) % 1000000));
        map.put(UsrInfo.KEY_REG_SN, serial(ctx));
    }

    /** Network type and the registration serial. */
    public static void ns(Context ctx, Map<String, String> map) {
        String type = "none";
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager or no active network leaves the type "none".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null) type = info.getTypeName();
        map.put(UsrInfo.KEY_NET_INFO, type);
        String sn = map.get(UsrInfo.KEY_REG_SN);
        // Keeps the serial from ri when present; otherwise the Android ID is read again.
        map.put(UsrInfo.KEY_REG_SERIAL, sn == null || sn.isEmpty() ? serial(ctx) : sn);
    }

    /** Loads the stored keys into map. */
    public static void gss(Context ctx, Map<String, String> map) {
        SharedPreferences p = prefs(ctx);
        for (String k : STORED_KEYS) {
            String v = p.getString(k, null);
            // Null and empty values are skipped, so entries already in map are not overwritten
            // with blanks.
            if (v != null && !v.isEmpty()) map.put(k, v);
        }
    }

    /** The cached login JSON of confName, or "". */
    public static String in(Context ctx, String confName) {
        try {
            File f = new File(UsrInfo.Ins().getCacheLoginPath(ctx, confName));
            // The file is read whole as UTF-8; a missing file or a read error gives "".
            return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** Stores the current user info keys. */
    public static void out(Context ctx) {
        SharedPreferences.Editor e = prefs(ctx).edit();
        UsrInfo info = UsrInfo.Ins();
        for (String k : STORED_KEYS) {
            String v = info.getInfo(k);
            // A null value removes the key, so a cleared field does not survive in the
            // preferences.
            if (v == null) e.remove(k);
            else e.putString(k, v);
        }
        e.apply();
    }

    public static boolean isSupportAutoReg(Context ctx) {
        return true;
    }

    /** {sign, time}: sha1 of method, time and app id. */
    public static String[] genVS(String method) {
        // Time in seconds, returned with the sign; e.g. method "login" at time "100" signs
        // sha1("login100" + app id).
        String time = String.valueOf(System.currentTimeMillis() / 1000L);
        return new String[]{sha1(method + time + UsrInfo.Ins().getAppID()), time};
    }

    private static String serial(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty Android ID falls back to a fixed ten-character serial.
        return id == null || id.isEmpty() ? "0000000000" : id;
    }

    static String sha1(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            // %040x zero-pads the positive BigInteger, so digests with leading zero bytes still
            // give 40 hex characters; if SHA-1 is unavailable the result is "".
            return String.format("%040x", new BigInteger(1, d));
        } catch (Exception e) {
            return "";
        }
    }
}
