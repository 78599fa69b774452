/*
 * Binds a thirteen-slot layout. mapBindings scans the tree with viewIdMap, and the private
 * constructor passes the slots to LiveMenuBaseBinding in that class's parameter order. It then
 * clears the root's plain tag, stores this binding on the root and marks one pending rebind.
 */
package live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

public final class LiveMenuBinding extends LiveMenuBaseBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1, but the constructor sets it to 1 before any read; executeBindings resets it to
     * 0, and any nonzero value means pending.
     */
    public long dirtyFlags = -1L;
    public LiveMenuBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 13, null, viewIdMap));
    }

    private LiveMenuBinding(View rootView, Object[] bindings) {
        // Parameter order is not slot order. lastDay takes slot 11 (live_last_day), menuFav slot
        // 4, nowMenuVer slot 12 and root slot 0, so check viewIdMap before moving any argument.
        super(rootView, (TextView) bindings[11], (TextView) bindings[4],
                (LinearLayout) bindings[1], (RecyclerView) bindings[2],
                (LinearLayout) bindings[3], (RelativeLayout) bindings[0],
                (TextView) bindings[5], (TextView) bindings[12],
                (TextView) bindings[10], (TextView) bindings[9],
                (TextView) bindings[7], (TextView) bindings[6],
                (TextView) bindings[8]);
        this.root.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // requestRebind schedules a later executeBindings pass rather than running it now, so
        // hasPendingBindings stays true until that pass clears the flag.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    static {
		// Slot numbers must stay below 13; adding an id means raising the count passed to mapBindings.
		viewIdMap.put(dream.cr.R.id.live_menu_fav_list, 1);
		viewIdMap.put(dream.cr.R.id.live_menu_fav_ls, 2);
		viewIdMap.put(dream.cr.R.id.live_menu_layout, 3);
		viewIdMap.put(dream.cr.R.id.live_menu_fav, 4);
		viewIdMap.put(dream.cr.R.id.live_menu_voice, 5);
		viewIdMap.put(dream.cr.R.id.live_text_pay, 6);
		viewIdMap.put(dream.cr.R.id.live_text_hard, 7);
		viewIdMap.put(dream.cr.R.id.live_text_soft, 8);
		viewIdMap.put(dream.cr.R.id.live_switch_account, 9);
		viewIdMap.put(dream.cr.R.id.live_num_usr, 10);
		viewIdMap.put(dream.cr.R.id.live_last_day, 11);
		viewIdMap.put(dream.cr.R.id.live_now_menu_ver, 12);
	}

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
