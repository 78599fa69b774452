/*
 * Binds a RelativeLayout root with two TextViews and a ProgressBar. mapBindings fills four slots,
 * and slot 0 becomes RelativeBinding's root. That view's plain tag is then cleared, this binding
 * is stored on the root view and one rebind is scheduled.
 */
package live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LiveStartLoadingBinding extends RelativeBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    public LiveStartLoadingBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, viewIdMap));
    }

    private LiveStartLoadingBinding(View rootView, Object[] bindings) {
        // Slot 0 must be a RelativeLayout: another type throws ClassCastException, and an empty
        // slot makes the setTag call below throw NullPointerException.
        super(rootView, (RelativeLayout) bindings[0]);

        TextView testText = (TextView) bindings[2];
        TextView loadText = (TextView) bindings[1];
        ProgressBar progressBar = (ProgressBar) bindings[3];
        this.root.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // Setting dirty to 1 before requestRebind ensures the first pass runs.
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
		// Slots 1 to 3 fill the four-slot array, so adding an id needs a larger count in the
		// mapBindings call.
		viewIdMap.put(dream.cr.R.id.live_load_text, 1);
		viewIdMap.put(dream.cr.R.id.live_ceshi, 2);
		viewIdMap.put(dream.cr.R.id.live_start_progress_bar, 3);
	}

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
