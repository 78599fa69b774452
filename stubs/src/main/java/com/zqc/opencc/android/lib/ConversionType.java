// Stand-in for android-opencc's ConversionType (not served): the directions the app converts in.
package com.zqc.opencc.android.lib;

/**
 * Only T2S here; the library defines more directions.
 */
public enum ConversionType {
    /** Traditional Chinese to Simplified Chinese. */
    T2S
}
