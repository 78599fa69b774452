/*
 * Handler states as distinct negative codes, from -1 (DOWNLOADING) to -6 (OVER).
 */
package com.prinolix.utils;

public class VoiceHandlerStatus {
    public static final int DOWNLOADING = -1;
    public static final int GET_DATA_ERR = -2;
    public static final int GET_DATA_OK = -3;
    public static final int DATA_EMPTY = -4;
    public static final int DATA_FMT_ERR = -5;
    public static final int OVER = -6;
}
