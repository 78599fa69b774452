/*
 * String codes for joining conditions: "1" means or, "0" means and.
 */
package com.prinolix.utils;

public class ConditionSet {
    public static final String OR = "1";//或
    public static final String AND = "0";//且
}
