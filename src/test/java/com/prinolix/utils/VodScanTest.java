/*
 * Robolectric tests of the VOD loading jobs against the server that Host starts once for the
 * class: paged and filtered movie lists, search by name and by initials, kinds loaded into
 * KindHelper and the home lists, and details with subtitles. Each test drops the database session
 * before and after it, so stored rows never carry from one test to the next. Results are checked
 * as the Observables emit them, read synchronously with blockingFirst or blockingSubscribe. They
 * are also read back from VodTagDBMgr under the query's JSON key, which checks that rows are
 * written under the key the pages later read.
 */
package com.prinolix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prinolix.db.cls.VodDb;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VODDetail;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.db.datas.VodSub;
import com.prinolix.helpers.KindHelper;
import com.utils.AppMain;

import dream.cr.R;

import app.home.HomeFragment;
import app.live.listeners.CommandDispatcher;
import app.startup.StartupTask;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Host;
import valrilia.SearchParams;

/** The VOD jobs against the stand-in: movie pages, search, kinds, the home lists, details. */
@RunWith(RobolectricTestRunner.class)
public class VodScanTest {
    /**
     * ctx is set again in freshDb for each test, since Robolectric gives each test a new
     * application.
     */
    Context ctx;
    VodTagDBMgr db;

    @BeforeClass
    public static void server() {
        // The server is started once for all tests and stopped in stop().
        Host.startServer();
    }

    @AfterClass
    public static void stop() {
        Host.stopServer();
    }

    /** Each test opens its own DB, empty, and leaves it. */
    @Before
    public void freshDb() throws Exception {
        // Dropping before Ins() makes Ins() open a session on this test's application database,
        // not on an earlier test's file.
        VodDb.drop();
        ctx = AppMain.ctx();
        db = VodTagDBMgr.Ins();
    }

    @After
    public void leaveDb() throws Exception {
        // Dropping afterwards closes this session, so the next test or class starts without it.
        VodDb.drop();
    }

    /**
     * Order is kept, so the asserts also check the sort order.
     */
    static List<String> titles(List<VodMovie> movies) {
        List<String> out = new ArrayList<>();
        for (VodMovie m : movies) out.add(m.getTitle());
        return out;
    }

    /** As MoviesFragment.setupVideoQuery and VodKindLoader with the films kind chosen, with pages of 2. */
    static void filmsQuery(SearchParams sp) {
        // Without reset, the page number and filters of an earlier query would carry over. The
        // reload at 293 relies on this to return to page 1.
        sp.reset();
        sp.method = "1-1-33";
        sp.uiPage = "MoviesPage";
        sp.exclusive = true;
        sp.sortBy = 3;
        sp.pageSize = 2;
        sp.addFilterValue("type_id", "1");
    }

    @Test
    public void moviePageIsFilteredPagedAndStored() {
        SearchParams sp = new SearchParams();
        filmsQuery(sp);
        VodTagHelper helper = VodTagHelper.getInstance();

        // films only, last updated first
        assertEquals(Arrays.asList("Silent Code", "Midnight Run"), titles(helper.scanMovies(null, ctx, sp).blockingFirst()));
        // Five films at a page size of 2 give three pages (5 ÷ 2 rounded up). loadedCount is the
        // number of rows loaded so far.
        assertEquals(5, sp.totalCount);
        assertEquals(3, sp.pageCount);
        assertEquals(2, sp.loadedCount);

        sp.pageNum = 2; // DOWN on the last row
        // The second page appends, so loadedCount grows from 2 to 4.
        assertEquals(Arrays.asList("小虎侠", "星海行"), titles(helper.scanMovies(null, ctx, sp).blockingFirst()));
        assertEquals(4, sp.loadedCount);
        // Both pages are stored under the same queryJson, in load order.
        assertEquals(Arrays.asList("Silent Code", "Midnight Run", "小虎侠", "星海行"), titles(db.queryMovies(sp.queryJson, 0, 18)));

        // the page reloaded: page 1 replaces what was stored
        filmsQuery(sp);
        helper.scanMovies(null, ctx, sp).blockingFirst();
        // After the reload only page 1's two rows remain, not four: a page-1 load replaces the
        // stored rows.
        assertEquals(2, db.countMovies(sp.queryJson));

        // a filter added on page 2 starts again at page 1: area, then year
        sp.pageNum = 2;
        // The filter is added while pageNum is 2; the assert at 301 shows the scan starts again at
        // page 1.
        sp.addFilterValue("area", "美国");
        assertEquals(Arrays.asList("Silent Code", "Midnight Run"), titles(helper.scanMovies(null, ctx, sp).blockingFirst()));
        assertEquals(1, sp.pageNum);
        sp.addFilterValue("year", "2024");
        // Area and year together leave one film, so there is one page of one row.
        assertEquals(Arrays.asList("Silent Code"), titles(helper.scanMovies(null, ctx, sp).blockingFirst()));
        assertEquals(1, sp.totalCount);
        assertEquals(1, sp.pageCount);
    }

    @Test
    public void searchFindsByNameAndByInitials() {
        // as SearchFragment and SearchTask; a favourites query on the same params before ends at the reset
        SearchParams sp = new SearchParams();
        sp.getFavoriteQuery(ctx);
        // reset has to clear what the favourites query set on the same params.
        sp.reset();
        sp.uiPage = "SearchPage";
        sp.method = "1-1-33";
        // The page size comes from resources, as the search page uses.
        sp.pageSize = ctx.getResources().getInteger(R.integer.search_video_item_count_in_page);
        sp.replaceOnAdd = true;
        sp.exclusive = true;
        sp.scanType = 1;
        sp.sortOrder = 2;
        sp.dirty = true;
        sp.searchValue = "星海";
        // searchBy 1 goes with a name fragment here and 2 with initials below, as the test's name
        // pairs them.
        sp.searchBy = 1;
        assertEquals(Arrays.asList("星海行"), titles(new VodTagHelper().scanMovies(null, ctx, sp).blockingFirst()));
        // The search value has to reach queryJson, which keys the stored rows.
        assertTrue(sp.queryJson.contains("\"searchValue\":\"星海\""));

        sp.dirty = true;
        sp.searchValue = "xhx";
        sp.searchBy = 2;
        // The initials query matches two titles, in the order shown.
        assertEquals(Arrays.asList("星海行", "小虎侠"), titles(new VodTagHelper().scanMovies(null, ctx, sp).blockingFirst()));
        assertEquals(2, sp.totalCount);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void kindsLoadFillTheFiltersAndTheHomeLists() {
        // as HomeFragment: kinds scan (2), KindHelper init (3 -> 4)
        Object ok = Observable.just((Object) Boolean.TRUE)
                .flatMap((Function) new StartupTask(ctx, 2))
                .flatMap((Function) new StartupTask(ctx, 3))
                .blockingFirst();
        // Steps 2 and 3 run in sequence through flatMap. TRUE means the chain finished without
        // error.
        assertEquals(Boolean.TRUE, ok);
        KindHelper kinds = KindHelper.Ins();
        List<VodKind> top = kinds.getPKinds();
        List<String> names = new ArrayList<>();
        // Each kind is joined as name=field:value, so one list compare checks all three parts.
        for (VodKind k : top) names.add(k.getName() + "=" + k.getJsonFieldName() + ":" + k.getJsonFieldValue());
        assertEquals(Arrays.asList("电影=type_id:1", "电视剧=type_id:2", "综艺=type_id:3", "动漫=type_id:4"), names);
        VodKind action = kinds.getCKinds("电影").get(0);
        assertEquals("动作 Action type_class:动作", action.getName() + " " + action.getUiName() + " "
                + action.getJsonFieldName() + ":" + action.getJsonFieldValue());
        assertEquals(5, kinds.getCKinds("电影").size());
        // Index 1 is the second area entry for films.
        assertEquals("area:香港", kinds.getAreaCache("电影").get(1).getJsonFieldName() + ":" + kinds.getAreaCache("电影").get(1).getJsonFieldValue());
        assertEquals("vod_language:国语", kinds.getLangCache("电视剧").get(0).getJsonFieldName() + ":" + kinds.getLangCache("电视剧").get(0).getJsonFieldValue());
        List<VodKind> years = kinds.getYearsCache();
        // The current year is read at run time, so the expected years move with the calendar.
        int now = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(10, years.size());
        assertEquals(String.valueOf(now), years.get(0).getJsonFieldValue());
        VodKind earlier = years.get(9);
        // The tenth and last entry uses the R.string.gz label, with field earlier_year and the
        // value now − 8.
        assertEquals(ctx.getString(R.string.gz) + " earlier_year:" + (now - 8), earlier.getUiName() + " "
                + earlier.getJsonFieldName() + ":" + earlier.getJsonFieldValue());

        // a kind row of the home page (CommandDispatcher kind 3), read back under its query
        VodKind series = top.get(1);
        // Kind 3 stores a kind row. It is read back under the queryJson that
        // HomeFragment.toSearchParams builds for the same kind, so the writer's key and the
        // reader's key must agree.
        Observable.create((ObservableOnSubscribe<Object>) new CommandDispatcher(series, ctx, 3)).blockingSubscribe();
        assertEquals(Arrays.asList("长安旧梦", "都市微光", "闪婚总裁"),
                titles(db.queryMovies(HomeFragment.toSearchParams(series).queryJson, 0, 18)));

        // the recommended lists (RecommendFragment: default kind), one list per section
        SearchParams sp = new SearchParams();
        sp.method = "1-1-33";
        sp.uiPage = "HomePage";
        sp.exclusive = true;
        sp.recommendType = 1;
        // Kind 2 stores the recommended lists. Each section is then read by changing topicId and
        // rebuilding the JSON.
        Observable.create((ObservableOnSubscribe<Object>) new CommandDispatcher(sp, ctx, 2)).blockingSubscribe();
        sp.topicName = ctx.getString(R.string.topic_ser_recommend);
        sp.topicId = "电影";
        // buildQueryJson is called again after each topicId change; the old queryJson would read
        // the previous section.
        assertEquals(Arrays.asList("星海行", "Midnight Run"), titles(db.queryMovies(sp.buildQueryJson(), 0, 18)));
        sp.topicId = ctx.getString(R.string.kind_val_netflix);
        assertEquals(Arrays.asList("Midnight Run"), titles(db.queryMovies(sp.buildQueryJson(), 0, 18)));
        sp.topicId = ctx.getString(R.string.kind_val_yy);
        // That section has no rows.
        assertEquals(0, db.countMovies(sp.buildQueryJson()));
    }

    @Test
    public void detailsGiveEpisodesAndStoreTheSubtitles() throws Exception {
        VodMovie movie = new VodMovie();
        movie.setVodId(2);
        VodTagHelper helper = VodTagHelper.getInstance();
        VODDetail detail = helper.loadDetail(ctx, movie).blockingFirst();
        assertEquals("小虎侠", detail.getTitle());
        assertEquals("/media/2/1.mp4", detail.getPlayUrls().get(0).getUrl());
        assertEquals(Arrays.asList("en", "zh-CN"), detail.getSubLangs());
        // Loading again must not add a second copy of the subtitle rows; the size of 2 at 395
        // shows this.
        helper.loadDetail(ctx, movie).blockingFirst(); // opened again: the subtitles are not doubled
        List<VodSub> subs = db.queryVodTagSubs(0, 2);
        assertEquals(2, subs.size());
        assertEquals("en", subs.get(0).getLang());
        // Subtitles are looked up by the same first key 0, vod id 2 and language. An unknown
        // language or first key 1 gives null.
        assertEquals("/subs/2/0_zh-CN.srt", db.queryVodSub(0, 2, "zh-CN").getUrl());
        assertNull(db.queryVodSub(0, 2, "fr"));
        assertNull(db.queryVodSub(1, 2, "en"));

        movie.setVodId(6);
        detail = helper.loadDetail(ctx, movie).blockingFirst();
        assertEquals(10, detail.getPlayUrlNum());
        assertTrue(detail.isMultiPlayUrls());
        // Ten play URLs carry urlIndex 0 to 9, so entry 9 has index 9.
        assertEquals(9, detail.getPlayUrls().get(9).getUrlIndex());

        movie.setVodId(99);
        // materialize turns the error into a notification, so blockingFirst returns it instead of
        // throwing.
        assertTrue(helper.loadDetail(ctx, movie).materialize().blockingFirst().isOnError());
    }
}
