/*
 * Bundles several Rx and Rhino callbacks in one class, with type choosing what the target is and
 * which branch runs. As a Consumer it installs recommend rows, handles a voice page error,
 * forwards a MainActivity check result, or passes a string to a result callback. onResult shows a
 * memory-clean toast, apply maps a command to an observable that dispatches it, and run either
 * executes a script or initialises a shell global.
 */
package app.home;

import android.view.Gravity;
import android.widget.Toast;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.clean.MemoryCleaner;
import app.live.listeners.CommandDispatcher;
import app.voice.VoiceCommandHandler;

import com.renbevia.MainActivity;
import com.utils.AppMain;
import com.melmeria.datas.CmdDatas;

import dream.cr.R;

import java.util.Objects;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.tools.shell.Global;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import expression.DisplayUtils;

public final class MultiTaskHandler implements Consumer, MemoryCleaner.ResultCallback, Function, ContextAction {
    public final Object target;
    public final int type;

    public MultiTaskHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(final Object from) {
        switch (this.type) {
            case 0:
                ArrayObjectAdapter rows = (ArrayObjectAdapter) from;
                RecommendFragment fragment = (RecommendFragment) this.target;
                // The rows are swapped into the wrapper adapter before it is handed to the grid,
                // so the grid binds the new rows.
                fragment.rowsAdapter.setAdapter(rows);
                fragment.rowsGrid.setAdapter(fragment.rowsAdapter);
                return;
            case 2:
                VoiceResultPage page = (VoiceResultPage) this.target;
                Throwable throwable = (Throwable) from;
                page.hideLoading();
                page.cancelRequest();
                return;
            case 3:
                // Type 3 forwards the Boolean result to MainActivity's static handler.
                MainActivity.onCheckResult((MainActivity) this.target, (Boolean) from);
                return;
        }

        // Every type other than 0, 2 and 3 reaches here and expects a String; a null target skips
        // the call.
        MemoryCleaner.ResultCallback callback = (MemoryCleaner.ResultCallback) this.target;
        String result = (String) from;
        if (callback != null)
            callback.onResult(result);
    }

    @Override
    public final void onResult(final String message) {
        PersonalCenterFragment fragment = (PersonalCenterFragment)this.target;
        // Uses the custom tip layout, anchored at the bottom and raised 30 dp, shown for the short
        // duration.
        AppMain.showToast(fragment.getContext(), message,
                R.layout.clear_memory_tips_layout,
                R.id.clear_memory_tips_text_v,
                Gravity.BOTTOM, 0, DisplayUtils.dpToPx(30.0f), Toast.LENGTH_SHORT);
    }

    @Override
    public final Object apply(Object value) {
        // requireNonNull makes a null target fail here, before any observable is built.
        VoiceCommandHandler handler = (VoiceCommandHandler) this.target;
        CmdDatas cmdDatas = (CmdDatas)value;
        Objects.requireNonNull(handler);
        // Dispatching is deferred through create, so the command runs on whichever scheduler
        // subscribes.
        return Observable.create(new CommandDispatcher(handler.activity, cmdDatas, 1));
    }

    @Override
    public final Object run(Context context) {
        switch (this.type) {
            case 7:
                // Type 7 runs the script in this context's global scope and returns that scope, so
                // names it defined can be read from it.
                ScriptableObject global = ScriptRuntime.getGlobal(context);
                ((Script) this.target).exec(context, global);
                return global;
            // Type 6 and any unlisted type fall through to initialising the Global target,
            // returning null.
            case 6:
                break;
        }

        ((Global) this.target).init(context);
        return null;
    }
}
