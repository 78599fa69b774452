package com.prinolix.db.cls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prinolix.db.datas.VodMovie;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourites and play history as the details page stores them and the personal centre reads them. */
@RunWith(RobolectricTestRunner.class)
public class FavHistoryStoreTest {

    /** As a new start of the app: a new DB session on the same file. */
    static VodTagDBMgr reopen() throws Exception {
        VodDb.drop();
        // The old session is closed first, so later reads come from the database file.
        return VodTagDBMgr.Ins();
    }

    static VodMovie movie(int vodId, String title, int playPos) {
        VodMovie m = new VodMovie();
        m.setVodId(vodId);
        m.setTitle(title);
        m.setPlayPos(playPos);
        m.setQueryKey("list");
        return m;
    }

    /** This test opens its own DB, and leaves it. */
    @Before
    @After
    public void fresh() throws Exception {
        // Runs before and after each test, so the singleton never carries a database from one test
        // to another.
        VodDb.drop();
    }

    @Test
    public void favouritesAndHistorySurviveANewSession() throws Exception {
        VodTagDBMgr db = VodTagDBMgr.Ins();
        VodMovie first = movie(1, "星海行", 60000);
        db.insertHistoryMovie(first);
        db.insertHistoryMovie(movie(2, "小虎侠", 1000));
        db.insertHistoryMovie(movie(1, "星海行", 90000)); // played again: moves to the top, one entry
        db.insertFavMovie(movie(3, "港湾风云", -1));
        assertEquals("list", first.getQueryKey()); // the caller's movie is not changed

        db = reopen();
        List<VodMovie> history = db.queryHistoryMovies();
        // Two entries: the second insert of vodId 1 replaced the first and kept the later play
        // position, 90000.
        assertEquals(2, history.size());
        assertEquals(1, history.get(0).getVodId());
        assertEquals(90000, db.queryHistoryMovie(1).getPlayPos());
        assertEquals(2, history.get(1).getVodId());
        assertEquals(1, db.queryFavMovies().size());
        assertEquals("港湾风云", db.queryFavMovie(3).getTitle());
        // Favourites and history are kept apart: movie 1 is only in history.
        assertNull(db.queryFavMovie(1));

        db.deleteHistoryMovie(1);
        db.deleteFavMovie(3);
        db = reopen();
        // Deleting movie 1 from history leaves movie 2.
        assertEquals(1, db.queryHistoryMovies().size());
        assertNull(db.queryHistoryMovie(1));
        assertEquals(0, db.queryFavMovies().size());
    }
}
