package live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

/**
 * Binding whose slot 0 is the outer layout and slot 1 the kind name text view.
 */
public final class KindNameBinding extends BaseViewBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    public KindNameBinding(View view) {
        // mapBindings scans the view tree into 2 slots using viewIdMap; slot 0 is the root itself.
        this(view, ViewDataBinding.mapBindings(null, view, 2, null, viewIdMap));
    }

    private KindNameBinding(View rootView, Object[] bindings) {
        super(rootView, (TextView) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // Marking dirty before requestRebind lets the first pass run once; hasPendingBindings then reports pending work until executeBindings
        // clears it.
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
        // Slot 1 must stay below the slot count of 2 passed to mapBindings, or the array overflows.
        viewIdMap.put(dream.cr.R.id.kind_name, 1);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
