/*
 * Drives MainActivity as a TV remote would: keys are dispatched through the window's view root. A
 * spoken phrase is a search key press followed by results pushed into Robolectric's latest
 * SpeechRecognizer. Setup resets user info and the page stack, and a latch holds the licence check
 * back, so the activity stays on the pages the commands open. Helpers wait for a finished search
 * on the result page, read its titles, or take the next started activity. The tests cover search,
 * traditional text, opening live and catch-up, and the pause, forward and episode commands on a
 * playing details page.
 */
package app.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.prinolix.db.datas.VodMovie;
import com.rendara.data.UsrInfo;
import com.renbevia.MainActivity;

import app.home.MovieDetailsFragment;
import app.home.VoiceResultPage;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import support.Host;
import valrilia.DataStack;

/** Spoken commands: the voice key, the recognizer's text, the command read from it, and its result. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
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
        UsrInfo.Ins().reset();
        // the commands look for pages on the page stack: only this test's pages
        DataStack.ins = null;
        // behind the login check: the login is held back, the commands work on the pages shown
        Host.holdLicence(hold);
        controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        activity = controller.get();
    }

    @After
    public void end() throws Exception {
        // The latch is released before the activity goes down. The get() then blocks until the
        // update checker's executor has run an empty task, which keeps its earlier work from
        // reaching into the next test.
        hold.countDown();
        controller.pause().stop().destroy();
        UpdateChecker.getInstance().executor.submit(() -> { }).get();
    }

    void key(int code) {
        View decor = activity.getWindow().getDecorView();
        // An ACTION_DOWN and an ACTION_UP make one full key press; the short settle lets the press
        // take effect before the next step.
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Host.settle(100);
    }

    /** The voice key, then the recognizer hears text. */
    void say(String text) {
        key(KeyEvent.KEYCODE_SEARCH);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        // The shadow delivers the results to the listener on the most recently created recognizer,
        // as if recognition had ended with this single candidate.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    VoiceResultPage resultPage(String keyword) {
        // Waits until the top page is a result page that shows this keyword and has no request
        // outstanding, so the list read afterwards belongs to a finished search.
        assertTrue(Host.settleUntil(10000, () -> activity.currentPage() instanceof VoiceResultPage
                && keyword.equals(((VoiceResultPage) activity.currentPage()).resultsText.getText().toString())
                && ((VoiceResultPage) activity.currentPage()).pendingRequest == null));
        return (VoiceResultPage) activity.currentPage();
    }

    static List<String> titles(VoiceResultPage page) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < page.listAdapter.size(); i++) out.add(((VodMovie) page.listAdapter.get(i)).getTitle());
        return out;
    }

    @Test
    public void spokenSearchOpensTheResultPageAndTraditionalTextSearchesAgainThere() {
        say("搜索星海行");
        VoiceResultPage page = resultPage("星海行");
        assertEquals(Arrays.asList("星海行"), titles(page));
        assertEquals(Arrays.asList("全部", "电影"), Host.texts(page.filterLayout));
        assertEquals("1/1", page.videoNumText.getText().toString());

        // traditional Chinese is read as simplified; the page on top searches again in place
        say("我想看長安舊夢");
        // assertSame shows that the second phrase searched again on the same page instead of
        // opening a new one.
        assertSame(page, resultPage("长安旧梦"));
        assertEquals(Arrays.asList("长安旧梦"), titles(page));
        assertEquals(Arrays.asList("全部", "电视剧"), Host.texts(page.filterLayout));
    }

    Intent started() {
        Intent[] next = new Intent[1];
        assertTrue(Host.settleUntil(5000,
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void spokenPageWordsOpenLiveAndCatchUp() {
        say("打开直播");
        assertEquals("com.models.live.LivePage", started().getComponent().getClassName());
        say("回看");
        assertEquals("action.op.playback", started().getAction());
    }

    @Test
    public void pauseForwardAndEpisodeReachThePlayerOfTheDetailsPage() {
        say("搜索热血少年");
        VoiceResultPage page = resultPage("热血少年");
        // DOWN moves focus toward the video list, at most five presses; CENTER then opens the
        // focused movie.
        for (int i = 0; i < 5 && !page.videoList.hasFocus(); i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Host.settleUntil(10000, () -> activity.currentPage() instanceof MovieDetailsFragment
                && ((MovieDetailsFragment) activity.currentPage()).videoView.isPlaying()));
        MovieDetailsFragment details = (MovieDetailsFragment) activity.currentPage();
        assertEquals("热血少年", details.movie.getTitle());

        say("暂停");
        assertTrue(Host.settleUntil(5000, () -> !details.videoView.isPlaying()));
        long paused = details.videoView.getCurrentPosition();
        say("快进1分钟");
        // Forwarding one minute moves exactly 60000 ms from the paused position, and playback
        // stays paused.
        assertTrue(Host.settleUntil(5000, () -> details.videoView.getCurrentPosition() == paused + 60000));
        assertFalse(details.videoView.isPlaying());

        say("第二集");
        // The second episode is play position 1, so positions count from zero.
        assertTrue(Host.settleUntil(5000, () -> details.movie.getPlayPos() == 1));
    }
}
