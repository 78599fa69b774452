package store;

import android.content.Context;

/**
 * Holds the application context for the process.
 */
public final class Store {
    public final Context context;

    public Store(Context ctx) {
        // The application context is kept so that a Store never holds an activity.
        context = ctx.getApplicationContext();
    }
}
