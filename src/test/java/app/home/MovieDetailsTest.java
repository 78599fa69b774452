/*
 * Exercises the movie details page under Robolectric on a 1280x720 landscape mdpi screen. Each
 * test gets its movie as a list page would, by scanning a type from the server through
 * VodTagHelper. It opens the movie with changeFragmentAnim and waits until details are loaded and
 * the video plays. It then drives the page with D-pad keys through TvKeys, clicks on option rows,
 * or handler messages to the player. Anything the page hands to list pages is caught by a fragment
 * result listener on "fav_history" and kept in result. History and favourites for movies 1, 6 and
 * 7 are cleared before each test, since the tests write those stores.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VODDetail;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.utils.VodTagHelper;
import com.rendara.data.UsrInfo;
import com.rendara.utils.HostUtil;
import com.rendara.utils.Utils;
import com.renbevia.MainActivity;

import app.startup.UpdateChecker;
import player.MediaPlayers;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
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

import dream.cr.R;
import subtitle.SubtitlePrefs;
import support.Host;
import support.TvKeys;
import valrilia.SearchParams;
import valrilia.VodPrefs;

/**
 * The movie details page behind the login check, opened as the lists open it, against the stand-in server: details,
 * playback and its controls, episodes, play history, favourite, player options and subtitles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MovieDetailsTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    /** Holds the licence client back: the page is opened behind the login check. */
    final CountDownLatch hold = new CountDownLatch(1);
    /**
     * Holds the last bundle sent under "fav_history"; it is null until the page sends one, and
     * each send overwrites it.
     */
    Bundle result;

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
        UsrInfo.Ins().reset();
        Host.holdLicence(hold);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // A TV window has the input focus and starts out of touch mode.
        controller.windowFocusChanged(true);
        activity.getWindow().getDecorView().requestFocusFromTouch();
        // Bound to the activity's lifecycle, so it stops with the activity that each test
        // destroys.
        activity.getSupportFragmentManager().setFragmentResultListener("fav_history", activity, (k, b) -> result = b);
        // These are the only movie ids the tests open.
        for (int id : new int[]{1, 6, 7}) {
            VodTagDBMgr.Ins().deleteHistoryMovie(id);
            VodTagDBMgr.Ins().deleteFavMovie(id);
        }
        SubtitlePrefs.getInstance().saveLang(1, "");
    }

    @After
    public void end() throws Exception {
        // The history write of the page's pause lands before the next test clears it.
        controller.pause();
        // Pause first, then 200 ms, and only then release the latch and destroy the activity.
        Host.settle(200);
        hold.countDown();
        controller.stop().destroy();
        UpdateChecker.getInstance().executor.submit(() -> { }).get();
    }

    /** The movie as a list page has it: from a scan of its type on the stand-in. */
    VodMovie scan(int typeId, int vodId) {
        SearchParams sp = new SearchParams();
        sp.method = "1-1-33";
        // Only the first 20 movies of the type are scanned, so the wanted vodId must be among them
        // or the AssertionError below fires.
        sp.pageSize = 20;
        sp.addFilterValue("type_id", String.valueOf(typeId));
        // blockingFirst waits on the test thread for the first list the scan emits.
        for (VodMovie m : VodTagHelper.getInstance().scanMovies(null, activity, sp).blockingFirst()) {
            if (m.getVodId() == vodId) return m;
        }
        throw new AssertionError("no movie " + vodId);
    }

    MovieDetailsFragment open(VodMovie movie) {
        MovieDetailsFragment page = new MovieDetailsFragment(movie);
        activity.changeFragmentAnim(page);
        // Returns only once the details are in and playback has started; after 10 s the assert
        // fails the test.
        assertTrue(Host.settleUntil(10000, () -> page.detailsLoaded && page.videoView.isPlaying()));
        return page;
    }

    void key(int code) {
        TvKeys.press(activity.getWindow().getDecorView(), code);
    }

    View focus() {
        return activity.getWindow().getDecorView().findFocus();
    }

    static View item(BaseGridView grid, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
        // visible positions can be used here.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void opensSeriesPlaysTheChosenEpisodeAndKeepsItInHistory() {
        MovieDetailsFragment page = open(scan(2, 6));
        String texts = Host.texts(page.rootView).toString();
        assertTrue(texts, texts.contains("长安旧梦") && texts.contains("长安城中一段旧日的梦。") && texts.contains("第10集"));
        // Duration is in ms: 2,700,000 ms is 45 minutes.
        assertEquals(2700000, page.duration);
        assertSame(page.playView, focus());
        assertTrue(item(page.channelGrid, 0).isActivated());
        // Opening the page alone already writes a history row, at episode 0.
        assertEquals(0, VodTagDBMgr.Ins().queryHistoryMovie(6).getPlayPos());

        // Down to the episodes, right twice, OK: episode 3 plays, the marker moves.
        while (focus().getParent() != page.channelGrid) key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Host.settleUntil(5000, () -> page.videoView.isPlaying()));
        // Episodes are counted from zero: the third item, reached by two RIGHT presses, is 2.
        assertEquals(2, page.movie.getPlayPos());
        assertTrue(item(page.channelGrid, 2).isActivated());
        assertFalse(item(page.channelGrid, 0).isActivated());
        assertSame(page.fullscreenButton, focus());
        assertEquals(2, VodTagDBMgr.Ins().queryHistoryMovie(6).getPlayPos());

        // Leaving the page stores the episode and position and tells the list pages.
        Host.settle(1000);
        key(KeyEvent.KEYCODE_BACK);
        Host.settle(500);
        VodMovie history = VodTagDBMgr.Ins().queryHistoryMovie(6);
        assertEquals(2, history.getPlayPos());
        // The 1000 ms settle before BACK means at least that much playback is stored as progress.
        assertTrue(history.getPlayProgress() >= 1000);
        assertTrue(result.getBoolean("KEY_HISTORY_ADD_DEL"));
        assertEquals(2, ((VodMovie) result.getParcelable("KEY_HISTORY_MOVIE")).getPlayPos());

        // Opened again, it goes on from there.
        MovieDetailsFragment again = open(scan(2, 6));
        assertEquals(2, again.movie.getPlayPos());
        // The reopened page resumes at or after the stored progress.
        assertTrue(again.videoView.getCurrentPosition() >= history.getPlayProgress());
        assertTrue(item(again.channelGrid, 2).isActivated());
    }

    @Test
    public void playPauseSeekFullscreenAndTheNextEpisode() {
        MovieDetailsFragment page = open(scan(2, 7));
        View layer = page.rootView.findViewById(R.id.details_fullscreen_layer);
        assertSame(page.playView, focus());

        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // In fullscreen the video view is moved into the layer: its grandparent changes from
        // playView to the layer, and BACK moves it back.
        assertSame(layer, page.videoView.getParent().getParent());

        // In fullscreen, the second OK toggles pause.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(page.videoView.isPlaying());
        assertEquals("Play", ((TextView) page.pauseButton).getText().toString());
        int at = page.videoView.getCurrentPosition();
        Host.settle(500);
        // While paused, the position stays the same over 500 ms.
        assertEquals(at, page.videoView.getCurrentPosition());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(page.videoView.isPlaying());
        Host.settle(500);
        assertTrue(page.videoView.getCurrentPosition() >= at + 500);

        // The voice "forward/rewind" message: seek to arg1 ms.
        Utils.sendMsgArg1(page.playerHandler, 600000, 59);
        Host.settle(100);
        assertTrue(page.videoView.getCurrentPosition() >= 600000 && page.videoView.getCurrentPosition() < 601000);

        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, layer.getVisibility());
        assertSame(page.playView, page.videoView.getParent().getParent());
        assertSame(page.fullscreenButton, focus());

        // The end of an episode plays the next one; "previous" goes back.
        Utils.sendMsgArg1(page.playerHandler, page.duration - 200, 59);
        assertTrue(Host.settleUntil(3000, () -> page.movie.getPlayPos() == 1 && page.videoView.isPlaying()));
        assertTrue(item(page.channelGrid, 1).isActivated());
        // true steps back one episode: from 1 to 0, which restarts near its beginning (under 5 s).
        page.playAdjacentEpisode(true);
        assertTrue(Host.settleUntil(3000, () -> page.movie.getPlayPos() == 0 && page.videoView.isPlaying()));
        assertTrue(page.videoView.getCurrentPosition() < 5000);
    }

    @Test
    public void subtitleIsFetchedCachedAndShownByPosition() throws Exception {
        MovieDetailsFragment page = open(scan(1, 1));
        HorizontalGridView subtitles = page.rootView.findViewById(R.id.details_opt_subtitle);
        // Off and the languages; the system's (en) is chosen and fetched.
        assertTrue(Host.settleUntil(3000, () -> subtitles.isShown() && subtitles.getChildCount() == 4));
        assertTrue(item(subtitles, 3).isSelected());
        String url = HostUtil.Ins().getCurVodHost() + "/subs/1/0_en.srt";
        // Cache name: the MD5 of the full URL as 32 hex digits (%032x keeps leading zeros), stored
        // under subtitles/<vodId>/ with an .srt suffix.
        File cached = new File(activity.getFilesDir(), "subtitles/1/" + String.format("%032x",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8)))) + ".srt");
        assertTrue(Host.settleUntil(5000, cached::exists));
        // The cached bytes must equal the server's data file exactly.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/server/data/subs/1/0_en.srt")), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
        assertTrue(shownAt(page, 1500).contains("Hello."));
        assertTrue(shownAt(page, 3500).contains("Let's go."));
        // At 2700 ms the first cue must no longer be shown.
        assertFalse(shownAt(page, 2700).contains("Hello."));

        // Another language is fetched; back to English, the cached file is used again.
        Files.write(cached.toPath(), "1\n00:00:01,000 --> 00:00:02,500\nCached.\n".getBytes(StandardCharsets.UTF_8));
        item(subtitles, 1).performClick();
        assertTrue(Host.settleUntil(3000, () -> shownAt(page, 1500).contains("你好。")));
        item(subtitles, 3).performClick();
        assertTrue(Host.settleUntil(3000, () -> shownAt(page, 1500).contains("Cached.")));
        // Entry 0 is off: no subtitle text at all.
        item(subtitles, 0).performClick();
        assertFalse(shownAt(page, 1500).contains("Cached."));
    }

    /** The texts on the page once the player is at ms. */
    String shownAt(MovieDetailsFragment page, int ms) {
        // Each call seeks the player and settles 600 ms before reading the page's texts.
        Utils.sendMsgArg1(page.playerHandler, ms, 59);
        Host.settle(600);
        return Host.texts(page.rootView).toString();
    }

    @Test
    public void playerOptionsApply() {
        MovieDetailsFragment page = open(scan(1, 1));
        HorizontalGridView speed = page.rootView.findViewById(R.id.details_opt_speed);
        HorizontalGridView decoder = page.rootView.findViewById(R.id.details_opt_decode);
        HorizontalGridView aspect = page.rootView.findViewById(R.id.details_opt_aspect);
        HorizontalGridView audio = page.rootView.findViewById(R.id.details_opt_audio);
        // Movie 1 has two audio tracks: the list is shown, the first chosen.
        assertTrue(Host.settleUntil(3000, () -> audio.isShown() && audio.getChildCount() == 2));
        assertTrue(item(audio, 0).isSelected());
        item(audio, 1).performClick();
        // Choosing the second audio entry is checked on the underlying player's selected track.
        assertEquals(2, MediaPlayers.toIjkPlayer(page.videoView.mediaPlayer).getSelectedTrack(2));

        item(speed, 4).performClick();
        assertEquals("2.0x", page.speedText.getText().toString());
        // At 2.0x, one second of settling moves the player exactly 2000 ms.
        assertEquals(2000, advance(page));

        item(aspect, 2).performClick();
        VodPrefs prefs = new VodPrefs(activity);
        // The third aspect entry is stored as 4 under the aspect key; -1 would mean nothing was
        // stored.
        assertEquals(4, prefs.prefs.getInt(activity.getString(R.string.pref_key_aspect_ratio), -1));

        // Software decoding: saved, the episode reloads where it was; the rebuilt lists mark the default speed, and the
        // new player plays at it.
        int at = page.videoView.getCurrentPosition();
        // The decoder switch must replace the player object, so the old one is kept for a
        // reference comparison.
        Object player = page.videoView.mediaPlayer;
        item(decoder, 1).performClick();
        assertFalse(prefs.isUsingMediaCodec());
        assertTrue(Host.settleUntil(3000, () -> page.videoView.mediaPlayer != player && page.videoView.isPlaying()));
        assertTrue(page.videoView.getCurrentPosition() >= at);
        assertTrue(Host.settleUntil(3000, () -> item(decoder, 1).isSelected()));
        assertEquals("1.0x", page.speedText.getText().toString());
        // Back at 1.0x after the rebuild, one second moves the player 1000 ms.
        assertEquals(1000, advance(page));
    }

    /** How far the player moves in one second. */
    static int advance(MovieDetailsFragment page) {
        // The difference in player position across a 1000 ms settle.
        int from = page.videoView.getCurrentPosition();
        Host.settle(1000);
        return page.videoView.getCurrentPosition() - from;
    }

    @Test
    public void favouriteToggles() {
        MovieDetailsFragment page = open(scan(2, 7));
        TextView collect = page.rootView.findViewById(R.id.details_collect);
        assertEquals("Favourite", collect.getText().toString());
        // One click updates the label, the database row and the result sent to list pages.
        collect.performClick();
        assertEquals("Favourited", collect.getText().toString());
        assertNotNull(VodTagDBMgr.Ins().queryFavMovie(7));
        assertTrue(result.getBoolean("KEY_FAV_ADD_DEL"));
        assertEquals(7, ((VodMovie) result.getParcelable("KEY_FAV_MOVIE")).getVodId());

        // The favourite is kept in the database, so the reopened page starts as Favourited.
        key(KeyEvent.KEYCODE_BACK);
        MovieDetailsFragment again = open(scan(2, 7));
        TextView collect2 = again.rootView.findViewById(R.id.details_collect);
        assertEquals("Favourited", collect2.getText().toString());
        collect2.performClick();
        assertNull(VodTagDBMgr.Ins().queryFavMovie(7));
        assertFalse(result.getBoolean("KEY_FAV_ADD_DEL"));
    }

    @Test
    public void recommendationOpensItsPage() {
        MovieDetailsFragment page = open(scan(2, 7));
        HorizontalGridView row = page.rootView.findViewById(R.id.details_recommend_grid);
        // The movies stored with this one's list: the three series.
        assertTrue(Host.settleUntil(3000, () -> row.getChildCount() == 3));
        // The recommendations may include this movie itself. Index 1 is used if the first one is
        // movie 7, otherwise 0, so the click opens a different movie.
        int other = ((VodMovie) page.recommendationAdapter.get(0)).getVodId() == 7 ? 1 : 0;
        VodMovie next = (VodMovie) page.recommendationAdapter.get(other);
        item(row, other).performClick();
        // Waits for a new current page, which the cast expects to be a details page with its
        // details loaded.
        assertTrue(Host.settleUntil(10000, () -> activity.currentPage() != page
                && ((MovieDetailsFragment) activity.currentPage()).detailsLoaded));
        assertEquals(next.getVodId(), ((MovieDetailsFragment) activity.currentPage()).movie.getVodId());
    }

    @Test
    public void detailIsPreparedForThePage() {
        VodMovie untitled = new VodMovie();
        untitled.setTypeId("2");
        VODDetail detail = detail("星海行（2024）", 45);
        // Builds the callbacks on a fragment that is never opened and applies the detail directly,
        // with no server involved.
        new DetailCallbacks(new MovieDetailsFragment(untitled), 3).apply(detail);
        // 45 episodes paged by 20 give 1-20 and 21-40, and a last page of 41-45.
        assertEquals(Arrays.asList("1-20", "21-40", "41-45"), detail.getPageTitles());
        // The year in full-width parentheses is cut from the title, the image path gets the host
        // prefix, and the untitled movie takes the detail's title.
        assertEquals("星海行", detail.getTitle());
        assertEquals(HostUtil.Ins().getCurVodHost() + "/upload/vod/1.png", detail.getImgUrl());
        assertEquals("星海行", untitled.getTitle());

        // Types 4 to 7 page by 10; a page of one episode shows its number.
        VodMovie show = new VodMovie();
        show.setTypeId("5");
        show.setTitle("热血少年");
        detail = detail("Other", 41);
        new DetailCallbacks(new MovieDetailsFragment(show), 3).apply(detail);
        // Type 5 pages by 10: 41 episodes give four full pages and a one-episode page shown as
        // "41". The movie keeps its own title rather than the detail's "Other".
        assertEquals(Arrays.asList("1-10", "11-20", "21-30", "31-40", "41"), detail.getPageTitles());
        assertEquals("热血少年", show.getTitle());
    }

    static VODDetail detail(String title, int episodes) {
        // Only the fields the callbacks read are set: title, a relative image path and the episode
        // count.
        VODDetail detail = new VODDetail();
        detail.setTitle(title);
        detail.setImgUrl("/upload/vod/1.png");
        detail.setPlayUrlNum(episodes);
        return detail;
    }
}
