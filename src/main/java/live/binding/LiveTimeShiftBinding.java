/*
 * Binds a FrameLayout root and six child views found by id into a seven-slot array. The
 * constructor casts each slot to its expected type, clears the root's plain tag, attaches itself
 * to the root and marks one pending rebind. After that it only tracks the pending flag.
 */
package live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import com.models.live.views.TimeShiftView;
import com.wang.avi.AVLoadingIndicatorView;

public final class LiveTimeShiftBinding extends BaseBinding {
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  public long dirtyFlags = -1L;

  public LiveTimeShiftBinding(View view) {
    this(view, ViewDataBinding.mapBindings(null, view, 7, null, viewIdMap));
  }

  private LiveTimeShiftBinding(View rootView, Object[] bindings) {
    super(rootView);
    ((FrameLayout) bindings[0]).setTag(null);
    // Each cast checks the slot's type, so a view of another type under the matching id throws
    // ClassCastException during construction.
    AVLoadingIndicatorView loadingView = (AVLoadingIndicatorView) bindings[1];
    TextView chalName = (TextView) bindings[5];
    TextView noData = (TextView) bindings[2];
    TextView playTips = (TextView) bindings[6];
    RecyclerView timeList = (RecyclerView) bindings[3];
    TimeShiftView timeShiftView = (TimeShiftView) bindings[4];

    rootView.setTag(R.id.dataBinding, this);
    // Dirty set to 1 lets the first requestRebind pass run; executeBindings resets it to 0 once done.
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
    // Slots 1 to 6 must stay below the count of 7 passed to mapBindings; slot 0 is the FrameLayout
    // root, which has no id entry here.
    viewIdMap.put(dream.cr.R.id.live_bookloading, 1);
    viewIdMap.put(dream.cr.R.id.live_no_data, 2);
    viewIdMap.put(dream.cr.R.id.live_time_rv, 3);
    viewIdMap.put(dream.cr.R.id.live_time_shift_v, 4);
    viewIdMap.put(dream.cr.R.id.live_chal_name, 5);
    viewIdMap.put(dream.cr.R.id.live_play_tips, 6);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

}
