/*
 * An empty class with no members and no code.
 */
package com.prinolix.utils;

public class RxUtils {
}
