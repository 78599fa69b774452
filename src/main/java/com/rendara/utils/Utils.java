/*
 * Static helpers whose only shared state is a Random. The handler helpers ignore a null handler.
 * Version lookups return 0 or "" when the package is missing. saveNetToDisk and getPubIPInfoAsync
 * use OKHttpUtils' client, and the IP lookup also uses HostUtil's current data host. The lookup
 * runs on its own thread and posts its result to the main looper.
 */
package com.rendara.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.utils.AppMain;

import dream.cr.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Small helpers shared by the screens: handler messages, focus, versions, files and downloads.
 */
public final class Utils {
    private static final String TAG = "Utils";
    private static final Random RANDOM = new Random();

    private Utils() {
    }

    public interface IPInfoCallback {
        void onIPInfoError(Exception e);

        void onIPInfoReceived(String ip, String addr);
    }

    public static void sendMsg(Handler handler, int what) {
        if (handler != null) handler.sendEmptyMessage(what);
    }

    public static void sendMsg(Handler handler, int what, long delayMs) {
        if (handler != null) handler.sendEmptyMessageDelayed(what, delayMs);
    }

    public static void removeMsg(Handler handler, int what) {
        if (handler != null) handler.removeMessages(what);
    }

    public static void sendMsgArg1(Handler handler, int arg1, int what) {
        // The value travels in the message's arg1 field; arg2 is 0 and no obj is set.
        if (handler != null) handler.sendMessage(Message.obtain(handler, what, arg1, 0));
    }

    /**
     * A container lets focus into its children or blocks it; a plain view becomes (un)focusable.
     * request moves the focus to the view.
     */
    public static void changeViewFocus(View view, boolean focusable, boolean request) {
        if (view == null) return;
        // A ViewGroup that has children and is not itself focusable gets its descendant
        // focusability toggled; a focusable group or an empty one is treated like a plain view.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 && !view.isFocusable()) {
            ((ViewGroup) view).setDescendantFocusability(focusable ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
            view.setFocusable(focusable);
        }
        // Focus is requested only when making the view focusable; request has no effect when
        // blocking.
        if (focusable && request) view.requestFocus();
    }

    /** A decimal number in [lo, hi]. */
    public static String genRandomStr(int lo, int hi) {
        // Both ends are included: lo 1 and hi 3 call nextInt(3), which gives 0..2, so the result
        // is 1..3; when hi ≤ lo the result is lo.
        return String.valueOf(hi <= lo ? lo : lo + RANDOM.nextInt(hi - lo + 1));
    }

    public static String getRootPath(Context ctx) {
        return ctx.getFilesDir().getAbsolutePath();
    }

    public static int getSelfVerCode(Context ctx) {
        return getVerCode(ctx, ctx.getPackageName());
    }

    public static int getVerCode(Context ctx, String pkg) {
        try {
            // The long version code is cast to int, keeping its low 32 bits; a missing package
            // gives 0.
            return (int) ctx.getPackageManager().getPackageInfo(pkg, 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVerName(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Writes a debug dump of text under the app's files dir. */
    public static void saveDataToSD(Context ctx, String name, String text) {
        if (text == null) return;
        File dir = new File(ctx.getFilesDir(), "dump");
        // If the dump directory neither exists nor can be created, nothing is written.
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        // FileOutputStream truncates any existing file of the same name.
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            MLog.e(TAG, "saveDataToSD " + name + ": " + e);
        }
    }

    /** GETs url into the file path; true when a 2xx body was saved. */
    public static boolean saveNetToDisk(String url, String path, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey() != null && h.getValue() != null) builder.addHeader(h.getKey(), h.getValue());
            }
        }
        File file = new File(path);
        try (Response response = OKHttpUtils.getIns().client().newCall(builder.build()).execute()) {
            // A non-2xx reply or a missing body returns false without touching the file.
            if (!response.isSuccessful() || response.body() == null) return false;
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return false;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            MLog.e(TAG, "saveNetToDisk " + url + ": " + e);
            // Any failure deletes the file at path, so a false result never leaves a partly
            // written file; this also removes a file that was there before the call.
            file.delete();
            return false;
        }
    }

    /** Starts the given activity; false when it is not installed. */
    public static boolean startApp(Context ctx, String pkg, String cls) {
        Intent intent = new Intent().setComponent(new ComponentName(pkg, cls));
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(ctx instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null result means no installed component matches, so nothing is started.
        if (intent.resolveActivity(ctx.getPackageManager()) == null) return false;
        try {
            ctx.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Asks the public-IP service off the main thread; the callback runs on the main thread. */
    public static void getPubIPInfoAsync(final IPInfoCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // The URL comes from a format string resource with the current data host filled
                // in.
                String url = AppMain.ctx().getString(R.string.pub_ip_url_fmt, HostUtil.Ins().getCurDataHost());
                JsonObject obj = JsonHelper.getAsObject(OKHttpUtils.getIns().getUrlStr(url, null));
                // A null, non-JSON or non-object reply becomes an exception, so the error callback
                // runs.
                if (obj == null) throw new java.io.IOException("no answer from " + url);
                final String ip = JsonHelper.getAsString(obj, "ip");
                final String addr = JsonHelper.getAsString(obj, "addr");
                // ip or addr is null when that field is missing from the reply.
                main.post(() -> callback.onIPInfoReceived(ip, addr));
            } catch (final Exception e) {
                // Both callbacks are posted to the main looper, so they can update the UI.
                main.post(() -> callback.onIPInfoError(e));
            }
        }, "pub-ip").start();
    }
}
