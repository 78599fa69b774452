/*
 * Opens LivePage in Robolectric on a 1280 by 720 landscape screen and drives it with remote keys.
 * Before each test, AppAdapter gets the same kind, channel, empty favourite and history lists, and
 * decoder index. Most tests then call behindTheCheck, which holds the login back, waits for the
 * channel list, and runs the page's restore step itself. Keys go to the top window, meaning the
 * latest showing popup or else the page, and assertions read that window's texts and focus.
 */
package com.models.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import app.live.listeners.LivePageStep;
import app.live.listeners.LoginCallback;
import app.startup.UpdateChecker;

import cache.AppData;

import com.models.live.views.IjkVideoView;
import com.rendara.utils.AppAdapter;

import dream.cr.R;

import io.reactivex.rxjava3.core.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import support.Host;
import support.TvKeys;

/**
 * The live page against the stand-in server: the refused login closes it; the jobs behind the login
 * are tried from the channel list the page loads itself (see behindTheCheck).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LivePageTest {
    ActivityController<LivePage> controller;
    LivePage page;
    /** Holds the live login back (it neither fails nor passes) until the test ends. */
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
        // a TV driven by a remote: no touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // kindCount and curChal are statics shared with the page. Zeroing kindCount lets
        // behindTheCheck wait for a fresh load, and clearing curChal lets
        // refusedLoginClosesThePage check that no channel was chosen.
        AppData.kindCount = 0;
        AppData.curChal = null;
        AppAdapter prefs = AppAdapter.Ins();
        // The restored channel asserted in the tests comes from these saved values, so every test
        // starts on the same kind and channel, with no favourites or history and decoder index 0.
        prefs.saveStr("CUR-KIND", "卫视");
        prefs.saveStr("CUR-CHAL", "浙江卫视");
        prefs.saveObj("FAV-LIST", new ArrayList<String>());
        prefs.saveObj("HIS-LIST", new ArrayList<String>());
        prefs.saveInt("dec_index", 0);
    }

    @After
    public void end() throws Exception {
        // The page is destroyed first, then the held login is released. Finally, an empty task on
        // the update checker's executor is awaited so that work queued there does not run into the
        // next test.
        controller.pause().stop().destroy();
        hold.countDown();
        UpdateChecker.getInstance().executor.submit(() -> { }).get();
    }

    /**
     * Behind the login check: the page opens as the app opens it, with the live login held back; at
     * start it loads the channel list from the stand-in itself (EpgManager.EpgLoadTask, ChannelListParser).
     * The test then runs the page's own restore and list-ready steps (LivePageStep.RESTORE_SELECTION into
     * LoginCallback mode 0), which the page runs once the login has passed.
     */
    void behindTheCheck() {
        Host.holdLicence(hold);
        controller = Robolectric.buildActivity(LivePage.class).setup();
        page = controller.get();
        // A kind count above zero means the page's own channel list has loaded, which the restore
        // step below needs.
        assertTrue(Host.settleUntil(10000, () -> AppData.kindCount > 0));
        Observable.create(LivePageStep.RESTORE_SELECTION).subscribe(new LoginCallback(new LivePage.ActListener(page), 0));
        Host.settle(1200);
    }

    /** The window a remote's keys go to: the popup on top, else the page. */
    View top() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Robolectric keeps the latest popup even after it closes, hence the isShowing check
        // before keys are sent to it.
        return popup != null && popup.isShowing() ? popup.getContentView().getRootView() : page.getWindow().getDecorView();
    }

    /** A key from the remote to the top window (TvKeys: focus moves as on a device). */
    void key(int code) {
        TvKeys.press(top(), code);
        Host.settle(200);
    }

    /** OK held down for a second (a long press). */
    void holdOk() {
        ViewRootImpl window = top().getViewRootImpl();
        // The window is given focus first if it lacks it, so the key reaches its focused view.
        if (!top().hasWindowFocus()) window.windowFocusChanged(true);
        long t = SystemClock.uptimeMillis();
        // Both events share down time t, and a second of settled looper time passes between them,
        // so the view sees one held press instead of a tap.
        window.dispatchInputEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0));
        Host.settle(1000);
        window.dispatchInputEvent(new KeyEvent(t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0));
        Host.settle(200);
    }

    static String focusedText(View root) {
        View focused = root.findFocus();
        // Returns an empty string when nothing has focus; otherwise it joins the focused view's
        // texts with single spaces, such as "12 浙江卫视" for a row showing a number and a name.
        return focused == null ? "" : String.join(" ", Host.texts(focused));
    }

    /**
     * A depth-first search that returns the first view of the type, testing the view itself before
     * its children.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Returns today plus offset days in the yyyy.MM.dd form that the guide's day headings
        // start with; -1 gives yesterday.
        return new SimpleDateFormat("yyyy.MM.dd").format(c.getTime());
    }

    @Test
    public void refusedLoginClosesThePage() {
        // Without holdLicence the login goes ahead and is refused, so the page finishes. Right
        // after setup, the loading view is still showing.
        controller = Robolectric.buildActivity(LivePage.class).setup();
        page = controller.get();
        assertEquals(View.VISIBLE, LivePage.getLoadingView(page).getVisibility());
        assertTrue(Host.settleUntil(10000, () -> page.isFinishing()));
        assertNull(AppData.curChal);
    }

    @Test
    public void playsTheRestoredChannelAndListsTheKindsChannels() {
        behindTheCheck();
        assertEquals("浙江卫视", AppData.curChal.getName());
        assertEquals(View.GONE, LivePage.getLoadingView(page).getVisibility());
        assertTrue(Host.texts(top()).containsAll(Arrays.asList("11", "湖南卫视", "12", "浙江卫视")));
        IjkVideoView video = find(top(), IjkVideoView.class);
        assertTrue(Host.settleUntil(5000, video::isPlaying));

        // OK: the restored kind's channels, the playing one focused; LEFT, UP: the kind above, its channels
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        List<String> lists = Host.texts(top());
        assertTrue(lists.containsAll(Arrays.asList("央视", "卫视", "湖南卫视")));
        // CCTV-1 belongs to the other kind, so its absence shows that only the restored kind's
        // channels are listed.
        assertFalse(lists.contains("CCTV-1 综合"));
        assertEquals("12 浙江卫视", focusedText(top()));
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("央视", focusedText(top()));
        lists = Host.texts(top());
        assertTrue(lists.containsAll(Arrays.asList("CCTV-1 综合", "CCTV-5 体育")));
        assertFalse(lists.contains("湖南卫视"));
    }

    @Test
    public void channelKeysAndNumberEntryChangeTheChannel() {
        behindTheCheck();
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("湖南卫视", AppData.curChal.getName());
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("浙江卫视", AppData.curChal.getName());

        // After each digit the test settles 2100 ms so that the entry is taken. The digit 5 lands
        // on CCTV5, and CUR-CHAL is saved with it.
        key(KeyEvent.KEYCODE_5);
        Host.settle(2100);
        assertEquals("CCTV5", AppData.curChal.getName());
        assertEquals("CCTV5", AppAdapter.Ins().getStr("CUR-CHAL"));
        // The entry 99 matches no channel, so a toast reports the bad number and the current
        // channel stays.
        key(KeyEvent.KEYCODE_9);
        key(KeyEvent.KEYCODE_9);
        Host.settle(2100);
        assertEquals(page.getString(R.string.live_err_chal_id), ShadowToast.getTextOfLatestToast());
        assertEquals("CCTV5", AppData.curChal.getName());
    }

    @Test
    public void channelHeldDownBecomesAFavouriteShownInTheMenu() {
        behindTheCheck();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // OK first opened the channel list; the long press on the focused playing channel adds it
        // to FAV-LIST.
        holdOk();
        assertEquals(page.getString(R.string.live_fav_add, "浙江卫视"), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("浙江卫视"), AppAdapter.Ins().getObj("FAV-LIST"));

        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_MENU);
        assertEquals(page.getString(R.string.live_menu_fav), focusedText(top()));
        assertTrue(Host.texts(top()).contains("浙江卫视"));
        // A second MENU closes the menu, so the top window is the page again.
        key(KeyEvent.KEYCODE_MENU);
        assertEquals(page.getWindow().getDecorView(), top());
    }

    @Test
    public void guideShowsTodaysProgrammesAndPlaysAPastOneAsCatchUp() {
        behindTheCheck();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        List<String> guide = Host.texts(top());
        // Headings follow the real date, so the expected prefix is built with day(0) at run time.
        assertTrue(guide.toString(), guide.stream().anyMatch(s -> s.startsWith(day(0))));
        assertTrue(guide.containsAll(Arrays.asList("00:00-07:00", "精彩回放", "22:00-24:00", "奔跑吧")));

        // RIGHT into the guide, down to yesterday, OK unfolds it, OK on its first programme
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Steps DOWN through the guide, at most 20 presses, until yesterday's heading has focus.
        for (int i = 0; i < 20 && !focusedText(top()).startsWith(day(-1)); i++) {
            key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("00:00-07:00 精彩回放", focusedText(top()));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // isLive false means the past programme plays as catch-up, and the title line joins
        // channel and programme with two spaces.
        assertFalse(page.isLive);
        assertEquals(page.getWindow().getDecorView(), top());
        assertTrue(Host.texts(top()).contains("浙江卫视  精彩回放"));
    }

    @Test
    public void menuSwitchesToSoftwareDecoding() {
        behindTheCheck();
        key(KeyEvent.KEYCODE_MENU);
        // Three DOWNs from the favourites entry, which MENU focuses first, reach software
        // decoding.
        for (int i = 0; i < 3; i++) {
            key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertEquals(page.getString(R.string.sf_dec), focusedText(top()));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(page.getString(R.string.live_change_dec, page.getString(R.string.sf_dec)), ShadowToast.getTextOfLatestToast());
        // Software decoding is stored as index 1, and the video plays again after the switch.
        assertEquals(1, AppAdapter.Ins().getInt("dec_index"));
        assertEquals(page.getWindow().getDecorView(), top());
        IjkVideoView video = find(top(), IjkVideoView.class);
        assertTrue(Host.settleUntil(5000, video::isPlaying));
    }

    @Test
    public void spokenNameListsMatchingChannelsAndOkPlaysOne() {
        behindTheCheck();
        key(KeyEvent.KEYCODE_SEARCH);
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("中央")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        assertTrue(Host.settleUntil(3000, () -> Host.texts(top()).contains("CCTV-5 体育")));
        assertFalse(Host.texts(top()).contains("湖南卫视"));
        // One DOWN from the first match, then OK, plays the second match, CCTV2.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("CCTV2", AppData.curChal.getName());
        assertEquals(page.getWindow().getDecorView(), top());
    }
}
