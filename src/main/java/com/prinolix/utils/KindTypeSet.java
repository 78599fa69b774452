/*
 * Integer codes 1 to 4 for the id, class, language and area kinds.
 */
package com.prinolix.utils;

public class KindTypeSet {
    public static final int KIND_TYPE_ID = 1;
    public static final int KIND_TYPE_CLASS = 2;
    public static final int KIND_TYPE_LANG = 3;
    public static final int KIND_TYPE_AREA = 4;
}
