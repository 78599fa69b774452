/*
 * Sets itself as the shared active instance on creation, then starts a start-up task on an IO
 * thread whose results reach a MultiTaskHandler on the main thread. The login page is placed in
 * the container only on a fresh start. onCheckResult is the static follow-up: for a true result it
 * starts the update checker's init task and submits its check task. onDestroy disposes the
 * start-up subscription and clears the active reference only if it still points here. Search-type
 * keys open voice command handling.
 */
package com.renbevia;

import android.os.Bundle;
import android.view.KeyEvent;

import app.home.HomeLoginFragment;
import app.home.MultiTaskHandler;
import app.startup.StartupTask;
import app.startup.UpdateChecker;
import app.voice.VoiceCommandHandler;

import com.models.vod.base.BaseActivity;

import dream.cr.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import model.BaseFragment;

/**
 * The launcher activity: runs the start-up task, shows the login page, then starts the login and
 * the update check.
 */
public class MainActivity extends BaseActivity {
    public static int DEFAULT_FLAG = 0;
    /** The shown main activity, for prompts raised by background work. */
    public static MainActivity active;

    public Disposable startup;
    public VoiceCommandHandler voiceHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = this;
        setContentView(R.layout.main_activity_layout);
        // On a restore the fragment manager brings back the page that was shown, so adding a new
        // one here would replace it.
        if (savedInstanceState == null) {
            changeFragment(new HomeLoginFragment());
        }
        // The subscription is kept so onDestroy can dispose it and stop results reaching a
        // destroyed activity.
        startup = Observable.create(new StartupTask(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiTaskHandler(this, 3));
    }

    @Override
    protected void onDestroy() {
        if (startup != null) startup.dispose();
        // A newer instance may already have set active in its own onCreate before this one is
        // destroyed, so clearing without the check would drop it.
        if (active == this) active = null;
        super.onDestroy();
    }

    /** Shows the page with no animation. */
    public void changeFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .commitAllowingStateLoss();
    }

    /** After start-up: the login, then the update check. */
    public static void onCheckResult(MainActivity ma, Boolean ok) {
        // A null activity and a false or null ok both end here, so no login or update check
        // starts.
        if (ma == null || !Boolean.TRUE.equals(ok)) return;
        UpdateChecker checker = UpdateChecker.getInstance();
        checker.startInitTask(true, true);
        // The lock on the checker makes listener and pendingTask be set together for any other
        // code that locks the same checker.
        synchronized (checker) {
            checker.listener = new UpdateChecker.CheckTask(checker);
            checker.pendingTask = checker.executor.submit(checker.listener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Search, F5 and key code 217 all open the voice handler, which is made once and then
        // reused; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_F5 || keyCode == 217) {
            if (voiceHandler == null) voiceHandler = new VoiceCommandHandler(this);
            voiceHandler.start();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
