/*
 * Request kind codes: Read 1, Write 2, Search 3.
 */
package com.prinolix.utils;

public class VoiceReqType {
    public static final int Read = 1;
    public static final int Write = 2;
    public static final int Search = 3;
}
