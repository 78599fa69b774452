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

import cy.utils.barcodescanner.core.CameraPreview;

import dream.cr.R;

import java.util.Objects;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.tools.shell.Global;

import rx.RxObservable;
import rxfunctions.ActionConsumer;
import rxfunctions.ErrorConsumer;
import util.DisplayUtils;

/**
 * Shared callback whose role depends on type and on how the target is cast; a wrong pairing throws
 * ClassCastException.
 */
public final class MultiTaskHandler implements ErrorConsumer, MemoryCleaner.ResultCallback, ActionConsumer, CameraPreview.b_2, ContextAction {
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
                fragment.rowsAdapter.setAdapter(rows);
                fragment.rowsGrid.setAdapter(fragment.rowsAdapter);
                return;
            case 2:
                VoiceResultPage page = (VoiceResultPage) this.target;
                Throwable throwable = (Throwable) from;
                page.hideLoading();
                page.cancelLoad();
                return;
            case 3:
                MainActivity.onCheckResult((MainActivity) this.target, (Boolean) from);
                return;
        }

        // Every other accept type forwards the String to a cleaner callback, and a null target is
        // skipped.
        MemoryCleaner.ResultCallback callback = (MemoryCleaner.ResultCallback) this.target;
        String result = (String) from;
        if (callback != null)
            callback.a(result);
    }

    @Override
    public final void a(final String from) {
        PersonalCenterFragment fragment = (PersonalCenterFragment)this.target;
        AppMain.showToast(fragment.g(), from,
                R.layout.clear_memory_tips_layout,
                R.id.clear_memory_tips_text_v,
                Gravity.BOTTOM, 0, DisplayUtils.dpToPx(30.0f), Toast.LENGTH_SHORT);
    }

    @Override
    public final Object apply(Object from) {
        VoiceCommandHandler handler = (VoiceCommandHandler) this.target;
        CmdDatas cmdDatas = (CmdDatas)from;
        Objects.requireNonNull(handler);
        Objects.toString(Thread.currentThread());
        // Dispatching is deferred through fromCallable, so the command runs on whichever scheduler
        // subscribes.
        return RxObservable.fromCallable(new CommandDispatcher(handler.activity, cmdDatas, 1));
    }

    @Override
    public final Object run(Context context) {
        switch (this.type) {
            case 7:
                // Type 7 executes a Script; every other type falls through to the Global path,
                // which casts the target to Global.
                return JavaAdapter.b((Script) this.target, context);
            case 6:
                break;
        }

        return Global.a((Global) this.target, context);
    }
}
