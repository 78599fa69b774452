/*
 * Builds a NavigationView in a FrameLayout of a plain activity and calls
 * NavigationInsetListener.onGlobalLayout by hand after each layout. It reads the drawer's private
 * inset flags by reflection to see what the listener set.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.R;
import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After each layout the drawer draws its top inset only at the screen's top, its bottom one only at full height. */
@RunWith(RobolectricTestRunner.class)
public class NavigationInsetListenerTest {
    static boolean flag(NavigationView v, String name) throws Exception {
        // The flags are declared on NavigationView's direct superclass, so getDeclaredField is
        // called there; a renamed field throws NoSuchFieldException.
        Field f = v.getClass().getSuperclass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getBoolean(v);
    }

    @Test
    public void insetForegroundsFollowThePosition() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // NavigationView's constructor checks for a Material Components theme.
        activity.setTheme(R.style.Theme_MaterialComponents);
        activity.getWindow().setNavigationBarColor(Color.BLACK);
        NavigationView drawer = new NavigationView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(drawer, new FrameLayout.LayoutParams(200, FrameLayout.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
        // Idling the main looper runs the layout pass so the drawer's position and size are known.
        shadowOf(Looper.getMainLooper()).idle();
        NavigationInsetListener listener = new NavigationInsetListener(drawer);

        // Both flags are cleared first, so true afterwards can only come from the listener; at the
        // top and at full height both are set.
        drawer.setDrawTopInsetForeground(false);
        drawer.setDrawBottomInsetForeground(false);
        listener.onGlobalLayout();
        assertEquals(true, flag(drawer, "drawTopInsetForeground"));
        assertEquals(true, flag(drawer, "drawBottomInsetForeground"));

        ((FrameLayout.LayoutParams) drawer.getLayoutParams()).topMargin = 40;
        drawer.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        listener.onGlobalLayout();
        assertEquals(false, flag(drawer, "drawTopInsetForeground"));
        assertEquals(false, flag(drawer, "drawBottomInsetForeground"));
    }
}
