/*
 * Routes UI and Rx callbacks from the live page to static LivePage handlers, with the
 * constructor's mode choosing the handler. Focus changes go to channel focus handling. Selections
 * go to kind selection in mode 4 and to EPG playback otherwise. Keys go to kind handling in mode
 * 6, channel handling in mode 7, and EPG handling otherwise. As an Rx consumer, mode 1 shows a
 * channel-id error toast and other modes show recommendations; run clears number input, and apply
 * turns a voice command into an Observable.
 */
package app.live.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.models.live.LivePage;
import com.models.live.datas.Chal;
import com.melmeria.datas.CmdDatas;

import data.ChalSearchSource;
import dream.cr.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import textpatterns.PatternSet;
import textutils.TextCleaner;
import app.view.FocusListener;
import app.view.KeyListener;
import app.view.ViewSelectionListener;
import widgets.ClickListener;
import widgets.SelectListener;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;

public final class LivePageCallback implements Action, Consumer,
        Function, FocusListener, SelectListener,
        KeyListener, ClickListener, ViewSelectionListener {
    /**
     * Fixed per instance; any value a switch does not match falls to that switch's default branch.
     */
    public final int mode;
    public final LivePage page;

    public LivePageCallback(LivePage livePage, int mode) {
        this.mode = mode;
        this.page = livePage;
    }

    @Override
    public final void onItemFocusChanged(View view, int position, boolean focused) {
        switch (this.mode) {
            default:
                LivePage.onChalFocusChanged(this.page, view, position, focused);
                return;
        }
    }

    public final void onItemSelected(View view, int position) {
        switch (this.mode) {
            case 4:
                LivePage.onKindSelected(this.page, position);
                return;
            default:
                LivePage.playEpgItem(this.page, position);
                return;
        }
    }

    public final void onItemKey(View view, int keyCode, KeyEvent keyEvent, int position) {
        switch (this.mode) {
            case 6:
                LivePage.handleKindKey(this.page, keyCode, position);
                return;
            case 7:
                LivePage.handleChalKey(this.page, keyCode, position);
                return;
            default:
                LivePage.handleEpgKey(this.page, keyCode, position);
                return;
        }
    }

    @Override
    public final void run() {
        LivePage.clearNumberInput(this.page);
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 1:
                page.showToast(page.getString(R.string.live_err_chal_id));
                return;
            default:
                // Every mode but 1 expects obj to be an ArrayList; anything else throws
                // ClassCastException.
                page.showRecommendations((ArrayList<Chal>) obj);
                return;
        }
    }

    /**
     * Maps a CmdDatas to an Observable. Type 1 text is either rewritten into a switch command or
     * searched for channels on the io scheduler. Type 4 is dispatched on the main thread, and
     * every other type yields an empty Observable.
     */
    @Override
    public final Object apply(Object obj) {
        LivePage livePage = this.page;
        Objects.requireNonNull(livePage);
        CmdDatas cmdDatas = (CmdDatas) obj;
        int cmdType = cmdDatas.cmdType;
        if (cmdType == 1) {
            String[] texts = cmdDatas.cmdTexts;
            // Only the first text is used; an empty array throws ArrayIndexOutOfBoundsException.
            String str = texts[0];
            Matcher matcher = PatternSet.numeralPattern.matcher(str);
            // Text with a numeral match is converted by TextCleaner first, so the switch test sees
            // the converted string.
            if (matcher.find()) {
                TextCleaner textCleaner = new TextCleaner();
                textCleaner.load(str);
                str = textCleaner.convert();
            }
            if (PatternSet.switchPattern.matcher(str).find()) {
                // treat the spoken text as a channel switch command
                cmdDatas.cmdType = 4;
                cmdDatas.cmdTexts = new String[]{"SWITCH", str};
                cmdType = 4;
            } else {
                return Observable.create(new ChalSearchSource(str)).subscribeOn(Schedulers.io());
            }
        }
        if (4 == cmdType) {
            // Both subscription and emission run on the Android main thread.
            return Observable.create(new CommandDispatcher(livePage, cmdDatas, 0)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread());
        }
        return Observable.empty();
    }
}
