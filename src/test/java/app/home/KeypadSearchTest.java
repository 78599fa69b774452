/*
 * Drives the search page with simulated remote-control keys under Robolectric, the way a TV user
 * would. Each test opens the page past the held licence check, moves focus across a keypad grid
 * with D-pad presses, and checks the input text and the result rows. key sends a down and an up
 * event through the view root and then settles. type builds on key: it walks rows, then columns,
 * to a keypad tag and waits for the page's scan task to clear. The server is started once per
 * class; one test stops it and restarts it in a finally block so later tests still have it.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.prinolix.db.datas.VodMovie;
import com.rendara.data.UsrInfo;
import com.renbevia.MainActivity;

import dream.cr.R;

import app.startup.UpdateChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.Host;
import util.ObjectCopier;

/** The search page: keypad letters (pinyin initials) and zhuyin keys search the stand-in's movies. */
@RunWith(RobolectricTestRunner.class)
public class KeypadSearchTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    SearchFragment page;
    /**
     * Passed to Host.holdLicence in start and counted down in end; JUnit makes a new instance for
     * each test, so every test gets a fresh latch.
     */
    final CountDownLatch hold = new CountDownLatch(1);

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @AfterClass
    public static void stop() {
        Host.stopServer();
    }

    @Before
    public void start() {
        // a TV: no touch mode, the window has focus, keys go through the view root's focus search
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // UsrInfo is a shared singleton, so state left by an earlier test is cleared before the
        // activity reads it.
        UsrInfo.Ins().reset();
        Host.holdLicence(hold);
        // Gives the window focus after setup, so the decor view can hold a focused view for
        // focus() and for key dispatch.
        controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        activity = controller.get();
        // behind the login check: the search page opened the way the home and movies pages open it
        ObjectCopier.open(activity);
        // Waits up to 10 s for both conditions; later assertions index into resultRows, so it must
        // be non-null before page is taken.
        assertTrue(Host.settleUntil(10000, () -> activity.currentPage() instanceof SearchFragment
                && ((SearchFragment) activity.currentPage()).resultRows != null));
        page = (SearchFragment) activity.currentPage();
    }

    @After
    public void end() throws Exception {
        // Releases any licence requests still held, so nothing stays blocked on the latch during
        // teardown.
        hold.countDown();
        controller.pause().stop().destroy();
        // Blocks until an empty task queued on the update checker's executor has completed, as a
        // barrier behind work submitted to it during the test.
        UpdateChecker.getInstance().executor.submit(() -> { }).get();
    }

    void key(int code) {
        View decor = activity.getWindow().getDecorView();
        // Both events go to the view root rather than to one view, so the framework's own focus
        // search picks the next view.
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Host.settle(100);
    }

    View focus() {
        return activity.getWindow().getDecorView().findFocus();
    }

    /** Presses code until there, at most ten times. */
    void moveUntil(int code, java.util.function.BooleanSupplier there) {
        // Stops as soon as the condition holds; the assert after the loop fails the test if ten
        // presses were not enough.
        for (int i = 0; i < 10 && !there.getAsBoolean(); i++) key(code);
        assertTrue(there.getAsBoolean());
    }

    /** Moves to the key on the 6-column keypad as a user would, presses OK, waits for the search. */
    void type(String letter, String[] keys) {
        List<String> keypad = Arrays.asList(keys);
        // First enters the keypad: presses DOWN until the focused view's tag is one of the keys.
        moveUntil(KeyEvent.KEYCODE_DPAD_DOWN, () -> focus() != null && keypad.contains(focus().getTag()));
        // The flat key array is read as a 6-column grid: index / 6 is the row and index % 6 the
        // column. Example: going from index 2 (row 0, column 2) to index 15 (row 2, column 3)
        // takes two DOWN presses and then one RIGHT.
        int from = keypad.indexOf(focus().getTag()), to = keypad.indexOf(letter);
        // One press per row step, and only then the columns. If the layout does not match the
        // 6-column reading, the tag check below fails.
        for (int r = from / 6; r != to / 6; r += r < to / 6 ? 1 : -1) key(r < to / 6 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
        for (int c = from % 6; c != to % 6; c += c < to % 6 ? 1 : -1) key(c < to % 6 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(letter, focus().getTag());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // A null scanTask is taken as the search having finished; the wait allows up to 10 s.
        assertTrue(Host.settleUntil(10000, () -> page.scanTask == null));
    }

    List<String> results() {
        List<String> titles = new ArrayList<>();
        // Each row is cast to VodMovie, and the titles are kept in row order so they can be
        // compared with an ordered list.
        for (int i = 0; i < page.resultRows.size(); i++) titles.add(((VodMovie) page.resultRows.get(i)).getTitle());
        return titles;
    }

    @Test
    public void initialsFindTheMoviesAndOneOpens() {
        // Before any key is typed, the page already lists 10 rows.
        assertEquals(10, page.resultRows.size());
        String[] pinyin = activity.getResources().getStringArray(R.array.pinyin_arr);
        type("x", pinyin);
        type("h", pinyin);
        type("x", pinyin);
        // Each OK press appends its key to the input field.
        assertEquals("xhx", page.searchInput.getText().toString());
        assertEquals(Arrays.asList("星海行", "小虎侠"), results());
        // The titles must also appear as text in the grid, not only in the model list.
        assertTrue(Host.texts(page.resultGrid).containsAll(results()));

        // RIGHT leaves the keypad for the results; OK opens the focused movie
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Host.settleUntil(5000, () -> activity.currentPage() instanceof MovieDetailsFragment));
        assertEquals("星海行", ((MovieDetailsFragment) activity.currentPage()).movie.getTitle());

        // BACK: the same search page, its results, the focus back on them
        key(KeyEvent.KEYCODE_BACK);
        // Checks for the same fragment instance as before, not a new search page.
        assertTrue(Host.settleUntil(5000, () -> activity.currentPage() == page && page.resultGrid.hasFocus()));
        assertEquals(Arrays.asList("星海行", "小虎侠"), results());
    }

    @Test
    public void zhuyinKeysSearchByTheirPinyinInitialsAndBackspaceWidens() {
        // up from the keypad to the keypad switch, OK: zhuyin keys, input cleared
        type("a", activity.getResources().getStringArray(R.array.pinyin_arr));
        // After a search, UP from the keypad reaches the input-type switch.
        moveUntil(KeyEvent.KEYCODE_DPAD_UP, () -> focus() == page.inputTypeLayout);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("", page.searchInput.getText().toString());
        String[] zhuyin = activity.getResources().getStringArray(R.array.zhuyin_arr);
        type("ㄍ", zhuyin);
        assertEquals(Arrays.asList("港湾风云"), results());
        assertEquals("ㄍ", page.searchInput.getText().toString());

        moveUntil(KeyEvent.KEYCODE_DPAD_UP, () -> focus() == page.backButton);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Removing the only key empties the input, and the search widens back to the full 10 rows.
        assertTrue(Host.settleUntil(10000, () -> page.scanTask == null && page.resultRows.size() == 10));
        assertEquals("", page.searchInput.getText().toString());
    }

    @Test
    public void aFailedSearchEmptiesTheResults() {
        // With the server down the search request fails. The server is class-wide, so finally
        // restarts it for the other tests.
        Host.stopServer();
        try {
            type("x", activity.getResources().getStringArray(R.array.pinyin_arr));
            assertEquals(0, page.resultRows.size());
            // After a failure the loading indicator must be hidden, not left spinning.
            assertEquals(View.GONE, page.loadingView.getVisibility());
        } finally {
            Host.startServer();
        }
    }
}
