/*
 * NONE is -1; TYPE_NAME 1 and TYPE_LETTER 2 pick the search kind.
 */
package com.prinolix.utils;

public class SearchTypeSet {
    public static final int NONE = -1;
    public static final int TYPE_NAME = 1;
    public static final int TYPE_LETTER = 2;
}
