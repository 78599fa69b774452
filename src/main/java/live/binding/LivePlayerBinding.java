/*
 * Binds a player layout that spans several root views. bindViews scans all of them into one
 * 28-slot array, and the private constructor passes 26 slots to LivePlayerBaseBinding, using the
 * first root as the binding root. It then clears the plain tags of the seven views in slots 0 to
 * 6, stores this binding on every root and marks one pending rebind that executeBindings clears.
 */
package live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.models.live.views.IjkVideoView;
import com.views.MSeekBar;
import com.views.dialogs.MarqueeTextView;

public final class LivePlayerBinding extends LivePlayerBaseBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    /**
     * roots must hold at least one view, because the private constructor reads rootView[0]; an
     * empty array throws ArrayIndexOutOfBoundsException there.
     */
    public LivePlayerBinding(View[] roots) {
        this(roots, bindViews(roots));
    }

    private LivePlayerBinding(View[] rootView, Object[] bindings) {
        // The arguments follow LivePlayerBaseBinding's parameter order, not slot order. chalIcon
        // is slot 21 (chal_icon), loadAnim slot 27, videoView slot 0 and playerView slot 1, so
        // match any change through viewIdMap.
        super(rootView[0], (ImageView) bindings[21], (RelativeLayout) bindings[3],
                (TextView) bindings[13], (ImageView) bindings[27], (TextView) bindings[22],
                (MarqueeTextView) bindings[18], (TextView) bindings[20],
                (TextView) bindings[19], (TextView) bindings[17],
                (TextView) bindings[16], (TextView) bindings[15],
                (MarqueeTextView) bindings[24], (MarqueeTextView) bindings[23],
                (RelativeLayout) bindings[4], (TextView) bindings[8],
                (TextView) bindings[5], (RelativeLayout) bindings[6],
                (TextView) bindings[26], (PlayerView) bindings[1],
                (IjkVideoView) bindings[0], (LinearLayout) bindings[2],
                (TextView) bindings[9], (TextView) bindings[12],
                (MSeekBar) bindings[10], (LVCircularRing) bindings[7],
                (TextView) bindings[14]);
        RelativeLayout controlButton = (RelativeLayout) bindings[11];
        LinearLayout loadLayout = (LinearLayout) bindings[25];
        // Slots 0 to 6 have no entry in viewIdMap, and these seven views are exactly the ones
        // whose plain tags are cleared here. Any of them left empty by the scan throws
        // NullPointerException.
        this.rootLayout.setTag(null);
        this.bufferLayout.setTag(null);
        this.titleText.setTag(null);
        this.controlLayout.setTag(null);
        this.playerView.setTag(null);
        this.videoView.setTag(null);
        this.tipsLayout.setTag(null);

        // Every root, not just the first, gets this binding under R.id.dataBinding, so a lookup
        // from any of them finds the same object.
        for (int i = 0; i < rootView.length; i++) {
            rootView[i].setTag(R.id.dataBinding, this);
        }

        // dirtyFlags goes from its starting -1 to 1 before requestRebind, and hasPendingBindings
        // reports true until executeBindings sets it to 0.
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

    /**
     * Fills one array from all roots; slots found in an earlier root stay set.
     */
    private static Object[] bindViews(View[] rootView) {
        // Size 28 covers slots 0 to 27; a higher slot number in viewIdMap would overflow.
        // Each view is scanned as a root, so tagged root views fill the low slots.
        return ViewDataBinding.mapBindings(null, rootView, 28, null, viewIdMap);
    }

    static {
        // Ids only cover slots 7 to 27, and each slot matches one cast in the constructor; for
        // example, spin at slot 7 becomes loadingRing as an LVCircularRing.
        viewIdMap.put(dream.cr.R.id.spin, 7);// 加载指示
        viewIdMap.put(dream.cr.R.id.live_buffer_speed, 8);// 网速
        viewIdMap.put(dream.cr.R.id.name, 9);
        viewIdMap.put(dream.cr.R.id.seek_bar, 10);// 进度条
        viewIdMap.put(dream.cr.R.id.control_button, 11);
        viewIdMap.put(dream.cr.R.id.pause, 12); // 暂停icon
        viewIdMap.put(dream.cr.R.id.current_time, 13); // 进度条 当前播放时间
        viewIdMap.put(dream.cr.R.id.total_time, 14); // 进度条 总播放时间
        viewIdMap.put(dream.cr.R.id.live_bottom_channel_pre_no_v, 15);//上一台台号
        viewIdMap.put(dream.cr.R.id.live_bottom_channel_pre_name_v, 16);//上一台台名
        viewIdMap.put(dream.cr.R.id.live_bottom_channel_no_v, 17);//当前台号
        viewIdMap.put(dream.cr.R.id.live_bottom_channel_name_v, 18);//当前台名
        viewIdMap.put(dream.cr.R.id.live_bottom_channel_next_no_v, 19);//下一台台号
        viewIdMap.put(dream.cr.R.id.live_bottom_channel_next_name_v, 20);//下一台台名
        viewIdMap.put(dream.cr.R.id.chal_icon, 21);//台标
        viewIdMap.put(dream.cr.R.id.is_playing_anim_v, 22);//播放动画
        viewIdMap.put(dream.cr.R.id.live_bottom_now_chan_v, 23);//Epg当前项目
        viewIdMap.put(dream.cr.R.id.live_bottom_next_program_text_v, 24);//Epg下一项目
        viewIdMap.put(dream.cr.R.id.home_login_page_load_v, 25);//加载动画
        viewIdMap.put(dream.cr.R.id.live_load_text, 26);//加载动画文字
        viewIdMap.put(dream.cr.R.id.home_login_page_load_anim_v, 27);//加载动画图片
    }

    /**
     * No view is updated here; the pass only clears the pending mark that the constructor set.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
