package com.prinolix.utils;

/**
 * Integer ids; ALL_KIND, LETTER and YEAR hold the same values as in PIDSet, so keep the two
 * classes in step.
 */
public class KIDSet {

    /*--------------------------------Search or Filter------------------------------*/
    public static final int ALL_KIND = -1684785262;//全部

    /*--------------------------------Search or Filter------------------------------*/

    public static final int LETTER = -1106172890;

    /*--------------------------------Search or Filter------------------------------*/

    public static final int YEAR = 3704893; //年代
}
