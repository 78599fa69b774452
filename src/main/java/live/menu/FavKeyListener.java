/*
 * Handles keys on the favourites list. Menu marks the menu visible and sends message 7 to the
 * page. Left moves focus from the list's parent back to the container, but only when the list has
 * items. Key-up events and all other keys are ignored. The method always returns false, so no key
 * is consumed and default handling still runs.
 */
package live.menu;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rendara.utils.MLog;
import com.rendara.utils.Utils;

import app.recommend.ChalListAdapter;
import tasks.FocusDelayTask;

public final class FavKeyListener implements View.OnKeyListener {
  public final LiveMenuState menuState;
  public final ChalListAdapter adapter;
  public final ViewGroup container;
  public final View anchorView;

  public FavKeyListener(LiveMenuState menuState,ChalListAdapter adapter, View anchorView,ViewGroup container) {
    this.menuState = menuState;
      this.adapter=adapter;
      this.anchorView=anchorView;
      this.container=container;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
      if (event.getAction() == KeyEvent.ACTION_UP) {
          return false;
      }
      boolean handle = false;
      if (keyCode == KeyEvent.KEYCODE_MENU) {
          menuState.menuVisible = true;
          Utils.sendMsg(menuState.page.getUiHandler(), 7);
      }else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
          // With an empty list, left leaves focus where it is.
          if (adapter.getItemCount() > 0) {
              menuState.menuVisible = false;
              ViewGroup menu=((ViewGroup)anchorView.getParent());
              Utils.changeViewFocus(menu,false,false);
              menu.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
              Utils.changeViewFocus(container,true,false);
              MLog.d("h", "fav sel Index " + adapter.getSelectedIndex());
              // The focus task is posted rather than run directly, so it runs on a later pass of
              // the UI loop, after the focusability changes above.
              menu.post(new FocusDelayTask(container,adapter,6));
          }
      }
      return handle;
  }
}
