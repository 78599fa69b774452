/*
 * Binds a layout whose root is a FrameLayout holding one TextView. The public constructor scans
 * the tree into two slots. The private one keeps slot 0 as the container, attaches this binding to
 * the root and schedules a first rebind.
 */
package live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class KindItemBinding extends GroupBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * The starting -1 is overwritten with 1 in the constructor before any read; any nonzero value
     * makes hasPendingBindings report true.
     */
    public long dirtyFlags = -1L;

    public KindItemBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 2, null, viewIdMap));
    }

    private KindItemBinding(View view, Object[] bindings) {
        // Slot 0 is cast to FrameLayout, so a root of another view type throws ClassCastException
        // here.
        super(view, (FrameLayout) bindings[0]);
        ((FrameLayout) this.container).setTag(null);
        // Storing this binding under the R.id.dataBinding key lets data-binding lookups on the
        // root view return it.
        view.setTag(R.id.dataBinding, this);
		TextView kindItemText = (TextView) bindings[1];
        // Dirty is set to 1 so the first requestRebind pass runs; executeBindings clears it.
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
		viewIdMap.put(dream.cr.R.id.kind_item_text, 1);
	}

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
