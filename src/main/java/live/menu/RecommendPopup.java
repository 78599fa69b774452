/*
 * Shows recommended channels in a popup window with a vertical list. The inner listener plays a
 * clicked channel by its number, and for the search, F5 and RO keys it forwards the key to the
 * page and closes the popup. Selecting an item restarts a 15-second auto-dismiss timer, while
 * clicks, long clicks and key presses cancel it. The timer is a delayed RxJava Observable whose
 * observer is kept in pendingTask. Each new timer cancels the previous one, so no more than one
 * dismissal is pending.
 */
package live.menu;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import com.models.live.LivePage;
import com.models.live.datas.Chal;

import app.recommend.RecommendAdapter;

import dream.cr.R;

import java.util.concurrent.TimeUnit;

public final class RecommendPopup {
    /**
     * Observer of the running auto-dismiss timer; null when none is pending.
     */
    public LambdaObserver pendingTask;
    public LivePage page;
    public RecyclerView list;
    public RecommendAdapter adapter;
    public PopupWindow popup;
    public PopupItemListener listener;
    public static final class PopupItemListener implements OnAdapterItemListener {
        public RecommendPopup popup;

        @Override
        public void onItemClick(View view, int position) {
            if (this.popup != null && this.popup.adapter != null) {
                RecommendAdapter adapter = this.popup.adapter;
                int count = adapter.getItemCount();
                Chal item = null;
                if (position >= 0 && count > position) {
                    item = (Chal) adapter.items.get(position);
                }
                if (this.popup.page != null && item != null) {
                    // item stays null for an out-of-range position; then nothing is played.
                    this.popup.page.startNumPlayTask(String.valueOf(item.getNumber()));
                }
                // The timer is cancelled after every click, whether or not a channel was played.
                this.popup.cancelAutoDismiss();
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
            if (this.popup != null) {
                this.popup.cancelAutoDismiss();
            }
        }

        @Override
        public void onItemSelected(View view, int position) {
            if (this.popup != null) {
                this.popup.scheduleAutoDismiss();
            }
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent event, int position) {
            if (this.popup != null) {
                this.popup.cancelAutoDismiss();
                // Only these three keys go to the page and close the popup; other keys only cancel
                // the timer.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_F5 || keyCode == KeyEvent.KEYCODE_RO) {
                    if (this.popup.page != null) {
                        this.popup.page.onKeyDown(keyCode, event);
                    }
                    this.popup.dismiss();
                }
            }
        }

        public PopupItemListener(RecommendPopup popup) {
            this.popup = popup;
        }
    }

  public RecommendPopup( LivePage page) {
      // Inflated with no parent, so the window size comes from the PopupWindow dimensions set
      // below.
      View contentView = LayoutInflater.from(page).inflate(R.layout.recom_window_layout, null);
      this.page=page;
      list = contentView.findViewById(R.id.recom_window_rv);
      list.setLayoutManager(new LinearLayoutManager(page, LinearLayout.VERTICAL, false));
      list.addItemDecoration(new ItemSpacingDecoration(page));
      // 初始化适配器
      adapter = new RecommendAdapter();
      list.setAdapter(adapter);
      listener = new PopupItemListener(this);
      adapter.addAdapterItemListener(listener);
      Resources res = page.getResources();
      int width = (int) res.getDimension(R.dimen.recom_window_w);
      int height = (int) res.getDimension(R.dimen.recom_window_h);
      popup = new PopupWindow(contentView, width, height);
      // 设置动画 & 背景
      popup.setAnimationStyle(R.style.recom_window_anim_style);
      // A BitmapDrawable with no bitmap gives the window a background that draws no image.
      popup.setBackgroundDrawable(new BitmapDrawable(res));
      popup.setTouchable(true);
      // Focusable, so D-pad keys reach the list inside the popup.
      popup.setFocusable(true);
  }

    public final void dismiss() {
        // The timer is cancelled first, so a pending timer cannot call dismiss a second time.
        cancelAutoDismiss();
        if (this.popup != null) {
            this.popup.dismiss();
        }
    }

    // ========== 自动关闭定时器 ==========
    /** 启动 15 秒后自动关闭 */
    public void scheduleAutoDismiss() {
        cancelAutoDismiss();  // 先取消旧任务

        // Emits once after 15 seconds and is observed on the Android main thread, so dismiss runs
        // on the UI thread.
        Observable delayed = Observable.just(Boolean.TRUE)
                .delay(15L, TimeUnit.SECONDS)  // 延迟 15 秒
                .observeOn(AndroidSchedulers.mainThread());
        Consumer onNext = new Consumer() {
            @Override
            // ── 成功回调 ──
            public final void accept(Object o) {
                dismiss();
            }};
        LambdaObserver observer = new LambdaObserver<>(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        delayed.subscribe(observer);
        // Stored so that the next schedule or cancel call can dispose this timer.
        pendingTask = observer;
    }

    /** 取消自动关闭 */
    public void cancelAutoDismiss() {
        if (pendingTask != null) {
            // Disposing the observer cuts it off from the delayed source, so its accept is never
            // called.
            DisposableHelper.dispose(pendingTask);
            // Clearing the field makes repeated cancel calls do nothing.
            pendingTask = null;
        }
    }
}
