package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.models.vod.base.BaseActivity;
import com.rendara.utils.AppAdapter;
import com.renbevia.MainActivity;

import app.home.SearchFragment;

import dream.cr.R;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * The app's small shared helpers: parcel copies, QR bitmaps, intents, the cache folder. As a
 * Consumer it swallows the errors it is given.
 */
public final class ObjectCopier implements Consumer<Throwable> {
    static final int QR_SIZE = 300;
    static final String WEBSITE = "https://contact.example/";

    /**
     * Any error passed in is dropped and goes no further.
     */
    @Override
    public void accept(Throwable throwable) {
    }

    /** A deep copy of a Parcelable through a Parcel. */
    public static Object copy(Object src) {
        // null gives null; an object that is not Parcelable throws ClassCastException.
        if (src == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable((Parcelable) src, 0);
            // Rewound so that the read starts at the written data.
            parcel.setDataPosition(0);
            // src's class loader is used so that the app's class is found when the copy is read.
            return parcel.readParcelable(src.getClass().getClassLoader());
        } finally {
            // The parcel is recycled even when writing or reading throws.
            parcel.recycle();
        }
    }

    /** The QR code of text as a black-on-white bitmap; null when it cannot be encoded. */
    public static Bitmap createQrBitmap(String text) {
        try {
            // Asks for a 300 by 300 matrix.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int w = m.getWidth(), h = m.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) pixels[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Follows base contexts down to an Activity; gives null for an application context or any
     * chain without one.
     */
    public static Activity activityOf(Context ctx) {
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) return (Activity) ctx;
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    private static void start(Context ctx, Intent intent) {
        // NEW_TASK is added only when no activity lies behind ctx, as a non-activity start needs
        // it.
        if (activityOf(ctx) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Any failure to start, such as no activity matching the intent, is dropped.
            ctx.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void openWebsite(Context ctx) {
        start(ctx, new Intent(Intent.ACTION_VIEW, Uri.parse(WEBSITE)));
    }

    /** Opens the search page over the page of ctx's activity. */
    public static void open(Context ctx) {
        ((BaseActivity) activityOf(ctx)).changeFragmentAnim(new SearchFragment());
    }

    /** Finishes the activity of ctx. */
    public static void handleBack(Context ctx) {
        Activity activity = activityOf(ctx);
        if (activity != null) activity.finish();
    }

    /** Finishes the app's open activities. */
    public static void exitApp(Context ctx) {
        // Falls back to MainActivity.active when ctx has no activity. With neither, only the home
        // screen is opened and the process keeps running.
        Activity activity = activityOf(ctx);
        if (activity == null) activity = MainActivity.active;
        if (activity != null) activity.finishAffinity();
        else start(ctx, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
    }

    public static boolean isOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void startAction(Context ctx, String action) {
        // setPackage limits the action to this app's own components.
        start(ctx, new Intent(action).setPackage(ctx.getPackageName()));
    }

    public static void startLive(Context ctx) {
        // The class is named by string; if it cannot be started, start() drops the error.
        start(ctx, new Intent().setClassName(ctx, "com.models.live.LivePage"));
    }

    public static boolean isCacheEnabled(Context ctx) {
        // Caching is on when the key was never saved.
        return AppAdapter.Ins().getB(ctx.getString(R.string.home_cache_key), true);
    }

    public static File getCacheDir(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "home");
        // Created on first use, under the app's cache dir.
        if (!dir.isDirectory()) dir.mkdirs();
        return dir;
    }

    public static String getCachePath(Context ctx, String name) {
        // For example, name "a.json" gives the cache dir, then "home", then "a.json".
        return new File(getCacheDir(ctx), name).getAbsolutePath();
    }

    /** The JSON object stored at path; an empty one when absent or unreadable. */
    public static JSONObject readJson(String path) {
        try {
            // Read as UTF-8. A missing file, bad JSON or text that is not an object all give the
            // empty object.
            return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static void writeText(String path, String text) {
        // Replaces the whole file each time; errors are dropped.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }
}
