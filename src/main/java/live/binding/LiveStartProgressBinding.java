/*
 * Binds a LinearLayout root that holds a ProgressBar. Two slots are scanned and the ProgressBar in
 * slot 1 becomes contentView. The root's plain tag is then cleared and this binding is attached
 * before a first rebind.
 */
package live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LiveStartProgressBinding extends BaseViewBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    public LiveStartProgressBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 2, null, viewIdMap));
    }

    private LiveStartProgressBinding(View rootView, Object[] bindings) {
        // Slot 1 is cast to ProgressBar before being stored as a plain View, so a different view
        // type under live_start_progress_bar throws ClassCastException here.
        super(rootView, (ProgressBar) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        synchronized (this) {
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
        viewIdMap.put(dream.cr.R.id.live_start_progress_bar, 1);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
