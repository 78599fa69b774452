/*
 * Runs the steps of the login screen's Rx chains for a HomeLoginFragment. The mode chooses the
 * branch inside accept only. subscribe emits a device MAC label, run sets tokenChecking, and apply
 * waits on unlockQueue before choosing the next home fragment. accept then shows a given fragment,
 * puts a string into macText, or, for a Boolean, shows a login error page or starts an update
 * check.
 */
package app.home;

import android.os.Bundle;

import com.rendara.data.UsrInfo;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.NetType;
import com.models.vod.base.BaseActivity;

import dream.cr.R;

import model.BaseFragment;

import app.startup.UpdateChecker;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.Objects;

public final class LoginStepHandler implements Function<Object, BaseFragment>, Consumer<Object>, Action, ObservableOnSubscribe<String> {
    public final HomeLoginFragment host;
    /**
     * Read only by accept; apply, run and subscribe behave the same for every mode.
     */
    public final int mode;

    @Override
    public final void accept(Object obj) {
        HomeLoginFragment homeLoginFragment;
        int i = this.mode;
        HomeLoginFragment homeLoginFragment2 = this.host;
        switch (i) {
            case 1:
                // Switches to the given fragment with an animation only when the host activity is
                // a BaseActivity; otherwise nothing is shown.
                BaseFragment baseFragment = (BaseFragment) obj;
                homeLoginFragment2.requireActivity().getWindow().clearFlags(2);
                if (homeLoginFragment2.getActivity() instanceof BaseActivity) {
                    ((BaseActivity) homeLoginFragment2.getActivity()).changeFragmentAnim(baseFragment);
                }
                return;
            case 4:
                homeLoginFragment2.macText.setText((String) obj);
                return;
            default:
                // The Boolean is not read; the branch depends only on UsrInfo state.
                Boolean bool = (Boolean) obj;
                int i2 = HomeLoginFragment.DEFAULT_STATE;
                Objects.requireNonNull(homeLoginFragment2);
                UsrInfo Ins = UsrInfo.Ins();
                // The error page is shown unless the user info reports an error and
                // auto-registration is supported; in that case an update check runs instead.
                if (!Ins.isInfoErr() || !UsrInfo.Ins().isSupportAutoReg(homeLoginFragment2.getContext())) {
                    UpdateChecker.getInstance();
                    homeLoginFragment2.loadAnimation.stop();
                    homeLoginFragment2.loadAnimView.setVisibility(8);
                    String serResponseMsg = Ins.getSerResponseMsg();
                    int i3 = R.string.login_err_fmt;
                    Object[] objArr = new Object[2];
                    // For an expired account, the server message is replaced with
                    // unauthorized_tips, but the server code is still shown.
                    if (Ins.isExpireErr()) {
                        homeLoginFragment = homeLoginFragment2;
                        serResponseMsg = homeLoginFragment.getString(R.string.unauthorized_tips);
                    } else {
                        homeLoginFragment = homeLoginFragment2;
                    }
                    objArr[0] = serResponseMsg;
                    objArr[1] = Ins.getSerResponseCode();
                    // login_err_fmt is filled with the message first and the response code second.
                    String string = homeLoginFragment.getString(i3, objArr);
                    if (homeLoginFragment.getActivity() instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) homeLoginFragment.getActivity();
                        ErrorPageFragment loginErrorFragment = new ErrorPageFragment();
                        Bundle bundle = new Bundle();
                        // The text reaches ErrorPageFragment through its arguments under the key
                        // error_message.
                        bundle.putString("error_message", string);
                        loginErrorFragment.setArguments(bundle);
                        baseActivity.changeFragmentAnim(loginErrorFragment);
                    }
                    return;
                }
                UpdateChecker.getInstance().check(false, true);
                return;
        }
    }

    @Override
    public final BaseFragment apply(Object obj) throws InterruptedException {
        HomeLoginFragment homeLoginFragment = this.host;
        Boolean bool = (Boolean) obj;
        int i = HomeLoginFragment.DEFAULT_STATE;
        Objects.requireNonNull(homeLoginFragment);
        Objects.toString(Thread.currentThread());
        // take() blocks this thread until unlockQueue yields an element, so the next fragment is
        // built only after that element arrives. The InterruptedException that apply declares
        // comes from this call.
        homeLoginFragment.unlockQueue.take();
        // A module_view_mode setting of 2 selects RecommendFragment; any other value selects
        // HomeFragment.
        return 2 == AppAdapter.Ins().getInt(homeLoginFragment.getString(R.string.module_view_mode)) ? new RecommendFragment() : new HomeFragment();
    }

    @Override
    public final void run() {
        this.host.tokenChecking.set(true);
    }

    public LoginStepHandler(HomeLoginFragment homeLoginFragment, int i) {
        this.mode = i;
        this.host = homeLoginFragment;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        HomeLoginFragment homeLoginFragment = this.host;
        int i = HomeLoginFragment.DEFAULT_STATE;
        Objects.requireNonNull(homeLoginFragment);
        // A disposed emitter receives nothing, not even completion.
        if (!emitter.isDisposed()) {
            // The label is emitted only while macText is empty, so text already shown is not
            // replaced; in either case the stream completes.
            if (homeLoginFragment.macText.length() <= 0) {
                // The ethernet MAC is lowercased and its colons are removed before it fills
                // login_mac_fmt; for example, AA:BB:CC:00:11:22 becomes aabbcc001122.
                emitter.onNext(homeLoginFragment.getString(R.string.login_mac_fmt, NetType.ETH.getMac(homeLoginFragment.getContext()).toLowerCase().replaceAll(":", "")));
            }
            emitter.onComplete();
        }
    }
}
