package screens;

import android.content.Context;
import android.content.Intent;

/**
 * The device's home screen (launcher).
 */
public final class LauncherPage {
    private LauncherPage() {
    }

    public static void open(Context ctx) {
        // NEW_TASK lets ctx be a non-activity context, such as the application.
        ctx.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
