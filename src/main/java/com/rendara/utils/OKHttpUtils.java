/*
 * Singleton for the app's HTTP calls. client returns NetClient.ins.client when it is set;
 * otherwise it lazily builds one fallback client with 30-second timeouts, so calls made before
 * that client exists still work. getJsonUrlStrBody posts JSON and returns the still-open body,
 * which the caller must close, for example through getStrFromBody. getJsonUrlStr and getUrlStr
 * make the whole call and return text. Exceptions are logged; failures and non-2xx replies give
 * null.
 */
package com.rendara.utils;

import androidx.collection.ArrayMap;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.NetClient;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP calls, over the one OkHttpClient that the start-up task builds.
 */
public final class OKHttpUtils {
    private static final String TAG = "OKHttpUtils";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OKHttpUtils ins;
    private OkHttpClient fallback;

    public static synchronized OKHttpUtils getIns() {
        if (ins == null) ins = new OKHttpUtils();
        return ins;
    }

    public synchronized OkHttpClient client() {
        NetClient net = NetClient.ins;
        // NetClient's client is checked on every call and is used over the fallback whenever it is
        // present.
        if (net != null && net.client != null) return net.client;
        if (fallback == null) {
            fallback = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
        }
        return fallback;
    }

    /**
     * Lets the client talk HTTP/2 where the server offers it; plain http stays on HTTP/1.1.
     */
    public synchronized void forceHttp2() {
        // Derives a new client from the current one; OkHttp requires HTTP_1_1 in the protocol
        // list.
        OkHttpClient c = client().newBuilder().protocols(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1)).build();
        // Replaces whichever client client() would return, so later calls use the new protocol
        // list.
        if (NetClient.ins != null && NetClient.ins.client != null) NetClient.ins.client = c;
        else fallback = c;
    }

    /** POSTs json; the body of a 2xx answer, else null. */
    public ResponseBody getJsonUrlStrBody(String url, String json) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        try {
            Response response = client().newCall(request).execute();
            // On success the response stays open and its body goes to the caller, who must close
            // it to release the connection.
            if (response.isSuccessful()) return response.body();
            // Non-2xx responses are closed here, and the method returns null.
            response.close();
        } catch (IOException | RuntimeException e) {
            MLog.e(TAG, url + ": " + e);
        }
        return null;
    }

    public String getStrFromBody(ResponseBody body) {
        if (body == null) return null;
        // try-with-resources closes the body once string() has read it, so a body can be read only
        // once.
        try (ResponseBody b = body) {
            return b.string();
        } catch (IOException e) {
            return null;
        }
    }

    public String getUrlStr(String url, Map<String, String> headers) {
        return getJsonUrlStr(url, headers, null);
    }

    /** GET when body is null, else POST of the JSON body; the text of a 2xx answer, else null. */
    public String getJsonUrlStr(String url, Map<String, String> headers, String body) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                // Null keys and values are skipped, because OkHttp's addHeader rejects null.
                if (h.getKey() != null && h.getValue() != null) builder.addHeader(h.getKey(), h.getValue());
            }
        }
        if (body != null) builder.post(RequestBody.create(JSON, body));
        try (Response response = client().newCall(builder.build()).execute()) {
            // The try closes the response after string() has read the body.
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | RuntimeException e) {
            MLog.e(TAG, url + ": " + e);
            return null;
        }
    }
}
