package com.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The application: holds the process-wide context the helpers read.
 */
public class AppMain extends Application {
    private static AppMain app;

    @Override
    public void onCreate() {
        super.onCreate();
        // ctx() returns null and res() throws until this has run.
        app = this;
        // Runs after app is set, so the library gets the live application.
        com.blankj.utilcode.util.Utils.init(this);
    }

    public static Context ctx() {
        return app;
    }

    public static Resources res() {
        return app.getResources();
    }

    public static Typeface logoFont() {
        return Typeface.DEFAULT_BOLD;
    }

    /**
     * Shows msg in a toast whose view is the given layout, with the text in textViewId.
     */
    public static void showToast(Context ctx, String msg, int layoutRes, int textViewId, int gravity, int xOff, int yOff, int duration) {
        // textViewId must be a TextView in this layout; otherwise the cast or setText throws.
        View view = LayoutInflater.from(ctx).inflate(layoutRes, null);
        ((TextView) view.findViewById(textViewId)).setText(msg);
        Toast toast = new Toast(ctx);
        toast.setView(view);
        toast.setGravity(gravity, xOff, yOff);
        toast.setDuration(duration);
        toast.show();
    }
}
