/*
 * Checks DisplayUtils.dpToPx under xhdpi, where xdpi is 320, against value × xdpi ÷ 72 rounded to
 * the nearest whole number.
 */
package expression;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** dpToPx scales by the app's xdpi / 72 (blankj's pt-to-px) and rounds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DisplayUtilsTest {
    @Test
    public void dpToPxScalesByTheAppsXdpi() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(320f, app.getResources().getDisplayMetrics().xdpi, 0);
        assertEquals(133, DisplayUtils.dpToPx(30f)); // 30 * 320 / 72 = 133.3
        // 0.8 × 320 ÷ 72 is about 3.56, which rounds to 4.
        assertEquals(4, DisplayUtils.dpToPx(0.8f)); // 3.56 rounds up
        // Called only to show that accept returns without throwing.
        new DisplayUtils().accept(new Throwable("ignored"));
    }
}
