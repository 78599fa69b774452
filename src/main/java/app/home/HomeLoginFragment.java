/*
 * Drives the login and pay page. The page shows a loading animation, an error panel with a
 * recharge and a cancel button, a QR image and a lock panel that takes a numeric code. Each
 * onCreateView replaces a load chain in which handler 3 runs on the computation scheduler and
 * handler 4 takes its value on the main thread. In onStart a LoginActListener is registered with
 * UpdateChecker, and it reacts to pay results, failures and token events. The nested listeners
 * hold a page back-reference that releaseViews or release sets to null, which turns any later
 * callback into a no-op.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendara.data.UsrInfo;
import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.utils.AppMain;
import com.views.focus.FocusScaler;

import app.live.listeners.LivePageStep;
import app.startup.UpdateChecker;
import app.tools.TokenHelper;
import app.tools.TokenRequest;
import app.ui.actions.DispatchRunnable;

import dream.cr.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import model.BaseFragment;
import util.ObjectCopier;

public class HomeLoginFragment extends BaseFragment {

    //<editor-fold desc="Fields">

    public AnimationDrawable loadAnimation;
    /**
     * Shown while a load or payment is in progress, and hidden behind the error panel otherwise.
     */
    public ImageView loadAnimView;
    public FocusScaler animHelper;
    public Button errorRechargeButton;
    public Button errorCancelButton;
    public Button psButton;
    public TextView codeText;
    public TextView macText;
    public TextView versionText;
    public EditText codeEdit;
    public EditText passwordEdit;
    public EditText psEdit;
    public PasswordWatcher passwordWatcher;
    public RelativeLayout errorLogLayout;
    public RelativeLayout psRootLayout;
    public ImageView qrImage;
    public static final int DEFAULT_STATE = 0;
    public LoginClickListener clickListener;
    public LoginFocusListener focusListener;
    public LoginActListener actListener;
    /**
     * Holds the token-request chain built in onToken; release disposes it, and onToken checks it
     * to avoid starting a second request.
     */
    public Disposable payDisposable;
    /**
     * Holds the status update from refreshPayStatus; each call replaces it.
     */
    public LambdaObserver<Object> pendingSubscription;
    /**
     * Read in onToken together with payDisposable to skip a duplicate token request.
     */
    public final AtomicBoolean tokenChecking = new AtomicBoolean(false);
    /**
     * Holds the load chain built in onCreateView; a new view disposes the previous chain first.
     */
    public LambdaObserver<Object> loadSubscription;
    /**
     * Has a capacity of 1, so it holds at most one unlock signal, and put waits for space while
     * one is still queued.
     */
    public LinkedBlockingQueue<Boolean> unlockQueue = new LinkedBlockingQueue<>(1);

    //</editor-fold>

    //<editor-fold desc="Lifecycle">

    /**
     * 创建登录页视图
     *
     * @param inflater           创建 inflater对象
     * @param container          挂载父容器
     * @param savedInstanceState 保存的状态
     * @return 成品视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView survives view recreation, so inflation and the view lookups run only once;
        // later calls reuse the same views.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.home_login_page_layout, container, false);
            animHelper = FocusScaler.of(1.1f, 1.1f, null);
            loadAnimView = rootView.findViewById(R.id.home_login_page_load_anim_v);
            codeText = rootView.findViewById(R.id.home_login_page_text_code_v);
            errorRechargeButton = rootView.findViewById(R.id.home_login_page_error_recharge_v);
            errorCancelButton = rootView.findViewById(R.id.home_login_page_error_cancel_v);
            macText = rootView.findViewById(R.id.home_login_page_mac_v);
            versionText = rootView.findViewById(R.id.home_login_page_version_v);
            codeEdit = rootView.findViewById(R.id.home_login_page_edit_code_v);
            passwordEdit = rootView.findViewById(R.id.home_login_page_edit_passwd_v);
            errorLogLayout = rootView.findViewById(R.id.home_login_page_error_log_v);
            qrImage = rootView.findViewById(R.id.home_login_page_qr_img_v);
            psRootLayout = rootView.findViewById(R.id.home_login_page_ps_root_v);
            psEdit = rootView.findViewById(R.id.home_login_page_ps_edit_v);
            psButton = rootView.findViewById(R.id.home_login_page_ps_btn_v);
            // The cast assumes the layout's ImageView has an AnimationDrawable as its drawable.
            loadAnimation = (AnimationDrawable) loadAnimView.getDrawable();
            versionText.setText(getString(R.string.login_version_fmt, Utils.getVerName(getContext())));
            // Focusing the field does not raise the keyboard; LoginClickListener shows it
            // explicitly when the field is clicked.
            psEdit.setShowSoftInputOnFocus(false);
            String url = "https://contact.example/qr/EXAMPLE";
            Bitmap qr = ObjectCopier.createQrBitmap(url);
            // createQrBitmap can return null, in which case the image keeps whatever the layout
            // gives it.
            if (qr != null) {
                qrImage.setImageBitmap(qr);
            }
        }
        // Each listener is rebuilt only after being cleared, clickListener in release and
        // focusListener and passwordWatcher in releaseViews, so handlers are never stacked on the
        // same views.
        if (clickListener == null) {
            clickListener = new LoginClickListener(this);
            errorRechargeButton.setOnClickListener(clickListener);
            errorCancelButton.setOnClickListener(clickListener);
            psEdit.setOnClickListener(clickListener);
            psButton.setOnClickListener(clickListener);
        }
        if (focusListener == null) {
            focusListener = new LoginFocusListener(this);
            psEdit.setOnFocusChangeListener(focusListener);
            psButton.setOnFocusChangeListener(focusListener);
        }
        if (passwordWatcher == null) {
            psEdit.addTextChangedListener(passwordWatcher = new PasswordWatcher(this));
        }
        // The previous load chain is disposed first so only one is ever active for the page.
        if (loadSubscription != null) {
            DisposableHelper.dispose(loadSubscription);
            loadSubscription = null;
        }
        LoginStepHandler step0;
        Observable step2, step3;
        // Handler 3 produces the value on the computation scheduler, and handler 4 receives it on
        // the main thread.
        step3 = Observable.create(step0 = new LoginStepHandler(this, 3));
        step2 = step3.subscribeOn(Schedulers.computation());
        Observable step4;
        step4 = step2.observeOn(AndroidSchedulers.mainThread());
        LambdaObserver<Object> step5;
        LoginStepHandler compl;
        compl = new LoginStepHandler(this, 4);
        // Handler 4 receives each value, completion does nothing, and errors go to RxJava's global
        // error handler because no error consumer is supplied.
        step5 = new LambdaObserver<>(compl, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        step4.subscribe(step5);
        // Kept so that release or the next onCreateView can dispose it.
        loadSubscription = step5;
        // The animation is resumed only if the loading view is currently visible, for example
        // after the recharge button was pressed.
        if (loadAnimView.getVisibility() == View.VISIBLE) {
            loadAnimation.start();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting puts action 13 on psEdit's message queue, so it runs after onResume has
        // returned.
        psEdit.post(new DispatchRunnable(this, 13));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is replaced each time, the previous one removed first; release() removes
        // the last one.
        UpdateChecker.getInstance().delActListener(actListener);
        UpdateChecker.getInstance().addActListener(actListener = new LoginActListener(this));
    }

    @Override
    public void releaseViews() {
        // Stops any focus scale animation still running before the listeners are detached.
        animHelper.cancel();
        psEdit.removeTextChangedListener(passwordWatcher);
        // Clearing page makes onTextChanged ignore any call that still reaches this watcher.
        if (passwordWatcher != null) {
            passwordWatcher.page = null;
            passwordWatcher = null;
        }
        if (focusListener != null) {
            focusListener.page = null;
            focusListener = null;
        }
    }

    @Override
    public void release() {
        // Stops both animations, disposes all three chains, unregisters from UpdateChecker and
        // clears the remaining back-references.
        animHelper.cancel();
        loadAnimation.stop();
        if (pendingSubscription != null) {
            DisposableHelper.dispose(pendingSubscription);
            pendingSubscription = null;
        }
        if (loadSubscription != null) {
            DisposableHelper.dispose(loadSubscription);
            loadSubscription = null;
        }
        if (payDisposable != null) {
            payDisposable.dispose();
            payDisposable = null;
        }
        // The listener is unregistered before it is cleared, so the same instance that onStart
        // added is removed.
        UpdateChecker.getInstance().delActListener(actListener);
        if (clickListener != null) {
            clickListener.page = null;
            clickListener = null;
        }
        if (actListener != null) {
            actListener.page = null;
            actListener = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    //</editor-fold>

    public static final class PasswordWatcher implements TextWatcher {

        /**
         * Becomes null in releaseViews, after which onTextChanged does nothing.
         */
        public HomeLoginFragment page;

        public PasswordWatcher(HomeLoginFragment page) {
            this.page = page;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Objects.toString(s);
            // The check runs once four characters are entered. A match hides the lock panel and
            // queues an unlock signal. A mismatch clears the field, which calls back here with
            // length 0 and passes the length check harmlessly, and then shows an error toast.
            if (page != null && s.length() >= 4) {
                String passwd = s.toString();
                if (passwd.equals("6688")) {
                    page.psRootLayout.setVisibility(View.GONE);
                    try {
                        // Any exception from put, such as an interrupt, is swallowed and no signal
                        // is queued.
                        page.unlockQueue.put(true);
                    } catch (Exception ignored) {
                    }
                } else {
                    page.psEdit.setText("");
                    Toast.makeText(page.getContext(), page.getString(R.string.home_login_page_ps_edit_v_err_text),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public static final class LoginClickListener implements View.OnClickListener {

        public HomeLoginFragment page;

        public LoginClickListener(HomeLoginFragment page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            if (page == null) {
                return;
            }
            // The clicked view is matched by identity against the page's four clickable views.
            if (page.errorRechargeButton == v) {
                // An expired account needs both the card code and the password before paying; if
                // either is empty the click is ignored and the error panel stays. Otherwise the
                // init task is restarted with no input checks.
                if (UsrInfo.Ins().isExpireErr()) {
                    // 用户缴费时才需要检验卡号和密码
                    String code = page.codeEdit.getText().toString();
                    String pass = page.passwordEdit.getText().toString();
                    if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pass)) {
                        return;
                    }
                    UpdateChecker checker = UpdateChecker.getInstance();
                    Context context = AppMain.ctx();
                    // Locking on the checker makes cancelling the old pay task and storing the new
                    // task and future one step for any other code that also locks the checker.
                    synchronized (checker) {
                        checker.cancelPayTask();
                        UpdateChecker.PayTask task = checker.payTask = new UpdateChecker.PayTask(checker, context, code, pass);
                        checker.payFuture = checker.executor.submit(task);
                    }
                    page.codeText.setText(R.string.paying);
                } else {
                    page.codeText.setText(R.string.loading);
                    UpdateChecker.getInstance().startInitTask(true, true);
                }
                // Both branches hide the error panel and show the loading animation; the outcome
                // comes back through LoginActListener.
                page.errorLogLayout.setVisibility(View.GONE);
                page.loadAnimView.setVisibility(View.VISIBLE);
                page.loadAnimation.start();
            } else if (page.errorCancelButton == v) {
                ObjectCopier.openWebsite(v.getContext());
            } else if (page.psEdit == v) {
                // The keyboard has to be shown here because psEdit has showSoftInputOnFocus set to
                // false.
                InputMethodManager imm = ((InputMethodManager) page.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.showSoftInput(page.psEdit, 0);
            } else if (page.psButton == v) {
                String passwd = page.psEdit.getText().toString();
                // This is the same code check as PasswordWatcher, but on a button press; a
                // mismatch clears the text through getText().clear().
                if (passwd.equals("6688")) {
                    page.psRootLayout.setVisibility(View.GONE);
                    try {
                        page.unlockQueue.put(true);
                    } catch (Exception ignored) {
                    }
                } else {
                    page.psEdit.getText().clear();
                    Toast.makeText(page.getContext(), page.getString(R.string.home_login_page_ps_edit_v_err_text),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public static final class LoginFocusListener implements View.OnFocusChangeListener {

        public HomeLoginFragment page;

        public LoginFocusListener(HomeLoginFragment page) {
            this.page = page;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (page == null) {
                return;
            }
            // Only psButton gets the 1.1 scale effect; psEdit is also registered but is ignored
            // here.
            if (page.psButton == v) {
                page.animHelper.onFocus(v, hasFocus);
            }
        }
    }

    /**
     * Registered with UpdateChecker in onStart and replaced on each start; each callback returns
     * at once once page is cleared.
     */
    public static final class LoginActListener extends OnSimpleActListener {

        public HomeLoginFragment page;

        public LoginActListener(HomeLoginFragment page) {
            this.page = page;
        }

        @Override
        public void onPay(boolean success, String message) {
            if (page == null) {
                return;
            }
            // A successful payment restarts the init task, and a failed one posts a status
            // refresh.
            if (success) {
                UpdateChecker.getInstance().startInitTask(true, true);
            } else {
                refreshPayStatus(page);
            }
        }

        @Override
        public void onFailed() {
            if (page != null) {
                refreshPayStatus(page);
            }
        }

        @Override
        public void onToken() {
            if (page == null) {
                return;
            }
            // A token request runs only while UsrInfo reports the token as not expired.
            if (!UsrInfo.Ins().tokenExpired()) {
                // The request is skipped when a check is flagged as running and the previous chain
                // is still live.
                if (page.tokenChecking.get()
                        && page.payDisposable != null && !page.payDisposable.isDisposed()) {
                    return;
                }
                TokenHelper helper = TokenHelper.getInstance();
                Context context = page.getContext();
                // HTTP/2 is forced on the shared client before the request is built.
                OKHttpUtils.getIns().forceHttp2();
                Observable step2 = Observable.create(new TokenRequest(helper, context, 1));
                step2 = step2.subscribeOn(Schedulers.io());
                Observable step3 = step2.subscribeOn(Schedulers.computation());
                LoginStepHandler step0;
                Observable step1;
                // The request runs on io (the first subscribeOn wins), with handler 0 applied
                // before the result reaches the main thread.
                step1 = step3.map(step0 = new LoginStepHandler(page, 0));
                LoginStepHandler step;
                Observable step4 = step1.observeOn(AndroidSchedulers.mainThread());
                step = new LoginStepHandler(page, 1);
                Observable step5;
                // On the main thread, handler 1 sees each value, errors are logged, and handler 2
                // runs on completion.
                step5 = step4.doOnNext(step);
                step5 = step5.doOnError(LivePageStep.ON_ERROR_LOGGED);
                step = new LoginStepHandler(page, 2);
                Observable step6;
                step6 = step5.doOnComplete(step);
                // Stored so release can dispose it and the guard above can tell whether it is
                // still running.
                page.payDisposable = step6.subscribe(LivePageStep.LOG_THREAD, LivePageStep.LOG_ERROR_THREE);
            }
        }
    }

    /**
     * Sends Boolean.FALSE on the main thread to handler 5, replacing any pending status update so
     * only one is active.
     */
    public static void refreshPayStatus(HomeLoginFragment page) {
        if (page.pendingSubscription != null) {
            DisposableHelper.dispose(page.pendingSubscription);
            page.pendingSubscription = null;
        }
        Observable step1;
        step1 = Observable.just(Boolean.FALSE);
        step1 = step1.observeOn(AndroidSchedulers.mainThread());
        LambdaObserver<Object> step2;
        LoginStepHandler compl;
        compl = new LoginStepHandler(page, 5);
        step2 = new LambdaObserver<>(compl, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        step1.subscribe(step2);
        // Stored so the next call or release can dispose it.
        page.pendingSubscription = step2;
    }
}
