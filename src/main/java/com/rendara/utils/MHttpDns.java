package com.rendara.utils;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * The client's resolver: the system DNS.
 */
public final class MHttpDns implements Dns {
    private Context context;

    public MHttpDns(Context ctx) {
        context = ctx;
    }

    public void release() {
        context = null;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
