/*
 * Binds a LinearLayout root with one TextView found by id. Construction scans two slots, keeps
 * slot 0 as the container and clears its plain tag. It then attaches this binding to the root and
 * marks one pending rebind, which executeBindings clears.
 */
package live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LiveBottomChalBinding extends GroupBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    public LiveBottomChalBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 2, null, viewIdMap));
    }

    private LiveBottomChalBinding(View rootView, Object[] bindings) {
        // A LinearLayout argument selects the LinearLayout overload of GroupBinding, which stores
        // into the same container field.
        super(rootView, (LinearLayout) bindings[0]);
        TextView chalIdView = (TextView) bindings[1];
        ((LinearLayout) this.container).setTag(null);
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
        // The id live_bottom_chal_id_v goes to slot 1, which must stay below the count of 2 passed
        // to mapBindings.
        viewIdMap.put(dream.cr.R.id.live_bottom_chal_id_v, 1);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
