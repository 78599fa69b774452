/*
 * Exercises PlaybackPage, the catch-up page, in Robolectric on a 1280 by 720 landscape screen,
 * with keys sent through TvKeys to the decor view. open() builds the page from an intent and waits
 * until its channel list has rows. Helpers read the programme list and the day bar, and move focus
 * into the bar and along it to a day index. One test reaches the page by voice and checks kinds,
 * channels, days and programmes. The other checks that a running programme does not play and that
 * a past one plays from a playseek address, with pause, resume and BACK.
 */
package com.models.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.models.live.datas.EpgObj;
import com.models.live.views.IjkVideoView;
import com.rendara.data.UsrInfo;
import com.renbevia.MainActivity;

import dream.cr.R;

import app.startup.UpdateChecker;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import support.Host;
import support.TvKeys;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The catch-up page behind the login check. Its channel list is the live list its own EPG load task fetches from the
 * data host (stand-in), and the programmes are the stand-in's EPG of the chosen channel and day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CatchUpTest {
    ActivityController<PlaybackPage> controller;
    PlaybackPage page;
    View decor;
    /**
     * Taken once per test, so the day checks and the day bar labels compare against the same date.
     */
    LocalDate today;

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @AfterClass
    public static void stop() {
        Host.stopServer();
    }

    @Before
    public void tv() {
        // a TV: no touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        today = LocalDate.now();
    }

    @After
    public void end() {
        // controller stays null if a test fails before open(), hence the check.
        if (controller != null) controller.pause().stop().destroy();
    }

    void open(Intent intent) {
        controller = Robolectric.buildActivity(PlaybackPage.class, intent).setup().windowFocusChanged(true);
        page = controller.get();
        decor = page.getWindow().getDecorView();
        // The item list fills once the page's own channel load finishes, so later key presses land
        // on rows that exist.
        assertTrue(Host.settleUntil(10000, () -> PlaybackPage.getItemList(page).getCount() > 0));
    }

    /**
     * Sends every key in turn with a single settle at the end, so a sequence such as DOWN then
     * ENTER runs back to back.
     */
    void keys(int... codes) {
        for (int code : codes) TvKeys.press(decor, code);
        Host.settle(200);
    }

    ListView programmes() {
        return PlaybackPage.getProgramList(page);
    }

    EpgObj programme(int position) {
        return (EpgObj) programmes().getAdapter().getItem(position);
    }

    ViewGroup dayBar() {
        return page.findViewById(R.id.playback_day_bar);
    }

    /** The programme list shows the programmes of that day (its first one starts on it). */
    boolean listsDay(LocalDate day) {
        return programmes().getCount() > 0
                && programme(0).getPlayTimestamp() == day.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    /** From the programme list up into the day bar, then along it to day index (0 today). */
    void chooseDay(int index) {
        // Presses UP, at most ten times, until the focused view's parent is the day bar.
        for (int i = 0; i < 10 && decor.findFocus().getParent() != dayBar(); i++) keys(KeyEvent.KEYCODE_DPAD_UP);
        int at;
        // Then moves one step right or left until the focused child's index equals the wanted one;
        // each step to the right goes one day further back.
        while ((at = dayBar().indexOfChild(decor.findFocus())) != index) {
            keys(at < index ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        }
    }

    static String dayText(LocalDate day) {
        // Month and day, each in two digits, which is how the day bar labels end.
        return day.format(DateTimeFormatter.ofPattern("MM.dd"));
    }

    @Test
    public void voiceOpensTheCatchUpPageWithTheChannelsDaysAndProgrammes() throws Exception {
        // the spoken "回看" on the main activity (its login held back) starts the page's action
        CountDownLatch hold = new CountDownLatch(1);
        UsrInfo.Ins().reset();
        Host.holdLicence(hold);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        TvKeys.press(main.get().getWindow().getDecorView(), KeyEvent.KEYCODE_SEARCH);
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("回看")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        Application app = RuntimeEnvironment.getApplication();
        // peekNextStartedActivity waits without taking the intent; getNextStartedActivity then
        // removes it.
        assertTrue(Host.settleUntil(5000, () -> shadowOf(app).peekNextStartedActivity() != null));
        Intent started = shadowOf(app).getNextStartedActivity();
        // The intent is checked by the activity it resolves to through the package manager, not by
        // an explicit component.
        assertEquals(PlaybackPage.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        // The main activity is released and destroyed, and its update checker work is awaited,
        // before the catch-up page opens.
        hold.countDown();
        main.pause().stop().destroy();
        UpdateChecker.getInstance().executor.submit(() -> { }).get();

        open(started);
        assertEquals(Arrays.asList("央视", "卫视"), Host.texts(PlaybackPage.getKindList(page)));
        assertEquals(Arrays.asList("CCTV-1 综合", "CCTV-2 财经", "CCTV-5 体育"), Host.texts(PlaybackPage.getItemList(page)));
        // Seven day entries, from today at child 0 back to six days ago at child 6.
        assertEquals(7, dayBar().getChildCount());
        assertTrue(((TextView) dayBar().getChildAt(0)).getText().toString().endsWith(dayText(today)));
        assertTrue(((TextView) dayBar().getChildAt(6)).getText().toString().endsWith(dayText(today.minusDays(6))));

        // categories: the highlight follows, the channels of the category start at their top
        assertSame(PlaybackPage.getKindList(page), decor.findFocus());
        keys(KeyEvent.KEYCODE_DPAD_DOWN);
        // One DOWN in the kind list moves both the adapter's selected position and the held item
        // view to row 1, and that kind's channels replace the list.
        assertEquals(1, PlaybackPage.getKindAdapter(page).selectedPosition);
        assertSame(PlaybackPage.getKindList(page).getChildAt(1), PlaybackPage.getKindItemHolder(page).itemView);
        assertEquals(Arrays.asList("湖南卫视", "浙江卫视"), Host.texts(PlaybackPage.getItemList(page)));
        keys(KeyEvent.KEYCODE_DPAD_UP);

        // a channel: today's programmes, on the one running now
        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertSame(PlaybackPage.getItemList(page), decor.findFocus());
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER);
        assertTrue(Host.settleUntil(5000, () -> listsDay(today)));
        assertEquals(Arrays.asList("财经重播", "第一时间", "交易时间", "经济半小时", "消费主张", "经济信息联播", "财经夜读"),
                Arrays.asList(programme(0).getTitle(), programme(1).getTitle(), programme(2).getTitle(), programme(3).getTitle(),
                        programme(4).getTitle(), programme(5).getTitle(), programme(6).getTitle()));
        long now = System.currentTimeMillis() / 1000;
        // The list opens with the selected programme being the one whose start and end enclose the
        // current second.
        EpgObj running = programme(programmes().getSelectedItemPosition());
        assertTrue(running.getPlayTimestamp() <= now && now < running.getEndTimestamp());

        // another day: its programmes
        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertSame(programmes(), decor.findFocus());
        chooseDay(2);
        assertTrue(Host.settleUntil(5000, () -> listsDay(today.minusDays(2))));
        assertTrue(dayBar().getChildAt(2).isSelected());
    }

    @Test
    public void aPastProgrammePlaysFromTheCatchUpAddressAndOneRunningDoesNot() throws Exception {
        open(new Intent("action.op.playback"));
        IjkVideoView video = page.findViewById(R.id.playback_video_v);
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_ENTER);
        assertTrue(Host.settleUntil(5000, () -> listsDay(today)));

        // the programme running now has not ended (focus comes in beside the channel row: down to it)
        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Focus enters beside the channel row, possibly on a programme that has ended, so DOWN
        // steps until the selected one ends after now.
        while (programme(programmes().getSelectedItemPosition()).getEndTimestamp() * 1000L <= System.currentTimeMillis()) {
            keys(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        keys(KeyEvent.KEYCODE_ENTER);
        assertEquals(page.getString(R.string.playback_not_ended), ShadowToast.getTextOfLatestToast());
        // A running programme shows a toast and creates no media player.
        assertNull(video.mediaPlayer);

        // yesterday 09:00-12:00
        chooseDay(1);
        assertTrue(Host.settleUntil(5000, () -> listsDay(today.minusDays(1))));
        keys(KeyEvent.KEYCODE_DPAD_DOWN);
        assertSame(programmes(), decor.findFocus());
        // Two DOWNs reach yesterday's third programme, the 09:00 to 12:00 one named in the
        // address.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER);
        // The address given to the player is read from its url field by reflection.
        java.lang.reflect.Field url = IjkMediaPlayer.class.getDeclaredField("url");
        url.setAccessible(true);
        String day = today.minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        // playseek is the start and end as yyyyMMddHHmmss joined by a dash, both on yesterday's
        // date.
        assertEquals("http://127.0.0.1:18080/media/live/101.m3u8?playseek=" + day + "090000-" + day + "120000",
                url.get(video.mediaPlayer));

        // prepared: full screen, the controls focused; ENTER pauses and resumes; BACK brings the lists back
        View control = PlaybackPage.getControlView(page);
        assertTrue(Host.settleUntil(5000, video::isPlaying));
        // A short settle after playback starts lets the page hide the lists and move focus to the
        // controls.
        Host.settle(300);
        assertEquals(View.GONE, PlaybackPage.getLoadingView(page).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.playback_lists_v).getVisibility());
        assertSame(control, decor.findFocus());
        keys(KeyEvent.KEYCODE_ENTER);
        assertFalse(video.isPlaying());
        assertTrue(page.findViewById(R.id.playback_pause_v).isShown());
        keys(KeyEvent.KEYCODE_ENTER);
        assertTrue(video.isPlaying());
        keys(KeyEvent.KEYCODE_BACK);
        assertTrue(page.findViewById(R.id.playback_lists_v).isShown());
        assertSame(programmes(), decor.findFocus());
        assertTrue(video.isPlaying());
        // After BACK, the played programme's row at child 2 shows the text colour asserted here.
        assertEquals(0xffffc107, ((TextView) programmes().getChildAt(2)).getCurrentTextColor());
    }
}
