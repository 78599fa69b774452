/*
 * Resolves, downloads and caches one subtitle file for a video as an RxJava source. subscribe
 * picks a language, looks the subtitle up in the VodTag database, builds an absolute URL and
 * stores the file under filesDir/subtitles/<videoId>, named from the MD5 of the URL. A non-empty
 * cached file is reused without a download. On success it emits one SubtitleInfo and completes; it
 * emits an error when no subtitle is found or every download attempt fails.
 */
package subtitles;

import android.content.Context;
import android.text.TextUtils;

import com.rendara.utils.HostUtil;
import com.rendara.utils.Utils;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodSub;
import com.prinolix.utils.VodUtils;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import models.SubtitleInfo;
import schema.SchemaLoader;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

public final class SubtitleDownloader implements ObservableOnSubscribe<SubtitleInfo> {
    /**
     * Request headers handed to each download attempt.
     */
    public final Map mHeaders;
    public final Context mContext;
    public final String mRequestLang;
    public final int mVideoId;
    public final int mAssociatedNo;

    public SubtitleDownloader(String requestLang, int associatedNo, int videoId, Context ctx, Map headers) {
        this.mRequestLang = requestLang;
        this.mAssociatedNo = associatedNo;
        this.mVideoId = videoId;
        this.mContext = ctx;
        this.mHeaders = headers;
    }

    @Override
    public final void subscribe(ObservableEmitter<SubtitleInfo> emitter) {
        String requested = this.mRequestLang;
        // An empty requested language falls back to the system language.
        String lang = TextUtils.isEmpty(requested) ? VodUtils.getSysLanguage(null) : requested;

        // Exact match on associated number, video id and resolved language; a hit skips the
        // fallback search.
        VodSub stored = VodTagDBMgr.Ins().queryVodSub(this.mAssociatedNo, this.mVideoId, lang);

        VodSub selectedSub = null;
        if (stored == null) {
            List<VodSub> tagSubs = VodTagDBMgr.Ins().queryVodTagSubs(this.mAssociatedNo, this.mVideoId);
            int subCount = 0;
            if (tagSubs != null) {
                subCount = tagSubs.size();
            }

            // Prefer the zh-CN subtitle when the requested language is missing
            if (subCount > 0) {
                // Without a zh-CN entry the first listed subtitle is kept; the scan starts at
                // index 1 because index 0 was checked just above.
                VodSub chosen = tagSubs.get(0);
                if (!chosen.getLang().equalsIgnoreCase("zh-CN")) {
                    for (int i = 1; i < subCount; i++) {
                        VodSub check = tagSubs.get(i);
                        if (check.getLang().equalsIgnoreCase("zh-CN")) {
                            chosen = check;
                            break;
                        }
                    }
                }
                selectedSub = chosen;
            }

            // Reached with null only when the tag list is null or empty.
            if (selectedSub == null) {
                emitter.onError(new Throwable(""));
                return;
            }
        } else {
            selectedSub = stored;
        }

        String url = selectedSub.getUrl();
        // Relative paths not starting with '/' go through SchemaLoader.concat with '/', then get
        // the current VOD host prepended.
        if (!url.startsWith("http")) {
            if (!url.startsWith("/")) {
                url = SchemaLoader.concat("/", url);
            }
            url = HostUtil.Ins().getCurVodHost() + url;
        }

        // The extension keeps its dot, so a URL ending in .srt gives .srt; with no dot it is
        // empty.
        int lastDotIdx = url.lastIndexOf(".");
        String extension = lastDotIdx >= 0 ? url.substring(lastDotIdx, url.length()) : "";

        File filesDir = this.mContext.getFilesDir();
        File subtitleDir = new File(filesDir, "subtitles/" + this.mVideoId);
        if (!subtitleDir.exists()) {
            subtitleDir.mkdirs();
        }

        String hash;
        if (!TextUtils.isEmpty(url)) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(url.getBytes(StandardCharsets.UTF_8));
                byte[] bytes = digest.digest();
                // %032x pads the positive BigInteger to 32 hex digits, so digests with leading
                // zero bytes keep full length; a digest failure leaves the hash empty.
                hash = String.format("%032x", new BigInteger(1, bytes));
            } catch (Exception e) {
                hash = "";
            }
        } else {
            hash = "";
        }

        // The same URL gives the same file name, which is what lets an earlier download be found
        // again.
        File localFile = new File(subtitleDir, SchemaLoader.buildName(new StringBuilder(), hash, extension));
        String destPath = localFile.getAbsolutePath();

        int retriesLeft = 3;
        // File.length() is 0 for a missing file, so only a non-empty existing file counts as
        // already downloaded.
        boolean downloadSuccess = localFile.length() > 0;
        // At most three attempts, and the loop stops early once a download succeeds or the
        // subscriber disposes. A cached file breaks on the first pass with no network call; two
        // failures then a success make three calls.
        while (retriesLeft-- > 0) {
            if (downloadSuccess || emitter.isDisposed()) break;
            downloadSuccess = Utils.saveNetToDisk(url, destPath, this.mHeaders);
        }

        if (!downloadSuccess) {
            emitter.onError(new Throwable(""));
            return;
        }

        SubtitleInfo result = new SubtitleInfo();
        result.lang = selectedSub.getLang();
        // lang is the subtitle actually chosen and requestLang the language asked for after the
        // system fallback, so a caller can tell when another language was used.
        result.requestLang = lang;
        result.path = destPath;
        result.toString();

        emitter.onNext(result);
        emitter.onComplete();
    }
}
