/*
 * Reads the host lists from string-array resources on every call. VOD and login always use the
 * first entry. The data host rotates through its list by dataIndex, which switchNextDataHost
 * advances; both data methods share the instance lock.
 */
package com.rendara.utils;

import com.utils.AppMain;

import dream.cr.R;

/**
 * The server hosts, from the host setting (res/values/hosts.xml).
 */
public final class HostUtil {
    private static HostUtil ins;
    private int dataIndex;

    public static synchronized HostUtil Ins() {
        if (ins == null) ins = new HostUtil();
        return ins;
    }

    private static String[] hosts(int arrayRes) {
        return AppMain.res().getStringArray(arrayRes);
    }

    public String getCurVodHost() {
        return hosts(R.array.vod_host_arr)[0];
    }

    public synchronized String getCurDataHost() {
        String[] list = hosts(R.array.data_host_arr);
        // The modulo keeps the index in range even if the list has become shorter; the array must
        // not be empty.
        return list[dataIndex % list.length];
    }

    public synchronized void switchNextDataHost() {
        // Wraps back to the first host after the last, e.g. with three hosts 0→1→2→0.
        dataIndex = (dataIndex + 1) % hosts(R.array.data_host_arr).length;
    }

    public String getCurLoginHost() {
        return hosts(R.array.login_host_arr)[0];
    }
}
