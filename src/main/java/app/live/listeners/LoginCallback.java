/*
 * Rx callbacks for the live page's login flow; each works through the ActListener's page and does
 * nothing once that page is null. run finishes the page activity. In mode 0, accept records
 * whether the list loaded and, on success, schedules message 15 and a DispatchRunnable with code
 * 4, both one second later. In other modes it fills in the login text, user id and remaining days,
 * then calls onToken.
 */
package app.live.listeners;

import android.app.Activity;
import android.os.Handler;

import app.ui.actions.DispatchRunnable;

import com.rendara.data.UsrInfo;
import com.rendara.utils.Utils;
import com.models.live.LivePage;

import dream.cr.R;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class LoginCallback implements Consumer, Action {
    public final int mode;
    public final LivePage.ActListener listener;

    public LoginCallback(LivePage.ActListener actListener, int i) {
        this.mode = i;
        this.listener = actListener;
    }

    @Override
    public final void run() {
        Activity activity = this.listener.page;
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public final void accept(Object obj) {
        LivePage.ActListener listener;
        boolean z;
        LivePage livePage;
        switch (this.mode) {
            case 0:
                listener = this.listener;
                // Mode 0 expects a Boolean; a null value throws NullPointerException on unboxing.
                z = ((Boolean) obj).booleanValue();
                livePage = listener.page;
                if (livePage != null) {
                    LivePage.setListOK(livePage, Boolean.valueOf(z));
                    if (z) {
                        Utils.sendMsg(LivePage.mHandler, 15, 1000L);
                        new Handler().postDelayed(new DispatchRunnable(listener, 4), 1000);
                    }
                    return;
                }
                return;
            default:
                listener = this.listener;
                livePage = listener.page;
                if (livePage != null) {
                    LivePage.getBinding(listener.page).loginText.setText(listener.page.getString(R.string.live_login_in));
                    livePage = listener.page;
                    // The user id line is built by formatting the SER_ID entry into the id_head
                    // string.
                    livePage.menuLayoutBinding.numUser.setText(String.format(livePage.getString(R.string.id_head), new Object[]{UsrInfo.Ins().getInfo("SER_ID")}));
                    // Any exception while reading or applying the expiry is swallowed, so onToken
                    // below is still reached.
                    try {
                        LivePage.setUserDays(listener.page, (int) UsrInfo.Ins().getExpire());
                        LivePage.getUserDays(listener.page);
                    } catch (Exception e) {
                    }
                    listener.onToken();
                    return;
                }
                return;
        }
    }
}
