/*
 * Handles voice and remote commands, refreshes a cached movie list, offers an update and runs
 * Rhino scripts, all from one class that acts as an Rx source, an Rx consumer and a Rhino context
 * action. Recognized speech enters through kind 4, which turns the text into a CmdDatas of type 1
 * (search text), 2 (app or named action) or 4 (player command). Kind 1 carries out such a result
 * against the MainActivity and the DataStack of fragments, and kind 0 carries out player commands
 * on a LivePage. Kind 3 downloads a movie list, caches it in movie_map.json and replaces its
 * database rows, and any other kind passes its emitter to VodTagHelper.
 */
package app.live.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.home.MovieDetailsFragment;
import app.home.HomeFragment;
import app.home.VoiceResultPage;
import update.CancelListener;
import update.UpdateOkListener;

import com.rendara.utils.Utils;
import com.models.live.LivePage;
import com.renbevia.MainActivity;
import com.utils.AppMain;
import com.prinolix.cls.VodTagFuns;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodKind;
import com.prinolix.parsers.MovieTagParser;
import com.prinolix.utils.VodTagHelper;
import com.melmeria.datas.CmdDatas;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import dream.cr.R;

import util.ObjectCopier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.ScriptableObject;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import textpatterns.PatternSet;
import textutils.TextCleaner;

import valrilia.DataStack;
import valrilia.SearchParams;

import model.BaseFragment;

/**
 * One class implements three callback interfaces; kind picks the branch of subscribe, and target
 * and payload are cast to different types per branch.
 */
public final class CommandDispatcher implements ObservableOnSubscribe
        , Consumer
        , ContextAction {
    /**
     * Per kind: 3 a VodKind, 1 a MainActivity, 0 a LivePage, 4 a List of recognized texts, any
     * other kind SearchParams; accept expects a MainActivity here and run a String array.
     */
    public final Object target;
    /**
     * Per kind: 3, 4 and the default branch a Context, 0 and 1 a CmdDatas; accept expects a File
     * here and run a Rhino Script, and a wrong type fails with ClassCastException at the cast.
     */
    public final Object payload;
    /**
     * Only read by subscribe; accept and run ignore it.
     */
    public final int kind;

    /**
     * Stores the three values unchanged; nothing is checked, so a mismatch between kind and the
     * argument types only shows when the callback runs.
     */
    public CommandDispatcher(final Object obj, final Object arg, final int kind) {
        this.kind = kind;
        target = obj;
        payload = arg;
    }

    /**
     * Only the kind 3 branch reports failure through onError, with a bare Throwable; the others
     * emit at most one value and complete, or hand the emitter to VodTagHelper.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch(kind) {
            case 3:
                final VodKind kd = (VodKind) target;
                final Context cxt = (Context) payload;
                // The query JSON in these params is both the cache key and the key used to clear
                // old database rows.
                final SearchParams params = HomeFragment.toSearchParams(kd);
                final String rawList = VodTagFuns.getListRawDatas(cxt, params);

                if (ObjectCopier.isCacheEnabled(cxt)) {
                    final String query = params.queryJson;
                    // cache the raw list in movie_map.json under its query
                    synchronized (ObjectCopier.class) {
                        if (cxt != null && !TextUtils.isEmpty(query) && !TextUtils.isEmpty("movie")
                                && !TextUtils.isEmpty(rawList)) {
                            // Read, add one entry, write back: the lock on ObjectCopier.class
                            // keeps two concurrent refreshes from both reading the old map and one
                            // overwriting the other's entry. Each entry holds type and json keys
                            // under the query string, so refreshing the same query replaces it.
                            final JSONObject map = ObjectCopier.readJson(ObjectCopier.getCachePath(cxt, "movie_map.json"));
                            try {
                                final JSONObject entry = new JSONObject();
                                entry.put("type", "movie");
                                if (!TextUtils.isEmpty(null)) {
                                    entry.put("extra", null);
                                }
                                entry.put("json", rawList);
                                map.put(query, entry);
                            } catch (JSONException e) {}
                            ObjectCopier.writeText(ObjectCopier.getCachePath(cxt, "movie_map.json"), map.toString());
                        }
                    }
                }

                if (!TextUtils.isEmpty(rawList)) {
                    // Old rows for this query are cleared before the parsed ones are inserted, so
                    // repeating a query replaces its movies instead of duplicating them.
                    VodTagDBMgr.Ins().clearMoviesDatas(params.queryJson);
                    final MovieTagParser tagParser = new MovieTagParser();
                    VodTagDBMgr.Ins().insertMovies(tagParser.parse(rawList, params));
                    if (!emitter.isDisposed()) {
                        emitter.onNext(Boolean.TRUE);
                        emitter.onComplete();
                    }
                } else {
                    // An empty download leaves both the cache and the database untouched and fails
                    // the stream.
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                    return;
                }
                break;
            case 1:
                final MainActivity ma = (MainActivity) target;
                final CmdDatas datas = (CmdDatas) payload;
                // A null command still completes the stream, but without the true value that other
                // commands emit.
                if (null == datas) {
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                    return;
                }
                switch(datas.cmdType) {
                    case 1:
                        final String cmds ;
                        final DataStack ds = DataStack.getInstance();
                        String spoken = datas.cmdTexts[0];
                        // Text in which numeralPattern finds numerals is rewritten by TextCleaner
                        // before the search; other text is searched as spoken.
                        if (PatternSet.numeralPattern.matcher(spoken).find()) {
                            TextCleaner tc = new TextCleaner();
                            tc.load(spoken);
                            cmds = tc.convert();
                        } else {
                            cmds = spoken;
                        }
                        final BaseFragment top = ds.peekNode();
                        // When a result page is already on top it just searches again; otherwise
                        // an earlier page is reused or a new one is pushed.
                        if (!(top instanceof VoiceResultPage)) {
                            final ArrayList nodes = (ArrayList) ds.mData;
                            int index = 0, size = nodes == null ? 0 : nodes.size();
                            VoiceResultPage vrp = null;
                            // Scan for the first result page on the ds; index stops one past
                            // it.
                            while (index < size) {
                                final BaseFragment node = (BaseFragment) nodes.get(index);
                                if (node instanceof VoiceResultPage) {
                                    vrp = (VoiceResultPage) node;
                                    ++index;
                                    break;
                                }
                                ++index;
                            }

                            // drop every fragment stacked above the found result page
                            while (index < size) {
                                // One popBackStack per node after the found page: with nodes
                                // [home, results, details, player] the page sits at 1, index
                                // becomes 2 and two pops run. If no page was found, index already
                                // equals size and nothing is popped.
                                ma.getSupportFragmentManager().popBackStack();
                                ++index;
                            }
                            if (null != vrp) {
                                // The reused or new page gets the converted text too.
                                vrp.search(cmds);
                            } else {
                                // The flag records whether a MovieDetailsFragment was on top when
                                // the command arrived.
                                ma.changeFragment(new VoiceResultPage(cmds,
                                        top instanceof MovieDetailsFragment));
                            }
                        } else {
                            ((VoiceResultPage) top).search(cmds);
                        }
                        break;
                    case 2:
                        // Only these two literal texts act here; any other text, including an app
                        // name that kind 4 paired with a package in cmdTexts[1], does nothing in
                        // this branch.
                        switch (datas.cmdTexts[0]) {
                            case "回看":
                                ObjectCopier.startAction(AppMain.ctx(), "action.op.playback");
                                break;
                            case "直播":
                                ObjectCopier.startLive(AppMain.ctx());
                                break;
                            default:
                                break;
                        }
                    default:
                        break;
                }
                // Player commands apply only when a MovieDetailsFragment is on top of the
                // DataStack with its detail loaded; otherwise they are dropped, yet the stream
                // still emits true below.
                if (4==datas.cmdType) {
                    final BaseFragment fragment = DataStack.getInstance().peekNode();
                    if (fragment instanceof MovieDetailsFragment) {
                        final MovieDetailsFragment mdf = (MovieDetailsFragment)fragment;
                        if (null != mdf.detail) {
                            switch (datas.cmdTexts[0]) {
                                case "SCALE_SMALL":
                                case "NON_FULLSCRENN":
                                    // Any pending copy of the message is removed before sending
                                    // it, so repeated commands leave a single one queued.
                                    Utils.removeMsg(mdf.playerHandler, 0);
                                    Utils.sendMsg(mdf.playerHandler, 1);
                                    break;
                                case "SCALE_BIG":
                                case "FULLSCRENN":
                                    Utils.removeMsg(mdf.playerHandler, 1);
                                    Utils.sendMsg(mdf.playerHandler, 0);
                                    break;
                                case "PAUSE":
                                    // PAUSE and PLAY call the toggle only when the state differs,
                                    // so repeating either never flips the player the other way.
                                    if (mdf.videoView.isPlaying()) {
                                        mdf.togglePlayPause();
                                    }
                                    break;
                                case "DOWN":
                                    mdf.playAdjacentEpisode(false);
                                    break;
                                case "UP":
                                    mdf.playAdjacentEpisode(true);
                                    break;
                                case "RE_PLAY":
                                case "PLAY":
                                    if (!mdf.videoView.isPlaying()) {
                                        mdf.togglePlayPause();
                                    }
                                    break;
                                case "REWIND": {
                                    long now = mdf.videoView.getCurrentPosition();
                                    long adjust = Long.parseLong(datas.cmdTexts[1]);
                                    // cmdTexts[1] is the offset in milliseconds from kind 4; at
                                    // 90000 ms a 30000 offset seeks to 60000 through message 59,
                                    // and a result below zero is not sent.
                                    int position = (int) (now - adjust);
                                    if (position >= 0) {
                                        Utils.sendMsgArg1(mdf.playerHandler, position, 59);
                                    }
                                    break;
                                }
                                case "FORWARD": {
                                    long now = mdf.videoView.getCurrentPosition();
                                    final long adjust = Long.parseLong(datas.cmdTexts[1]);
                                    int position = (int) (adjust + now);
                                    // A target past mdf.duration is not sent: from 3580000 a 50000
                                    // step gives 3630000, which a 3600000 duration rejects.
                                    if (position <= mdf.duration) {
                                        Utils.sendMsgArg1(mdf.playerHandler, position, 59);
                                    }
                                    break;
                                }
                                case "SWITCH":
                                    // Spoken episode numbers start at 1: "3" selects index 2, 0 or
                                    // below selects the first episode, and an index at or beyond
                                    // getPlayUrlNum() is ignored. This local target hides the
                                    // field of the same name.
                                    final int target = Integer.parseInt(datas.cmdTexts[1]) - 1;
                                    if (target < 0) {
                                        mdf.switchEpisode(0);
                                        break;
                                    }
                                    if (target < mdf.detail.getPlayUrlNum()) {
                                        mdf.switchEpisode(target);
                                    }
                                default:
                            }
                        }
                    }
                }
                // Reached for every non-null command, whatever its type and whether or not it was
                // acted on.
                if (!emitter.isDisposed()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
                break;
            case 0:
                final LivePage page = (LivePage) target;
                final CmdDatas command = (CmdDatas) payload;
                // Live page commands: SWITCH starts number-based tuning, UP and DOWN send their key
                // press pair, and only while live.
                switch(command.cmdTexts[0]) {
                    case "SWITCH":;
                        // cmdTexts[1] is the channel number that findChannelNumber found in kind
                        // 4, passed on as text.
                        page.startNumPlayTask(command.cmdTexts[1]);
                        break;
                    case "UP":
                    case "DOWN":;
                        if (page.isLive) {
                            final int key = "UP".equals(command.cmdTexts[0]) ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN;
                            // A null KeyEvent is passed; the down and up pair imitates one full
                            // key press.
                            page.onKeyDown(key, null);
                            page.onKeyUp(key, null);
                        }
                    default:
                        break;
                }
                if (!emitter.isDisposed()) {
                    // Completes without emitting a value, unlike kind 1.
                    emitter.onComplete();
                }
                break;
            case 4:
                final List<String> texts = (List<String>) target;
                final Context ctx = (Context) payload;
                // Only the first recognized text is used; converting it to simplified characters
                // lets the simplified literals in the patterns below match traditional input too.
                final String simplified = ChineseConverter.convert(texts.get(0),
                        ConversionType.T2S, ctx);
                // Group 1 keeps everything after an optional run of leading prefix characters;
                // empty text fails the match and the branch ends with no value.
                final Pattern prefixPattern = Pattern.compile("\u6211*[\u60f3\u8981]*(.+)");
                final java.util.regex.Matcher match = prefixPattern.matcher(simplified);
                CmdDatas result = new CmdDatas();

                // Stages run in order, each only while matched is false: app or command name,
                // channel switch, fixed player command, seek, and finally search text.
                if (match.find()) {
                    String needed = match.group(match.groupCount()).trim(),
                            candidate = needed;
                    // A leading verb from this list is dropped to get the name to look up; without
                    // one the whole text is the candidate.
                    final Matcher appMatcher = Pattern.compile("(运行|打开|启动|进入)(.*)").matcher(needed);
                    if (appMatcher.find()) {
                        candidate = appMatcher.group(appMatcher.groupCount());
                    }
                    boolean matched = false;
                    if (!TextUtils.isEmpty(candidate)) {
                        // Text that appCommandPattern recognizes becomes type 2 by itself; other
                        // text must equal, ignoring case, the simplified label of an installed
                        // launcher activity, whose package name then goes in cmdTexts[1]. The
                        // first matching label wins.
                        if (!PatternSet.appCommandPattern.matcher(candidate).find()) {
                            // look for an installed launcher app whose label matches
                            int index = 0;
                            final PackageManager pm = ctx.getPackageManager();
                            final Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
                            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            final List<ResolveInfo> launchers = pm.queryIntentActivities(launcherIntent, 0);
                            if (null != launchers) {
                                while (index < launchers.size()) {
                                    final ResolveInfo info = launchers.get(index);
                                    if (ChineseConverter.convert(info.loadLabel(pm).toString(),
                                            ConversionType.T2S, ctx).equalsIgnoreCase(candidate)) {
                                        result.cmdType = 2;
                                        result.cmdTexts = new String[]{candidate, info.activityInfo.packageName};
                                        matched = true;
                                        break;
                                    }
                                    ++index;
                                }
                            }
                        } else {
                            result.cmdType = 2;
                            result.cmdTexts = new String[] { candidate };
                            matched = true;
                        }
                    }
                    if (!matched) {
                        // only the first matching channel pattern is tried
                        for (final Pattern pattern : PatternSet.switchPatterns) {
                            final java.util.regex.Matcher
                                    matcher = pattern.matcher(needed);
                            if (matcher.find()) {
                                // A matched pattern with no usable number still ends the loop,
                                // leaving the text to the later stages.
                                candidate = findChannelNumber(matcher);
                                if (!TextUtils.isEmpty(candidate)) {
                                    result.cmdType = 4;
                                    result.cmdTexts = new String[]{"SWITCH", candidate};
                                    matched = true;
                                }
                                break;
                            }
                        }
                    }
                    if (!matched) {
                        // The first match wins, so order matters: the two anchored exact patterns
                        // come first, and the NON_FULLSCRENN pattern must precede the FULLSCRENN
                        // one, whose prefix group is optional and would match the same text.
                        Pattern pattern = Pattern.compile("^(\u64AD\u653E)$");
                        Matcher matcher = pattern.matcher(needed);
                        if (matcher.find()) {
                            result.cmdTexts = new String[]{"PLAY"};
                        }
                        else {
                            pattern = Pattern.compile("^(\u9000\u51FA)$");
                            matcher = pattern.matcher(needed);
                            if (matcher.find()) {
                                result.cmdTexts = new String[]{"EXIT"};
                            }
                            else {
                                pattern = Pattern.compile("(\u9000\u51FA|\u53D6\u6D88)\u5168\u5C4F");
                                matcher = pattern.matcher(needed);
                                if (matcher.find()) {
                                    result.cmdTexts = new String[]{"NON_FULLSCRENN"};
                                }
                                else {
                                    pattern = Pattern.compile("(\u6062\u590D|\u8FDB\u5165)*\u5168\u5C4F");
                                    matcher = pattern.matcher(needed);
                                    if (matcher.find()) {
                                        result.cmdTexts = new String[]{"FULLSCRENN"};
                                    }
                                    else {
                                        pattern = Pattern.compile("(\u6682\u505C|\u6247\u5E73)" +
                                                "(\u64AD\u653E)?");
                                        matcher = pattern.matcher(needed);
                                        if (matcher.find()) {
                                            result.cmdTexts = new String[]{"PAUSE"};
                                        }
                                        else {
                                            pattern = Pattern.compile("(\u505C\u6B62|\u7ED3\u675F)(\u64AD\u653E)?");
                                            matcher = pattern.matcher(needed);
                                            if (matcher.find()) {
                                                result.cmdTexts = new String[]{"STOP"};
                                            }
                                            else {
                                                pattern = Pattern.compile("(\u5F00\u59CB|\u6062\u590D)" +
                                                        "(\u64AD\u653E)?");
                                                matcher = pattern.matcher(needed);
                                                if (matcher.find()) {
                                                    result.cmdTexts = new String[]{"RE_PLAY"};
                                                }
                                                else {
                                                    pattern = Pattern.compile("(\u4E0A\u4E00)(\u9875|\u90E8|\u4E2A\u53F0|\u53F0|\u4E2A|\u9891\u9053|\u8282\u76EE|\u5F71\u7247|\u96C6)");
                                                    matcher = pattern.matcher(needed);
                                                    if (matcher.find()) {
                                                        result.cmdTexts = new String[]{"UP"};
                                                    }
                                                    else {
                                                        pattern = Pattern.compile("(\u4E0B\u4E00)" +
                                                                "(\u9875|\u90E8|\u4E2A\u53F0|\u53F0|" +
                                                                "\u4E2A|\u9891\u9053|\u8282\u76EE|" +
                                                                "\u5F71\u7247|\u96C6)");
                                                        matcher = pattern.matcher(needed);
                                                        if (matcher.find()) {
                                                            result.cmdTexts = new String[]{"DOWN"};
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Every command found in this chain becomes type 4 with one text and no
                        // argument.
                        if (null != result.cmdTexts) {
                            result.cmdType = 4;
                            matched = true;
                        }
                    }
                    if (!matched) {
                        String seek;
                        // Each unit group is optional, so the keyword alone matches too; group 1
                        // is the keyword, followed by pairs of amount-with-unit and unit-only
                        // groups for hours, minutes and seconds.
                        Matcher mm = Pattern.compile("(快退|会退所|会退)(\\d+(个*小时))*" +
                                "(\\d+(分钟*))*(\\d+(秒))*").matcher(needed);
                        if (mm.find()) {
                            seek = "REWIND";
                        }
                        else {
                            mm = Pattern.compile("(快进|会进|外径|爱静|会计)(\\d+(个*小时))*" +
                                    "(\\d+(分钟*))*(\\d+(秒))*").matcher(needed);
                            if (mm.find()) {
                                seek = "FORWARD";
                            }
                            else {
                                seek = null;
                            }
                        }
                        if (!TextUtils.isEmpty(seek)) {
                            // sum the amount in milliseconds, reading each part from its unit backwards
                            long amount = 0L, multi = 1L;
                            // Groups 1 to groupCount hold the parts; group 0, the whole match, is
                            // skipped so no part is counted twice.
                            int index = mm.groupCount(), group = 1;
                            while (group <= index) {
                                final String part = mm.group(group);
                                if (!TextUtils.isEmpty(part)) {
                                    // Tokens are read from the last group of durationPattern to
                                    // the first, so a unit token sets multi before the number
                                    // ahead of it is added, and multi returns to 1 after each
                                    // number. Tokens 5 then 分钟 add 5 × 60000 = 300000 ms; a number
                                    // with no unit counts as milliseconds.
                                    final Matcher unitMatcher = PatternSet.durationPattern.matcher(part);
                                    if (unitMatcher.find()) {
                                        int unitIndex = unitMatcher.groupCount();
                                        while (unitIndex >= 1) {
                                            final String token = unitMatcher.group(unitIndex);
                                            if (!TextUtils.isEmpty(token)) {
                                                if (PatternSet.numberPattern.matcher(token).find()) {
                                                    amount += Long.parseLong(token) * multi;
                                                    multi = 1L;
                                                } else {
                                                    switch (token) {
                                                        case "毫秒":
                                                            multi = 1L;
                                                            break;
                                                        case "秒":
                                                            multi = 1000L;
                                                            break;
                                                        case "分钟":
                                                            multi = 60000L;
                                                            break;
                                                        default:
                                                            // A token ending in this suffix counts as hours,
                                                            // which covers the optional repeated prefix that the
                                                            // outer pattern allows.
                                                            if (token.endsWith("\u5C0F\u65F6")) {
                                                                multi = 3600000L;
                                                            }
                                                    }
                                                }
                                            }
                                            unitIndex -= 1;
                                        }
                                    }
                                }
                                group += 1;
                            }

                            result.cmdType = 4;
                            // The amount goes on as a decimal string, which kind 1 parses back
                            // with Long.parseLong.
                            result.cmdTexts = new String[] { seek, String.valueOf(amount) };
                            matched = true;
                        }
                    }
                    if (!matched) {
                        final Pattern pattern = Pattern.compile("(看|打开|搜(索*)|(切换|跳转)(到*)|" +
                                "(播?放?))(.*)");
                        final Matcher matcher = pattern.matcher(needed);
                        if (matcher.find()) {
                            needed = matcher.group(matcher.groupCount());
                        } else {
                            needed = simplified;
                        }
                        // Type 1 makes kind 1 open or reuse a VoiceResultPage and search this
                        // text.
                        result.cmdType = 1;
                        result.cmdTexts = new String[] { needed };
                    }

                } else {
                    result = null;
                }
                // A null result means the prefix pattern did not match; the stream then just
                // completes.
                if (null != result) {
                    emitter.onNext(result);
                }
                emitter.onComplete();
                break;
            default:
                // This branch emits nothing itself; the emitter goes to VodTagHelper together with
                // the params and context.
                VodTagHelper.loadMovieTags((SearchParams)target, (Context)payload, emitter);
        }
    }

    /**
     * Returns the first non-empty group of a channel-switch match that holds a number: numeral
     * text per numeralPattern is converted through TextCleaner and returned at once, digits per
     * numberPattern are returned as written, and null means no group qualified.
     */
    private String findChannelNumber(final Matcher matcher) {
        final int count = matcher.groupCount();
        String number = null,
            needed;
        // Group 0, the whole match, is skipped: only the number itself is returned.
        for (int i = 1; i <= count; ++i) {
            needed = matcher.group(i);
            if (!TextUtils.isEmpty(needed)) {
                if (PatternSet.numeralPattern.matcher(needed).find()) {
                    final TextCleaner cleaner = new TextCleaner();
                    number = needed;
                    cleaner.load(number);
                    number = cleaner.convert();
                    return number;
                } else if (PatternSet.numberPattern.matcher(needed).find()) {
                    number = needed;
                    break;
                }
            }
        }
        return number;
    }

    /**
     * As an error consumer it ignores the value and asks whether to install the update file in
     * payload.
     */
    @Override
    public final void accept(Object result) {
        final MainActivity activity = (MainActivity) target;
        final File file = (File) payload;
        // Only the OK button passes the activity and file on to UpdateOkListener; cancel uses the
        // shared CancelListener.instance.
        new AlertDialog.Builder(activity).setTitle(R.string.tips).setMessage(R.string.update_or_not)
                .setPositiveButton(android.R.string.ok, new UpdateOkListener(activity, file))
                .setNegativeButton(android.R.string.cancel, CancelListener.instance).create().show();
    }

    /**
     * Runs the script in payload with the string array in target as the Rhino context action.
     */
    @Override
    public final Object run(org.mozilla.javascript.Context context) {
        final String[] args = (String[]) target;
        final ScriptableObject global = ScriptRuntime.getGlobal(context);
        // A separate Object array goes to Rhino rather than the String array itself, since a
        // String[] could not hold non-string values.
        final Object[] argsCopy = new Object[args.length];
        System.arraycopy(args, 0, argsCopy, 0, args.length);
        // DONTENUM keeps arguments out of the global object's property enumeration; the script
        // reads the values as a JavaScript array named arguments.
        global.defineProperty("arguments", context.newArray(global, argsCopy), ScriptableObject.DONTENUM);
        ((Script) payload).exec(context, global);
        // Whatever the script produces is discarded.
        return null;
    }

}
