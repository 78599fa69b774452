/*
 * Sort direction values: asc for ascending, desc for descending.
 */
package com.prinolix.constant;

public class VodTagOrder {
    public static final String ASC = "asc";
    public static final String DESC = "desc";
}
