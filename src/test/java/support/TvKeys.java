package support;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;

/**
 * Remote-control keys as the TV delivers them: through the window's ViewRootImpl, so that an arrow key that no view
 * takes moves the focus (Activity.dispatchKeyEvent skips that step). The window the key goes to holds the input focus,
 * as the top window does on the device.
 */
public final class TvKeys {
    private TvKeys() {
    }

    /** Presses and releases keyCode in the window of view (an activity's decor view, a dialog's view...). */
    public static void press(View view, int keyCode) {
        ViewRootImpl root = view.getRootView().getViewRootImpl();
        // Gives the window focus first, so the key reaches the window that is focused, as the top
        // window is on the device.
        if (!root.getView().hasWindowFocus()) root.windowFocusChanged(true);
        long t = SystemClock.uptimeMillis();
        root.dispatchInputEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, keyCode, 0));
        root.dispatchInputEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, keyCode, 0));
        // Lets the looper run what the key set off before the next press.
        Host.settle(100);
    }
}
