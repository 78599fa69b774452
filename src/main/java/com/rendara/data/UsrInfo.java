/*
 * A process-wide singleton that holds the user's registration and server-session values in a
 * string map keyed by the KEY_ constants, along with scalar session settings and a login state
 * kept in an AtomicInteger. readUserInfo fills the map from one of three sources: explicit
 * credentials, generated defaults in auto-registration mode, or stored JSON parsed by parseIn. The
 * map-taking overloads run the same reads, writes and checks on any map, so a parsed map can be
 * validated before it is merged. tokenExpired combines getTokenTime and getSerSysTime to judge the
 * session token, and release drops the singleton so the next Ins() starts over.
 */
package com.rendara.data;

import schema.SchemaLoader;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.JsonObject;
import com.rendara.R;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.CYUtil;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.MLog;
import com.rendara.utils.Utils;

import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class UsrInfo {
    /**
     * These names are both the keys of infoMap and the JSON member names that parseIn reads.
     */
    public static final String KEY_REG_ID = "REG_ID";
    public static final String KEY_REG_PS = "REG_PS";
    public static final String KEY_REG_SN = "REG_SN";
    public static final String KEY_REG_SERIAL = "REG_SERIAL";
    public static final String KEY_SER_ID = "SER_ID";
    public static final String KEY_SER_PS = "SER_PS";
    public static final String KEY_SER_TOKEN = "SER_TOKEN";
    public static final String KEY_SER_TOKEN_TIME = "SER_TOKEN_TIME";
    public static final String KEY_SER_DATA_LOGIN = "SER_DATA_LOGIN";
    public static final String KEY_SER_DATA_HEART = "SER_DATA_HEART";
    public static final String KEY_NET_ADDR = "NET_ADDR";

    public static final String KEY_NET_INFO = "NET_INFO";
    public static final String KEY_APP_HARDWARE = "APP_HARDWARE";
    public static final String KEY_DEV_MAC = "DEV_MAC";

    public static final String KEY_NET_IP = "NET_IP";
    public static final String KEY_SYSTEM_VERSION = "SYSTEM_VERSION";

    private static final String TAG = UsrInfo.class.getSimpleName();
    /**
     * STATE_NONE is the starting value and the value reset() restores; every state constant is
     * negative.
     */
    public static final int STATE_NONE = -1;
    //登录成功
    public static final int STATE_OK = -2;
    //登录签名过期
    public static final int STATE_EXPIRE = -3;
    //网络错误
    public static final int STATE_NET_BAD = -4;
    //登录信息错误
    public static final int STATE_INFO_ERR = -5;
    //其他服务器错误
    public static final int STATE_OTH_SER_ERR = -6;
    //其他错误
    public static final int STATE_OTH_ERR = -7;
    public static final int STATE_EXISTS_ERR = -8;
    public static final int STATE_LOGINED_ERR = -9;

    /**
     * release() sets this to null, so a later Ins() builds a new instance with an empty map and
     * reset state.
     */
    private static UsrInfo ins;

    /**
     * The second null check inside the class lock stops two threads that pass the first check at
     * once from each building an instance.
     */
    public static UsrInfo Ins() {
        if (ins == null) {
            synchronized (UsrInfo.class) {
                if (ins == null)
                    ins = new UsrInfo();
            }
        }
        return ins;
    }

    public synchronized void setState(int state) {
        this.state.set(state);
    }

    public void copyBaseInfo(Map<String, String> src) {
        copyBaseInfo(src, this.infoMap);
    }

    /**
     * Only these six credential keys are copied, so REG_SERIAL, the token time and the network
     * keys stay as they are in tar. Empty or missing values in src are skipped, so they never
     * overwrite a filled entry in tar.
     */
    public void copyBaseInfo(Map<String, String> src, Map<String, String> tar) {
        String[] keys = new String[]{
                KEY_REG_ID
                , KEY_REG_PS
                , KEY_REG_SN
                , KEY_SER_ID
                , KEY_SER_PS
                , KEY_SER_TOKEN
        };
        for (String k : keys) {
            String v = src.get(k);
            if (!TextUtils.isEmpty(v))
                tar.put(k, v);
        }
    }

    public void delInfo(String key) {
        delInfo(key, this.infoMap);
    }

    /**
     * An empty key or a null map does nothing.
     */
    public void delInfo(String key, Map<String, String> map) {
        if (!TextUtils.isEmpty(key) && map != null)
            map.remove(key);
    }

    public void delInfos() {
        infoMap.clear();
    }

    /**
     * The hardware value is computed after the CYUtil calls, so the serial it is given is whatever
     * REG_SERIAL those calls left in infoMap, or null if the key is absent.
     */
    public void genDefUsrInfo(Context ctx) {
        CYUtil.ri(ctx, infoMap);
        CYUtil.ns(ctx, infoMap);
        putInfo(KEY_APP_HARDWARE, Dev.checkHardware(ctx, new String[]{getInfo(KEY_REG_SERIAL)}));
        putInfo(KEY_SYSTEM_VERSION, Dev.getSysVer());
    }

    /**
     * Non-empty values are joined with "-" in key order. For example, with hardware true,
     * APP_HARDWARE "h1" and REG_ID "r9" the result is "h1-r9". If APP_HARDWARE is empty the result
     * is just "r9", and it is "" when every value is empty.
     */
    public String genEmail(boolean hardware) {
        String[] keys = hardware ? new String[]{
                KEY_APP_HARDWARE,
                KEY_REG_ID
        } : new String[]{
                KEY_NET_INFO,
                KEY_REG_SERIAL,
                KEY_REG_ID
        };
        StringBuilder email = new StringBuilder();
        String k = keys[0];
        String v = getInfo(k);
        if (!TextUtils.isEmpty(v))
            email.append(v);
        // The separator is added only once something has been appended, so a skipped first value
        // leaves no leading "-" and skipped middle values leave no doubled "-".
        for (int i = 1; i < keys.length; i++) {
            k = keys[i];
            v = getInfo(k);
            if (!TextUtils.isEmpty(v)) {
                if (email.length() > 0)
                    email.append("-");
                email.append(v);
            }
        }
        return email.toString();
    }

    public String getCacheHeartPath(Context ctx) {
        // Uses the current confName, which setConfName sets and release nulls.
        return getCacheHeartPath(ctx, confName);
    }

    /**
     * The path is built from the root path, the separator, cf and the fixed suffix. For example,
     * cf "main" ends in "main_ser_req_heart.json". The login variant below differs only in its
     * suffix.
     */
    public String getCacheHeartPath(Context ctx, String cf) {
        return SchemaLoader.join(new StringBuilder().append(Utils.getRootPath(ctx)), File.separator, cf, "_ser_req_heart.json");
    }

    public String getCacheLoginPath(Context ctx) {
        return getCacheLoginPath(ctx, confName);
    }

    public String getCacheLoginPath(Context ctx, String cf) {
        return SchemaLoader.join(new StringBuilder().append(Utils.getRootPath(ctx)), File.separator, cf, "_ser_req_login.json");
    }

    public String getInfo(String key) {
        return getInfo(key, this.infoMap);
    }

    /**
     * Returns "" for a null map or an empty key, but null when the key is simply absent, so
     * callers test the result with TextUtils.isEmpty, which treats both the same.
     */
    public String getInfo(String key, Map<String, String> map) {
        return (map == null || TextUtils.isEmpty(key)) ? "" : map.get(key);
    }

    /**
     * The two lookup keys come from string resources. An empty stored value is replaced by a fixed
     * mask so callers always get two non-empty strings.
     */
    public String[] getIpAndAddr(Context mainActivity) {
        String[] r = new String[2];
        r[0] = AppAdapter.Ins().getStr(mainActivity.getString(R.string.uip));
        r[1] = AppAdapter.Ins().getStr(mainActivity.getString(R.string.uaddr));
        r[0] = TextUtils.isEmpty(r[0]) ? "XXX.XXX.XXX.XXX" : r[0];
        r[1] = TextUtils.isEmpty(r[1]) ? "XXX" : r[1];
        return r;
    }

    /**
     * KEY_SER_TOKEN_TIME is read as milliseconds. A missing, non-numeric or non-positive value, or
     * a null map (whose NullPointerException the catch absorbs), falls back to the device clock,
     * so the result is always positive.
     */
    public long getSerSysTime(Map<String, String> map) {
        long ms = 0L;
        try {
            String ser_time = map.get(KEY_SER_TOKEN_TIME);
            ms = Long.parseLong(ser_time);
        } catch (Exception ignored) {
        }
        if (ms <= 0)
            ms = System.currentTimeMillis();
        return ms;
    }

    public long getTokenTime() {
        return getTokenTime(this.infoMap);
    }

    /**
     * The token must split on "-" into exactly five parts; the second part is read as seconds and
     * scaled to ms, e.g. "a-1700000000-b-c-d" gives 1700000000000. Any other shape, or a
     * non-numeric second part, yields 0.
     */
    public long getTokenTime(Map<String, String> map) {
        long ms = 0;
        String token = map.get(KEY_SER_TOKEN);
        map.toString();
        if (!TextUtils.isEmpty(token)) {
            String[] arr = token.split("-");
            if (arr.length == 5) {
                try {
                    // The second token part is in seconds; multiplying by 1000 puts it in the same
                    // millisecond unit that getSerSysTime returns.
                    ms = Long.parseLong(arr[1]) * 1000L;
                } catch (NumberFormatException e) {
                    return 0;
                }
                ms = new Date(ms).getTime();
            }
        }
        return ms;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppKEY() {
        return appKEY;
    }

    public String getConfName() {
        return confName;
    }

    public String getContentTAG() {
        return contentTAG;
    }

    public int getDevType() {
        return devType;
    }

    public String getErrTips() {
        return errTips;
    }

    public String getErrTipsHead() {
        return errTipsHead;
    }

    public long getExpire() {
        return expire;
    }

    public long getExpireTimeStamp() {
        return expireTimeStamp;
    }

    public String getInnerHost() {
        return innerHost;
    }

    public String getMsgStr() {
        return msgStr;
    }

    public String getNeedCheckPackageInfoForUpdate() {
        return needCheckPackageInfoForUpdate;
    }

    public String getProviderStr() {
        return providerStr;
    }

    public int getSerResponseCode() {
        return serResponseCode;
    }

    public String getSerResponseMsg() {
        return serResponseMsg;
    }

    public int getState() {
        return state.get();
    }

    public int getTlen() {
        return tlen;
    }

    public String getTransferKey() {
        return transferKey;
    }

    public String getVodApiPath() {
        return vodApiPath;
    }

    public String getVodKey() {
        return vodKey;
    }

    public String getXak() {
        return xak;
    }

    public boolean infoIsOK() {
        return infoIsOK(this.infoMap);
    }

    /**
     * Needs all three registration keys from regInfoIsOK plus a non-empty SER_ID and SER_PS.
     * REG_SERIAL and the token are not required.
     */
    public boolean infoIsOK(Map<String, String> map) {
        return regInfoIsOK(map) && !TextUtils.isEmpty(getInfo(KEY_SER_ID, map)) && !TextUtils.isEmpty(getInfo(KEY_SER_PS, map));
    }

    public boolean isAutoRegMode() {
        return autoRegMode;
    }

    public boolean isExpireErr() {
        return state.get() == STATE_EXPIRE;
    }

    public boolean isInfoErr() {
        return state.get() == STATE_INFO_ERR;
    }

    public boolean isLoginDataOk() {
        return loginDataOk;
    }

    public boolean isLoginOK() {
        return state.get() == STATE_OK;
    }

    public boolean isManuallyLogin() {
        return manuallyLogin;
    }

    public boolean isShowTips() {
        return showTips;
    }

    public boolean isSupportAutoReg(Context ctx) {
        return CYUtil.isSupportAutoReg(ctx);
    }

    /**
     * Returns a new map holding all thirteen keys and leaves infoMap untouched. Each value is
     * stored as JsonHelper returns it, without the empty-value filter that putInfo applies, so
     * absent members still produce entries. readUserInfo merges the result only after infoIsOK
     * accepts it.
     */
    public Map<String, String> parseIn(String lpCont) {
        JsonObject obj = JsonHelper.getAsObject(lpCont);
        Map<String, String> map = new ArrayMap<>();
        String _tmp_v;

        _tmp_v = JsonHelper.getAsString(obj, KEY_REG_ID);
        map.put(KEY_REG_ID, _tmp_v);

        _tmp_v = JsonHelper.getAsString(obj, KEY_REG_PS);
        map.put(KEY_REG_PS, _tmp_v);

        _tmp_v = JsonHelper.getAsString(obj, KEY_REG_SN);
        map.put(KEY_REG_SN, _tmp_v);

        _tmp_v = JsonHelper.getAsString(obj, KEY_REG_SERIAL);
        map.put(KEY_REG_SERIAL, _tmp_v);


        _tmp_v = JsonHelper.getAsString(obj, KEY_SER_ID);
        map.put(KEY_SER_ID, _tmp_v);

        _tmp_v = JsonHelper.getAsString(obj, KEY_SER_PS);
        map.put(KEY_SER_PS, _tmp_v);

        _tmp_v = JsonHelper.getAsString(obj, KEY_SER_TOKEN);
        map.put(KEY_SER_TOKEN, _tmp_v);

        _tmp_v = JsonHelper.getAsString(obj, KEY_SER_TOKEN_TIME);
        map.put(KEY_SER_TOKEN_TIME, _tmp_v);


        _tmp_v = JsonHelper.getAsString(obj, KEY_SER_DATA_LOGIN);
        map.put(KEY_SER_DATA_LOGIN, _tmp_v);

        _tmp_v = JsonHelper.getAsString(obj, KEY_SER_DATA_HEART);
        map.put(KEY_SER_DATA_HEART, _tmp_v);

        _tmp_v = JsonHelper.getAsString(obj, KEY_NET_IP);
        map.put(KEY_NET_IP, _tmp_v);

        _tmp_v = JsonHelper.getAsString(obj, KEY_NET_ADDR);
        map.put(KEY_NET_ADDR, _tmp_v);

        _tmp_v = JsonHelper.getAsString(obj, KEY_NET_INFO);
        map.put(KEY_NET_INFO, _tmp_v);
        return map;
    }

    public void putInfo(String key, String val) {
        putInfo(key, val, this.infoMap);
    }

    /**
     * An empty key, an empty value or a null map is ignored, so putInfo can never clear an entry;
     * delInfo does that.
     */
    public void putInfo(String key, String val, Map<String, String> map) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val) && map != null) {
            map.put(key, val);
        }
    }

    /**
     * CYUtil.gss runs on infoMap before any branch. Explicit credentials win first; otherwise,
     * when not signing up, auto-registration mode regenerates defaults; only then is stored
     * content for confName parsed. Any exception resets the state fields but leaves infoMap as it
     * was at that point.
     */
    public void readUserInfo(Context ctx, String regId, String regPs, boolean signUp) {
        String.format("readUserInfo pid=%d regId=%s regPs=%s signUp=%b autoRegMode=%b",
                android.os.Process.myPid(), regId, regPs, signUp, autoRegMode);
        try {
            CYUtil.gss(ctx, infoMap);
            // explicit credentials replace the stored registration and drop the server session
            if (!TextUtils.isEmpty(regId) && !TextUtils.isEmpty(regPs)) {
                infoMap.put(KEY_REG_ID, regId);
                infoMap.put(KEY_REG_PS, regPs);
                // The server password is set equal to the registration password supplied here.
                infoMap.put(KEY_SER_PS, regPs);
                infoMap.remove(KEY_SER_ID);
                infoMap.remove(KEY_SER_DATA_LOGIN);
                infoMap.remove(KEY_SER_DATA_HEART);
                CYUtil.ns(ctx, infoMap);
                putInfo(KEY_APP_HARDWARE, Dev.checkHardware(ctx, new String[]{getInfo(KEY_REG_SERIAL)}));
                putInfo(KEY_SYSTEM_VERSION, Dev.getSysVer());
                return;
            }
            // Defaults are regenerated and the server id and cached login/heartbeat data are
            // removed, so entries from an earlier session are not kept in this mode.
            if (!signUp && autoRegMode) {
                Ins().genDefUsrInfo(ctx);
                infoMap.remove(KEY_SER_ID);
                infoMap.remove(KEY_SER_DATA_LOGIN);
                infoMap.remove(KEY_SER_DATA_HEART);
                return;
            }
            Map<String, String> map = parseIn(CYUtil.in(ctx, confName));
            // Stored data is merged all or nothing: if any required key is missing, none of the
            // parsed map is used and infoMap keeps what gss put there.
            if (infoIsOK(map)) {
                infoMap.putAll(map);
                putInfo(KEY_APP_HARDWARE, Dev.checkHardware(ctx, new String[]{getInfo(KEY_REG_SERIAL)}));
                putInfo(KEY_SYSTEM_VERSION, Dev.getSysVer());
            }
            // These fill-ins cover the case where the stored data was rejected, so hardware and
            // system version are still present whenever their sources return non-empty values.
            if (TextUtils.isEmpty(getInfo(KEY_APP_HARDWARE)))
                putInfo(KEY_APP_HARDWARE, Dev.checkHardware(ctx, new String[]{getInfo(KEY_REG_SERIAL)}));
            if (TextUtils.isEmpty(getInfo(KEY_SYSTEM_VERSION)))
                putInfo(KEY_SYSTEM_VERSION, Dev.getSysVer());
            Objects.toString(infoMap);
        } catch (Exception e) {
            e.printStackTrace();
            reset();
        }
    }

    public boolean regInfoIsOK() {
        return regInfoIsOK(this.infoMap);
    }

    public boolean regInfoIsOK(Map<String, String> map) {
        return !(TextUtils.isEmpty(getInfo(KEY_REG_ID, map)) || TextUtils.isEmpty(getInfo(KEY_REG_PS, map)) || TextUtils.isEmpty(getInfo(KEY_REG_SN, map)));
    }

    /**
     * Only the singleton reference and these four fields are cleared; the state and the scalar
     * settings stay on this object until it is discarded.
     */
    public void release() {
        ins = null;
        infoMap = null;
        confName = null;
        needCheckPackageInfoForUpdate = null;
        msgStr = null;
    }

    /**
     * Clears only tlen, expire and the login state; infoMap and the other settings are left as
     * they are.
     */
    public void reset() {
        tlen = 0;
        expire = 0;
        state.set(STATE_NONE);
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setAppKEY(String appKEY) {
        this.appKEY = appKEY;
    }

    public synchronized void setAutoRegMode(boolean autoRegMode) {
        this.autoRegMode = autoRegMode;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public void setContentTAG(String contentTAG) {
        this.contentTAG = contentTAG;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setErrTips(String errTips) {
        this.errTips = errTips;
    }

    public void setErrTipsHead(String errTipsHead) {
        this.errTipsHead = errTipsHead;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setExpireTimeStamp(long expireTimeStamp) {
        this.expireTimeStamp = expireTimeStamp;
    }

    public void setInnerHost(String innerHost) {
        this.innerHost = innerHost;
    }

    public void setLoginDataOk(boolean loginDataOk) {
        this.loginDataOk = loginDataOk;
    }

    public synchronized void setManuallyLogin(boolean manual) {
        this.manuallyLogin = manual;
    }

    public void setMsgStr(String msgStr) {
        this.msgStr = msgStr;
    }

    public void setNeedCheckPackageInfoForUpdate(String needCheckPackageInfoForUpdate) {
        this.needCheckPackageInfoForUpdate = needCheckPackageInfoForUpdate;
    }

    public void setProviderStr(String providerStr) {
        this.providerStr = providerStr;
    }

    public void setSerResponseCode(int serResponseCode) {
        this.serResponseCode = serResponseCode;
    }

    public void setSerResponseMsg(String serResponseMsg) {
        this.serResponseMsg = serResponseMsg;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public void setTlen(int tlen) {
        this.tlen = tlen;
    }

    public void setTransferKey(String transferKey) {
        this.transferKey = transferKey;
    }

    public void setVodApiPath(String vodApiPath) {
        this.vodApiPath = vodApiPath;
    }

    public void setVodKey(String vodKey) {
        this.vodKey = vodKey;
    }

    public void setXak(String xak) {
        this.xak = xak;
    }

    public boolean tokenExpired() {
        return tokenExpired(this.infoMap);
    }

    /**
     * The token counts as expired when its time is at or before the server time. For example, a
     * token second part of 1700000000 gives 1700000000000 ms, and against a SER_TOKEN_TIME of
     * 1700000500000 the difference is negative, so it is expired. A missing or malformed token
     * gives 0 and getSerSysTime is always positive, so such a token is always reported as expired.
     */
    public boolean tokenExpired(Map<String, String> map) {
        long tokenTime = getTokenTime(map);
        long serTime = getSerSysTime(map);
        MLog.d(TAG, "tokenExpired " + tokenTime + " " + serTime);
        return tokenTime - serTime <= 0L;
    }

    /**
     * Delegates entirely to CYUtil.out; no field of this object is passed to it.
     */
    public void writeUserInfo(Context ctx) {
        CYUtil.out(ctx);
    }

    //private
    private UsrInfo() {
        infoMap = new ArrayMap<>();
        reset();
    }

    /**
     * An AtomicInteger, so the isXxx checks and getState read the latest value without taking the
     * lock that setState uses.
     */
    private AtomicInteger state = new AtomicInteger(STATE_NONE);
    private String appID;
    private String appKEY;
    private String vodKey;
    private String transferKey;
    private String confName;
    private String contentTAG;
    private String vodApiPath;
    private String xak;
    private String innerHost;
    private int serResponseCode;
    private String serResponseMsg;
    private int devType;
    private boolean showTips;
    private String errTips;
    private String errTipsHead;
    private String providerStr;
    private int tlen;
    private String msgStr;
    private long expire;
    private long expireTimeStamp;
    /**
     * Holds every value stored under the KEY_ constants. It is replaced only by the constructor
     * and set to null by release.
     */
    private ArrayMap<String, String> infoMap;
    private String needCheckPackageInfoForUpdate;
    /**
     * When true and not signing up, readUserInfo takes the default-generation branch instead of
     * reading stored content.
     */
    private boolean autoRegMode;
    private boolean manuallyLogin;
    private boolean loginDataOk;

}
