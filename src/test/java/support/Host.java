package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.startup.UpdateChecker;
import standin.StandInServer;

/**
 * The host's part for tests and the start command: the stand-in servers on 127.0.0.1:18080 (the app's
 * host setting), letting background work and the main looper run, key presses, the texts on screen.
 */
public final class Host {
    /**
     * One server is shared by every caller; startServer reuses it and stopServer clears it, both
     * under the class lock.
     */
    private static StandInServer server;

    private Host() {
    }

    public static synchronized StandInServer startServer() {
        if (server == null) server = StandInServer.start(18080, Paths.get("stubs/server/data"));
        return server;
    }

    public static synchronized void stopServer() {
        if (server != null) server.stop();
        // Cleared after stopping, so the next startServer binds a fresh server.
        server = null;
    }

    /** Holds the licence client back (its executor waits on hold) until hold is counted down. */
    public static void holdLicence(CountDownLatch hold) {
        UpdateChecker.getInstance().executor.submit(() -> {
            // Returning null makes this a Callable, which may throw the InterruptedException from
            // await.
            hold.await();
            return null;
        });
    }

    /** Lets background threads work and runs the main looper, for ms of real and of looper time. */
    public static void settle(long ms) {
        settle(ms, 50);
    }

    /** settle in steps of step ms. */
    public static void settle(long ms, long step) {
        // Each round sleeps real time and then advances the looper by the same amount. A ms that
        // is not a multiple of step rounds up: 120 ms in steps of 50 runs 3 rounds, 150 ms.
        for (long t = 0; t < ms; t += step) {
            try {
                Thread.sleep(step);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and stops settling early.
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /** Settles until the condition holds, at most ms. */
    public static boolean settleUntil(long ms, java.util.function.BooleanSupplier done) {
        for (long t = 0; t < ms; t += 50) {
            if (done.getAsBoolean()) return true;
            settle(50);
        }
        // One last check after the time is spent, so a condition that became true in the final
        // round still counts.
        return done.getAsBoolean();
    }

    public static void press(Activity activity, int keyCode) {
        // Goes straight to the activity, so unlike TvKeys.press an arrow key that no view takes
        // does not move the focus.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Lays the window out at 1280x720 and draws it into a PNG (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, String path) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY forces the 1280x720 size whatever the window's own size is, so layout matches
        // the bitmap.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1280, 720);
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts of the visible TextViews under v, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, even visible children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out. A TextView is added before its children, giving depth-first
        // order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
