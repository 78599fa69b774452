/*
 * Binds a layout with three RecyclerViews. The public constructor has mapBindings scan the tree
 * with viewIdMap. The private constructor hands slots 0 to 7 to LiveKindBaseBinding, clears the
 * root's plain tag, stores this binding on the root and schedules a first rebind.
 */
package live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

public final class LiveKindBinding extends LiveKindBaseBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    public LiveKindBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 9, null, viewIdMap));
    }

    private LiveKindBinding(View rootView, Object[] bindings) {
        // The arguments are not in slot order. chalLayout is slot 3 (live_chal_layout), kindLayout
        // is slot 1 (live_kind_layout) and root is slot 0, so any new field must be matched
        // through viewIdMap.
        super(rootView, (LinearLayout) bindings[3], (RecyclerView) bindings[4], (FrameLayout) bindings[5], (RecyclerView) bindings[6],
                (LinearLayout) bindings[1], (RecyclerView) bindings[2], (RelativeLayout) bindings[0],
                (TextView) bindings[7]);
        ImageView liveEpgListImgV = (ImageView) bindings[8];
        // this.root is the RelativeLayout from slot 0; if no view filled that slot, this call
        // throws NullPointerException.
        this.root.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // Dirty is set to 1 so the first requestRebind pass runs; executeBindings resets it to 0.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * The read is made under the same lock as the writes in the constructor and executeBindings,
     * so a thread calling this sees the latest value.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    static {
		// Slots 1 to 8 fill the 9 slot array; a new id needs a larger count passed to mapBindings.
		viewIdMap.put(dream.cr.R.id.live_kind_layout, 1);
		viewIdMap.put(dream.cr.R.id.live_kind_list, 2);
		viewIdMap.put(dream.cr.R.id.live_chal_layout, 3);
		viewIdMap.put(dream.cr.R.id.live_chal_list, 4);
		viewIdMap.put(dream.cr.R.id.live_epg_list_root_v, 5);
		viewIdMap.put(dream.cr.R.id.live_epg_list_rv, 6);
		viewIdMap.put(dream.cr.R.id.live_no_data, 7);
		viewIdMap.put(dream.cr.R.id.live_epg_list_img_v, 8);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
