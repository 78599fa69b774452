/*
 * Binds a RelativeLayout root with one TextView. Two slots are scanned, and slot 0 becomes
 * GroupBinding's container with its plain tag cleared. This binding is then stored on the root and
 * one rebind is marked pending.
 */
package live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LoadTextBinding extends GroupBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 but is set to 1 in the constructor before any read; only executeBindings brings
     * it back to 0.
     */
    public long dirtyFlags = -1L;

    public LoadTextBinding(View rootView) {
        this(rootView, ViewDataBinding.mapBindings(null, rootView, 2, null, viewIdMap));
    }

    private LoadTextBinding(View rootView, Object[] bindings) {
        // A RelativeLayout argument matches GroupBinding's ViewGroup constructor, not the
        // LinearLayout one.
        super(rootView, (RelativeLayout) bindings[0]);
        TextView loadText = (TextView) bindings[1];
        ((RelativeLayout) this.container).setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // Dirty is set to 1 so the first requestRebind pass runs; hasPendingBindings reports pending work until executeBindings.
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
		// Slot 1 must stay below the count of 2 passed to mapBindings.
		viewIdMap.put(dream.cr.R.id.load_text, 1);
	}

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
