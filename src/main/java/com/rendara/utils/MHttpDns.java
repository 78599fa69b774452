/*
 * OkHttp Dns that passes every lookup to Dns.SYSTEM; the constructor's context and release do
 * nothing.
 */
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
    public MHttpDns(Context ctx) {
    }

    public void release() {
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // An unknown host throws UnknownHostException from the system resolver.
        return Dns.SYSTEM.lookup(hostname);
    }
}
