/*
 * Holds the channel list, a seven-day date list and a per-channel, per-date cache of programme
 * entries, filled by two runnable tasks. EpgLoadTask resets the cache, builds the day list from
 * today backwards, parses the channel list and tells the update checker's listeners that data is
 * ready. EpgFetchTask then fills one channel and date in epgCache: it downloads the programme
 * JSON, keeps the valid entries, translates their titles in batches and hands the result to every
 * registered EpgListener. Because EpgLoadTask swaps epgCache for a new map, entries fetched before
 * a reload are lost.
 */
package app.epg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.googletranslationer.db.GoogleTranslationer;
import com.googletranslationer.db.cls.TranslationDBMgr;
import com.googletranslationer.db.utils.TransUtils;
import com.rendara.interfaces.OnActListener;
import com.rendara.utils.HostUtil;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.MLog;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.utils.AppMain;

import dream.cr.R;

import app.startup.UpdateChecker;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import com.models.live.datas.Chal;
import model.DayInfo;
import model.ProgramEntry;

import listener.EpgListener;

import parser.ChannelListParser;

public final class EpgManager {

    /**
     * True after a load when the parser reported a positive count and dayCount is positive.
     */
    public boolean hasMore;
    public SparseArray<Chal> channels;
    public SparseArray<DayInfo> days;
    /**
     * Maps channel id to date string to programme entries keyed 0, 1, 2 in JSON order, counting
     * only the entries kept.
     */
    public ArrayMap<String, ArrayMap<String, SparseArray<ProgramEntry>>> epgCache = new ArrayMap<>();
    /**
     * Set to 7 by EpgLoadTask, covering today and the six days before.
     */
    public int dayCount;
    public boolean loading = false;
    /**
     * Holds EpgListener objects; addOnEpgListener skips null and duplicates.
     */
    public ArrayList listeners = new ArrayList();

    /**
     * Builds an ExoPlayer data source factory whose HTTP requests carry a user agent made from the
     * app's version name and the Android release. The transfer listener is given both to the outer
     * factory and to the HTTP factory.
     */
    public static DataSource.Factory buildDataSourceFactory(Context context, TransferListener transferListener) {
        String versionName = "?";
        try {
            String packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // version stays "?"
        }
        // If the package lookup fails, the agent begins "ExoPlayerDemo/? (Linux;Android ".
        String userAgent = "ExoPlayerDemo/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") " + "ExoPlayerLib/2.7.2";
        return new DefaultDataSourceFactory(context, transferListener, new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setTransferListener(transferListener));
    }

    /**
     * Loads and caches the programmes for one channel and one date, then passes them to every
     * listener. The result is null when either id is empty, and otherwise the cached or newly
     * built array.
     */
    public final class EpgFetchTask implements Runnable {
        public EpgManager manager = EpgManager.this;
        public String channelId;
        public String date;

        public EpgFetchTask(String channelId, String date) {
            this.channelId = channelId;
            this.date = date;
        }

        @Override
        public final void run() {
            // The field is cleared at the end of run, so a second run of the same task does
            // nothing and notifies no one.
            if (manager == null) {
                return;
            }
            SparseArray<ProgramEntry> sparseArray = null;
            if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(date)) {
                ArrayMap<String, SparseArray<ProgramEntry>> dateCache = epgCache.get(channelId);
                // A missing or empty per-channel map is replaced by a new one, so dateCache is
                // never null below.
                if ((dateCache == null ? 0 : dateCache.size()) <= 0) {
                    epgCache.put(channelId, new ArrayMap<>());
                    dateCache = epgCache.get(channelId);
                }
                sparseArray = dateCache.get(date);
                // -1 marks a date that is not cached. An array cached with no entries has size 0,
                // so a date whose download yielded nothing is not fetched again.
                int size = sparseArray == null ? -1 : sparseArray.size();
                // download only when this date is not cached yet
                if (size < 0) {
                    // Builds the URL from the current data host, the channel id and the date, and
                    // fetches it with the update checker's request headers.
                    String format = String.format("%s/dvr/mt9txb8x/epg/%s/%s.json", HostUtil.Ins().getCurDataHost(), channelId, date);
                    String jsonUrlStr = OKHttpUtils.getIns().getJsonUrlStr(format, UpdateChecker.getInstance().getRequestHeaders(AppMain.ctx(), false), null);
                    format = String.format("epgUrl=%s datas=%s", format, jsonUrlStr);
                    // The raw response is written to a file named after the date, for example
                    // "<date>_list.txt".
                    Utils.saveDataToSD(AppMain.ctx(), String.format("%s_list.txt", date), jsonUrlStr);
                    ArrayList srcBatches = new ArrayList(0);
                    ArrayList noSrcBatches = new ArrayList(0);
                    StringBuilder srcBatch = new StringBuilder();
                    StringBuilder noSrcBatch = new StringBuilder();
                    TranslationDBMgr.Ins().getTranslationEntryQuery("", "");
                    int i = 0;
                    String dstLang = TransUtils.getDstLang(AppMain.ctx(), "");
                    MLog.d("EpgParser", "dstLang=" + dstLang);
                    // Built even when the response is empty, so an empty array is cached and given
                    // to listeners in that case.
                    sparseArray = new SparseArray<>();
                    if (!TextUtils.isEmpty(jsonUrlStr)) {
                        JsonObject asJsonObject = JsonHelper.getAsObject(jsonUrlStr);
                        if (asJsonObject != null) {
                            try {
                                JsonArray asArray = JsonHelper.getAsArray(asJsonObject, "list");
                                // A missing "list" array counts as zero entries.
                                int listSize = asArray == null ? 0 : asArray.size();
                                int index = 0;
                                while (index < listSize) {
                                    JsonObject item = asArray.get(index).getAsJsonObject();
                                    ProgramEntry programEntry = new ProgramEntry();
                                    programEntry.title = JsonHelper.getAsString(item, "title");
                                    programEntry.playTimes = JsonHelper.getAsString(item, "playtimes");
                                    programEntry.endTime = JsonHelper.getAsString(item, "endtime");
                                    programEntry.playTime = JsonHelper.getAsString(item, "playtime");
                                    programEntry.endTimes = JsonHelper.getAsString(item, "endtimes");
                                    // An entry is kept only if title, playtimes and endtimes are
                                    // all non-empty. For example, if the second of three items has
                                    // no title, the kept entries get keys 0 and 1.
                                    boolean isInvalid = true;
                                    if (!(TextUtils.isEmpty(programEntry.title) || TextUtils.isEmpty(programEntry.playTimes) || TextUtils.isEmpty(programEntry.endTimes))) {
                                        isInvalid = false;
                                    }
                                    if (!isInvalid) {
                                        // A batch is closed once it reaches 1500 characters,
                                        // before the next title is added, so a batch can go past
                                        // that size by one title.
                                        if (srcBatch.length() >= 1500) {
                                            srcBatches.add(srcBatch);
                                            srcBatch = new StringBuilder();
                                        }
                                        if (noSrcBatch.length() >= 1500) {
                                            noSrcBatches.add(noSrcBatch);
                                            noSrcBatch = new StringBuilder();
                                        }
                                        srcBatch.append(programEntry.title).append('\n');
                                        // displayTitle starts as the original title; the
                                        // translation pass below replaces it where a translation
                                        // exists.
                                        programEntry.displayTitle = programEntry.title;
                                        // Keys come from the kept-entry counter i, not from the
                                        // JSON index, so they stay contiguous for the translation
                                        // loop below.
                                        sparseArray.put(i, programEntry);
                                        i++;
                                    }
                                    index++;
                                }
                                // Translation runs only if at least one entry was kept, and any
                                // partly filled batch is added first so no title is skipped.
                                if (i > 0) {
                                    if (srcBatch.length() > 0) {
                                        srcBatches.add(srcBatch);
                                    }
                                    if (noSrcBatch.length() > 0) {
                                        noSrcBatches.add(noSrcBatch);
                                    }
                                    if (!srcBatches.isEmpty() || !noSrcBatches.isEmpty()) {
                                        String defSrcLang = AppMain.ctx().getString(R.string.google_translation_def_src_lang);
                                        SimpleArrayMap<String, String> translations = new ArrayMap<>();
                                        GoogleTranslationer translationer = GoogleTranslationer.Ins();
                                        int batchCount;
                                        int pos;
                                        batchCount = srcBatches.size();
                                        for (pos = 0; pos < batchCount; pos++) {
                                            // Each batch is one string of titles joined by
                                            // newlines, sent with the default source language. The
                                            // results from all batches are merged into one map
                                            // from original title to translated title.
                                            Map<String, String> translation = translationer.translation(((StringBuilder) srcBatches.get(pos)).toString(), defSrcLang, dstLang, "\n");
                                            if (translation != null) {
                                                translations.putAll((SimpleArrayMap<String, String>) translation);
                                            }
                                        }
                                        batchCount = noSrcBatches.size();
                                        for (pos = 0; pos < batchCount; pos++) {
                                            Map<String, String> translation = translationer.translation(((StringBuilder) noSrcBatches.get(pos)).toString(), "", dstLang, "\n");
                                            if (translation != null) {
                                                translations.putAll((SimpleArrayMap<String, String>) translation);
                                            }
                                        }
                                        // A title with no non-empty translation keeps the
                                        // displayTitle set during parsing.
                                        for (pos = 0; pos < i; pos++) {
                                            ProgramEntry entry = sparseArray.get(pos);
                                            String str = entry.title;
                                            if (!TextUtils.isEmpty(translations.get(str))) {
                                                str = translations.get(str);
                                                if (TextUtils.isEmpty(str)) {
                                                    str = entry.title;
                                                }
                                                entry.displayTitle = str;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Entries parsed before the exception stay in sparseArray, and
                                // that partial array is still cached below.
                                e.printStackTrace();
                                MLog.e("EpgParser", "");
                            }
                        }
                    }
                    // Cached even when empty, which stops later runs from fetching this date
                    // again.
                    dateCache.put(date, sparseArray);
                }
            }
            // Listeners run on the thread that runs this task, and each one receives the same
            // array object that was cached.
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                EpgListener epgListener = (EpgListener) listeners.get(i);
                epgListener.onEpgLoaded(sparseArray);
            }
            manager = null;
        }
    }

    /**
     * Ignores null listeners and listeners already registered, so each one is notified once per
     * fetch.
     */
    public void addOnEpgListener(EpgListener epgListener) {
        if (epgListener != null) {
            if (!listeners.contains(epgListener)) {
                listeners.add(epgListener);
            }
        }
    }

    public void delOnEpgListener(EpgListener epgListener) {
        if (!(epgListener == null || listeners == null)) {
            listeners.remove(epgListener);
        }
    }

    /**
     * Rebuilds the channel list and the day list. It clears the manager's loading flag when it
     * finishes, even if loading fails.
     */
    public static final class EpgLoadTask implements Runnable {
        public EpgManager epg;

        public EpgLoadTask(EpgManager epg) {
            this.epg = epg;
        }

        /**
         * Clears the loading flag and drops the manager reference, so this task no longer reaches
         * the manager afterwards.
         */
        public final void release() {
            if (this.epg != null) {
                this.epg.loading = false;
            }
            this.epg = null;
        }

        @Override
        public final void run() {
            try {
                // The old per-channel maps and the channel array are emptied before being
                // replaced, so anything still holding them sees them empty.
                if (epg.epgCache != null) {
                    epg.epgCache.clear();
                }
                if (epg.channels != null) {
                    epg.channels.clear();
                }
                epg.epgCache = new ArrayMap<>();
                // Dates use the same year.month.day text that EpgFetchTask puts into the EPG URL
                // and uses as the cache key.
                DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
                Calendar calendar = Calendar.getInstance();
                epg.days = new SparseArray<>();
                DayInfo dayInfo = new DayInfo();
                // Calendar numbers days from Sunday as 1, so subtracting one gives Sunday 0
                // through Saturday 6.
                dayInfo.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                dayInfo.date = dateFormat.format(calendar.getTime());
                epg.days.put(0, dayInfo);
                // the six days before today
                for (int i = 1; i < 7; i++) {
                    // Steps back one day at a time, and Calendar carries the change across month
                    // and year boundaries, so index 1 is yesterday and index 6 is six days ago.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    DayInfo day = new DayInfo();
                    day.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    day.date = dateFormat.format(calendar.getTime());
                    epg.days.put(i, day);
                }
                epg.dayCount = 7;
                // The channel list text comes from the update checker. It is parsed before the
                // empty check, and it is saved to a file only when it has content.
                String valStr = UpdateChecker.getInstance().getChannelListStr();
                ChannelListParser dataParser = new ChannelListParser();
                dataParser.parse(valStr);
                if (!TextUtils.isEmpty(valStr)) {
                    Utils.saveDataToSD(AppMain.ctx(), "chalList.txt", valStr);
                }
                EpgManager manager = this.epg;
                if (manager != null) {
                    manager.channels = dataParser.channels;
                    manager.hasMore = dataParser.count > 0 && manager.dayCount > 0;
                    // Every OnActListener held by the update checker is told the data is ready,
                    // but only after channels and hasMore are set.
                    ArrayList actListeners = UpdateChecker.getInstance().actListeners;
                    int size = actListeners.size();
                    for (int i = 0; i < size; i++) {
                        OnActListener listener = (OnActListener) actListeners.get(i);
                        listener.onGetDataOver();
                    }
                }
                dataParser.channels = null;
                Thread.sleep(1);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after success or failure, so the loading flag is always cleared.
                this.release();
            }
        }
    }
}
