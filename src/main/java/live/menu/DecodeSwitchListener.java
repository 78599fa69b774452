/*
 * Switches the stored dec_index preference: kind 0 selects 0, shown as hw_dec, and any other kind
 * selects 1, shown as sf_dec. Each click first sends message 7 to the page. If the chosen decoder
 * is already active, it shows an error toast and stops. Otherwise it saves the value, calls
 * changeDec, sends message 16 after 1000 ms and toasts the new decoder's name.
 */
package live.menu;

import android.view.View;

import com.rendara.utils.AppAdapter;
import com.rendara.utils.Utils;
import com.utils.AppMain;

import dream.cr.R;

public final class DecodeSwitchListener implements View.OnClickListener {
    public final int kind;
    public final LiveMenuState menuState;

    public DecodeSwitchListener(LiveMenuState menuState, int kind) {
        this.kind = kind;
        this.menuState = menuState;
    }

    @Override
    public void onClick(View view) {
        switch (kind){
            case 0:{
                Utils.sendMsg(menuState.page.getUiHandler(), 7);
                // Choosing the decoder already in use only shows the error toast; nothing is saved
                // or restarted.
                if (AppAdapter.Ins().getInt("dec_index") == 0) {
                    menuState.page.showToast(AppMain.res().getString(R.string.live_change_dec_err));
                    return;
                }else{
                    AppAdapter.Ins().saveInt("dec_index", 0);
                }
                menuState.page.changeDec();
                // Message 16 is sent with a one-second delay, after changeDec has run.
                Utils.sendMsg(menuState.page.getUiHandler(), 16, 1000L);
                menuState.page.showToast(String.format(AppMain.res().getString(R.string.live_change_dec), AppMain.res().getString(R.string.hw_dec)));
                break;
            }
            default:{
                Utils.sendMsg(menuState.page.getUiHandler(), 7);
                if (AppAdapter.Ins().getInt("dec_index") == 1) {
                    menuState.page.showToast(AppMain.res().getString(R.string.live_change_dec_err));
                    return;
                }else{
                    AppAdapter.Ins().saveInt("dec_index", 1);
                }
                menuState.page.changeDec();
                Utils.sendMsg(menuState.page.getUiHandler(), 16, 1000L);
                menuState.page.showToast(String.format(AppMain.res().getString(R.string.live_change_dec), AppMain.res().getString(R.string.sf_dec)));
            }
        }
    }
}
