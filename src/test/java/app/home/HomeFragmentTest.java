package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.test.platform.app.InstrumentationRegistry;

import cache.AppData;

import com.models.live.LivePage;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;
import com.rendara.data.UsrInfo;
import com.rendara.utils.AppAdapter;
import com.renbevia.MainActivity;

import app.startup.UpdateChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowChoreographer;

import support.Host;
import support.TvKeys;

/** The home page behind the login check, as the login opens it, driven with the remote's keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HomeFragmentTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    View decor;
    HomeFragment home;
    /** Holds the licence client back: the tests begin behind the check. */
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
        // Out of touch mode, so the remote's keys move focus from the first frame.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        UsrInfo.Ins().reset();
        // The licence request waits on this latch until end() releases it, so the whole test runs
        // behind the check.
        Host.holdLicence(hold);
        controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        activity = controller.get();
        // No favourites are left from earlier tests, so the favourites tab lists only the movie
        // added here.
        for (VodMovie movie : VodTagDBMgr.Ins().queryFavMovies()) VodTagDBMgr.Ins().deleteFavMovie(movie.getVodId());
        decor = activity.getWindow().getDecorView();
        // fresh: no live page has filled the channel cache
        AppData.liveGroups = new ArrayMap<>();
        AppData.liveCount = 0;
        // One saved favourite channel, so the live kind's favourites group lists only CCTV-2.
        AppAdapter.Ins().saveObj("FAV-LIST", new ArrayList<>(Collections.singletonList("CCTV2")));
        activity.changeFragmentAnim(home = new HomeFragment());
        assertTrue(start(10000, () -> home.dataLoaded));
        // This runs the full second because the check never holds: the first kind's rows, due 150
        // ms after selection, get time to load before any test looks.
        start(1000, () -> false);
    }

    @After
    public void end() throws Exception {
        hold.countDown();
        controller.pause().stop().destroy();
        // Waits for an empty task queued behind whatever the test left on the update checker's
        // executor.
        UpdateChecker.getInstance().executor.submit(() -> { }).get();
    }

    /**
     * Settles while the page starts, in 10 ms steps with frames waiting for the looper's clock: the
     * first kind's rows come 150 ms of that clock after its selection and only if the wall clock
     * agrees.
     */
    static boolean start(long ms, BooleanSupplier done) {
        ShadowChoreographer.setPaused(true);
        // At most ms / 10 steps, stopping early once done holds; start(10000, …) takes up to 1000
        // steps.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 10) {
            Host.settle(10, 10);
        }
        // Unpaused again, so the rest of the test draws frames as usual.
        ShadowChoreographer.setPaused(false);
        return done.getAsBoolean();
    }

    /** Each key, then time for the page: the rows follow a kind that stays selected for 150 ms of the clock. */
    void keys(int... codes) {
        for (int code : codes) {
            TvKeys.press(decor, code);
            try {
                // The rows wait for real time as well as looper time, and Host.settle moves only
                // the looper's.
                Thread.sleep(150);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Host.settle(1000);
        }
    }

    /** The rows shown once the chosen kind's have loaded. */
    void rows(List<String> texts) {
        // Waits up to 5 s; if the rows never match, the assertion then shows the difference.
        Host.settleUntil(5000, () -> texts.equals(Host.texts(home.contentGrid)));
        assertEquals(texts, Host.texts(home.contentGrid));
    }

    @Test
    public void theRowsFollowTheKindChosen() {
        assertEquals(Arrays.asList("直播", "Action", "Sci-Fi", "Comedy", "Netflix", "Dolby"), Host.texts(home.rowsGrid));
        keys(KeyEvent.KEYCODE_DPAD_DOWN);
        rows(Arrays.asList("Action", "星海行", "小虎侠", "港湾风云", "Midnight Run"));
        keys(KeyEvent.KEYCODE_DPAD_DOWN);
        rows(Arrays.asList("Sci-Fi", "星海行", "Silent Code"));
        keys(KeyEvent.KEYCODE_DPAD_UP);
        rows(Arrays.asList("Action", "星海行", "小虎侠", "港湾风云", "Midnight Run"));
    }

    @Test
    public void theLiveKindShowsTheChannelsAndOkOpensOne() {
        rows(Arrays.asList("Favourite channels", "2  CCTV-2 财经", "全部频道", "1  CCTV-1 综合", "2  CCTV-2 财经",
                "5  CCTV-5 体育", "11  湖南卫视", "12  浙江卫视"));
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("CCTV2", AppAdapter.Ins().getStr("CUR-CHAL"));
        assertEquals(LivePage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFavouriteShowsInTheFavouritesTabAndALongPressRemovesIt() {
        // OK on the second movie of the Action row, then the details page's favourite button
        keys(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(Host.settleUntil(5000, () -> home.contentGrid.getChildCount() > 0));
        // The first RIGHT reaches 星海行 and the second 小虎侠, the movie the favourites tab later
        // lists.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Host.settleUntil(5000, () -> activity.currentPage() instanceof MovieDetailsFragment));
        decor.findViewById(dream.cr.R.id.details_collect).requestFocus();
        keys(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK);
        assertSame(home, activity.currentPage());

        // MENU, the third entry: the favourites tab with the movie
        keys(KeyEvent.KEYCODE_MENU);
        View popup = home.topPopup.popupWindow.getContentView();
        // Keys go to the popup's own view: a popup is its own window, which the activity's decor
        // never sees.
        for (int code : new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            TvKeys.press(popup, code);
        }
        Host.settle(1000);
        FavHistoryFragment page = (FavHistoryFragment) activity.currentPage();
        assertSame(page.collectView, decor.findFocus());
        assertEquals(Arrays.asList("小虎侠", "Episode 1"), Host.texts(page.gridView));

        // into the grid, a long press deletes it from the list and the store
        int id = ((VodMovie) page.adapter.get(0)).getVodId();
        // From the focused tab into the grid, onto its one movie.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        decor.findFocus().performLongClick();
        Host.settle(500);
        assertEquals(0, page.adapter.size());
        assertNull(VodTagDBMgr.Ins().queryFavMovie(id));
    }

    @Test
    public void theMenusLastEntryOpensThePersonalCentre() {
        keys(KeyEvent.KEYCODE_MENU);
        View popup = home.topPopup.popupWindow.getContentView();
        // Five RIGHTs from the first entry reach the sixth and last.
        for (int i = 0; i < 5; i++) TvKeys.press(popup, KeyEvent.KEYCODE_DPAD_RIGHT);
        TvKeys.press(popup, KeyEvent.KEYCODE_DPAD_CENTER);
        Host.settle(500);
        assertTrue(activity.currentPage() instanceof PersonalCenterFragment);
    }
}
