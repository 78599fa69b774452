package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.helpers.KindHelper;
import com.rendara.data.UsrInfo;
import com.renbevia.MainActivity;

import app.startup.StartupTask;
import app.startup.UpdateChecker;

import dream.cr.R;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import support.Host;

/**
 * The movies page behind the login, opened as the home screen opens it, browsed with keys against the
 * stand-in catalogue (sorted by update: sortType 3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MoviesFragmentTest {
    /**
     * The fields are set again in open() before every test, so no state carries over from one test
     * to the next.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    MoviesFragment page;
    /** Holds the licence client's requests back: the page is tried behind the login. */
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
    public void open() {
        UsrInfo.Ins().reset();
        // The latch is released only in end(), so every test runs while the licence requests wait.
        Host.holdLicence(hold);
        // a TV: no touch mode, the window has the focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // setup() alone does not give the window focus, and both key dispatch through the view
        // root and findFocus() depend on it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
        // the home screen's kinds load (scan, then KindHelper), then OK on the first top kind
        Observable.just((Object) Boolean.TRUE)
                .flatMap((Function) new StartupTask(activity.getApplicationContext(), 2))
                .flatMap((Function) new StartupTask(activity.getApplicationContext(), 3)).blockingFirst();
        // blockingFirst above returns only after both startup steps have run on this thread, so
        // the top kinds are loaded by this point; index 0 is 电影.
        VodKind top = KindHelper.Ins().getPKinds().get(0);
        activity.changeFragmentAnim(new MoviesFragment(top, null));
        // The swap is not immediate: the page counts as open only once it is the container's
        // fragment and its grid has bound at least one item.
        assertTrue(Host.settleUntil(5000, () -> current() instanceof MoviesFragment
                && ((MoviesFragment) current()).videoList.getChildCount() > 0));
        page = (MoviesFragment) current();
    }

    @After
    public void end() throws Exception {
        // Release the held requests before teardown, so nothing stays parked on the latch while
        // the activity is destroyed.
        hold.countDown();
        controller.pause().stop().destroy();
        // get() blocks until this no-op has run; if the executor runs tasks in the order they were
        // submitted, work queued earlier has finished too.
        UpdateChecker.getInstance().executor.submit(() -> { }).get();
    }

    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** A remote key: through the window, so the framework's focus moves follow the app's key handling. */
    void key(int code) {
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share one timestamp and have repeat count 0, so each call is a single short
        // press.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
        activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, code, 0));
        // Lets posted focus moves and loads run before the next key or assertion.
        Host.settle(100);
    }

    View focus() {
        return activity.getWindow().getDecorView().findFocus();
    }

    List<String> grid() {
        List<String> titles = new ArrayList<>();
        // Reads the adapter, not the views, so the list holds every loaded movie in order,
        // including rows that are off screen.
        for (int i = 0; i < page.videoAdapter.size(); i++) titles.add(((VodMovie) page.videoAdapter.get(i)).getTitle());
        return titles;
    }

    void loaded() {
        // A load is done only when its subscription is cleared and the spinner is hidden; the
        // extra settle lets the grid bind the new items.
        assertTrue(Host.settleUntil(5000, () -> page.videoDisposable == null && page.spinner.getVisibility() == View.GONE));
        Host.settle(100);
    }

    /** The item view showing text under the list, focused as the remote would, then OK. */
    void choose(ViewGroup list, String text) {
        View item = find(list, text);
        assertNotNull(text, item);
        item.requestFocus();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /**
     * Depth-first: returns the first TextView whose whole text is equal, or null; choose() asserts
     * non-null with the text as the message.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    View gridItem(int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound view, so
        // select it and settle first, or itemView throws.
        page.videoList.setSelectedPosition(position);
        Host.settle(100);
        return page.videoList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aClassAndQuickMenuFiltersShowTheMatchingMoviesWithTheCounter() {
        // opened: top kinds, the kind's classes with the first chosen, its movies
        assertEquals(Arrays.asList("电影", "电视剧", "综艺", "动漫"), Host.texts(page.firstList));
        assertEquals(Arrays.asList("Action", "Sci-Fi", "Comedy", "Netflix", "Dolby"), Host.texts(page.secondList));
        assertEquals("电影", page.currentFirstNameText.getText().toString());
        assertEquals(Arrays.asList("Midnight Run", "小虎侠", "星海行", "港湾风云"), grid());
        assertEquals("Action", ((TextView) focus()).getText().toString());

        // DOWN in the class list moves to Sci-Fi and reloads the grid for it.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        loaded();
        assertEquals(Arrays.asList("Silent Code", "星海行"), grid());
        assertEquals("Sci-Fi", page.screenResultsText.getText().toString());
        // The counter is focused position over total: item 1 of 2.
        assertEquals("1/2", page.videoNumText.getText().toString());

        // the filter bar drops the class: the quick menu's rows, every row at "all"
        page.filterLayout.requestFocus();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        loaded();
        assertEquals(View.VISIBLE, page.leanMenuList.getVisibility());
        assertEquals(Arrays.asList("Area", "Mainland China", "Hong Kong", "USA", "Language", "Mandarin", "Cantonese", "English",
                "Year"), Host.texts(page.leanMenuList).subList(0, 9));
        // With every row at "all", all 10 movies are shown.
        assertEquals(10, page.videoAdapter.size());
        assertEquals("All", page.screenResultsText.getText().toString());

        choose(page.leanMenuList, "USA");
        loaded();
        assertEquals(Arrays.asList("Silent Code", "Midnight Run"), grid());
        assertEquals("USA", page.screenResultsText.getText().toString());
        assertEquals("1/2", page.videoNumText.getText().toString());

        choose(page.leanMenuList, "Comedy");
        loaded();
        assertEquals(Arrays.asList("Silent Code"), grid());
        // Choices from several rows are joined with "·".
        assertEquals("USA·Comedy", page.screenResultsText.getText().toString());
        assertEquals("1/1", page.videoNumText.getText().toString());

        // back to "all" in the area row: that row drops out of the title
        choose(page.leanMenuList, "Area");
        loaded();
        assertEquals(Arrays.asList("Silent Code", "小虎侠"), grid());
        assertEquals("Comedy", page.screenResultsText.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTopKindWithNoClassesShowsNoClassesAndAllItsMovies() throws Exception {
        // the second top kind comes without classes
        java.lang.reflect.Field cache = KindHelper.class.getDeclaredField("cKindCacheMap");
        cache.setAccessible(true);
        ((java.util.Map<String, List<VodKind>>) cache.get(KindHelper.Ins())).put("电视剧", new ArrayList<>());

        // LEFT to the top kinds, DOWN to it: no class list, the movies of every class
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // Gives the new load time to start; without it, loaded() could pass on the previous,
        // already finished state.
        Host.settle(500);
        loaded();
        assertEquals("电视剧", page.currentFirstNameText.getText().toString());
        assertEquals(0, page.secondKindAdapter.size());
        assertEquals(10, page.videoAdapter.size());
    }

    @Test
    public void downOnTheLastRowLoadsTheNextPageAndStopsAtTheTotal() {
        page.filterLayout.requestFocus();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        loaded();
        // the stand-in has 10 movies: read 6 a page, the first page is two rows
        page.videoAdapter.clear();
        page.queryParams.pageSize = 6;
        page.queryParams.pageNum = 1;
        page.loadVideos(false);
        loaded();
        assertEquals(6, page.videoAdapter.size());
        assertEquals(2, page.queryParams.pageCount);

        // DOWN in the first row swaps the quick menu for the results bar
        gridItem(0).requestFocus();
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.GONE, page.leanMenuList.getVisibility());
        assertEquals(View.VISIBLE, page.screenResultsRoot.getVisibility());

        // DOWN on the last row loads page 2 behind it
        gridItem(5).requestFocus();
        // The counter's total is the catalogue's 10, not the 6 loaded so far.
        assertEquals("6/10", page.videoNumText.getText().toString());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        loaded();
        assertEquals(2, page.queryParams.pageNum);
        assertEquals(10, page.videoAdapter.size());
        // Six items in two rows is three a row, so 10 items fill 4 rows (3 + 3 + 3 + 1).
        assertEquals(4, page.rowCount.get());

        // past the last page: no request, the edge bounces
        gridItem(9).requestFocus();
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // With pageNum already at pageCount, DOWN starts no request; the bounce animation is the
        // only effect.
        assertNull(page.videoDisposable);
        assertEquals(2, page.queryParams.pageNum);
        assertNotNull(page.focusMover.verticalAnim);
        Host.settle(500);
        assertEquals(10, page.videoAdapter.size());
    }

    @Test
    public void okOnAMovieOpensItsDetailsAndBackReturnsToTheGrid() {
        gridItem(2).requestFocus();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Host.settleUntil(2000, () -> current() instanceof MovieDetailsFragment));
        // The details page gets the same object that the adapter holds.
        assertSame(page.videoAdapter.get(2), ((MovieDetailsFragment) current()).movie);

        key(KeyEvent.KEYCODE_BACK);
        assertTrue(Host.settleUntil(2000, () -> current() == page && page.isResumed()));
        Host.settle(500);
        assertEquals(4, page.videoList.getChildCount());
        assertTrue(page.videoList.hasFocus());
    }

    @Test
    public void keysLeaveAndEnterTheGridWhereThePageRoutesThem() {
        // class mode: LEFT from the first column, any row, goes back to the chosen class, with no reload
        gridItem(3).requestFocus();
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Action", ((TextView) focus()).getText().toString());
        // LEFT only moves the focus; no load is started.
        assertNull(page.videoDisposable);

        // search box: UP stays, DOWN goes to the filter bar; UP there shows the tip and comes back
        page.searchLayout.requestFocus();
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertSame(page.searchLayout, focus());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertSame(page.filterLayout, focus());
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertSame(page.searchLayout, focus());
        assertEquals(activity.getString(R.string.movies_page_enter_search_tip), ShadowToast.getTextOfLatestToast());

        // filter mode: DOWN from the last quick-menu row enters the grid, UP from its top row goes back to that row
        page.filterLayout.requestFocus();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        loaded();
        choose(page.leanMenuList, "Type");
        loaded();
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(page.videoList.hasFocus());
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Type", ((TextView) focus()).getText().toString());
        VerticalGridView menu = page.leanMenuList;
        // UP lands on the last quick-menu row, the one DOWN left from.
        assertEquals(menu.getAdapter().getItemCount() - 1, menu.getSelectedPosition());
    }
}
