/*
 * Drives the app by hand under Robolectric. Its one test starts the shared server, builds
 * MainActivity, and then alternates key presses with settling, printing the screen's texts after
 * each step. It saves a screenshot at the end. Host supplies the server, the settling, the text
 * collection and the drawing, and TvKeys delivers each key through the window's root.
 */
package start;

import android.app.Activity;
import android.view.KeyEvent;

import com.renbevia.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import support.Host;
import support.TvKeys;

/**
 * The start command (README): Robolectric hosts MainActivity with the stand-in servers running, presses
 * the keys given in -Dkeys (names of KeyEvent.KEYCODE_*, e.g. "6 6 8 8 DPAD_CENTER"), prints the texts on
 * screen after each step and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class Launcher {
    @Test
    public void run() throws Exception {
        // The server is started before the activity is built so that start-up finds it listening,
        // and the finally block stops it even when a step throws.
        Host.startServer();
        try {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            print(activity, "start");
            // settleMs (default 3000) gives start-up time to work before the first print. With
            // -DsettleMs=0, settle runs no step at all.
            Host.settle(Long.getLong("settleMs", 3000));
            print(activity, "the login's reply");
            // The split is on runs of spaces or commas, so "6, 6 8" gives three keys. An empty
            // -Dkeys splits into one empty string, which the next line skips.
            for (String key : System.getProperty("keys", "").trim().split("[ ,]+")) {
                if (key.isEmpty()) continue;
                // The key goes through the decor view's window root, so an arrow that no view
                // takes still moves focus. The 1500 ms settle comes on top of TvKeys' own 100 ms.
                TvKeys.press(activity.getWindow().getDecorView(), KeyEvent.keyCodeFromString("KEYCODE_" + key));
                Host.settle(1500);
                print(activity, key);
            }
            Host.screenshot(activity, "target/screen.png");
            System.out.println("screenshot: target/screen.png");
        } finally {
            Host.stopServer();
        }
    }

    /**
     * Prints a heading for the step, marked when the activity is finishing, then each visible
     * non-empty text in tree order, indented by two spaces.
     */
    static void print(Activity activity, String step) {
        System.out.println("== after " + step + (activity.isFinishing() ? " (activity finished)" : ""));
        for (String text : Host.texts(activity.getWindow().getDecorView())) System.out.println("  " + text);
    }
}
