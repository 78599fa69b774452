/*
 * TYPE_ID_DEFAULT is the string -1, kept as text rather than as an int.
 */
package com.prinolix.utils;

public class TypeIdSet {
    public static final String TYPE_ID_DEFAULT = "-1";
}
