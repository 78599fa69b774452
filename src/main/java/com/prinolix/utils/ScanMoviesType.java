/*
 * Scan mode codes: NORMAL 0, SEARCH 1, VOICE 2.
 */
package com.prinolix.utils;

public class ScanMoviesType {
    public static final int NORMAL = 0;
    public static final int SEARCH = 1;
    public static final int VOICE = 2;
}
