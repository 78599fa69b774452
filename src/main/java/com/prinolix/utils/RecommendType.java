/*
 * Recommendation modes as ints: NONE is 0, DEFAULT is 1.
 */
package com.prinolix.utils;

public class RecommendType {
    public static final int NONE = 0;
    public static final int DEFAULT = 1;
}
