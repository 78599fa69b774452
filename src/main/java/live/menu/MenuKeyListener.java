/*
 * On a Menu key-down, sends message 7 to the page's UI handler. All other keys and every key-up
 * are ignored. It always returns false, so the key still reaches default handling.
 */
package live.menu;

import android.view.KeyEvent;
import android.view.View;

import com.rendara.utils.Utils;

public final class MenuKeyListener implements View.OnKeyListener {
    public final LiveMenuState menuState;
    public final int kind;
    public MenuKeyListener(LiveMenuState menuState,int kind) {
        this.menuState = menuState;
        this.kind=kind;
    }

    // Every kind handles keys the same way
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if(event.getAction()==KeyEvent.ACTION_UP){
            return false;
        }
        boolean handle = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU: {
                Utils.sendMsg(menuState.page.getUiHandler(), 7);
                break;
            }
        }
        return handle;
    }
}
