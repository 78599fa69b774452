/*
 * Stores three voice items, two sharing a person and one in Latin letters. They go first into a
 * VoiceDBMgr database under the app's files directory, then into the VoiceQueryDBMgr singleton.
 * The test checks lookups by part of a title, by a person, and by a Latin word in any case.
 */
package com.melmeria.db.cls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melmeria.db.gens.VoiceItem;
import com.utils.AppMain;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The voice item stores: a query stored is found by a part of its name or of its actors/directors. */
@RunWith(RobolectricTestRunner.class)
public class VoiceItemStoreTest {
    VoiceDBMgr store;

    @After
    public void release() {
        // The per-test store is released only if it was created; the singleton is released every
        // time, so both close even after a failed assertion.
        if (store != null) store.release();
        VoiceQueryDBMgr.Ins().release();
    }

    static List<VoiceItem> items() {
        return Arrays.asList(new VoiceItem(null, "星海行", "张远,李明,王芳"), new VoiceItem(null, "长安旧梦", "张远,赵雪"),
                new VoiceItem(null, "Midnight Run", "John Carter"));
    }

    @Test
    public void storedQueriesAreFoundByNameOrPeople() {
        Context ctx = AppMain.ctx();
        File dir = new File(ctx.getFilesDir(), "voice");
        store = new VoiceDBMgr(ctx, dir.getPath());
        store.insertVoiceVodItems(items());
        assertTrue(new File(dir, VoiceDBMgr.DB_NAME).length() > 0);
        assertEquals(2, store.queryVoiceItemsFromText("张远").size());
        assertEquals("星海行", store.queryVoiceItemsFromText("海").get(0).getQueryName());
        // The first term matches the second item's people and the second term matches the third
        // item's, which together give two items.
        assertEquals(2, store.queryVoiceItemsFromTextPinYin("赵雪", "carter").size());
        store.clearVoiceVodItemsDatas();
        assertEquals(0, store.queryVoiceItemsFromText("张远").size());

        VoiceQueryDBMgr query = VoiceQueryDBMgr.Ins();
        query.init(ctx);
        query.clearVoiceVodItemsDatas();
        query.insertVoiceVodItems(items());
        assertEquals("Midnight Run", query.queryVoiceItems("carter").get(0).getQueryName());
        assertEquals(2, query.queryVoiceItems("张").size());
    }
}
