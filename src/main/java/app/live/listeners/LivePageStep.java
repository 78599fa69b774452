/*
 * Callbacks for live page startup, keyed by the int kind each instance holds. Subscribing with
 * kind 4 restores the saved kind and channel into AppData and emits whether any kinds exist.
 * Accept with kind 0 takes a channel index, resets to the first kind, updates the saved kind names
 * and sends messages 6 and 16 to the page handler; every other accept kind returns without
 * changing state. Focus changes record the focused position and schedule message 4 after 60 ms.
 */
package app.live.listeners;

import android.view.View;

import com.rendara.utils.AppAdapter;
import com.rendara.utils.Utils;
import com.models.live.LivePage;
import com.models.live.datas.Chal;
import com.models.live.datas.Kind;
import com.prinolix.utils.VodTagHelper;

import model.BaseFragment;
import cache.AppData;
import io.reactivex.rxjava3.functions.Consumer;
import app.home.HomeLoginFragment;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import app.view.ViewSelectionListener;

import java.util.List;

public final class LivePageStep implements Consumer, ViewSelectionListener, ObservableOnSubscribe {
    /**
     * Chooses the branch in accept and subscribe; the constants below are shared instances for
     * each value.
     */
    public final int kind;


    public static final LivePageStep INIT_KINDS = new LivePageStep(0);
    public static final LivePageStep ON_ERROR_IGNORED = new LivePageStep(1);
    public static final LivePageStep LOG_ERROR = new LivePageStep(2);
    public static final LivePageStep LOG_ERROR_TWO = new LivePageStep(3);
    public static final LivePageStep RESTORE_SELECTION = new LivePageStep(4);
    public static final LivePageStep ON_ERROR_LOGGED = new LivePageStep(5);
    public static final LivePageStep LOG_THREAD = new LivePageStep(6);
    public static final LivePageStep LOG_ERROR_THREE = new LivePageStep(7);
    public static final LivePageStep ON_ERROR_CHAL = new LivePageStep(8);
    public static final LivePageStep ON_ERROR_KIND = new LivePageStep(9);
    public static final LivePageStep ON_ERROR_VALUE = new LivePageStep(10);
    public static final LivePageStep ON_BOOLEAN_ERROR = new LivePageStep(11);
    public static final LivePageStep ON_BOOLEAN_VALUE = new LivePageStep(12);
    public static final LivePageStep ON_BOOLEAN_DEFAULT = new LivePageStep(13);
    public static final LivePageStep ON_DEFAULT = new LivePageStep(14);

    public LivePageStep(int index) {
        this.kind = index;
    }

    @Override
    public final void onItemFocusChanged(View view, int position, boolean focused) {
        // Ignores focus loss and a refocus of the recorded position, so message 4 is scheduled
        // only when focus reaches a new item.
        if (focused && position != AppData.focusedPosition) {
            AppData.focusedPosition = position;
            Utils.sendMsg(LivePage.mHandler, 4, 60L);
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Integer num = (Integer) obj;
                // The incoming index becomes both the current and the initial channel.
                AppData.chalIndex = num;
                AppData.initialChal = AppData.chalIndex;
                AppData.kindIndex = 0;
                AppData.focusedPosition = 0;
                // Takes the channel count of the first kind, whose entry must exist in liveGroups
                // or this throws NullPointerException.
                AppData.chalCount = AppData.liveGroups.get(AppData.kinds.get(0).getName()).size();
                AppAdapter prefs = AppAdapter.Ins();
                // Copies the old CUR-KIND into PREV-KIND before CUR-KIND is overwritten with the
                // first kind's name.
                prefs.saveStr("PREV-KIND", prefs.getStr("CUR-KIND"));
                prefs.saveStr("CUR-KIND", AppData.kinds.get(AppData.kindIndex).getName());
                Utils.sendMsg(LivePage.mHandler, 6);
                Utils.sendMsg(LivePage.mHandler, 16);
                return;
            case 2:
                return;
            case 3:
                return;
            case 5:
                final Throwable throwable = (Throwable) obj;
                final int defaultState = HomeLoginFragment.DEFAULT_STATE;
                throwable.getMessage();
                return;
            case 6:
                BaseFragment components = (BaseFragment) obj;
                final int defaultState2 = HomeLoginFragment.DEFAULT_STATE;
                Thread.currentThread().toString();
                return;
            case 7:
                final Throwable swapped = (Throwable) obj;
                final int defaultState3 = HomeLoginFragment.DEFAULT_STATE;
                return;
            case 8:
                return;
            case 9:
                return;
            case 10:
                return;
            case 12:
                return;
            default:
                return;
        }
    }

    @Override
    public final void subscribe(ObservableEmitter sub) {
        switch (this.kind) {
            case 4:
                // With no kinds, emits false once and completes without touching the saved
                // selection.
                if (AppData.kindCount <= 0) {
                    if (!sub.isDisposed()) {
                        sub.onNext(false);
                        sub.onComplete();
                    }
                    break;
                }
                // restore the last selected kind and channel, falling back to the first kind
                String kindName = AppAdapter.Ins().getStr("CUR-KIND");
                Kind kind = new Kind();
                kind.setName(kindName);
                // Searches for a probe Kind carrying only the saved name; indexOf gives -1 when no
                // element is equal.
                AppData.kindIndex = AppData.kinds.indexOf(kind);
                List<Chal> list = AppData.liveGroups.get(kindName);
                // Short-circuiting means chalCount is assigned only when the kind was found and
                // has a list. For example, a saved kind missing from kinds gives index -1 and
                // falls back to kind 0, whose list must exist.
                if (AppData.kindIndex < 0 || list == null || (AppData.chalCount = list.size()) <= 0) {
                    AppData.kindIndex = 0;
                    list = AppData.liveGroups.get(AppData.kinds.get(AppData.kindIndex).getName());
                    AppData.chalCount = list.size();
                }
                Chal chal = new Chal();
                chal.setName(AppAdapter.Ins().getStr("CUR-CHAL"));
                // An unknown or empty saved channel name gives -1, which is clamped to the first
                // channel.
                AppData.chalIndex = list.indexOf(chal);
                if (AppData.chalIndex < 0) {
                    AppData.chalIndex = 0;
                }
                // Focused position follows the kind index here, not the channel index.
                AppData.focusedPosition = AppData.kindIndex;
                // Emits only while the subscriber is attached; the restored values stay in AppData
                // either way.
                if (!sub.isDisposed()) {
                    sub.onNext(true);
                    sub.onComplete();
                    break;
                }
                break;
            default:
                // Every kind other than 4 hands the emitter to VodTagHelper.loadTags.
                VodTagHelper.loadTags(sub);
                break;
        }
    }

    /**
     * Logical AND of two Boolean results, so true and false give false; a null argument throws
     * NullPointerException on unboxing.
     */
    public final Object combine(Object obj, Object obj2) {
        final Boolean first = (Boolean) obj;
        final Boolean second = (Boolean) obj2;
        return first && second;
    }
}
