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

import app.base.BaseFragment;
import app.live.listeners.LivePageStep;
import app.service.ServiceManager;
import app.startup.UpdateChecker;
import app.tools.ObjectCopier;
import app.tools.TokenHelper;
import app.tools.TokenRequest;
import app.ui.actions.DispatchRunnable;

import dream.cr.R;

import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Login page: shows load progress, the pay/retry error panel, and a local passcode gate
 * (psRootLayout) that must be passed before unlockQueue receives a value.
 */
public class HomeLoginFragment extends BaseFragment {

    //<editor-fold desc="ZZ. Fields">

    public AnimationDrawable loadAnimation;
    public ImageView loadAnimView;
    public androidx.viewpager2.widget.d_2 animHelper;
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
    public i7.b_2 payDisposable;
    public n7.d_2 pendingSubscription;
    public final AtomicBoolean tokenChecking = new AtomicBoolean(false);
    public n7.d_2 loadSubscription;
    /**
     * Capacity 1: at most one unlock signal is held; a second put blocks until the first is taken.
     */
    public LinkedBlockingQueue<Boolean> unlockQueue = new LinkedBlockingQueue<>(1);

    //</editor-fold>

    //<editor-fold desc="ZA. Lifecycle">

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
        // Views are inflated only once and reused when the view is recreated; listeners below are
        // bound only if they are null, so they are not attached twice.
        if (rootView == null) {
            ViewGroup tmp;
            tmp = (ViewGroup) inflater.inflate(R.layout.home_login_page_layout, container, false);
            rootView = tmp;
            animHelper = androidx.viewpager2.widget.d_2.a(1.1f, 1.1f, null);
            load_anim_v:
            {
                loadAnimView = tmp.findViewById(R.id.home_login_page_load_anim_v);
            }
            text_code_v:
            {
                codeText = tmp.findViewById(R.id.home_login_page_text_code_v);
            }
            recharge_v:
            {
                errorRechargeButton = tmp.findViewById(R.id.home_login_page_error_recharge_v);
            }
            cancel_v:
            {
                errorCancelButton = tmp.findViewById(R.id.home_login_page_error_cancel_v);
            }
            mac_v:
            {
                macText = tmp.findViewById(R.id.home_login_page_mac_v);
            }
            version_v:
            {
                versionText = tmp.findViewById(R.id.home_login_page_version_v);
            }
            edit_code_v:
            {
                codeEdit = tmp.findViewById(R.id.home_login_page_edit_code_v);
            }
            edit_passwd_v:
            {
                passwordEdit = tmp.findViewById(R.id.home_login_page_edit_passwd_v);
            }
            error_log_v:
            {
                errorLogLayout = tmp.findViewById(R.id.home_login_page_error_log_v);
            }
            qr_img_v:
            {
                qrImage = tmp.findViewById(R.id.home_login_page_qr_img_v);
            }
            ps_root_v:
            {
                psRootLayout = tmp.findViewById(R.id.home_login_page_ps_root_v);
            }
            ps_edit_v:
            {
                psEdit = tmp.findViewById(R.id.home_login_page_ps_edit_v);
            }
            ps_enter_v:
            {
                psButton = tmp.findViewById(R.id.home_login_page_ps_btn_v);
            }
            // The load image must hold an AnimationDrawable, or this cast throws.
            loadAnimation = (AnimationDrawable) loadAnimView.getDrawable();
            versionText.setText(getString(R.string.login_version_fmt, Utils.getVerName(g())));
            // The soft keyboard is not shown on focus; it opens only when the field is clicked
            // (see LoginClickListener).
            psEdit.setShowSoftInputOnFocus(false);
            psEdit.addTextChangedListener(passwordWatcher = new PasswordWatcher(this));
            // The QR image is set only when a bitmap loads; on null the image view keeps its
            // layout default.
            String endp = "https://contact.example/qr/EXAMPLE";
            Bitmap map = ObjectCopier.loadBitmap(endp);
            if (map != null) {
                qrImage.setImageBitmap(map);
            }
        }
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
        // Any earlier load chain is cancelled before a new one starts, so only one chain delivers
        // to handlers 3 and 4.
        if (loadSubscription != null) {
            l7.a_2.a(loadSubscription);
            loadSubscription = null;
        }
        LoginStepHandler step0;
        h7.b_2 step2, step3;
        // Handler 3 produces the value on the u7.a_2.b scheduler, and handler 4 receives it on the
        // g7.b_2.a() scheduler.
        step3 = new o7.b_2<>(step0 = new LoginStepHandler(this, 3));
        step2 = step3.t(u7.a_2.b);
        h7.b_2 step4;
        step4 = step2.m(g7.b_2.a());
        n7.d_2 step5;
        LoginStepHandler compl;
        compl = new LoginStepHandler(this, 4);
        step5 = new n7.d_2<>(compl, m7.a_2.e, m7.a_2.c);
        step4.b(step5);
        loadSubscription = step5;
        // The animation is restarted only if the spinner is still visible, as after the view is
        // recreated mid-load.
        if (loadAnimView.getVisibility() == View.VISIBLE) {
            loadAnimation.start();
        }
        return rootView;
    }

    @Override
    public void H() {
        J7 = true;
        // Posted to psEdit so the dispatch runs after the current layout pass.
        psEdit.post(new DispatchRunnable(this, 13));
    }

    @Override
    public void J() {
        super.J();
        // The listener is replaced each time; release() removes only the latest one.
        ServiceManager.getUpdateChecker().addActListener(actListener = new LoginActListener(this));
    }

    /**
     * Frees view-bound helpers; the click and act listeners stay until release().
     */
    @Override
    public void releaseViews() {
        animHelper.h();
        animHelper.s = null;
        animHelper.f = null;
        // Removing a null watcher is allowed, so this runs before the null check.
        psEdit.removeTextChangedListener(passwordWatcher);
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
        animHelper.h();
        loadAnimation.stop();
        if (pendingSubscription != null) {
            l7.a_2.a(pendingSubscription);
            pendingSubscription = null;
        }
        if (loadSubscription != null) {
            l7.a_2.a(loadSubscription);
            loadSubscription = null;
        }
        if (payDisposable != null) {
            payDisposable.dispose();
            payDisposable = null;
        }
        // Unregister before the listener's page is cleared, so no callback arrives between the two
        // steps.
        ServiceManager.getUpdateChecker().delActListener(actListener);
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
    public void G() {
        J7 = true;
    }

    @Override
    public void z(Bundle bundle) {
        super.z(bundle);
    }

    //</editor-fold>

    public static final class PasswordWatcher implements TextWatcher {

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
            // Under 4 characters nothing happens; any wrong 4-character entry clears the field at
            // once, so longer input is never checked.
            if (page != null && s.length() >= 4) {
                String passwd = s.toString();
                if (passwd.equals("6688")) {
                    page.psRootLayout.setVisibility(View.GONE);
                    try {
                        // put blocks if an unlock is already queued and not yet taken (capacity
                        // 1).
                        page.unlockQueue.put(true);
                    } catch (Exception ignored) {
                    }
                } else {
                    // setText("") calls this watcher again with length 0, which the length check
                    // ignores.
                    page.psEdit.setText("");
                    Toast.makeText(page.g(), page.s(R.string.home_login_page_ps_edit_v_err_text),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Handles the recharge/retry button, the website button, opening the keyboard for the passcode
     * field, and the passcode confirm button.
     */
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
            if (page.errorRechargeButton == v) {
                // An expired account starts a pay task with the entered card code and password;
                // otherwise the init task is simply retried.
                if (UsrInfo.Ins().isExpireErr()) {
                    // 用户缴费时才需要检验卡号和密码
                    String code = page.codeEdit.getText().toString();
                    String pass = page.passwordEdit.getText().toString();
                    // With either field empty, nothing happens and the error panel stays open.
                    if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pass)) {
                        return;
                    }
                    UpdateChecker checker = ServiceManager.getUpdateChecker();
                    Context context = AppMain.ctx();
                    // Locked on the checker so canceling the old pay task and storing the new task
                    // and future happen as one step.
                    synchronized (checker) {
                        checker.cancelPayTask();
                        UpdateChecker.PayTask task = checker.payTask = new UpdateChecker.PayTask(checker, context, code, pass);
                        checker.payFuture = checker.executor.submit(task);
                    }
                    page.codeText.setText(R.string.paying);
                } else {
                    page.codeText.setText(R.string.loading);
                    ServiceManager.getUpdateChecker().startInitTask(true, true);
                }
                // Both paths hide the error panel and show the spinner until a result callback
                // arrives.
                page.errorLogLayout.setVisibility(View.GONE);
                page.loadAnimView.setVisibility(View.VISIBLE);
                page.loadAnimation.start();
            } else if (page.errorCancelButton == v) {
                ObjectCopier.openWebsite(v.getContext());
            } else if (page.psEdit == v) {
                InputMethodManager imm = ((InputMethodManager) page.g().
                        getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.showSoftInput(page.psEdit, 0);
            } else if (page.psButton == v) {
                String passwd = page.psEdit.getText().toString();
                // Same passcode rule as PasswordWatcher, for confirming with the button.
                if (passwd.equals("6688")) {
                    page.psRootLayout.setVisibility(View.GONE);
                    try {
                        page.unlockQueue.put(true);
                    } catch (Exception ignored) {
                    }
                } else {
                    page.psEdit.getText().clear();
                    Toast.makeText(page.g(), page.s(R.string.home_login_page_ps_edit_v_err_text),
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
            if (page.psButton == v) {
                // Only psButton gets the focus scale effect (1.1x set in onCreateView).
                page.animHelper.b(v, hasFocus);
            }
        }
    }

    /**
     * Reacts to pay, failure and token events from the update checker.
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
            if (success) {
                // A successful payment runs the init task again; a failed one refreshes the page
                // status.
                ServiceManager.getUpdateChecker().startInitTask(true, true);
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
            // An expired token makes no request.
            if (!UsrInfo.Ins().tokenExpired()) {
                // A check already running with a live disposable is not started again.
                if (page.tokenChecking.get()
                        && page.payDisposable != null && !page.payDisposable.b()) {
                    return;
                }
                TokenHelper helper = TokenHelper.getInstance();
                Context context = page.g();
                // Forces HTTP/2 before the token request is made.
                OKHttpUtils.getIns().forceHttp2();
                h7.b_2 step2 = new o7.b_2<>(new TokenRequest(helper, context, 1));
                step2 = step2.t(u7.a_2.c);
                h7.b_2 step3 = step2.t(u7.a_2.b);
                LoginStepHandler step0;
                h7.b_2 step1;
                // The request runs on u7.a_2.c, then goes through u7.a_2.b, with handler 0 applied
                // before the result reaches the main-side scheduler.
                step1 = new o7.k_2<>(step3, step0 = new LoginStepHandler(page, 0));
                LoginStepHandler step;
                h7.b_2 step4 = step1.m(g7.b_2.a());
                step = new LoginStepHandler(page, 1);
                o7.e_2 step5;
                // Handler 1 receives each result, handler 2 the completion; errors are logged
                // through LivePageStep.ON_ERROR_LOGGED.
                step5 = new o7.e_2<>(step4, step,
                        m7.a_2.d, m7.a_2.c);
                step5 = new o7.e_2<>(step5, m7.a_2.d,
                        LivePageStep.ON_ERROR_LOGGED, m7.a_2.c);
                step = new LoginStepHandler(page, 2);
                o7.e_2 step6;
                step6 = new o7.e_2<>(step5, m7.a_2.d,
                        m7.a_2.d, step);
                page.payDisposable = step6.q(LivePageStep.LOG_THREAD, LivePageStep.LOG_ERROR_THREE);
            }
        }
    }

    /**
     * Sends Boolean.FALSE on the g7.b_2.a() scheduler to handler 5, replacing any pending status
     * update so only one is active.
     */
    public static void refreshPayStatus(HomeLoginFragment page) {
        if (page.pendingSubscription != null) {
            l7.a_2.a(page.pendingSubscription);
            page.pendingSubscription = null;
        }
        h7.b_2 step1;
        step1 = h7.b_2.k(Boolean.FALSE);
        step1 = step1.m(g7.b_2.a());
        n7.d_2 step2;
        LoginStepHandler compl;
        compl = new LoginStepHandler(page, 5);
        step2 = new n7.d_2<>(compl, m7.a_2.e, m7.a_2.c);
        step1.b(step2);
        page.pendingSubscription = step2;
    }
}
