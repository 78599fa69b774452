/*
 * Runnable posted 3 s after a home login data load ends; both shared instances, retryTask with
 * mode 0 and successTask with mode 1, mark the user's login data as ready through UsrInfo.
 */
package app.home;

import com.rendara.data.UsrInfo;

public final class LoginOkTask implements Runnable {

    public static final LoginOkTask retryTask = new LoginOkTask(0);
    public static final LoginOkTask successTask = new LoginOkTask(1);

    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                int initFlag = HomeFragment.initFlag;
                UsrInfo.Ins().setLoginDataOk(true);
                break;
            }
            default: {
                int initFlag = HomeFragment.initFlag;
                UsrInfo.Ins().setLoginDataOk(true);
            }
        }
    }

    public LoginOkTask(int mode) {
        this.mode = mode;
    }
}
