/*
 * Carries out one of several numbered UI actions on target, chosen by actionId. The expected type
 * of target depends on the id, and a mismatch throws ClassCastException. Most cases move focus,
 * scroll a list back to its saved scrollPosition, or hide a loading indicator. It touches views,
 * so it belongs on the thread that owns them.
 */
package app.ui.actions;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.leanback.widget.Presenter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rendara.utils.Utils;
import com.models.live.LivePage;
import com.models.live.datas.SamedayEpgBean;
import com.models.playback.PlaybackPage;

import app.home.MovieDetailsFragment;
import app.home.HomeLoginFragment;
import app.home.MoviesFragment;
import app.home.PersonalCenterFragment;
import app.home.HomeFragment;
import app.home.SearchFragment;
import app.home.VoiceResultPage;

import java.util.Objects;

import app.recommend.ChalListAdapter;
import app.recommend.KindAdapter;
import app.recommend.RecommendAdapter;

import util.ObjectCopier;

import presenters.CarouselPresenter;
import presenters.LeanMenuPresenter;

public final class DispatchRunnable implements Runnable {
  /**
   * Ids 1 to 22 have their own case; any other value falls to the default, which requests focus on
   * target as a ViewGroup.
   */
  public final int actionId;
  public final Object target;

  public DispatchRunnable(Object target, int actionId) {
    this.actionId = actionId;
    this.target = target;
  }

  @Override
  public void run() {
    switch (actionId) {
      case 1:
        // Target must be an IPInfoCallback, which receives the result of the asynchronous lookup.
        Utils.getPubIPInfoAsync((Utils.IPInfoCallback) target);
        break;
      case 2: {
        KindAdapter adapter = (KindAdapter) target;
        // Applies the adapter's current selectedPosition again.
        adapter.selectPosition(adapter.selectedPosition);
        break;
      }
      case 3: {
        LivePage.UiHandler handler = (LivePage.UiHandler) target;
        // Takes the first attached child of epgList, which is null while the list has no rows yet.
        View firstRow = LivePage.getKindBinding(handler.page).epgList.getChildAt(0);
        if (firstRow != null) {
          // The row's tag must hold its BaseViewHolder; a row without one is skipped.
          BaseViewHolder holder = (BaseViewHolder) firstRow.getTag();
          if (holder != null) {
            try {
              LivePage.getEpgAdapter(handler.page).updateItem((SamedayEpgBean) LivePage.getEpgAdapter(handler.page).getItem(0), holder);
            } catch (Exception e) {
              // Refreshing the first EPG item is best-effort.
            }
          }
        }
        break;
      }
      case 4: {
        LivePage.ActListener listener = (LivePage.ActListener) target;
        // A null listener throws here, before the try, so it is not swallowed by the catch below.
        Objects.requireNonNull(listener);
        try {
          LivePage.getLoadingAnim(listener.page).stop();
          LivePage.getLoadingView(listener.page).setVisibility(View.GONE);
        } catch (Exception e) {
          // Hiding the loading indicator is best-effort.
        }
        break;
      }
      case 5: {
        ChalListAdapter adapter = (ChalListAdapter) target;
        // Scrolls the adapter's list back to its saved scrollPosition.
        adapter.recyclerView.scrollToPosition(adapter.scrollPosition);
        break;
      }
      case 6: {
        RecommendAdapter adapter = (RecommendAdapter) target;
        adapter.recyclerView.scrollToPosition(adapter.scrollPosition);
        break;
      }
      case 7: {
        PlaybackPage.LoadingCallback callback = (PlaybackPage.LoadingCallback) target;
        PlaybackPage page = callback.page;
        // A callback with no page is skipped, so nothing is hidden.
        if (page != null) {
          PlaybackPage.getLoadingAnim(page).stop();
          PlaybackPage.getLoadingView(callback.page).setVisibility(View.GONE);
        }
        break;
      }
      case 8:
        // Cases 8 and 9 both show the page's control view.
        ObjectCopier.setVisible(PlaybackPage.getControlView(((PlaybackPage.ControlListener) target).page), true);
        break;
      case 9:
        ObjectCopier.setVisible(PlaybackPage.getControlView(((PlaybackPage.ControlListener) target).page), true);
        break;
      case 10: {
        // Both presenter holders expose the view to focus through field view.
        Presenter.ViewHolder holder = (CarouselPresenter.CarouselItem) target;
        Objects.requireNonNull(holder);
        holder.view.requestFocus();
        break;
      }
      case 11: {
        // Unlike case 10, a null holder is skipped here rather than throwing.
        Presenter.ViewHolder holder = (Presenter.ViewHolder) target;
        if (holder != null) {
          holder.view.requestFocus();
        }
        break;
      }
      case 12: {
        Presenter.ViewHolder holder = (Presenter.ViewHolder) target;
        if (holder != null) {
          holder.view.requestFocus();
        }
        break;
      }
      case 13: {
        HomeLoginFragment fragment = (HomeLoginFragment) target;
        fragment.psEdit.requestFocus();
        // Requests focus on the edit text, then keeps the soft keyboard hidden.
        fragment.requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        break;
      }
      case 14: {
        View view = (View) target;
        if (view != null) {
          view.requestFocus();
        }
        break;
      }
      case 15: {
        HomeFragment home = (HomeFragment) target;
        // Selects again the row the grid already reports as selected.
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        int selectedPosition = home.rowsGrid.getSelectedPosition();
        home.rowState.select(home.rowsGrid, home.rowsGrid.findViewHolderForAdapterPosition(selectedPosition), selectedPosition, 0);
        break;
      }
      case 16:
        ((MovieDetailsFragment.ChannelItemListener) target).fragment.fullscreenButton.requestFocus();
        break;
      case 17:
        ((MovieDetailsFragment.PlayerHandler) target).fragment.playView.requestFocus();
        break;
      case 18:
        ((LeanMenuPresenter.RowHolder) target).contentView.requestFocus();
        break;
      case 19:
        ((MoviesFragment.VideoItemListener) target).fragment.focusedKindView.requestFocus();
        break;
      case 20:
        ((PersonalCenterFragment) target).focusedView.requestFocus();
        break;
      case 21:
        ((SearchFragment) target).lastClickedView.requestFocus();
        break;
      case 22: {
        VoiceResultPage page = ((VoiceResultPage.ItemListener) target).frag;
        // Focuses the filter chip at selectedIndex; an index out of range gives a null child and
        // throws.
        page.filterLayout.getChildAt(page.selectedIndex).requestFocus();
        break;
      }
      default:
        ((ViewGroup) target).requestFocus();
        break;
    }
  }
}
