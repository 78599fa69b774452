/*
 * Holds the RxJava sources, mapper and consumers behind the movie details page; each instance
 * picks its role by kind and reads and writes a shared MovieDetailsFragment. As a source, kind 0
 * reads up to ten recommended movies from the local tag database, kind 5 builds the option lists
 * for speed, decoding, aspect ratio, subtitles and audio tracks, and other kinds start the
 * play-position and favourite lookups and emit the movie. apply normalises a fetched VODDetail and
 * fills the movie from it. accept then writes each result into the page's fields and views, for
 * example laying out the episode pages in kind 4 and attaching the option lists in kind 6.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;

import com.datas.DetailsRvItem;
import com.rendara.utils.HostUtil;
import com.rendara.utils.Utils;
import com.models.vod.views.medias.IjkVideoView;
import com.utils.AppMain;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VODDetail;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.utils.VodTagHelper;
import com.prinolix.utils.VodUtils;

import dream.cr.R;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import valrilia.VodPrefs;
import valrilia.TitleParser;
import loaders.FavCheckSource;
import loaders.PlayPosSource;
import player.MediaPlayers;
import presenters.ChannelPresenter;
import subtitle.SubtitlePrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

public final class DetailCallbacks implements ObservableOnSubscribe,
        Consumer,
        Function {
    /**
     * Selects the branch taken in accept and subscribe; apply does not read it.
     */
    public final int kind;
    /**
     * Fragment whose fields every branch reads and writes, so results land directly on the live
     * page.
     */
    public final MovieDetailsFragment page;

    @Override
    public final void accept(Object o) {
        switch (kind) {
            // Any kind without its own case ends here, including kind 12, which receives the
            // favourite check result; reaching it marks the page as collected.
            default:
                VodMovie movie = (VodMovie) o;

                page.collected = true;
                break;
            case 1:
                List<Object> itemList = (List<Object>) o;

                // A non-empty list is put at the front of the recommendation row. An empty list or
                // a missing adapter hides the whole recommendation container instead, so an empty
                // result from subscribe kind 0 leaves no blank row.
                if (!itemList.isEmpty()) {
                    if (null != page.recommendationAdapter) {
                        ArrayObjectAdapter adapter = page.recommendationAdapter;
                        adapter.addAll(0, itemList);
                        break;
                    }
                }
                if (null != page.recommendationContainer) {
                    page.recommendationContainer.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Kind 2 is the error path of the recommendation load and hides the row the same
                // way.
                Throwable err = (Throwable) o;

                if (null != page.recommendationContainer) {
                    page.recommendationContainer.setVisibility(View.GONE);
                }
                break;
            case 4:
                VODDetail dbDetail = (VODDetail) o;

                // The detail is stored even when null; only the description and episode setup
                // below is skipped then, and reloadPlayUrl and bindDetails at the end still run.
                page.detail = dbDetail;
                if (null != page.detail) {
                    String desc = page.detail.getContent();
                    if (!TextUtils.isEmpty(desc)) {
                        page.introText.setVisibility(View.VISIBLE);
                        page.introText.setText(desc);
                    } else {
                        page.introText.setVisibility(View.GONE);
                    }

                    // Both adapters are rebuilt on every load: pageAdapter holds the episodes of
                    // one page for channelGrid, and the paging adapter holds the page titles that
                    // apply built, for pagingGrid.
                    page.playUrls = dbDetail.getPlayUrls();
                    page.pageAdapter = new ArrayObjectAdapter(page.channelPresenter);
                    page.pagingBridgeAdapter = new ItemBridgeAdapter(page.pageAdapter);
                    ArrayObjectAdapter pagingArrayObjectAdapter = new ArrayObjectAdapter(page.pagingPresenter);
                    ItemBridgeAdapter pagingItemBridgeAdapter = new ItemBridgeAdapter(pagingArrayObjectAdapter);
                    pagingArrayObjectAdapter.addAll(0, dbDetail.getPageTitles());
                    page.pagingGrid.setAdapter(pagingItemBridgeAdapter);

                    final VodMovie detailMovie = page.movie;
                    int pos = detailMovie.getPlayPos();
                    // A saved position that is negative or past the last episode falls back to the
                    // first episode, which keeps the subList call below in range.
                    if (pos < 0) {
                        pos = 0;
                    }
                    if (pos >= page.playUrls.size()) {
                        pos = 0;
                    }
                    int pageSize = 20;
                    int rowNums = 10;
                    boolean isTence = detailMovie.getTypeId().equals("4")
                            || detailMovie.getTypeId().equals("5")
                            || detailMovie.getTypeId().equals("6")
                            || detailMovie.getTypeId().equals("7");
                    // Types 4 to 7 page by 10 episodes in 5 columns, the rest by 20 in 10 columns.
                    if (isTence) {
                        pageSize = 10;
                        rowNums = 5;
                    }
                    // Example at 20 per page: pos 23 gives page 1 and fromIdx 20; with 25 episodes
                    // endIdx is 25, so the page shows indices 20 to 24 and the focused cell below
                    // is 23 - 20 = 3.
                    int idxPageAt = pos / pageSize;
                    int fromIdx = idxPageAt * pageSize;
                    int endIdx = Math.min(fromIdx + pageSize, page.playUrls.size());
                    page.pageAdapter.clear();
                    page.pageAdapter.addAll(0, page.playUrls.subList(fromIdx, endIdx));

                    // One-time layout and focus highlight setup of the episode grid.
                    ChannelPresenter channelPresenter = page.channelPresenter;
                    VerticalGridView channelGrid = page.channelGrid;
                    ItemBridgeAdapter channelBridge = page.pagingBridgeAdapter;
                    // The presenter flag keeps spacing and column count from being applied again
                    // when details reload; each new bridge adapter gets the focus highlight.
                    if (!channelPresenter.gridSetUp) {
                        channelPresenter.gridSetUp = true;
                        channelGrid.setVerticalSpacing(10);
                        channelGrid.setHorizontalSpacing(10);
                        channelGrid.setNumColumns(rowNums);
                    }
                    FocusHighlightHelper.setupBrowseItemFocusHighlight(channelBridge, channelPresenter.zoomIndex, channelPresenter.useDimmer);
                    page.channelGrid.setAdapter(page.pagingBridgeAdapter);
                    // After the clamping above this fails only when there are no episodes: pos is
                    // then 0, the page is empty and the selected URL index keeps its old value.
                    if (pos < page.playUrls.size()) {
                        page.channelPresenter.selectedUrlIndex = page.playUrls.get(pos).getUrlIndex();
                    }
                    page.updateEpisodeSelection();

                    // Page and episode are selected after both grids have their adapters; the
                    // episode index is relative to the first episode of the page shown.
                    page.pagingPresenter.selectPage(page.pagingGrid, idxPageAt);
                    page.channelPresenter.selectChannel(page.channelGrid, pos - fromIdx);
                    // The page strip is only ever made visible here, when the detail reports
                    // multiple play URLs; otherwise its visibility is left unchanged.
                    if (page.detail.isMultiPlayUrls()) {
                        page.pagingGrid.setVisibility(View.VISIBLE);
                    }
                    page.scrollView.smoothScrollTo(0, 0);
                    page.loadPlayerData();
                }
                page.reloadPlayUrl();
                page.bindDetails(page.movie);
                break;
            case 6:
                // Kind 6 follows subscribe kind 5, which fills speedItems, decodeItems and the
                // other item adapters; they are attached to their wrapper adapters only here, all
                // at once.
                Boolean done = (Boolean) o;

                page.speedAdapter.setAdapter(page.speedItems);
                page.decodeAdapter.setAdapter(page.decodeItems);
                page.aspectRatioAdapter.setAdapter(page.aspectRatioItems);
                page.subtitleAdapter.setAdapter(page.subtitleItems);
                page.audioAdapter.setAdapter(page.audioItems);
                break;
            case 7:
                StringBuilder sb = (StringBuilder) o;

                page.speedText.setText(sb);
                break;
            case 9:
                this.page.bindDetails((VodMovie) o);
                break;
            case 10:
                movie = (VodMovie) o;

                // Kind 10 receives the stored play position from PlayPosSource and clamps a
                // negative value to 0 before copying it onto the page's movie, where the episode
                // setup in kind 4 reads it.
                int pos = movie.getPlayPos();
                pos = (pos >= 0 ? pos : 0);
                page.movie.setPlayPos(pos);
                break;
            case 11:
                err = (Throwable) o;

                // Kind 11 is the error path of the same lookup; the movie then starts from the
                // first episode.
                page.movie.setPlayPos(0);
                break;
        }
    }

    /**
     * Runs on a fetched VODDetail before accept kind 4: makes both image URLs absolute against the
     * current VOD host, shortens the title, builds the page titles for the episode strip and, for
     * a movie without a title, copies the descriptive fields onto it. The same object is returned,
     * changed in place.
     */
    @Override
    public final Object apply(Object o) {
        VODDetail detail = (VODDetail) o;

        String curVodHost = HostUtil.Ins().getCurVodHost();
        String newImgUrl = VodTagHelper.getInstance().makeAbsUrl(curVodHost, detail.getImgUrl());
        detail.setImgUrl(newImgUrl);
        String newBigUrl = VodTagHelper.getInstance().makeAbsUrl(curVodHost, detail.getBgImgUrl());
        detail.setBgImgUrl(newBigUrl);

        String title = detail.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // find searches anywhere in the title, and on a match the title becomes the text of
            // the pattern's last capturing group.
            Matcher matcher = TitleParser.YEAR_SUFFIX_PATTERN.matcher(title);
            if (matcher.find()) {
                title = matcher.group(matcher.groupCount());
                detail.setTitle(title);
            }
        }

        ArrayList<String> pageTitles = new ArrayList<>();
        int count = detail.getPlayUrlNum();
        int pageSize = 20;
        // Uses the same type rule as the episode grid in accept, so these titles line up with the
        // pages shown there.
        boolean isTence = page.movie.getTypeId().equals("4")
                || page.movie.getTypeId().equals("5")
                || page.movie.getTypeId().equals("6")
                || page.movie.getTypeId().equals("7");
        if (isTence) {
            pageSize = 10;
        }
        // Ceiling division: 25 episodes at 20 per page give 1 + 1 = 2 pages titled 1-20 and 21-25;
        // 21 episodes give a one-episode last page titled 21; 0 episodes give no pages.
        int pageCnt = count / pageSize + (count % pageSize == 0 ? 0 : 1);
        for (int i = 0; i < pageCnt; i++) {
            int fromIdx = i * pageSize;
            int toIdx = Math.min(fromIdx + pageSize, count);
            String display;
            if ((fromIdx + 1) == toIdx) {
                display = String.valueOf(toIdx);
            } else {
                display = String.format("%d-%d", fromIdx + 1, toIdx);
            }
            pageTitles.add(display);
        }
        detail.setPageTitles(pageTitles);

        // Only a movie with an empty title is filled from the detail; a movie that already has a
        // title keeps all its own fields.
        if (TextUtils.isEmpty(page.movie.getTitle())) {
            page.movie.setTitle(detail.getTitle());
            page.movie.setSrcTitle(detail.getTitle());
            page.movie.setTypeId(detail.getTypeId());
            page.movie.setVClass(detail.getvClass());
            page.movie.setVVersion(detail.getvVersion());
            page.movie.setLang(detail.getLanguage());
            page.movie.setArea(detail.getArea());
            page.movie.setImg(detail.getImgUrl());
            page.movie.setBgImg(detail.getBgImgUrl());
            page.movie.setHfImg(detail.getHfImg());
            page.movie.setDirector(detail.getDirector());
            page.movie.setActor(detail.getActor());
            page.movie.setYear(detail.getYear());
            page.movie.setScore(detail.getScore());
            page.movie.setDesc(detail.getvDesc());
            page.movie.setVideoNum(detail.getVideoNum());
            page.movie.setVideoTotal(detail.getVideoTotal());
        }
        return detail;
    }

    /**
     * Work runs on whatever thread subscribes. Kinds 0 and 5 build their data and emit once; every
     * other kind emits the page's movie or completes empty.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 0: {
                // Picks up to 10 movies at a random offset, by the movie's query key when it has matches.
                VodTagDBMgr mgr = VodTagDBMgr.Ins();
                String queryKey = page.movie.getQueryKey();
                int count = (int) mgr.countMovies(queryKey);
                boolean byQueryKey = count > 0;
                List<VodMovie> movies = null;
                // Thanks to short-circuit evaluation the second count runs only when the query key
                // matches nothing; count then holds the total of all movies while byQueryKey stays
                // false.
                if (count > 0 || (count = (int) mgr.countMovies()) > 0) {
                    int offset = 0;
                    // With 10 or fewer movies the offset stays 0 and the whole set is read;
                    // otherwise it is parsed as an int from Utils.genRandomStr with bounds 0 and
                    // count - 10.
                    if (count > 10) {
                        offset = Integer.parseInt(Utils.genRandomStr(0, count - 10));
                    }
                    movies = byQueryKey ? VodTagDBMgr.Ins().queryMovies(queryKey, offset, 10)
                            : VodTagDBMgr.Ins().queryMovies(offset, 10);
                }
                if (!emitter.isDisposed()) {
                    // An empty list is emitted instead of null, so accept kind 1 takes its hide
                    // branch.
                    emitter.onNext(movies == null ? new ArrayList<VodMovie>() : movies);
                    emitter.onComplete();
                }
                return;
            }
            case 5: {
                // Builds one item list per option menu; the entry at the page's current index for
                // that menu gets status 0 and the others keep 1. The adapters are stored on the
                // page and attached later by accept kind 6.
                Resources resources = page.getResources();
                String defaultSpeedKey = resources.getString(R.string.movie_details_page_default_speed_key);
                String[] speedKeys = resources.getStringArray(R.array.movie_details_page_speed_key_arr);
                String[] speedVals = resources.getStringArray(R.array.movie_details_page_speed_val_arr);
                int speedCount = speedKeys.length;
                ArrayList<DetailsRvItem> speedList = new ArrayList<>(speedCount);
                for (int i = 0; i < speedCount; i++) {
                    String key = speedKeys[i];
                    speedList.add(new DetailsRvItem(key, speedVals[i], 1, null));
                    // If no key equals the default, speedIndex keeps the value it already had.
                    if (defaultSpeedKey.equals(key)) {
                        page.speedIndex = i;
                    }
                }
                speedList.get(page.speedIndex).setStatus(0);
                page.speedItems = new ArrayObjectAdapter(page.speedPresenter);
                page.speedItems.addAll(0, speedList);

                String[] decodeKeys = resources.getStringArray(R.array.movie_details_page_dec_key_arr);
                String[] decodeVals = resources.getStringArray(R.array.movie_details_page_dec_val_arr);
                int decodeCount = decodeKeys.length;
                ArrayList<DetailsRvItem> decodeList = new ArrayList<>(decodeCount);
                for (int i = 0; i < decodeCount; i++) {
                    decodeList.add(new DetailsRvItem(decodeKeys[i], decodeVals[i], 1, null));
                }
                // The decoder index comes from the player setting rather than from the arrays: 0
                // when MediaCodec is in use, 1 otherwise, so the decoder arrays must keep that
                // order.
                page.decodeIndex = page.playerSettings.isUsingMediaCodec() ? 0 : 1;
                decodeList.get(page.decodeIndex).setStatus(0);
                page.decodeItems = new ArrayObjectAdapter(page.decodePresenter);
                page.decodeItems.addAll(0, decodeList);

                String[] ratioKeys = resources.getStringArray(R.array.movie_details_page_aspect_ratio_key_arr);
                String[] ratioVals = {String.valueOf(0), String.valueOf(6), String.valueOf(4), String.valueOf(5)};
                VodPrefs settings = page.playerSettings;
                String ratioPrefKey = settings.context.getString(R.string.pref_key_aspect_ratio);
                // The saved aspect ratio, or the video view's default when none is saved, is
                // compared as a string with the fixed values in ratioVals, which pair by index
                // with the resource labels.
                String curRatio = String.valueOf(settings.prefs.getInt(ratioPrefKey, IjkVideoView.getAspectRatioDefault()));
                int ratioCount = ratioKeys.length;
                ArrayList<DetailsRvItem> ratioList = new ArrayList<>(decodeCount);
                for (int i = 0; i < ratioCount; i++) {
                    String val = ratioVals[i];
                    if (val.equals(curRatio)) {
                        page.aspectRatioIndex = i;
                    }
                    ratioList.add(new DetailsRvItem(ratioKeys[i], val, 1, null));
                }
                ratioList.get(page.aspectRatioIndex).setStatus(0);
                page.aspectRatioItems = new ArrayObjectAdapter(page.aspectRatioPresenter);
                page.aspectRatioItems.addAll(0, ratioList);

                page.subtitleItems = new ArrayObjectAdapter(page.subtitlePresenter);
                VODDetail detail = page.detail;
                // The subtitle menu stays empty unless page.detail is already set and reports
                // subtitles.
                if (detail != null && detail.isHaveSub()) {
                    // The language saved for this movie wins; without one the system language is
                    // used.
                    String subLang = SubtitlePrefs.getInstance().getLang(page.movie.getVodId());
                    if (TextUtils.isEmpty(subLang)) {
                        subLang = VodUtils.getSysLanguage(null);
                    }
                    String[] subTitles = resources.getStringArray(R.array.sub_title_arr);
                    String[] subVals = resources.getStringArray(R.array.sub_val_arr);
                    int subCount = subTitles == null ? 0 : subTitles.length;
                    ArrayList<DetailsRvItem> subList = new ArrayList<>(decodeCount);
                    DetailsRvItem closeItem = new DetailsRvItem(resources.getString(R.string.sub_close_key),
                            resources.getString(R.string.sub_close_val), 1, null);
                    closeItem.setFont(AppMain.logoFont());
                    // The close entry is added first and so sits at index 0, which means a
                    // language match always gives an index of 1 or more.
                    subList.add(closeItem);
                    page.subtitleIndex = -1;
                    for (int i = 0; i < subCount; i++) {
                        DetailsRvItem item = new DetailsRvItem(subTitles[i], subVals[i], 1, null);
                        if (item.getVal().equals(subLang)) {
                            page.subtitleIndex = subList.size();
                        }
                        subList.add(item);
                    }
                    // Without a match, index 0 is chosen when the close entry's value equals the
                    // language, and index 1, the first listed language, otherwise.
                    if (-1 == page.subtitleIndex) {
                        page.subtitleIndex = subList.get(0).getVal().equals(subLang) ? 0 : 1;
                    }
                    DetailsRvItem selected = subList.get(page.subtitleIndex);
                    selected.setStatus(0);
                    // The resolved choice is saved back for this movie, and subtitles are shown
                    // whenever a language rather than the close entry is selected.
                    SubtitlePrefs.getInstance().saveLang(page.movie.getVodId(), selected.getVal());
                    if (page.subtitleIndex > 0) {
                        page.showSubtitle();
                    }
                    page.subtitleItems.addAll(0, subList);
                }

                // Only tracks with an IjkMediaFormat and the audio type are listed; each item's
                // value is the track's index in the full array and its label is numbered from 1.
                // audioTrackIndex changes only when the player's selected audio track is one of
                // them.
                ITrackInfo[] trackInfo = page.videoView.getTrackInfo();
                int trackCount = trackInfo == null ? 0 : trackInfo.length;
                ArrayList<DetailsRvItem> trackList = new ArrayList<>(trackCount);
                IjkMediaPlayer player = MediaPlayers.toIjkPlayer(page.videoView.mediaPlayer);
                int selectedTrack = player == null ? -1 : player.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO);
                for (int i = 0; i < trackCount; i++) {
                    ITrackInfo info = trackInfo[i];
                    // Audio tracks only.
                    if (info.getFormat() instanceof IjkMediaFormat && ITrackInfo.MEDIA_TRACK_TYPE_AUDIO == info.getTrackType()) {
                        if (selectedTrack == i) {
                            page.audioTrackIndex = trackList.size();
                        }
                        trackList.add(new DetailsRvItem(page.getString(R.string.audio_track_fmt,
                                Integer.valueOf(trackList.size() + 1)), String.valueOf(i), 1, null));
                    }
                }
                page.audioItems = new ArrayObjectAdapter(page.audioPresenter);
                // Lists of one or zero tracks are emptied, so no audio menu entries are shown
                // unless there is a real choice.
                if (trackList.size() <= 1) {
                    trackList.clear();
                }
                if (page.audioTrackIndex < trackList.size()) {
                    trackList.get(page.audioTrackIndex).setStatus(0);
                }
                page.audioItems.addAll(0, trackList);
                // The Boolean only signals that all lists are built; accept kind 6 then attaches
                // them.
                if (!emitter.isDisposed()) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                }
                return;
            }
            default:
                // A missing movie, or details already loaded, end the stream without a value.
                if (null == page.movie || page.detailsLoaded) {
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                    return;
                }
                Context context = page.getContext();
                // Both lookups are subscribed without a scheduler, so any value they emit at once
                // has already reached their consumers before the next line runs.
                Observable.create(new PlayPosSource(context, page.movie))
                        .subscribe(new DetailCallbacks(page, 10), new DetailCallbacks(page, 11));
                Observable.create(new FavCheckSource(context, page.movie))
                        .subscribe(new DetailCallbacks(page, 12), new MovieDetailsFragment.FavoriteResetConsumer(page));
                // The collected flag put in extras is its value at this point, after the favourite
                // check has been subscribed.
                page.extras.putBoolean("KEY_FAV_ADD_DEL", page.collected);
                if (!emitter.isDisposed()) {
                    // The movie is emitted only when it already has a title; otherwise the stream
                    // completes empty.
                    if (!TextUtils.isEmpty(page.movie.getTitle())) {
                        emitter.onNext(page.movie);
                    }
                    emitter.onComplete();
                }
                return;
        }
    }

    public DetailCallbacks(MovieDetailsFragment page, int kind) {this.kind = kind; this.page = page;}
}
