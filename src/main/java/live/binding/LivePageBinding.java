/*
 * Binds the live page layout, which has no variables: mapBindings gathers four views into slots,
 * the constructor marks the binding dirty and requests a rebind, and executeBindings only clears
 * that mark, so hasPendingBindings is true from construction until the first binding pass.
 */
package live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.views.WaveformAnimationView;

/**
 * Live page binding with 4 slots: the FrameLayout root, the player container, the login text and
 * the voice indicator.
 */
public final class LivePageBinding extends ViewDataBinding {
    /**
     * Maps view ids to slots 1 to 3; slot 0 has no entry here and is read as the root FrameLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final FrameLayout root;
    public final FrameLayout playerContainer;
    public final TextView loginText;
    public final WaveformAnimationView voiceView;

    public LivePageBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, viewIdMap));
    }

    private LivePageBinding(View rootView, Object[] bindings) {
        super(rootView);
        this.root = (FrameLayout) bindings[0];
        this.playerContainer = (FrameLayout) bindings[1];
        this.loginText = (TextView) bindings[2];
        this.voiceView = (WaveformAnimationView) bindings[3];
        this.root.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Set under the same lock that hasPendingBindings and executeBindings take, so the
            // flag is read consistently across threads.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    static {
        viewIdMap.put(dream.cr.R.id.live_player_container, 1);
        viewIdMap.put(dream.cr.R.id.live_login_text, 2);
        viewIdMap.put(dream.cr.R.id.live_voice_v, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
