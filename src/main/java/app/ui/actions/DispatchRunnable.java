package app.ui.actions;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.leanback.widget.f0_2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rendara.utils.Utils;
import com.models.live.LivePage;
import com.models.live.datas.SamedayEpgBean;
import com.models.playback.PlaybackPage;

import app.home.MovieDetailsFragment;
import app.home.HomeLoginFragment;
import app.home.MoviesFragment;
import app.home.PersonalCenterFragment;
import app.home.PlayerController;
import home.SearchFragment;
import app.home.VoiceResultPage;

import java.util.Objects;

import app.recommend.ChalAdapter2;
import app.recommend.KindAdapter;
import app.recommend.RecommendAdapter;

import utils.ObjectCopier;

import presenters.Carousel2;
import presenters.CardPresenter;
import presenters.ItemPresenter;
import presenters.MenuPresenter;

/**
 * Runnable that runs one of many small UI actions, selected by actionId, on a target whose type
 * depends on that id. A target of the wrong type fails with ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
  public final int actionId;
  public final Object target;

  public DispatchRunnable(Object target, int actionId) {
    this.actionId = actionId;
    this.target = target;
  }

  @Override
  public void run() {
    switch (actionId) {
      case 0: {
        Carousel carousel = (Carousel) target;
        carousel.x7.setTransitionDuration(carousel.K7);
        // Picks between two transitions, depending on how J7 compares with w7.
        if (carousel.J7 < carousel.w7) {
          carousel.x7.L(carousel.C7, carousel.K7);
        } else {
          carousel.x7.L(carousel.D7, carousel.K7);
        }
        break;
      }
      case 1:
        // Starts an IP info request that reports to the target callback.
        Utils.requestIPInfo((Utils.IPInfoCallback) target);
        break;
      case 2: {
        KindAdapter adapter = (KindAdapter) target;
        // Re-applies the adapter's current selection, for example after a layout pass.
        adapter.selectPosition(adapter.selectedPosition);
        break;
      }
      case 3: {
        LivePage.MainHandler handler = (LivePage.MainHandler) target;
        // Only the first visible EPG row is refreshed, and only when it carries a BaseViewHolder
        // tag.
        View childAt = LivePage.getEpgBinding(handler.page).epgList.getChildAt(0);
        if (childAt != null) {
          BaseViewHolder tag = (BaseViewHolder) childAt.getTag();
          if (tag != null) {
            try {
              LivePage.getEpgAdapter(handler.page).updateItem((SamedayEpgBean) LivePage.getEpgAdapter(handler.page).getItem(0), tag);
            } catch (Exception e) {
              // Refreshing the first EPG item is best-effort.
            }
          }
        }
        break;
      }
      case 4: {
        LivePage.ActListener listener = (LivePage.ActListener) target;
        Objects.requireNonNull(listener);
        try {
          LivePage.getLoadingAnim(listener.page).stop();
          // 8 is View.GONE.
          LivePage.getLoadingView(listener.page).setVisibility(8);
        } catch (Exception e) {
          // Hiding the loading indicator is best-effort.
        }
        break;
      }
      case 5: {
        ChalAdapter2 adapter = (ChalAdapter2) target;
        // Restores a saved scroll position once the list is attached.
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
        // Skipped when the page is gone, so a late callback after teardown does nothing.
        if (page != null) {
          PlaybackPage.getLoadingAnim(page).stop();
          PlaybackPage.getLoadingView(callback.page).setVisibility(8);
        }
        break;
      }
      case 8:
        ObjectCopier.setVisible(PlaybackPage.getControlView(((PlaybackPage.ControlListener) target).page), true);
        break;
      case 9:
        ObjectCopier.setVisible(PlaybackPage.getControlView(((PlaybackPage.ControlCallback) target).this$0), true);
        break;
      case 10: {
        // Both presenter holders expose the view to focus through field a.
        f0_2.a_2 holder = (Carousel2.CarouselItem) target;
        Objects.requireNonNull(holder);
        holder.a.requestFocus();
        break;
      }
      case 11: {
        f0_2.a_2 holder = (ItemPresenter.ItemHolder) target;
        // A null holder is tolerated here, unlike action 10, which throws.
        if (holder != null) {
          holder.a.requestFocus();
        }
        break;
      }
      case 12: {
        f0_2.a_2 holder = (CardPresenter.CardHolder) target;
        if (holder != null) {
          holder.a.requestFocus();
        }
        break;
      }
      case 13: {
        HomeLoginFragment fragment = (HomeLoginFragment) target;
        fragment.editText.requestFocus();
        // Requests focus on the edit text, then applies soft input mode 2.
        fragment.Y().getWindow().setSoftInputMode(2);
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
        PlayerController.GridListener listener = (PlayerController.GridListener) target;
        // Re-fires the selection listener for the grid's current position, as if the user had just
        // selected it.
        int selectedPosition = listener.controller.gridView.getSelectedPosition();
        PlayerController controller = listener.controller;
        controller.selectionListener.onSelected(controller.gridView, selectedPosition);
        break;
      }
      case 16:
        ((MovieDetailsFragment.ChannelItemListener) target).fragment.fullscreenButton.requestFocus();
        break;
      case 17:
        ((MovieDetailsFragment.PlayerHandler) target).fragment.playView.requestFocus();
        break;
      case 18:
        ((MenuPresenter.MenuHolder) target).focusView.requestFocus();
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
        VoiceResultPage page = ((VoiceResultPage.ItemListener) target).page;
        // Focuses the filter chip at filterIndex; an index out of range gives a null child and
        // throws.
        page.filterLayout.getChildAt(page.filterIndex).requestFocus();
        break;
      }
      // Any unlisted id treats the target as a ViewGroup and focuses it.
      default:
        ((ViewGroup) target).requestFocus();
        break;
    }
  }
}
