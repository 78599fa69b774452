package net;

import com.rendara.utils.MHttpDns;

import okhttp3.OkHttpClient;

/**
 * Holds the process's DNS resolver and HTTP client, set up once by the start-up task.
 */
public final class NetClient {
    /**
     * Volatile, so the instance set by the start-up task is seen on other threads.
     */
    public static volatile NetClient ins;
    public MHttpDns dns;
    public volatile OkHttpClient client;
}
