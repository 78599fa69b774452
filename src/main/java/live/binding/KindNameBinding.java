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
        // E scans the view tree into 2 slots using viewIdMap; slot 0 is the root itself.
        this(view, ViewDataBinding.E(view, 2, viewIdMap));
    }

    private KindNameBinding(View rootView, Object[] bindings) {
        super(rootView, (TextView) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // Marking dirty before F lets the first pass run once; B then reports pending work until y
        // clears it.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        F();
    }

    @Override
    public final boolean B() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    static {
        // Slot 1 must stay below the slot count of 2 passed to E, or the array overflows.
        viewIdMap.put(dream.cr.R.id.kind_name, 1);
    }

    @Override
    public final void y() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
