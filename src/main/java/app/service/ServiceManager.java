/*
 * Runs login and registration on a single-thread executor, so these tasks run one at a time in
 * submit order. Each task loads the device's stored credentials (generating defaults if the stored
 * ones are not valid), POSTs them through licence, writes the reply into UsrInfo and, if asked,
 * calls back a snapshot of the listeners. licence also serves PayTask, adding the card fields to
 * the same body. Every request shown here carries the headers from getRequestHeaders. The channel
 * list is fetched once and kept until a fetch returns something non-empty.
 */
package app.service;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rendara.data.UpdateApp;
import com.rendara.data.UsrInfo;
import com.rendara.interfaces.OnActListener;
import com.rendara.utils.HostUtil;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.MLog;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.renbevia.MainActivity;
import com.utils.AppMain;

import app.live.listeners.CommandDispatcher;
import app.startup.UpdateChecker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The licence client: login, registration, token and recharge requests to the login host, the
 * request headers of the app's servers, the channel list and the update download. Listeners are
 * called on the executor thread.
 */
public class ServiceManager {
    /**
     * Log tag for MLog.
     */
    private static final String TAG = "ServiceManager";
    /**
     * Set on UsrInfo before every read of the stored credentials.
     */
    static final String CONF_NAME = "dream";
    /**
     * Keys whose non-empty stored values form the body of every licence request.
     */
    static final String[] LOGIN_KEYS = {UsrInfo.KEY_REG_ID, UsrInfo.KEY_REG_PS, UsrInfo.KEY_REG_SN, UsrInfo.KEY_REG_SERIAL,
            UsrInfo.KEY_APP_HARDWARE, UsrInfo.KEY_SYSTEM_VERSION, UsrInfo.KEY_NET_INFO, UsrInfo.KEY_SER_ID};

    /**
     * One thread, so startInitTask and check tasks never overlap; each sees the UsrInfo state the
     * previous one left.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public PayTask payTask;
    /**
     * cancelPayTask cancels this with interruption and clears it.
     */
    public Future<?> payFuture;
    public final ArrayList<OnActListener> actListeners = new ArrayList<>();
    /**
     * Cached reply of getChannelListStr; null or empty means fetch again.
     */
    private String channelListStr;

    public synchronized void addActListener(OnActListener listener) {
        // Duplicates are ignored, so a listener is called once per event.
        if (listener != null && !actListeners.contains(listener)) {
            actListeners.add(listener);
        }
    }

    public synchronized void delActListener(OnActListener listener) {
        if (listener != null) {
            actListeners.remove(listener);
        }
    }

    private synchronized OnActListener[] listeners() {
        // The copy lets callbacks add or remove listeners without changing the list being walked.
        return actListeners.toArray(new OnActListener[0]);
    }

    /** Loads the device's credentials and logs in; the result goes to the listeners. */
    public void startInitTask(final boolean manual, final boolean notify) {
        executor.execute(() -> {
            // The manual-login flag is set before the credentials are loaded and the login is
            // sent.
            UsrInfo.Ins().setManuallyLogin(manual);
            loadUserInfo();
            requestLogin("login", notify);
        });
    }

    /** The auto-registration request for this device; the result goes to the listeners. */
    public void check(final boolean signUp, final boolean notify) {
        executor.execute(() -> {
            loadUserInfo();
            requestLogin("register", notify);
        });
    }

    public synchronized void cancelPayTask() {
        if (payFuture != null) {
            // cancel(true) interrupts a running PayTask, and PayTask then skips its onPay calls.
            payFuture.cancel(true);
            payFuture = null;
        }
        payTask = null;
    }

    void loadUserInfo() {
        Context ctx = AppMain.ctx();
        UsrInfo info = UsrInfo.Ins();
        info.setConfName(CONF_NAME);
        // Reads the stored credentials. If they are not valid, defaults are generated, and in both
        // cases the result is written back so generated values persist.
        info.readUserInfo(ctx, null, null, false);
        if (!info.regInfoIsOK()) {
            info.genDefUsrInfo(ctx);
        }
        info.writeUserInfo(ctx);
    }

    void requestLogin(String op, boolean notify) {
        UsrInfo info = UsrInfo.Ins();
        try {
            // Throws IOException both for network failure and for an empty or unparsable reply.
            JsonObject reply = licence(op, null);
            int code = JsonHelper.getAsInt(reply, "code");
            String msg = JsonHelper.getAsString(reply, "msg");
            info.setSerResponseCode(code);
            info.setSerResponseMsg(msg);
            // Code 0 means granted: the four server keys are copied from the reply and saved. Any
            // other code takes its state from the reply's state string.
            if (code == 0) {
                for (String key : new String[]{UsrInfo.KEY_SER_ID, UsrInfo.KEY_SER_PS, UsrInfo.KEY_SER_TOKEN, UsrInfo.KEY_SER_TOKEN_TIME}) {
                    info.putInfo(key, JsonHelper.getAsString(reply, key));
                }
                info.setState(UsrInfo.STATE_OK);
                info.writeUserInfo(AppMain.ctx());
            } else {
                info.setState(stateOf(JsonHelper.getAsString(reply, "state")));
            }
        } catch (IOException e) {
            // A failed request counts as a bad network, with code -1 and the exception's message.
            info.setState(UsrInfo.STATE_NET_BAD);
            info.setSerResponseCode(-1);
            info.setSerResponseMsg(e.getMessage());
        }
        // With notify false, the result is stored in UsrInfo but no listener is called.
        if (!notify) return;
        // Read after the state update, so listeners see this attempt's result.
        boolean ok = info.isLoginOK();
        for (OnActListener l : listeners()) {
            if (ok) l.onToken();
            else l.onFailed();
        }
    }

    static int stateOf(String state) {
        // The match is exact and case-sensitive: "EXPIRE" gives STATE_EXPIRE, while "expire", null
        // or an unknown string gives STATE_OTH_SER_ERR.
        if (state == null) return UsrInfo.STATE_OTH_SER_ERR;
        switch (state) {
            case "EXPIRE":
                return UsrInfo.STATE_EXPIRE;
            case "INFO_ERR":
                return UsrInfo.STATE_INFO_ERR;
            case "NET_BAD":
                return UsrInfo.STATE_NET_BAD;
            case "OTH_ERR":
                return UsrInfo.STATE_OTH_ERR;
            case "EXISTS_ERR":
                return UsrInfo.STATE_EXISTS_ERR;
            case "LOGINED_ERR":
                return UsrInfo.STATE_LOGINED_ERR;
            default:
                return UsrInfo.STATE_OTH_SER_ERR;
        }
    }

    /** POSTs the device's login keys (plus extra) to {loginHost}/lic/{op}; the JSON reply. */
    public JsonObject licence(String op, Map<String, String> extra) throws IOException {
        UsrInfo info = UsrInfo.Ins();
        Map<String, String> body = new ArrayMap<>();
        for (String key : LOGIN_KEYS) {
            String v = info.getInfo(key);
            // Empty values are left out; extra is added afterwards, so it overrides a login key
            // with the same name.
            if (!TextUtils.isEmpty(v)) body.put(key, v);
        }
        if (extra != null) body.putAll(extra);
        String url = HostUtil.Ins().getCurLoginHost() + "/lic/" + op;
        JsonObject reply = JsonHelper.getAsObject(OKHttpUtils.getIns().getJsonUrlStr(url, getRequestHeaders(AppMain.ctx(), false), new Gson().toJson(body)));
        // A missing reply becomes an IOException, so callers handle it on the same path as network
        // errors.
        if (reply == null) throw new IOException("no answer from " + url);
        return reply;
    }

    /** The headers the app sends to its servers. */
    public ArrayMap<String, String> getRequestHeaders(Context ctx, boolean inner) {
        UsrInfo info = UsrInfo.Ins();
        ArrayMap<String, String> headers = new ArrayMap<>();
        // For example, "DreamTV/" followed by the version name and the Android release.
        headers.put("User-Agent", "DreamTV/" + Utils.getVerName(ctx) + " (Android " + Build.VERSION.RELEASE + ")");
        if (!TextUtils.isEmpty(info.getAppID())) headers.put("X-App-Id", info.getAppID());
        String sn = info.getInfo(UsrInfo.KEY_REG_SN);
        // Each header is sent only when its value is non-empty.
        if (!TextUtils.isEmpty(sn)) headers.put("X-Device", sn);
        return headers;
    }

    /** The live channel list from the data host, kept once fetched. */
    public synchronized String getChannelListStr() {
        // Synchronized, so concurrent callers wait for one fetch instead of starting their own.
        if (TextUtils.isEmpty(channelListStr)) {
            String url = HostUtil.Ins().getCurDataHost() + "/live/channels.json";
            channelListStr = OKHttpUtils.getIns().getUrlStr(url, getRequestHeaders(AppMain.ctx(), false));
        }
        return channelListStr;
    }

    /** Downloads the newer build into the cache dir, then asks on the main thread to install it. */
    public void scheduleUpdate(final Context ctx, final UpdateApp app) {
        // Named from the package name and version in the cache dir, so the same build always maps
        // to the same file.
        final File apk = new File(ctx.getCacheDir(), app.getPackageName() + "-" + app.getVersion() + ".apk");
        // The download runs on the calling thread and blocks it. On failure, only a log line is
        // written and nothing is installed.
        if (!Utils.saveNetToDisk(app.getUrl(), apk.getAbsolutePath(), getRequestHeaders(ctx, false))) {
            MLog.e(TAG, "update download failed: " + app.getUrl());
            return;
        }
        // Posted to the main thread, and the activity is checked there because it may have
        // finished while the download ran.
        new Handler(Looper.getMainLooper()).post(() -> {
            MainActivity activity = MainActivity.active;
            if (activity != null && !activity.isFinishing()) {
                new CommandDispatcher(activity, apk, 0).accept(null);
            }
        });
    }

    /** A recharge with a card code and password; the result goes to the listeners' onPay. */
    public static class PayTask implements Runnable {
        public final UpdateChecker checker;
        public final Context context;
        public final String cardCode;
        public final String cardPass;

        public PayTask(UpdateChecker checker, Context context, String cardCode, String cardPass) {
            this.checker = checker;
            this.context = context;
            this.cardCode = cardCode;
            this.cardPass = cardPass;
        }

        @Override
        public void run() {
            // Stays false unless the server answers with code 0.
            boolean paid = false;
            String msg;
            try {
                Map<String, String> card = new ArrayMap<>();
                card.put("card", cardCode);
                card.put("pass", cardPass);
                // The card fields go as extra, on top of the device's login keys.
                JsonObject reply = checker.licence("pay", card);
                paid = JsonHelper.getAsInt(reply, "code") == 0;
                msg = JsonHelper.getAsString(reply, "msg");
            } catch (IOException e) {
                msg = e.getMessage();
            }
            // An interrupted task, for example after cancelPayTask, calls no listener.
            if (Thread.currentThread().isInterrupted()) return;
            // Uses the listener snapshot of the ServiceManager passed in as checker.
            for (OnActListener l : ((ServiceManager) checker).listeners()) {
                l.onPay(paid, msg);
            }
        }
    }
}
