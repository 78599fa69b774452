/*
 * Each constant names a Linux network interface. getMac reads the interface's sysfs address file
 * and returns the first line uppercased when, after trimming, it is 17 characters long; otherwise,
 * or on any read error, it returns a fixed fallback. ctx is not used.
 */
package com.rendara.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Network interfaces of the device; getMac never returns null.
 */
public enum NetType {
    ETH("eth0"), WIFI("wlan0");

    private static final String FALLBACK_MAC = "02:00:00:00:00:00";
    public final String iface;

    NetType(String iface) {
        this.iface = iface;
    }

    public String getMac(Context ctx) {
        try (BufferedReader r = new BufferedReader(new FileReader("/sys/class/net/" + iface + "/address"))) {
            String mac = r.readLine();
            // 17 characters is six colon-separated hex pairs; any other length, including an empty
            // file, falls through to the fallback.
            if (mac != null && mac.trim().length() == 17) {
                return mac.trim().toUpperCase();
            }
        } catch (Exception ignored) {
        }
        return FALLBACK_MAC;
    }
}
