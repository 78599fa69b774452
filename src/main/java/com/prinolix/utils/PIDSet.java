package com.prinolix.utils;

/**
 * Same ids as KIDSet plus TOP_KIND; the values must stay equal to KIDSet's.
 */
public class PIDSet {
    /*--------------------------------Search or Filter------------------------------*/
    public static final int ALL_KIND = -1684785262;//全部
    public static final int TOP_KIND = -154099618;

    /*--------------------------------Search or Filter------------------------------*/

    public static final int LETTER = -1106172890;

    /*--------------------------------Search or Filter------------------------------*/

    public static final int YEAR = 3704893; //年代
}
